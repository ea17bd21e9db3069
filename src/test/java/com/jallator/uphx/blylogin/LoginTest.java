package com.jallator.uphx.blylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.jallator.uphx.Backend;
import com.jallator.uphx.R;
import com.ody.p2p.base.OdyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared by all tests; start returns the one server Backend keeps.
     */
    private static StubServer server;
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @BeforeClass
    public static void start() throws Exception {
        server = Backend.start();
    }

    private void open() throws Exception {
        controller = Backend.open("activity://login", null);
        activity = controller.get();
    }

    private void type(int id, String text) {
        EditText field = activity.findViewById(id);
        // Skips equal text so text watchers don't fire again for an unchanged value.
        if (!field.getText().toString().equals(text)) {
            field.setText(text);
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String captchaText() {
        return ((TextView) activity.findViewById(R.id.tv_get_captcha)).getText().toString();
    }

    private void sendSmsCode(String phone) throws Exception {
        type(R.id.et_input_phone, phone);
        click(R.id.rl_get_validate_code);
        // 60s on the button shows the server accepted the number and the countdown began, so a
        // code now exists to read back.
        Backend.idleUntil(() -> captchaText().equals("60s"));
        type(R.id.et_input_validate_code, server.smsCode(phone));
    }

    private void assertLoggedIn() throws Exception {
        Backend.idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertFalse(OdyApplication.getValueByKey("token", "").isEmpty());
        assertTrue(OdyApplication.getValueByKey("loginState", false));
    }

    private void assertToast(String text) throws Exception {
        Backend.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeCountsDownAndLogsIn() throws Exception {
        open();
        sendSmsCode("13800000001");
        // The button shows 60s at send, 59s after one second, 58s after two and 57s after three;
        // 3.5 seconds lands between the third and fourth step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("57s", captchaText());
        click(R.id.tv_login);
        assertLoggedIn();
        // The merchant saved after login is kept as JSON under the merchant key, with store 1001
        // from the server's data.
        assertTrue(OdyApplication.getValueByKey("merchant", "").contains("\"storeId\":\"1001\""));
        controller.pause().stop().destroy();
        // Five more seconds without a change shows that destroying the screen stopped the pending
        // countdown steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("57s", captchaText());
    }

    @Test
    public void phoneAndCodeChecks() throws Exception {
        open();
        View login = activity.findViewById(R.id.tv_login);
        click(R.id.rl_get_validate_code);
        // Empty and malformed numbers are rejected on the screen before any request is sent.
        assertToast("手机号不能为空");
        type(R.id.et_input_phone, "12345");
        assertFalse(login.isEnabled());
        click(R.id.rl_get_validate_code);
        assertToast("手机号格式错误，请检查");
        type(R.id.et_input_phone, "13800000002");
        // A lone space enables the login button, yet the code check still rejects it.
        type(R.id.et_input_validate_code, " ");
        assertTrue(login.isEnabled());
        click(R.id.tv_login);
        assertToast("验证码不能为空");
        type(R.id.et_input_phone, "");
        assertFalse(login.isEnabled());
    }

    @Test
    public void wrongCodeShowsServerMessageAndFailedRequestSaysSo() throws Exception {
        open();
        sendSmsCode("13800000003");
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // else 000000.
        type(R.id.et_input_validate_code, "000000".equals(server.smsCode("13800000003")) ? "111111" : "000000");
        click(R.id.tv_login);
        assertToast("验证码错误");
        assertFalse(activity.isFinishing());
        // Nothing listens on port 1, so the next login request fails and the view gets null.
        OdyApplication.BASE_URL = "http://127.0.0.1:1/";
        click(R.id.tv_login);
        assertToast("登录失败");
    }

    @Test
    public void imageCaptchaIsNeededWhenTheServerAsks() throws Exception {
        open();
        String phone = "13900000009";
        type(R.id.et_input_phone, phone);
        View imageRow = activity.findViewById(R.id.rl_validate_code_title_image);
        // Typing the number alone leads to the image-check query, and for this number the server
        // asks for an image check.
        Backend.idleUntil(() -> imageRow.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, imageRow.getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.activity_login_image_captcha)).getDrawable());
        String first = server.imageCode(phone);
        click(R.id.activity_login_image_captcha);
        // Tapping the image asks for a new captcha, and the code the server issued changes.
        Backend.idleUntil(() -> !first.equals(server.imageCode(phone)));
        assertNotEquals(first, server.imageCode(phone));
        sendSmsCode(phone);
        click(R.id.tv_login);
        // The SMS code alone is not enough once an image check is required.
        assertToast("图形验证码错误");
        type(R.id.et_input_validate_code_image, server.imageCode(phone));
        click(R.id.tv_login);
        assertLoggedIn();
    }

    @Test
    public void wechatLogin() throws Exception {
        open();
        click(R.id.ll_wechat);
        // No com.tencent.mm package is installed at first, so the screen reports that WeChat is
        // missing.
        assertToast(activity.getString(R.string.lr_not_to_install_wechat));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(R.id.ll_wechat);
        assertNotNull(ShadowDialog.getLatestDialog());
        // With the package present, a dialog is built but not shown, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // Calling onComplete directly feeds the union login the openId and token put in the
        // platform's store.
        Platform unknown = ShareSDK.getPlatform(Wechat.NAME);
        unknown.getDb().put("userID", "wx-open-new");
        unknown.getDb().put("token", "access");
        ((ULoginActivity) activity).onComplete(unknown, Platform.ACTION_USER_INFOR, new HashMap<>());
        // This openId gets an answer the presenter does not treat as a login, so only the server's
        // message appears.
        assertToast("请先绑定手机号");
        assertFalse(activity.isFinishing());

        Platform known = ShareSDK.getPlatform(Wechat.NAME);
        known.getDb().put("userID", "wx-open-001");
        known.getDb().put("token", "access");
        ((ULoginActivity) activity).onComplete(known, Platform.ACTION_USER_INFOR, new HashMap<>());
        // A known openId stores the token and fetches merchant and store, which closes the screen.
        assertLoggedIn();
    }

    @Test
    public void smallControls() throws Exception {
        open();
        type(R.id.et_input_phone, "138");
        // The clear button appears once the phone field has text and hides again after clearing
        // it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_cha).getVisibility());
        click(R.id.rl_cha);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input_phone)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_cha).getVisibility());
        type(R.id.et_input_validate_code, "12");
        click(R.id.rl_cha_validate_code);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_input_validate_code)).getText().toString());
        click(R.id.login_procol_view);
        assertEquals("activity://userprotocol", shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.rl_big_back);
        // rl_big_back is the toolbar's back button; tapping it finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
