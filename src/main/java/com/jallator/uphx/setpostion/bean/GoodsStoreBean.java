/*
 * Holds the parsed reply of the store info request: a status envelope with one store's details in
 * data.
 */
package com.jallator.uphx.setpostion.bean;

import java.util.List;

/**
 * description：商品店铺地图首页使用   商品详情用
 */

public class GoodsStoreBean {

    /**
     * Compared as the string "0" by the store query, unlike the numeric code of the city list
     * reply.
     */
    public String code;
    public String message;
    public Object errMsg;
    public String trace;
    public DataBean data;

    public static class DataBean {

        public String address;
        public String announcement;
        public Object awayFrom;
        public int businessState;
        public int businessType;
        public int isFreePostage;
        public String licenseUrl;
        public String logo;
        public long merchantId;
        public String merchantShopName;
        public String orderVolume;
        public String parentId;
        public String phone;
        public Object productList;
        public Object promotionList;
        /**
         * The only data field the store query reads; it becomes the merchant's area code.
         */
        public String regionCode;
        public long shopId;
        public String signboardPic;
        public String storeId;
        /**
         * Coordinates are doubles here, while the store list bean keeps them as strings.
         */
        public double latitude;
        public double longitude;
        public List<BusinessTimeBean> businessTime;
        public List<PostageListBean> postageList;

        /**
         * Holds one opening window as two time strings.
         */
        public static class BusinessTimeBean {
            /**
             * beginTime : 09:30
             * endTime : 15:30
             */

            public String beginTime;
            public String endTime;
        }

        /**
         * Amounts are longs here, while the list bean's postage entries use strings for the same
         * keys.
         */
        public static class PostageListBean {
            /**
             * chargeWay : 0
             * isTakeTheir : 0
             * perUnit : 1
             * perUnitCost : 10
             * postageDesc : 订单满50包邮
             * postageName : 配送1
             * underUnit : 50
             * underUnitCost : 10
             */

            public long chargeWay;
            public long isTakeTheir;
            public long perUnit;
            public long perUnitCost;
            public String postageDesc;
            public String postageName;
            public long underUnit;
            public long underUnitCost;
        }
    }
}
