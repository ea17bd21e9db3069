package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Stand-in for ShareSDK (a sign-in service). The client counts as valid only when the platform's
 * app is installed; showUser never authorizes and reports an error to the listener.
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private final Context context;
    private final PlatformDb db;
    private PlatformActionListener listener;

    protected Platform(Context context) {
        this.context = context;
        this.db = new PlatformDb(getName());
    }

    public abstract String getName();

    protected abstract String getClientPackage();

    public PlatformDb getDb() {
        return db;
    }

    /**
     * This stub ignores the flag; in ShareSDK, SSOSetting(true) turns off authorization through
     * the installed client app.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return !TextUtils.isEmpty(db.getToken());
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no sign-in service in this build"));
        }
    }
}
