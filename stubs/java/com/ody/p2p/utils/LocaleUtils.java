package com.ody.p2p.utils;

import android.content.Context;

/** Stand-in for the in-house framework's locale helper. */
public class LocaleUtils {
    public static boolean isEN(Context context) {
        return "en".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
