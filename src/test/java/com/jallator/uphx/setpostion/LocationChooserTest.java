package com.jallator.uphx.setpostion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallator.uphx.Backend;
import com.jallator.uphx.R;
import com.jallator.uphx.setpostion.locationmerchant.LocationStoreDialog;
import com.jallator.uphx.setpostion.util.HhUtils;
import com.ody.p2p.base.OdyApplication;
import com.ody.p2p.eventbus.EventMessage;
import com.ody.p2p.search.global.GlobalHistoryBean;
import com.ody.p2p.search.searchkey.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationChooserTest {
    /**
     * Flags of every EventMessage posted during the current test, in post order. JUnit makes a new
     * instance for each test, and the instance is registered only between listen and
     * stopListening, so no test sees another's events.
     */
    private final List<Integer> events = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open(); view() and the assertions read it, so every test calls open before touching
     * views.
     */
    private GlobalActivity activity;

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    /**
     * Registered without a thread mode, so EventBus delivers the message on the posting thread
     * before post returns.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.flag);
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    private LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The GPS provider state is set before launch because the screen checks it when it starts.
     * With false, it shows an AlertDialog about location settings and does not locate until that
     * dialog is answered.
     */
    private void open(boolean gps) throws Exception {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        activity = (GlobalActivity) Backend.open("activity://activity_global", null).get();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * A RecyclerView binds rows only after measure and layout; without these calls
     * findViewHolderForAdapterPosition gives null. The width is fixed at 720 and the height
     * allowed up to 4000, so every row of these short lists is laid out. A row below that height
     * would still come back null.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Whether the location client has asked the device for a fix (it does so within a few idles). */
    private boolean locating() throws Exception {
        // At most 25 rounds of an idle plus a 20 ms sleep, stopping as soon as a GPS request is
        // registered. A false result is what lets a test prove that the screen has not started
        // locating yet.
        for (int i = 0; i < 25 && shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return !shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty();
    }

    private Intent nextRoute() throws Exception {
        // Waits until an activity start is queued, then removes it from the queue, so successive
        // calls see successive routes in order.
        Backend.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private LocationStoreDialog storeDialog() throws Exception {
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LocationStoreDialog);
        return (LocationStoreDialog) ShadowDialog.getLatestDialog();
    }

    private String firstStore(LocationStoreDialog dialog) {
        // Reads item 0 of the dialog's store list; the tests compare only a prefix of its text.
        return ((android.widget.ListView) dialog.findViewById(R.id.lv_store)).getAdapter().getItem(0).toString();
    }

    @Test
    public void aPositionFixStartsTheStoreChain() throws Exception {
        open(true);
        // Waits until the screen has registered for GPS updates, so that the simulated fixes have
        // a listener to reach.
        Backend.idleUntil(() -> !shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setAccuracy(5);
        // A fix leads to the store dialog only through several asynchronous steps. So the same fix
        // is resent with a fresh time after every 100 ms of looper time, up to 100 times, until a
        // LocationStoreDialog is the latest dialog. The point is the one StorePickerTest queries
        // directly.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof LocationStoreDialog); i++) {
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager()).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(firstStore(storeDialog()).startsWith("人民广场店"));
    }

    @Test
    public void savedAddressesFoldAndOneIsChosen() throws Exception {
        // With a token for this phone number stored, the screen loads that user's saved addresses
        // from the server.
        OdyApplication.putValueByKey("token", Backend.server.tokenFor("13800000001"));
        open(true);
        RecyclerView list = view(R.id.global_recy_address);
        TextView showAll = view(R.id.global_tv_show_alladdress);
        // Four saved addresses. While the list is folded, the row at index 3 has view type 1;
        // after show-all it has type 0 and the button text switches to the fold string.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.VISIBLE, view(R.id.global_tv_address).getVisibility());
        assertEquals(activity.getString(R.string.show_all_address), showAll.getText().toString());
        assertEquals(1, list.getAdapter().getItemViewType(3));
        showAll.performClick();
        assertEquals(activity.getString(R.string.fold), showAll.getText().toString());
        assertEquals(0, list.getAdapter().getItemViewType(3));

        // The edit icon routes to editaddress with isEdit 1 and the row's bean. A tap on the row
        // itself, below, selects the address instead.
        row(list, 0).itemView.findViewById(R.id.global_img_editaddress).performClick();
        Intent edit = nextRoute();
        assertEquals("activity://editaddress", edit.getDataString());
        assertEquals(1, edit.getIntExtra("isEdit", 0));
        assertNotNull(edit.getSerializableExtra("bean"));

        // Choosing an address stores its longitude, its name as current_city and its area, and
        // sets refrushHome to "0". It also puts the address first in the history table, posts flag
        // 1106 and finishes the screen.
        row(list, 0).itemView.performClick();
        assertEquals("121.4737", OdyApplication.getValueByKey("longitude", ""));
        assertEquals("人民广场", OdyApplication.getValueByKey("current_city", ""));
        assertEquals("黄浦区", OdyApplication.getValueByKey("user_ad_area", ""));
        assertEquals("0", OdyApplication.getValueByKey("refrushHome", ""));
        assertEquals("人民广场", DatabaseHelper.getHelper(app).geGlobalDao().queryForAll().get(0).getRiCiName());
        assertTrue(events.contains(1106));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyShowsTheNewestTenAndClears() throws Exception {
        // Twelve history rows, place 1 to place 12. The screen lists only ten, newest first, so
        // place 12 is row 0.
        for (int i = 1; i <= 12; i++) {
            GlobalHistoryBean bean = new GlobalHistoryBean();
            bean.setRiCiName("place " + i);
            bean.setUserCity("city " + i);
            bean.setUserLongitude("121." + i);
            bean.setUserLatitude("31." + i);
            HhUtils.saveGlobalHistory(bean, app);
        }
        open(true);
        RecyclerView history = view(R.id.global_list);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(10, history.getAdapter().getItemCount());
        assertEquals("place 12", ((TextView) row(history, 0).itemView.findViewById(R.id.item_global)).getText().toString());

        view(R.id.global_btn_clear).performClick();
        // The clear button opens a confirm popup. The test reaches the confirm button as child 1
        // of the content view's child 1, so it depends on that nesting. Confirming empties the
        // table and hides both the list and the clear button.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup buttons = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(1);
        buttons.getChildAt(1).performClick();
        assertEquals(0, DatabaseHelper.getHelper(app).geGlobalDao().countOf());
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.GONE, view(R.id.global_btn_clear).getVisibility());
    }

    @Test
    public void aHistoryRowIsChosen() throws Exception {
        // A row with province, city and area set. Choosing it copies each of them into the
        // user_ad_* keys and saves the row again at the head of the history table, area included.
        GlobalHistoryBean bean = new GlobalHistoryBean();
        bean.setRiCiName("静安寺");
        bean.setUserCity("静安寺");
        bean.setUserLongitude("121.4453");
        bean.setUserLatitude("31.2235");
        bean.setProvinceName("上海市");
        bean.setCityName("上海市");
        bean.setAdName("静安区");
        HhUtils.saveGlobalHistory(bean, app);
        open(true);
        row(view(R.id.global_list), 0).itemView.performClick();
        assertEquals("121.4453", OdyApplication.getValueByKey("longitude", ""));
        assertEquals("静安寺", OdyApplication.getValueByKey("current_city", ""));
        assertEquals("上海市", OdyApplication.getValueByKey("user_ad_province", ""));
        assertEquals("上海市", OdyApplication.getValueByKey("user_ad_city", ""));
        assertEquals("静安区", OdyApplication.getValueByKey("user_ad_area", ""));
        assertEquals("静安区", DatabaseHelper.getHelper(app).geGlobalDao().queryForAll().get(0).getAdName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchModeTipsAndTheirStores() throws Exception {
        open(true);
        // Tapping the title bar switches to search mode: the search bar and the city button show
        // and the normal content hides. global_cancel at the end of the test switches back.
        view(R.id.global_ll_normaltitle).performClick();
        assertEquals(View.VISIBLE, view(R.id.global_ll_search).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.global_show_citylist).getVisibility());
        assertEquals(View.GONE, view(R.id.global_ll_normal).getVisibility());
        EditText box = view(R.id.global_et_sort);
        RecyclerView tips = view(R.id.global_search_recy);

        // Text with no match shows the no-result view and hides the tips list.
        box.setText("不存在的地方");
        Backend.idleUntil(() -> view(R.id.global_search_nosearch).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tips.getVisibility());

        box.setText("西湖文化");
        Backend.idleUntil(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals(1, tips.getAdapter().getItemCount());
        // The test relies on proxy port 1 to make the geocoding request for the tapped tip fail,
        // and checks that the loading dialog still closes. The finally block puts the old port
        // back so that later requests reach the server.
        String proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            row(tips, 0).itemView.performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            Backend.idleUntil(() -> !loading.isShowing());
            assertFalse("geocoding failed: loading ends", loading.isShowing());
        } finally {
            System.setProperty("http.proxyPort", proxyPort);
        }
        // The same tip tapped again with working network is geocoded, and its point yields a store
        // dialog that starts with 西湖店.
        row(tips, 0).itemView.performClick();
        assertTrue(firstStore(storeDialog()).startsWith("西湖店"));
        ShadowDialog.getLatestDialog().dismiss();

        // "人民" gives two tips; the first one leads to the 人民广场店 store list.
        box.setText("人民");
        Backend.idleUntil(() -> tips.getAdapter().getItemCount() == 2);
        row(tips, 0).itemView.performClick();
        assertTrue(firstStore(storeDialog()).startsWith("人民广场店"));

        view(R.id.global_cancel).performClick();
        assertEquals(View.GONE, view(R.id.global_ll_search).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.global_ll_normal).getVisibility());
    }

    @Test
    public void keyboardSearchTakesTheFirstPlace() throws Exception {
        open(true);
        view(R.id.global_ll_normaltitle).performClick();
        EditText box = view(R.id.global_et_sort);
        box.setText("没有这个地方");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String fail = activity.getString(R.string.get_current_location_fail_please_try_again);
        Backend.idleUntil(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        box.setText("静安寺");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.idleUntil(() -> activity.isFinishing());
        assertEquals("静安寺", OdyApplication.getValueByKey("current_city", ""));
        assertEquals("静安区", OdyApplication.getValueByKey("user_ad_area", ""));
        assertEquals("静安寺", DatabaseHelper.getHelper(app).geGlobalDao().queryForAll().get(0).getRiCiName());
        assertTrue(events.contains(1106));
        assertEquals("activity://main", nextRoute().getDataString());
    }

    @Test
    public void citySelectorAndToolbar() throws Exception {
        open(true);
        // The city button starts the service-area list for a result and passes the current city,
        // 上海市. A RESULT_OK reply carrying currentSelectorCity replaces the city label;
        // CityListTest covers the other side of this exchange.
        view(R.id.global_show_citylist).performClick();
        ShadowActivity.IntentForResult cities = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("activity://serviceAreaList", cities.intent.getDataString());
        assertEquals("上海市", cities.intent.getStringExtra("currentSelector"));
        shadowOf(activity).receiveResult(cities.intent, Activity.RESULT_OK, new Intent().putExtra("currentSelectorCity", "北京市"));
        assertEquals("北京市", ((TextView) view(R.id.global_citylist_itemname)).getText().toString());

        // The toolbar's right text routes to login while loginState is unset, and to editaddress
        // once loginState is true.
        TextView right = ((com.jallator.bbc.views.ImToolBar) view(R.id.global_toolbar)).getTvRightText();
        right.performClick();
        assertEquals("activity://login", nextRoute().getDataString());
        OdyApplication.putValueByKey("loginState", true);
        right.performClick();
        assertEquals("activity://editaddress", nextRoute().getDataString());
    }

    @Test
    public void gpsOffAsksAndLocatesAnyway() throws Exception {
        // With GPS off, the settings dialog shows and no request is made. Its negative button
        // starts locating anyway.
        open(false);
        assertFalse(locating());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(locating());
    }

    @Test
    public void gpsSettingsThenLocates() throws Exception {
        // The positive button opens the location source settings for a result. Locating waits for
        // that result, and any result code, RESULT_CANCELED included, starts it.
        open(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertFalse(locating());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(locating());
    }

    @Test
    public void backLeavesSearchOrLocatesAndEvent1115Closes() throws Exception {
        // The GPS dialog is dismissed first. The first back press leaves search mode without
        // locating. A second back press on the normal view starts locating instead of finishing.
        // An EventMessage with flag 1115 finishes the screen.
        open(false);
        ShadowDialog.getLatestDialog().dismiss();
        view(R.id.global_ll_normaltitle).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.global_ll_search).getVisibility());
        assertFalse(locating());
        activity.onBackPressed();
        assertTrue(locating());
        assertFalse(activity.isFinishing());
        EventMessage close = new EventMessage();
        close.flag = 1115;
        EventBus.getDefault().post(close);
        assertTrue(activity.isFinishing());
    }
}
