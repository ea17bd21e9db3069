/*
 * Phone-number login screen: the user enters a mobile number and an SMS code, plus an image
 * captcha when the server sends one, or signs in with WeChat through ShareSDK. The activity is the
 * view half of a presenter pair. It forwards input to the ULoginPresenter made in initPresenter
 * and receives results through callbacks such as loginResult, getImageCheck and setValidateText.
 * initView finds the widgets and sets the click listeners, and doBusiness adds text watchers to
 * those same fields, so it depends on initView having run. The lifecycle overrides at the end
 * report each stage to the tracing library before or after calling super.
 */
package com.jallator.uphx.blylogin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ody.p2p.Constants;
import com.ody.p2p.base.BaseActivity;
import com.ody.p2p.login.Bean.LoginBean;
import com.ody.p2p.utils.StringUtils;
import com.ody.p2p.utils.ToastUtils;
import com.jallator.uphx.R;

import java.util.HashMap;

/**
 * Acts at once as the ULoginView the presenter calls back, the click listener for every tappable
 * widget, and the PlatformActionListener that receives the WeChat authorization outcome;
 * TraceFieldInterface and the annotation tie it into the tracing instrumentation.
 */
@NBSInstrumented
public class ULoginActivity extends BaseActivity implements ULoginView, View.OnClickListener, PlatformActionListener, TraceFieldInterface {
    private RelativeLayout rl_big_back;//返回键
    private EditText et_input_phone;//输入手机号
    private RelativeLayout rl_cha;//清除
    private EditText et_input_validate_code;//验证码
    private RelativeLayout rl_cha_validate_code;//验证码清除
    private RelativeLayout rl_get_validate_code;//获取验证码
    private TextView tv_get_captcha;//获取验证码
    private ImageView activity_login_image_captcha;//验证码图片
    private RelativeLayout rl_cha_validate_code_image;//验证码清除，图片验证码清除
    private EditText et_input_validate_code_image;//验证码，图片验证码
    private RelativeLayout rl_validate_code_title_image;//验证码图片界面
    private TextView tv_login;//登陆
    private LinearLayout ll_wechat;//微信登陆
    private View v_divide_line5;//分割线
    private LinearLayout login_procol_view;//登陆协议
    /**
     * Dereferenced without null checks by the click handlers, the text watchers and destroy, so
     * initPresenter must run before any of them fire.
     */
    private ULoginPresenter uLoginPresenter;//登陆
    private String loginFlag = "";
    TextView textView;//登陆

    @Override
    public void initPresenter() {
        uLoginPresenter=new ULoginPresenterImpl(this,this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ulogin_layout;
    }

    @Override
    public void initView(View view) {
        // ShareSDK must be initialized before the WeChat branch of onClick calls getPlatform;
        // destroy pairs this with stopSDK.
        ShareSDK.initSDK(this);
        textView= view.findViewById(R.id.tv_name);
        textView.setText("登录");
        rl_big_back = view.findViewById(R.id.rl_big_back);
        et_input_phone = view.findViewById(R.id.et_input_phone);
        rl_cha = view.findViewById(R.id.rl_cha);
        et_input_validate_code = view.findViewById(R.id.et_input_validate_code);
        rl_cha_validate_code = view.findViewById(R.id.rl_cha_validate_code);
        rl_get_validate_code = view.findViewById(R.id.rl_get_validate_code);
        tv_get_captcha = view.findViewById(R.id.tv_get_captcha);
        rl_cha_validate_code_image = view.findViewById(R.id.rl_cha_validate_code_image);
        et_input_validate_code_image = view.findViewById(R.id.et_input_validate_code_image);
        activity_login_image_captcha = view.findViewById(R.id.activity_login_image_captcha);
        rl_validate_code_title_image = view.findViewById(R.id.rl_validate_code_title_image);
        tv_login = view.findViewById(R.id.tv_login);
        ll_wechat = view.findViewById(R.id.ll_wechat);
        rl_cha.setOnClickListener(this);
        rl_cha_validate_code.setOnClickListener(this);
        rl_get_validate_code.setOnClickListener(this);
        rl_cha_validate_code_image.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        login_procol_view = view.findViewById(R.id.login_procol_view);
        login_procol_view.setOnClickListener(this);
        v_divide_line5 = view.findViewById(R.id.v_divide_line5);
        rl_big_back.setOnClickListener(this);
        // Tapping the captcha image asks for a fresh one only when the phone field is non-empty
        // and passes checkPhone. An empty field does nothing silently, because the empty test runs
        // before checkPhone and so its toast is skipped.
        activity_login_image_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!et_input_phone.getText().toString().equals("")) {
                    if (checkPhone(et_input_phone.getText().toString())) {
                        uLoginPresenter.getIgraphicCode();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        StringUtils.operateCha(et_input_phone, rl_cha);
        StringUtils.operateCha(et_input_validate_code, rl_cha_validate_code);
        et_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Login is enabled only while both the phone and the SMS code are non-empty. While
                // it stays disabled and the phone is longer than 10 characters, presenter.init
                // runs on every edit. Example: typing the 11th digit with the code empty calls
                // init, a 12th character calls it again, but if a code is already entered the
                // enable branch is taken and init is not called.
                if (et_input_phone.getText().length() != 0 && et_input_validate_code.getText().length() != 0) {
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setEnabled(false);
                    if (et_input_phone.getText().length() > 10) {
                        uLoginPresenter.init(et_input_phone.getText().toString());
                    }
                }
            }
        });
        et_input_validate_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the same enable rule so the button reflects both fields whichever of
                // them changed last; unlike the phone watcher, it never calls init.
                if (et_input_phone.getText().length() != 0 && et_input_validate_code.getText().length() != 0) {
                    tv_login.setEnabled(true);
                } else {
                    tv_login.setEnabled(false);
                }
            }
        });
        et_input_validate_code_image.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The image-captcha clear button appears only while that field has text; INVISIBLE
                // rather than GONE keeps its space in the layout.
                if (et_input_validate_code_image.getText().length()>0){
                    rl_cha_validate_code_image.setVisibility(View.VISIBLE);
                }else {
                    rl_cha_validate_code_image.setVisibility(View.INVISIBLE);

                }
            }
        });

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Presenter cleanup runs first, then stopSDK undoes the initSDK call in initView.
        uLoginPresenter.removeHd();
        ShareSDK.stopSDK();
    }

    @Override
    public boolean checkPhone(String mobile) {
        // Returns true only when the number is non-empty and StringUtils.checkMobileIsStart
        // accepts it. Each failure shows its own toast, so callers such as the captcha-image click
        // only need to test the result.
        boolean result = false;
        if (StringUtils.isEmpty(mobile)) {
            showToast(getResources().getString(R.string.lr_phone_number_can_t_empty));
        } else {
            boolean isMobile = StringUtils.checkMobileIsStart(mobile);
            if (!isMobile) {
                showToast(getResources().getString(R.string.lr_phone_number_wrong_please_chcked));
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void setValidateCodeClickable(boolean isChecked) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getValidateFocus() {
    }

    @Override
    public void setValidateText(String text) {
        tv_get_captcha.setText(text);
    }

    @Override
    public boolean checkValidateCode(String captchas) {
        // Only an empty code is rejected here; any non-empty text passes and is left for the
        // server to judge.
        boolean result = true;
        if (StringUtils.isEmpty(captchas)) {
            showToast("验证码不能为空");
            result = false;
        }
        return result;
    }

    @Override
    public void toActivity(Class clazz) {
    }

    @Override
    public void setAlias(String alias) {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void loginResult(LoginBean response) {
        // A null response is treated as a failed request: a failure toast is shown and the loading
        // indicator is hidden. Code 0 moves on to fetching merchant and store data. Any other code
        // shows the server message when it is non-empty.
        if (response == null) {
            ToastUtils.showShort("登录失败");
            hideLoading();
        } else {
            if (Integer.valueOf(response.code) == 0) {
                uLoginPresenter.userMerchantAndStore();
            } else {
                if (!StringUtils.isEmpty(response.message)) {
                    ToastUtils.showShort(response.message);
                }
            }
        }
    }

    boolean checkImage = false;

    @Override
    public void getImageCheck(String response) {
        // An empty response leaves the captcha row hidden. Otherwise the decoded image, its row
        // and the divider above it are shown. Once the row is visible, the login branch of onClick
        // demands a non-empty image code.
        if (!StringUtils.isEmpty(response)) {
            checkImage = true;
            activity_login_image_captcha.setImageBitmap(stringtoBitmap(response));
            rl_validate_code_title_image.setVisibility(View.VISIBLE);
            v_divide_line5.setVisibility(View.VISIBLE);
        }
    }

    //将字符串转成Bitmap类型
    public Bitmap stringtoBitmap(String string) {
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // The string is decoded as Base64 and the bytes as an image through the instrumented
        // BitmapFactory. Malformed Base64 throws, is caught and printed, and yields null. Bytes
        // that are not an image make decodeByteArray return null. Either way the ImageView is then
        // given null and shows no bitmap.
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // Tracing enter and exit must stay paired, so each early return below calls
        // onClickEventExit before returning.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        rl_cha.setOnClickListener(this);
        rl_cha_validate_code.setOnClickListener(this);
        rl_get_validate_code.setOnClickListener(this);
        rl_cha_validate_code_image.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        // The clicked view is matched by id in a chain of independent ifs; since each id is
        // distinct, at most one branch acts per click.
        if (view.getId() == R.id.rl_cha) {//号码清除
            et_input_phone.setText("");
        }
        if (view.getId() == R.id.rl_cha_validate_code) {//验证码清除
            et_input_validate_code.setText("");
        }
        if (view.getId() == R.id.rl_get_validate_code) {//获取验证码
            if (et_input_phone.getText() == null) {
                ToastUtils.showShort(getResources().getString(R.string.lr_phone_number_can_t_empty));
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The phone is trimmed before the SMS request, so a value typed with spaces at either
            // end is sent without them.
            uLoginPresenter.sendCaptchasCodeForm(et_input_phone.getText().toString().trim());
        }
        if (view.getId() == R.id.rl_cha_validate_code_image) {//图片验证码清除
            et_input_validate_code_image.setText("");
        }
        if (view.getId() == R.id.tv_login) {//登陆
            // The image code is required only while its row is visible, which is after
            // getImageCheck received a non-empty image. Before that, login is sent with an empty
            // string as the image-check argument.
            if (rl_validate_code_title_image.getVisibility() == View.VISIBLE) {
                if (et_input_validate_code_image.getText().toString().equals("")) {
                    ToastUtils.showShort("图形验证码错误");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
            }
            uLoginPresenter.login(et_input_phone.getText().toString(), et_input_validate_code.getText().toString(), et_input_validate_code_image.getText().toString());
        }
        if (view.getId() == R.id.ll_wechat) {//微信
            // For WeChat, any existing authorization is removed so each tap authorizes afresh. The
            // result arrives in onComplete, onError or onCancel, and each of them hides the
            // loading indicator, which is shown only when the client is installed.
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            //SSOSetting（false）为授权页面弹出的方式，false 调用的是微信客户端，ture 调用是网页授权方式
            wx.SSOSetting(false);
            wx.setPlatformActionListener(this);
            if (wx.isAuthValid()) {
                //如果授权，就先删除授权
                wx.removeAccount(true);
            }
            if (wx.isClientValid()) {
                showLoading();
                //如果安装了客户端，回调信息将在onComplete方法中返回
                wx.showUser(null);
            } else {
                //没有安装客户端，提示信息
                ToastUtils.showShort(getResources().getString(R.string.lr_not_to_install_wechat));
            }
        }
        if (view.getId() == R.id.login_procol_view) {//弹出用户协议
            // The user agreement is opened through the BaseActivity route-string helper rather
            // than an explicit activity class.
            skipActivity("activity://userprotocol");
        }
        if (view.getId() == R.id.rl_big_back) {//返回
            // Back goes through finishActivity, which is the same path the presenter can use to
            // close the screen.
            finishActivity();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // The user id that the platform database stores after authorization is used as the openId,
        // and the token, display name and icon URL come from the same place.
        String token = platform.getDb().getToken();
        String openId = platform.getDb().getUserId();
        String platformNname = platform.getDb().getPlatformNname();
        String nickName = platform.getDb().getUserName();
        String headImgUrl = platform.getDb().getUserIcon();
        // Loading is hidden before unionLogin starts, so the union request itself runs without
        // this indicator.
        hideLoading();
        Log.d("ulogin", "onComplete---" + platformNname + "====" + platform.getDb().getUserName() + "----" + headImgUrl);
        //openId是微信返回来的唯一ID，headImgUrl头像地址，nickName用户名
        uLoginPresenter.unionLogin(Constants.wxAppID, openId, token, 2, headImgUrl, nickName);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // An authorization error only logs and hides loading; unlike onCancel, it shows the user
        // no toast.
        Log.d("ulogin", "onComplete---" + throwable.toString());
        hideLoading();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtils.showShort(getResources().getString(R.string.lr_cancel_login));
        hideLoading();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Tracing starts after super.onCreate, so the BaseActivity setup it runs is not included
        // in the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // This hook and onPostResume, onStart and onStop each report to the tracing library before
        // calling super, keyed by the class name.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
