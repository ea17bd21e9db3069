package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;

/** Stand-in for ShareSDK (a sign-in service): hands out the platforms it knows. */
public class ShareSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void stopSDK() {
        context = null;
    }

    /**
     * This stub gives null for any name other than Wechat.NAME; the real ShareSDK returns a
     * platform for each one it has configured.
     */
    public static Platform getPlatform(String name) {
        return Wechat.NAME.equals(name) ? new Wechat(context) : null;
    }
}
