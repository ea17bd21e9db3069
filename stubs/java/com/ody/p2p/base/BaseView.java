package com.ody.p2p.base;

/** Stand-in for the in-house framework's view contract: the loading indicator. */
public interface BaseView {
    void showLoading();

    void hideLoading();
}
