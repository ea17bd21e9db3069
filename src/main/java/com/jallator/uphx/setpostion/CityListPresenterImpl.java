/*
 * Fetches the area list and feeds it to a CityListView, showing a loading indicator while the
 * request runs.
 */
package com.jallator.uphx.setpostion;

import android.content.Context;
import android.util.Log;

import com.ody.p2p.Constants;
import com.ody.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class CityListPresenterImpl implements CityListPresenter {
    private CityListView mView;
    private Context mcontext;

    public CityListPresenterImpl(Context context, CityListView cityListView) {
        this.mView = cityListView;
        this.mcontext = context;
    }

    @Override
    public void getCityList(String merchantId, String modeType) {
        // Both arguments are ignored; the request always sends modeType "1".
        Map<String, String> params = new HashMap<>();
        params.put("modeType", "1");
        Log.e("CityListPresenterImpl", "getCityList: ");
        OkHttpManager.getAsyn_no_params(Constants.SERVICE_AREA_LIST, params, new OkHttpManager.ResultCallback<CityListBean>() {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mView.hideLoading();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Hides the loader directly; no error or data reaches the view.
                mView.hideLoading();
            }

            @Override
            public void onResponse(CityListBean response) {
                // Only a non-null response with code 0 reaches the view. Any other reply leaves
                // the previous tags in place, and hiding the loader is then left to onFinish.
                if (response != null && response.getCode() == 0) {
                    mView.hideLoading();
                    mView.setCityData(response.getData());
                }
            }
        });

    }
}
