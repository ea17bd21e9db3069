package com.ody.p2p.webactivity;

import com.ody.p2p.base.BaseRequestBean;

/** Stand-in for the in-house framework's photo upload answer: where the file was stored. */
public class PhotosBean extends BaseRequestBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }
}
