/*
 * Tests the store-picking chain. GlobalActivity.queryMerchantShopList asks the Backend server for
 * nearby and B2C stores at a point and shows them in a LocationStoreDialog.
 * MerchantHelper.initMerchantShopList builds that dialog from a StoreBean.DataBean, and when a row
 * is tapped it hands a Merchant to the given callback. The dialog appears asynchronously, so
 * storeDialog idles until it is the latest dialog.
 */
package com.jallator.uphx.setpostion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jallator.uphx.Backend;
import com.jallator.uphx.R;
import com.jallator.uphx.setpostion.bean.StoreBean;
import com.jallator.uphx.setpostion.locationmerchant.LocationStoreDialog;
import com.ody.p2p.Constants;
import com.ody.p2p.base.Merchant;
import com.ody.p2p.base.OdyApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StorePickerTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    private static Dialog storeDialog() throws Exception {
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LocationStoreDialog);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Only the id and the name are set, so everything else a Merchant takes from this row stays
     * unset; this is why areaCode is null in pickerRules.
     */
    private static StoreBean.DataBean.DataListBean store(String id) {
        StoreBean.DataBean.DataListBean store = new StoreBean.DataBean.DataListBean();
        store.setStoreId(id);
        store.setMerchantShopName("store " + id);
        return store;
    }

    @Test
    public void storesNearAPointThenChosenStoreOpensLogin() throws Exception {
        GlobalActivity activity = (GlobalActivity) Backend.open("activity://activity_global", null).get();
        // Three stores are offered: nearby ones first and 官方自营店 at index 2. Tapping index 0 closes
        // the dialog, routes to login and stores the merchant as JSON with storeId 1001 and
        // areaCode 310101.
        activity.queryMerchantShopList("31.2304", "121.4737");
        Dialog dialog = storeDialog();
        assertEquals(activity.getString(R.string.select_one_merchant),
                ((TextView) dialog.findViewById(R.id.tv_store_title)).getText().toString());
        ListView list = dialog.findViewById(R.id.lv_store);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("人民广场店"));
        assertTrue(list.getAdapter().getItem(2).toString().startsWith("官方自营店"));
        shadowOf(list).performItemClick(0);
        assertFalse(dialog.isShowing());
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("activity://login", login.getDataString());
        String merchant = OdyApplication.getValueByKey("merchant", "");
        assertTrue(merchant, merchant.contains("\"storeId\":\"1001\"") && merchant.contains("\"areaCode\":\"310101\""));
    }

    /** Each query starts afresh: a failed nearby request still offers the B2C stores, and nothing from before. */
    @Test
    public void aFailedNearbyRequestStillOffersB2cStores() throws Exception {
        GlobalActivity activity = (GlobalActivity) Backend.open("activity://activity_global", null).get();
        String base = OdyApplication.BASE_URL;
        // BASE_URL points at an unreachable loopback port only while queryMerchantShopList runs,
        // and is restored before the dialog is awaited. The counts come out as follows: i=0 fails
        // nearby and gives 1, the B2C store alone; i=1 gives all 3; i=2 fails again and gives 1.
        // The last count proves that the 3 stores from the earlier query were not kept.
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            OdyApplication.BASE_URL = i == 1 ? base : "http://127.0.0.1:1/";
            activity.queryMerchantShopList("31.2304", "121.4737");
            OdyApplication.BASE_URL = base;
            Dialog dialog = storeDialog();
            counts[i] = ((ListView) dialog.findViewById(R.id.lv_store)).getAdapter().getCount();
            dialog.dismiss();
        }
        assertEquals("[1, 3, 1]", java.util.Arrays.toString(counts));
    }

    @Test
    public void pickerRules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the lambda can record the Merchant it receives.
        Merchant[] chosen = {null};
        StoreBean.DataBean none = new StoreBean.DataBean();
        // A DataBean with no stores shows no dialog at all.
        MerchantHelper.initMerchantShopList(activity, none, m -> chosen[0] = m);
        assertNull(ShadowDialog.getLatestDialog());

        StoreBean.DataBean far = new StoreBean.DataBean();
        // With only zeroRecommendList filled, the dialog uses the merchant_list_empty title.
        // Tapping the unknown store 9999 starts a request (Constants.isStoreNum returns to 0 when
        // it ends) and never calls back.
        far.zeroRecommendList.add(store("9999"));
        MerchantHelper.initMerchantShopList(activity, far, m -> chosen[0] = m);
        Dialog dialog = storeDialog();
        assertEquals(activity.getString(R.string.merchant_list_empty),
                ((TextView) dialog.findViewById(R.id.tv_store_title)).getText().toString());
        shadowOf((ListView) dialog.findViewById(R.id.lv_store)).performItemClick(0);
        Backend.idleUntil(() -> Constants.isStoreNum == 0);
        assertNull("a store the server doesn't know", chosen[0]);

        MerchantHelper.initMerchantShopList(activity, far, m -> chosen[0] = m);
        Dialog again = storeDialog();
        // With the server unreachable, the tap still calls back with a Merchant built from the row
        // alone: store id 9999, areaCode null. No new dialog replaces the open one.
        OdyApplication.BASE_URL = "http://127.0.0.1:1/";
        shadowOf((ListView) again.findViewById(R.id.lv_store)).performItemClick(0);
        Backend.idleUntil(() -> chosen[0] != null);
        assertEquals("9999", chosen[0].getStoreId());
        assertTrue(chosen[0].toString().contains("areaCode=null"));
        assertSame(again, ShadowDialog.getLatestDialog());
    }
}
