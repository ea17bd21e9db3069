package com.ody.p2p.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;

/**
 * Stand-in for the in-house framework's Application: a key/value store on SharedPreferences and
 * the server settings. The server's base URL is the manifest meta-data BASE_URL, or the system
 * property uphx.baseUrl when set; the H5 home page lies under it.
 */
public class OdyApplication extends Application {
    public static String BASE_URL;
    public static String H5URL;
    private static OdyApplication instance;
    private static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences("ody", Context.MODE_PRIVATE);
        String baseUrl = System.getProperty("uphx.baseUrl");
        if (baseUrl == null) {
            try {
                Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
                baseUrl = meta.getString("BASE_URL");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        BASE_URL = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        H5URL = BASE_URL + "h5/index.html";
    }

    public static Context gainContext() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValueByKey(String key, T defValue) {
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defValue));
        }
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defValue));
        }
        return (T) preferences.getString(key, (String) defValue);
    }

    public static void putValueByKey(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Stores value, or defValue when value is null. */
    public static void putValueByKey(String key, String value, String defValue) {
        putValueByKey(key, value == null ? defValue : value);
    }

    /** Keeps the chosen merchant store, as JSON under "merchant". */
    public static void setMerchant(Merchant merchant) {
        putValueByKey("merchant", new Gson().toJson(merchant));
    }
}
