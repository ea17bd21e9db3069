/*
 * Posts the four version fields to the upgrade endpoint and, when the answer carries data, passes
 * that data to the view's Upgrade. Failures are only logged, so the view hears nothing unless
 * there is data to act on.
 */
package com.jallator.uphx;

import android.util.Log;

import com.ody.p2p.Constants;
import com.ody.p2p.UpGradeBean;
import com.ody.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the upgrade service for this app's version and hands the answer's data to the view.
 */
public class MainBolaiyaPresenterImpl implements MainBolaiyaPresenter {
    private MainBolaiyaView mView;

    public MainBolaiyaPresenterImpl(MainBolaiyaView view) {
        this.mView = view;
    }

    @Override
    public void getUpgrade(String versionName, String appName, String appVersion, String appChannel) {
        // Keys are the field names the server reads; a null argument is kept as a null-valued
        // entry, since HashMap accepts nulls.
        Map<String, String> params = new HashMap<>();
        params.put("versionName", versionName);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("appChannel", appChannel);
        OkHttpManager.postAsyn(Constants.UPGRADE, new OkHttpManager.ResultCallback<UpGradeBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("MainBolaiyaPresenter", "upgrade check failed: " + e);
            }

            @Override
            public void onResponse(UpGradeBean response) {
                // An answer without data, or no parsed answer at all, is dropped here rather than
                // passed to the view as null.
                if (response != null && response.data != null) {
                    mView.Upgrade(response.data);
                }
            }
        }, params);
    }
}
