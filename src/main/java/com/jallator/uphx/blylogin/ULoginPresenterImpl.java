/*
 * Drives the login screen through asynchronous posts whose callbacks call back into ULoginView.
 * The phone field holds the number last set by init or sendCaptchasCodeForm, and getIgraphicCode
 * sends it, so one of those must run before an image captcha is fetched. Phone and union logins
 * write the token and login state through storeLogin. synHistory, bindGuid and
 * userMerchantAndStore read that token back as ut, so they belong after a login. The handler hd
 * carries the per-second countdown and must be cleared with removeHd when the screen goes away.
 */
package com.jallator.uphx.blylogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ody.p2p.Constants;
import com.ody.p2p.base.BaseRequestBean;
import com.ody.p2p.base.Merchant;
import com.ody.p2p.base.OdyApplication;
import com.ody.p2p.login.Bean.LoginBean;
import com.ody.p2p.okhttputils.OkHttpManager;
import com.jallator.uphx.R;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Login presenter: SMS code with its countdown, the image captcha, phone login and WeChat union
 * login. A login stores the token and login state; the user's merchant and store are then fetched
 * and the screen finishes.
 */
public class ULoginPresenterImpl implements ULoginPresenter {
    /** Seconds before another SMS code can be asked for. */
    private static final int COUNTDOWN = 60;

    /** A server answer whose data is a T. */
    static class Answer<T> extends BaseRequestBean {
        /**
         * Null when the answer has no data. Every reader checks it, except getIgraphicCode, which
         * passes it to the view as it is.
         */
        T data;
    }

    private final Context mContext;
    private final ULoginView mView;
    /**
     * Bound to the main looper, so countdown steps run on the UI thread whichever thread calls
     * getSendCode.
     */
    private final Handler hd = new Handler(Looper.getMainLooper());
    private String phone;

    public ULoginPresenterImpl(Context context, ULoginView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Arguments alternate key then value, so ("mobile", phone) gives one entry. An odd count
     * throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps the later
     * value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static String token() {
        // Empty string until a login has stored a token, so a request made before login sends an
        // empty ut.
        return OdyApplication.getValueByKey("token", "");
    }

    private static boolean ok(BaseRequestBean response) {
        // Success is the string code "0". A null response counts as not ok, so callers can read
        // fields once this check passes.
        return response != null && "0".equals(response.code);
    }

    private static void storeLogin(String ut) {
        OdyApplication.putValueByKey("token", ut);
        OdyApplication.putValueByKey("loginState", true);
    }

    private void showMessage(BaseRequestBean response) {
        // Without a server message no toast is shown, so such a failure reaches the user silently.
        if (response != null && response.message != null) {
            mView.showToast(response.message);
        }
    }

    /** A callback that only tells of a failure: the server's message, or a log line when the request fails. */
    private OkHttpManager.ResultCallback<BaseRequestBean> reportFailure(final String what) {
        return new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ULoginPresenter", what + " failed: " + e);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Only answers that are not ok are shown; a successful sync or binding is silent.
                if (!ok(response)) {
                    showMessage(response);
                }
            }
        };
    }

    /** Remembers the number and asks whether it needs an image check; if so, fetches one. */
    @Override
    public void init(String phone) {
        this.phone = phone;
        OkHttpManager.postAsyn(Constants.IMAGE_CHECK_NEEDED, new OkHttpManager.ResultCallback<Answer<Boolean>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ULoginPresenter", "image check query failed: " + e);
            }

            @Override
            public void onResponse(Answer<Boolean> response) {
                if (ok(response) && Boolean.TRUE.equals(response.data)) {
                    getIgraphicCode();
                }
            }
        }, params("mobile", phone));
    }

    @Override
    public void login(String phone, String captchas, String imageCheck) {
        // If either check fails, the method returns without sending a request; both checks belong
        // to the view.
        if (!mView.checkPhone(phone) || !mView.checkValidateCode(captchas)) {
            return;
        }
        OkHttpManager.postAsyn(Constants.LOGIN, new OkHttpManager.ResultCallback<LoginBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // The view gets no answer object here and has to tell failure apart by the null.
                mView.loginResult(null);
            }

            @Override
            public void onResponse(LoginBean response) {
                // The token is stored only for an ok answer with data, but the view gets every
                // answer, so it must read the code itself to show an error.
                if (ok(response) && response.data != null) {
                    storeLogin(response.data.ut);
                }
                mView.loginResult(response);
            }
        }, params("mobile", phone, "captchas", captchas, "imageCheck", imageCheck));
    }

    /** Hands the logged-in user's phone to the server, which keeps its history with the user. */
    @Override
    public void synHistory(String phone) {
        OkHttpManager.postAsyn(Constants.SYN_HISTORY, reportFailure("history sync"), params("ut", token(), "mobile", phone));
    }

    @Override
    public void sendCaptchasCodeForm(String phone) {
        if (!mView.checkPhone(phone)) {
            return;
        }
        this.phone = phone;
        OkHttpManager.postAsyn(Constants.SEND_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showToast(mContext.getString(R.string.lr_send_code_fail));
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                if (ok(response)) {
                    mView.getValidateFocus();
                    // The countdown starts at 60 only when the server accepted the request, so a
                    // rejected number leaves the button usable.
                    getSendCode(String.valueOf(COUNTDOWN));
                } else {
                    showMessage(response);
                }
            }
        }, params("mobile", phone));
    }

    /** Shows the seconds left on the get-code button, then counts one down a second later. */
    @Override
    public void getSendCode(String count) {
        // Throws NumberFormatException for text that is not a whole number. Starting from 60, it
        // shows 60s and disables the button, then shows 59s one second later, and so on. About 60
        // seconds after the start, 0 re-enables the button with the get-code text.
        final int left = Integer.parseInt(count);
        if (left > 0) {
            mView.setValidateCodeClickable(false);
            mView.setValidateText(left + "s");
            // Each step posts the next one on hd, so the chain keeps running, and keeps the view,
            // until removeHd clears it.
            hd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getSendCode(String.valueOf(left - 1));
                }
            }, 1000);
        } else {
            mView.setValidateCodeClickable(true);
            mView.setValidateText(mContext.getString(R.string.get_captcha));
        }
    }

    /** Binds this device's GUID, made once and kept under "guid", to the logged-in user. */
    @Override
    public void bindGuid() {
        // The first call creates and saves a random UUID; later calls reuse it, so the device
        // keeps one GUID across logins.
        String guid = OdyApplication.getValueByKey("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            OdyApplication.putValueByKey("guid", guid);
        }
        OkHttpManager.postAsyn(Constants.BIND_GUID, reportFailure("guid binding"), params("ut", token(), "guid", guid));
    }

    @Override
    public void removeHd() {
        // A null token removes every pending callback and message on hd, which ends the countdown
        // chain.
        hd.removeCallbacksAndMessages(null);
    }

    @Override
    public void unionLogin(String appId, String openId, String accessToken, int type, String headurl, String nickname) {
        OkHttpManager.postAsyn(Constants.UNION_LOGIN, new OkHttpManager.ResultCallback<Answer<DSUnionLoginBean>>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.loginResult(null);
            }

            @Override
            public void onResponse(Answer<DSUnionLoginBean> response) {
                // An answer with needBind set is handled like a failure: nothing is stored and
                // only the server's message is shown.
                if (ok(response) && response.data != null && !response.data.needBind) {
                    storeLogin(response.data.ut);
                    // Unlike phone login, this path goes on to fetch the merchant and store
                    // itself, and that fetch closes the screen.
                    userMerchantAndStore();
                } else {
                    showMessage(response);
                }
            }
        }, params("appId", appId, "openId", openId, "accessToken", accessToken, "type", String.valueOf(type),
                "headurl", headurl, "nickname", nickname));
    }

    @Override
    public void getIgraphicCode() {
        OkHttpManager.postAsyn(Constants.IMAGE_CAPTCHA, new OkHttpManager.ResultCallback<Answer<String>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ULoginPresenter", "image captcha failed: " + e);
            }

            @Override
            public void onResponse(Answer<String> response) {
                if (ok(response)) {
                    mView.getImageCheck(response.data);
                }
            }
        }, params("mobile", phone));
    }

    /** Keeps the user's merchant and store, then closes the login screen. */
    @Override
    public void userMerchantAndStore() {
        OkHttpManager.postAsyn(Constants.USER_MERCHANT_STORE, new OkHttpManager.ResultCallback<Answer<Merchant>>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("ULoginPresenter", "merchant and store query failed: " + e);
            }

            @Override
            public void onResponse(Answer<Merchant> response) {
                // The merchant is kept only for an ok answer with data; otherwise setMerchant is
                // not called at all.
                if (ok(response) && response.data != null) {
                    OdyApplication.setMerchant(response.data);
                }
            }

            @Override
            public void onFinish() {
                // Closing sits in onFinish, outside the success check in onResponse, so it does
                // not depend on the answer's code.
                mView.finishActivity();
            }
        }, params("ut", token()));
    }
}
