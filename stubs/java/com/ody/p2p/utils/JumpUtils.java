package com.ody.p2p.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.ody.p2p.base.OdyApplication;

/**
 * Stand-in for the in-house framework's router: a route name opens the activity whose intent
 * filter answers activity://name. A route that no screen of this build answers is logged.
 */
public class JumpUtils {

    private static Intent route(String name, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("activity://" + name));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static void ToActivity(String name) {
        ToActivity(name, null);
    }

    public static void ToActivity(String name, Bundle bundle) {
        Intent intent = route(name, bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            OdyApplication.gainContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("JumpUtils", "no screen for route " + name);
        }
    }

    public static void ToActivityFoResult(String name, Bundle bundle, int requestCode, Activity activity) {
        try {
            activity.startActivityForResult(route(name, bundle), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w("JumpUtils", "no screen for route " + name);
        }
    }
}
