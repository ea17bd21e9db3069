/*
 * Main web screen: during setup it reads the APP_CHANNEL manifest meta-data and asks the presenter
 * for an upgrade check, then loads the configured H5 start URL into the inherited web view. The
 * presenter answers through Upgrade, which opens the "uplevel" screen only when the returned data
 * marks a usable new version. The remaining overrides report lifecycle events to the tracing agent
 * around the normal super calls.
 */
package com.jallator.uphx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ody.p2p.UpGradeBean;
import com.ody.p2p.base.OdyApplication;
import com.ody.p2p.config.OdySysEnv;
import com.ody.p2p.utils.JumpUtils;
import com.jallator.bbc.LyfWebActivity;

@NBSInstrumented
public class BoLaiYaMainActivity extends LyfWebActivity implements MainBolaiyaView, TraceFieldInterface {

    /**
     * Stays null if the package lookup fails, and is then passed on as null to the upgrade
     * request.
     */
    private String appChannel;
    private MainBolaiyaPresenter presenter;

    @Override
    public void initPresenter() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        try {
            appChannel = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        presenter = new MainBolaiyaPresenterImpl(this);
        // The arguments map to versionName, appName, appVersion and appChannel, so the package
        // name is what goes in as the app name.
        presenter.getUpgrade(OdySysEnv.getVersion(), getPackageName(), OdySysEnv.getVersionCode(), appChannel);
    }

    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);
        // Runs after super.doBusiness, so the H5 address set here is the one stored in loadUrl and
        // loaded.
        loadUrl = OdyApplication.H5URL;
        webView.loadUrl(loadUrl);

    }


    @Override
    public void Upgrade(UpGradeBean.Data data) {//检查app更新版本

        //updateFlag 是否有更新版本 0没有最新的 1有新版本
        //updateType 0没有新版本
        //obtainUrl 升级的地址

        if (data.updateFlag == 1 && !TextUtils.isEmpty(data.getObtainUrl()) && data.getUpdateType() != 0) {

            // Reached only when all three checks pass, e.g. updateFlag 1 with a non-empty
            // obtainUrl and updateType 2; updateType 0 skips the jump even when the flag is 1.
            Bundle bd = new Bundle();
            bd.putString("appName", data.getAppName());
            bd.putString("describe", data.getDescribe());
            bd.putString("obtainUrl", data.getObtainUrl());
            bd.putString("versionName", data.getVersionName());
            // The version code is turned into a string by concatenation, while type stays an int.
            bd.putString("versionCode", data.getVersionCode() + "");
            bd.putString("packageSize", data.getPackageSize());
            bd.putInt("type", data.getUpdateType());
            JumpUtils.ToActivity("uplevel", bd);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
