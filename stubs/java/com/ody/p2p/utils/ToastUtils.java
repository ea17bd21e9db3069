package com.ody.p2p.utils;

import android.widget.Toast;

import com.ody.p2p.base.OdyApplication;

/** Stand-in for the in-house framework's toast helper. */
public class ToastUtils {
    public static void showShort(String msg) {
        Toast.makeText(OdyApplication.gainContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
