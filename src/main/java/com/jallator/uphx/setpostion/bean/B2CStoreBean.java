/*
 * Read-only holder for a parsed B2C store answer, reached as getData().getListObj(). Each entry
 * gives a store's id, its name and its merchant id.
 */
package com.jallator.uphx.setpostion.bean;

import java.util.List;

/**
 * B2C store answer: the stores under data.listObj.
 */
public class B2CStoreBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListObjBean> listObj;

        public List<ListObjBean> getListObj() {
            return listObj;
        }

        public static class ListObjBean {
            /**
             * The ids are long and stay 0 when the answer leaves them out, as Java fields default.
             */
            private long storeId;
            private String storeName;
            private long merchantId;

            public long getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public long getMerchantId() {
                return merchantId;
            }
        }
    }
}
