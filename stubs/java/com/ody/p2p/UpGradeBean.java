package com.ody.p2p;

import com.ody.p2p.base.BaseRequestBean;

/** Stand-in for the in-house framework's upgrade answer. */
public class UpGradeBean extends BaseRequestBean {
    public Data data;

    public static class Data {
        public int updateFlag;
        private int updateType;
        private String appName;
        private String describe;
        private String obtainUrl;
        private String versionName;
        private int versionCode;
        private String packageSize;

        public int getUpdateType() {
            return updateType;
        }

        public String getAppName() {
            return appName;
        }

        public String getDescribe() {
            return describe;
        }

        public String getObtainUrl() {
            return obtainUrl;
        }

        public String getVersionName() {
            return versionName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getPackageSize() {
            return packageSize;
        }
    }
}
