/*
 * Point-card lookup response: inherited base fields plus a nested record holding card code,
 * balance, effective date and status.
 */
package com.jallator.bbc.specificfunction;

import com.ody.p2p.base.BaseRequestBean;

public class PointCardBean extends BaseRequestBean {

    public Data data;

    public static class Data {
        public String cardCode;
        public double balance;
        public String effectiveDate;
        public int status;
    }
}
