/*
 * Contract the city list screen uses to request its data.
 */
package com.jallator.uphx.setpostion;

/**
 * 城市列表相关
 */

public interface CityListPresenter {
    void getCityList(String merchantId, String modeType);
}
