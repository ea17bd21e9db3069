package com.ody.p2p;

/**
 * Stand-in for the in-house framework's constants: the server's paths, relative to the base URL
 * that OdyApplication reads from the settings.
 */
public class Constants {
    /** 1 while a store-info request is in flight. */
    public static int isStoreNum = 0;
    /** The WeChat app id of the union login. */
    public static String wxAppID = "wxuphx";

    public static final String UPGRADE = "api/app/upgrade";
    public static final String SERVICE_AREA_LIST = "api/area/serviceAreaList";
    public static final String QUERY_MERCHANT_SHOPLIST = "api/store/nearby";
    public static final String QUERY_B2C_SHOPLIST = "api/store/b2c";
    public static final String STORE_MAP_INFO = "api/store/info";
    public static final String ADDRESS_LIST = "api/address/list";
    public static final String SEND_CAPTCHA = "api/user/sendCaptcha";
    public static final String IMAGE_CHECK_NEEDED = "api/user/imageCheckNeeded";
    public static final String IMAGE_CAPTCHA = "api/user/imageCaptcha";
    public static final String LOGIN = "api/user/login";
    public static final String UNION_LOGIN = "api/user/unionLogin";
    public static final String USER_MERCHANT_STORE = "api/user/merchantAndStore";
    public static final String SYN_HISTORY = "api/user/synHistory";
    public static final String BIND_GUID = "api/user/bindGuid";
    public static final String UPLOADING_PHOTOS = "api/file/upload";
}
