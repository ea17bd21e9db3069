/*
 * Contract for starting an upgrade check from version, app name and channel values.
 */
package com.jallator.uphx;

public interface MainBolaiyaPresenter {
    void getUpgrade(String versionName, String appName, String appVersion, String appChannel);
}
