package com.ody.p2p.login.Bean;

import com.ody.p2p.base.BaseRequestBean;

/** Stand-in for the in-house framework's login answer: data.ut is the user token. */
public class LoginBean extends BaseRequestBean {
    public Data data;

    public static class Data {
        public String ut;
    }
}
