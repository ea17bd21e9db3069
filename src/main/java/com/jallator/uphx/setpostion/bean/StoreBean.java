/*
 * Holds a nearby store list reply: a status envelope whose data carries two store lists and a
 * count. Each row describes one store and its postage, promotion and product entries. The picker
 * helper reads the lists. It copies the chosen row's orgId, name, parentId, address and storeId
 * into a Merchant.
 */
package com.jallator.uphx.setpostion.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * description：获取附近门店列表用来选择默认显示云仓门店
 */

public class StoreBean {

    public String code;
    public String errMsg;
    public String message;
    public String trace;
    public DataBean data;

    /**
     * Both lists start empty, so a DataBean built without them gives no dialog rather than a null
     * list. The helper still checks for null in case a parsed reply replaces them.
     */
    public static class DataBean {

        /**
         * Neither count is read by the picker helper.
         */
        public int isHaveNext;
        public int totalNum;
        public List<DataListBean> dataList = new ArrayList<>();
        /**
         * Used only when dataList is empty; the helper then titles the dialog with its empty-list
         * message instead of the select prompt.
         */
        public List<DataListBean> zeroRecommendList = new ArrayList<>();

        /**
         * Mixes public fields with accessors. parentId and storeId are private, so outside code
         * must use getParentId and getStoreId. The other fields can be read either way.
         */
        public static class DataListBean {

            public String merchantShopName;
            public String orgId;
            /**
             * Sent as merchantId in the store info query; the merchantId field below is separate
             * and that query does not use it.
             */
            private String parentId;
            public String shopId;
            public String isFreePostage;
            public String announcement;
            public String orderVolume;
            public String latitude;
            public String longitude;
            public String address;
            public String awayFrom;
            public String logo;
            public String signboardPic;
            public String phone;
            public int groupType;
            /**
             * False until set; its accessors are isOpen and setOpen, so as a bean property it is
             * named open.
             */
            public boolean isOpen = false;
            /**
             * Starts at -1 rather than 0 when never set.
             */
            public int visible = -1;

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMerchantShopName(String merchantShopName) {
                this.merchantShopName = merchantShopName;
            }

            public void setAwayFrom(String awayFrom) {
                this.awayFrom = awayFrom;
            }

            /**
             * Not copied into the Merchant; the helper takes parentId instead.
             */
            public String merchantId;

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            /**
             * Private like parentId; it is sent as storeId in the store info query and copied into
             * the Merchant.
             */
            private String storeId;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }

            public int getGroupType() {
                return groupType;
            }

            public void setGroupType(int groupType) {
                this.groupType = groupType;
            }

            public boolean isOpen() {
                return isOpen;
            }

            public void setOpen(boolean open) {
                isOpen = open;
            }

            public int getVisible() {
                return visible;
            }

            public void setVisible(int visible) {
                this.visible = visible;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getMerchantShopName() {
                return merchantShopName;
            }

            public String getLogo() {
                return logo;
            }

            public String getSignboardPic() {
                return signboardPic;
            }

            public void setSignboardPic(String signboardPic) {
                this.signboardPic = signboardPic;
            }

            /**
             * Coordinates, distance and postage flag are strings in this bean, so callers must
             * parse them before doing arithmetic.
             */
            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getAwayFrom() {
                return awayFrom;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getIsFreePostage() {
                return isFreePostage;
            }

            public void setIsFreePostage(String isFreePostage) {
                this.isFreePostage = isFreePostage;
            }

            /**
             * These lists have no initializer, so they stay null unless set, unlike the DataBean
             * lists.
             */
            public List<PostageListBean> postageList;

            public List<PostageListBean> getPostageList() {
                return postageList;
            }

            public void setPostageList(List<PostageListBean> postageList) {
                this.postageList = postageList;
            }

            public List<PromotionListBean> promotionList;

            public List<PromotionListBean> getPromotionList() {
                return promotionList;
            }

            public void setPromotionList(List<PromotionListBean> promotionList) {
                this.promotionList = promotionList;
            }

            public List<ProductListBean> productList;

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            public String getAnnouncement() {
                return announcement;
            }

            public void setAnnouncement(String announcement) {
                this.announcement = announcement;
            }

            public String getOrderVolume() {
                return orderVolume;
            }

            public void setOrderVolume(String orderVolume) {
                this.orderVolume = orderVolume;
            }

            /**
             * One product per entry, with one image URL field for each size in the field names,
             * plus the source image.
             */
            public static class ProductListBean {

                public String commentInfo;
                public String salePrice;
                public Object tagList;
                public String productId;
                public String saleInfo;
                public String mpName;
                public String shopId;
                public String tagetUrl;
                public String mpId;
                public String sourcePrice;
                public String url120x120;
                public String url400x400;
                public String merchantId;
                public String mpCode;
                public String url300x300;
                public String url60x60;
                public String url800x800;
                public String url500x500;
                public String url100x100;
                public String url220x220;
                public String url160x160;
                public String categoryId;
                public String srcImgUrl;
            }

            /**
             * Declares no fields, so entries of promotionList carry nothing that can be read.
             */
            public static class PromotionListBean {

            }

            /**
             * Same keys as the store info bean's postage entries, but the amounts are strings here
             * and isTakeTheir is an int.
             */
            public static class PostageListBean {
                /**
                 * perUnit : 1
                 * postageName : 订单满50包邮
                 * postageDesc : 订单满50包邮
                 * chargeWay : 0
                 * isTakeTheir : 0
                 * underUnit : 50
                 * underUnitCost : 10
                 * perUnitCost : 10
                 */

                public String perUnit;
                public String postageName;
                public String postageDesc;
                public String chargeWay;
                /**
                 * The only numeric field in this class; the rest are strings.
                 */
                public int isTakeTheir;
                public String underUnit;
                public String underUnitCost;
                public String perUnitCost;
            }
        }
    }
}
