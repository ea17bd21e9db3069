package com.jallator.uphx.blylogin;

/**
 * Contract between the login screen and its presenter. The screen passes raw field text to login,
 * so imageCheck is empty when no image captcha was shown. It calls removeHd when destroyed.
 */
public interface ULoginPresenter {
    /**
     * 获取验证码
     * @param phone
     */
    void init(String phone);
    /**
     * 登录
     * @param phone
     * @param captchas
     */
    void login(String phone,String captchas,String imageCheck);
    /**
     * 同步后台
     * @param phone
     */

    void synHistory(String phone);
    /**
     * 获取短信验证码
     * @param phone
     */
    void sendCaptchasCodeForm(String phone);
    /**
     *短信验证码倒计时
     * 调用主线程更新UI
     * @param count
     */
    void getSendCode(String count);
    /**
     * 绑定用户GUID
     */
    void bindGuid();
    /**
     * 移除意外使用的Runnable
     */
    void removeHd();

    /**
     * 三方登陆
     * @param appId
     *
     * @param openId
     *
     * @param accessToken
     *
     * @param type
     * @param headurl
     * @param nickname
     */
    void unionLogin(String appId, String openId,String accessToken, int type, String headurl, String nickname);
    /**
     * 获取图形验证码
     */
    void getIgraphicCode();
    /**
     * 获取用户服务者的商家信息和店铺信息
     */
    void userMerchantAndStore();
}
