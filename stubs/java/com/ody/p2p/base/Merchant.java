package com.ody.p2p.base;

/** Stand-in for the in-house framework's chosen merchant store. */
public class Merchant {
    private String orgId;
    private String merchantShopName;
    private String parentId;
    private String address;
    private String storeId;
    private String areaCode;

    public Merchant setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public Merchant setMerchantShopName(String merchantShopName) {
        this.merchantShopName = merchantShopName;
        return this;
    }

    public Merchant setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public Merchant setAddress(String address) {
        this.address = address;
        return this;
    }

    public Merchant setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public Merchant setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public String toString() {
        return "Merchant{storeId=" + storeId + ", name=" + merchantShopName + ", parentId=" + parentId
                + ", orgId=" + orgId + ", areaCode=" + areaCode + ", address=" + address + "}";
    }
}
