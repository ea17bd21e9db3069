package com.ody.p2p.base;

/** Stand-in for the in-house framework's answer envelope: code "0" is success. */
public class BaseRequestBean {
    public String code;
    public String message;
}
