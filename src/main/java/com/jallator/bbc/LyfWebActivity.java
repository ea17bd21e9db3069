/*
 * Base screen for pages shown in a WebView. initView binds the view from activity_lyf_web.
 * doBusiness turns on JavaScript and DOM storage and keeps navigation inside the view. resume and
 * destroy pass the lifecycle on to the view.
 */
package com.jallator.bbc;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ody.p2p.base.BaseActivity;
import com.jallator.uphx.R;

/**
 * Screen that shows an H5 page in a web view. Subclasses set loadUrl and load it; links open in
 * the same web view.
 */
public abstract class LyfWebActivity extends BaseActivity {
    /**
     * Null until initView runs, so doBusiness, resume and destroy all depend on initView having
     * been called first.
     */
    protected WebView webView;
    protected String loadUrl;

    @Override
    public int bindLayout() {
        return R.layout.activity_lyf_web;
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.webView);
    }

    @Override
    public void doBusiness(Context mContext) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void resume() {
        webView.onResume();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
