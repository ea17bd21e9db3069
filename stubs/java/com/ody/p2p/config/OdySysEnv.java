package com.ody.p2p.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ody.p2p.base.OdyApplication;

/** Stand-in for the in-house framework's environment: this package's version. */
public class OdySysEnv {
    private static PackageInfo info() {
        Context context = OdyApplication.gainContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersion() {
        return info().versionName;
    }

    public static String getVersionCode() {
        return String.valueOf(info().versionCode);
    }
}
