/*
 * Calls the login presenter makes into its screen: input checks that gate requests, the state of
 * the countdown button, toasts, and the results for login, captcha and closing.
 */
package com.jallator.uphx.blylogin;

import com.ody.p2p.base.BaseView;
import com.ody.p2p.login.Bean.LoginBean;

/**
 * What the login presenter asks of its screen.
 */
public interface ULoginView extends BaseView {
    /**
     * Returning false makes the presenter skip the request entirely.
     */
    boolean checkPhone(String mobile);

    void setValidateCodeClickable(boolean isChecked);

    void showToast(String msg);

    void getValidateFocus();

    void setValidateText(String text);

    boolean checkValidateCode(String captchas);

    void toActivity(Class clazz);

    void setAlias(String alias);

    void finishActivity();

    /**
     * null when the request failed.
     */
    void loginResult(LoginBean response);

    /**
     * A Base64 image of the image captcha.
     */
    void getImageCheck(String response);
}
