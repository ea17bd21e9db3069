/*
 * Plain data holder for a union-login result, including whether account binding is needed.
 */
package com.jallator.uphx.blylogin;

public class DSUnionLoginBean {
    public String ut;
    public String code;
    public String sId;
    public String oauthUsername;
    public String unionLoginId;
    public boolean needBind;
}
