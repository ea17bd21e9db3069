package com.ody.p2p.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Stand-in for the in-house framework's base screen: inflates bindLayout(), then runs
 * initPresenter, initView and doBusiness; resume() and destroy() follow the lifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected final String TAG = getClass().getSimpleName();
    private ProgressDialog loading;

    public abstract void initPresenter();

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void doBusiness(Context mContext);

    public abstract void resume();

    public abstract void destroy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(bindLayout(), null);
        setContentView(view);
        initPresenter();
        initView(view);
        doBusiness(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        destroy();
        super.onDestroy();
    }

    public Activity getContext() {
        return this;
    }

    public String getNetTAG() {
        return TAG + "_net";
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        if (!loading.isShowing() && !isFinishing()) {
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Opens a route URL such as activity://userprotocol. */
    public void skipActivity(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
