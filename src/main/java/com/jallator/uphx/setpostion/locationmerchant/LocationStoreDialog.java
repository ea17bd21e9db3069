/*
 * Builds its rows in onCreate in the order of the constructor's list, so a row's position is also
 * that store's index in dataList. The title is read only there, so setTitle must come before the
 * first show. The callback is read at click time and may be set later.
 */
package com.jallator.uphx.setpostion.locationmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jallator.uphx.R;
import com.jallator.uphx.setpostion.bean.StoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Store picker: a title over the list of stores. Tapping a store hands it to the callback and
 * closes the dialog; back closes it only when allowed.
 */
public class LocationStoreDialog extends Dialog {

    public interface itemCallBack {
        void itemChoose(StoreBean.DataBean.DataListBean item);
    }

    /**
     * The field holds the list passed to the constructor; onCreate reads it once, and each click
     * indexes into it.
     */
    private final List<StoreBean.DataBean.DataListBean> dataList;
    private CharSequence title;
    private boolean canBack;
    private itemCallBack callBack;

    public LocationStoreDialog(Activity context, List<StoreBean.DataBean.DataListBean> dataList) {
        super(context);
        this.dataList = dataList;
        // Not cancelable, so back and outside touches don't close the dialog by default;
        // onBackPressed gives the one way out when canBack is set.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_store);
        ((TextView) findViewById(R.id.tv_store_title)).setText(title);
        List<String> rows = new ArrayList<>();
        for (StoreBean.DataBean.DataListBean store : dataList) {
            // Shows the name alone when the address is empty or null. Otherwise the row is the
            // name, a newline, then the address, so a store with both shows as two lines in one
            // row.
            rows.add(TextUtils.isEmpty(store.getAddress()) ? store.getMerchantShopName()
                    : store.getMerchantShopName() + "\n" + store.getAddress());
        }
        ListView list = findViewById(R.id.lv_store);
        list.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_location_store, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callBack != null) {
                    callBack.itemChoose(dataList.get(position));
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden to keep the text for the dialog's own title view instead of the window title;
        // calls after onCreate don't update the view.
        this.title = title;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    public void setCallBack(itemCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            dismiss();
        }
    }
}
