/*
 * Lets the user pick a store from a dialog and reports it as a Merchant. initMerchantShopList
 * chooses which list to show and opens one shared dialog. A choice copies the row into a Merchant
 * and posts a store info request. The merchant then goes to the listener once the request ends.
 * The static dialog reference and Constants.isStoreNum are shared across calls.
 */
package com.jallator.uphx.setpostion;

import android.app.Activity;
import android.content.DialogInterface;

import com.ody.p2p.Constants;
import com.ody.p2p.base.Merchant;
import com.ody.p2p.okhttputils.OkHttpManager;
import com.jallator.uphx.R;
import com.jallator.uphx.setpostion.bean.GoodsStoreBean;
import com.jallator.uphx.setpostion.bean.StoreBean;
import com.jallator.uphx.setpostion.locationmerchant.LocationStoreDialog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantHelper {
    /**
     * Not called when the store info reply is null, has a code other than "0", or has no data.
     */
    public interface OnMerchantSelectedListener{
        /**
         *  callback by selected merchant
         * @param m  the merchant
         */
        void onSelected(Merchant m);
    }

    /**
     * One shared dialog across all callers, so at most one picker is shown at a time. It holds an
     * Activity-bound dialog until the dialog is dismissed or callbackMerchant clears it.
     */
    private static LocationStoreDialog locationStoreDialog;

    /**
     * 显示地区门店列表
     *
     * @param context      ctx
     * @param dataBean     门店数据
     * @param listener 选择监听器
     */
    public static void initMerchantShopList(final Activity context, StoreBean.DataBean dataBean,
                                            final OnMerchantSelectedListener listener) {
        List<StoreBean.DataBean.DataListBean> dataList;
        final String title;
        // Real matches take priority, and the zero recommendation list is the fallback with a
        // different title. When both are empty no dialog opens and the listener is never called.
        if (dataBean.dataList != null && dataBean.dataList.size() > 0) {
            dataList = dataBean.dataList;
            title = context.getString(R.string.select_one_merchant);
        } else if (dataBean.zeroRecommendList != null && dataBean.zeroRecommendList.size() > 0) {
            dataList = dataBean.zeroRecommendList;
            title = context.getString(R.string.merchant_list_empty);
        } else {
            dataList = new ArrayList<>();
            title = "";
        }

        if (dataList.size() > 0) {
            // A picker still on screen is closed first, so the new list replaces it instead of
            // stacking.
            if (locationStoreDialog != null && locationStoreDialog.isShowing()) {
                locationStoreDialog.dismiss();
                locationStoreDialog = null;
            }
            locationStoreDialog = new LocationStoreDialog(context, dataList);
            locationStoreDialog.setTitle(title);
            locationStoreDialog.setCanBack(true);
            locationStoreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The dismiss callback is posted, so it can arrive after a newer dialog is
                    // stored here; the identity check stops the old dialog from clearing that
                    // newer reference.
                    if (locationStoreDialog == dialog) {
                        locationStoreDialog = null;
                    }
                }
            });
            locationStoreDialog.setCallBack(new LocationStoreDialog.itemCallBack() {
                @Override
                public void itemChoose(StoreBean.DataBean.DataListBean item) {
                    getMerchantByData(item, listener);
                }
            });
            locationStoreDialog.show();
        }
    }

    /**
     * The row's parentId becomes the merchant's parentId, which the store query then sends as
     * merchantId.
     */
    private static void getMerchantByData(StoreBean.DataBean.DataListBean item, final OnMerchantSelectedListener listener) {
        final Merchant merchant = new Merchant();
        merchant.setOrgId(item.getOrgId())
                .setMerchantShopName(item.getMerchantShopName())
                .setParentId(item.getParentId())
                .setAddress(item.getAddress())
                .setStoreId(item.getStoreId());
        queryMerchantShopInfo(merchant, listener);
    }

    private static void queryMerchantShopInfo(final Merchant merchant, final OnMerchantSelectedListener listener) {
        // Set to 1 while the store info request is in flight and reset to 0 once it ends.
        Constants.isStoreNum = 1;
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", merchant.getStoreId());
        params.put("merchantId", merchant.getParentId());
        // isStoreNum is reset before the reply is inspected, so it returns to 0 even when the
        // reply is rejected below.
        OkHttpManager.postJsonAsyn(Constants.STORE_MAP_INFO, new OkHttpManager.ResultCallback<GoodsStoreBean>() {
            @Override
            public void onError(Request request, Exception e) {
                Constants.isStoreNum = 0;
                // On failure the merchant is still delivered, only without an area code.
                callbackMerchant(listener, merchant);
            }

            @Override
            public void onResponse(GoodsStoreBean response) {
                Constants.isStoreNum = 0;
                if (response != null && response.code.equals("0") && response.data != null) {
                    GoodsStoreBean.DataBean dataBean = response.data;
                    // Only the region code comes from the reply; the other merchant fields stay as
                    // copied from the list row.
                    merchant.setAreaCode(dataBean.regionCode);
                    callbackMerchant(listener, merchant);
                }
            }
        }, params);
    }

    /**
     * Drops the static reference without dismissing the dialog.
     */
    private static void callbackMerchant(OnMerchantSelectedListener listener, Merchant merchant) {
        if (listener != null) {
            listener.onSelected(merchant);
        }
        locationStoreDialog = null;
    }
}
