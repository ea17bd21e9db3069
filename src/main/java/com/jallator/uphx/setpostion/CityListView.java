/*
 * View side of the city list: receives the loaded cities to show.
 */
package com.jallator.uphx.setpostion;

import com.ody.p2p.base.BaseView;

import java.util.List;

public interface CityListView extends BaseView {
    void setCityData(List<CityListBean.CityListData> data);
}
