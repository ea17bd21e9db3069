/*
 * Lets the user choose the location the app works from. The choice can come from a one-shot device
 * fix, a typed keyword (input tips, then a POI or geocode lookup), the newest ten rows of the
 * local tb_global history table, or the account's saved addresses fetched from the server.
 * Choosing a history row, a saved address or a POI search result writes coordinates and region
 * names into OdyApplication's key-value store, records a history row, posts EventBus flag 1106 and
 * finishes. A device fix or a tapped tip instead runs a chained store query: merchant shops, then
 * B2C shops appended into the shared curdata, then MerchantHelper's picker. getAddressListByNet's
 * response handler uses mAddressAdapter and drawableDown, which doBusiness and initView create.
 */
package com.jallator.uphx.setpostion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.campusapp.router.annotation.RouterMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ody.p2p.Constants;
import com.ody.p2p.addressmanage.bean.AddressBean;
import com.ody.p2p.base.BaseActivity;
import com.ody.p2p.base.Merchant;
import com.ody.p2p.base.OdyApplication;
import com.ody.p2p.eventbus.EventMessage;
import com.ody.p2p.okhttputils.OkHttpManager;
import com.ody.p2p.search.global.GlobalHistoryBean;
import com.ody.p2p.search.searchkey.AlertPopupWindow;
import com.ody.p2p.search.searchkey.DatabaseHelper;
import com.ody.p2p.utils.InputMethodUtils;
import com.ody.p2p.utils.JumpUtils;
import com.ody.p2p.utils.LocaleUtils;
import com.ody.p2p.utils.StringUtils;
import com.ody.p2p.utils.ToastUtils;
import com.jallator.bbc.views.ImToolBar;
import com.jallator.uphx.R;
import com.jallator.uphx.setpostion.bean.B2CStoreBean;
import com.jallator.uphx.setpostion.bean.StoreBean;
import com.jallator.uphx.setpostion.util.HhUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RouterMap("activity://activity_global")
@NBSInstrumented
public class GlobalActivity extends BaseActivity implements AMapLocationListener, View.OnClickListener, TextWatcher, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener ,TraceFieldInterface {
    /**
     * Built and handed to mlocationClient in initLocation; it stays null until then.
     */
    public AMapLocationClientOption mLocationOption = null;
    private TextView mGlobalCurrent;
    private AMapLocationClient mlocationClient;
    private GlobalSearchAdapter mSearchAdapter;
    private GlobalHistoryAdapter mHistoryAdapter;
    private AutoCompleteTextView mGlobalEtSort;
    private RecyclerView mGlobalList;
    private View mGlobalFrush;
    private LinearLayout mGlobalLlShownormal;
    private RecyclerView global_search_recy;
    private TextView mGlobal_tv_history;
    private View mBtn_clear;
    private SQLiteDatabase db;
    private DatabaseHelper helper;
    private List<String> mListString = new ArrayList<>();
    /**
     * Backs GlobalHistoryAdapter. initHistoryDb refills it from the database, and cleanGlobal
     * empties it together with the table.
     */
    private ArrayList<GlobalHistoryBean> allHistoryData = new ArrayList<>();
    /**
     * Backs GlobalAddressAdapter. Each successful address response replaces its whole content.
     */
    private ArrayList<AddressBean.Address> allAddress = new ArrayList<>();
    /**
     * Backs GlobalSearchAdapter. Only a successful input-tip callback replaces it.
     */
    private List<Tip> searchGlobalList = new ArrayList<>();
    private RecyclerView global_recy_address;
    private TextView global_tv_show_alladdress;
    private GlobalAddressAdapter mAddressAdapter;
    /**
     * False means the address list is folded, so only the first three rows are full rows. The fold
     * button toggles it, and every address reload resets it to false.
     */
    private boolean showAllAdress = false;
    private TextView global_tv_address;
    private TextView global_search_nosearch;
    private View global_ll_normalView;
    private TextView global_citylist_itemname;
    private LinearLayout global_show_citylist;

    /**
     * Posts the login token as "ut" to the address-list endpoint and rebuilds the saved-address
     * section from the reply. A network error only logs, so the list keeps whatever it showed
     * before.
     */
    public void getAddressListByNet() {
        Map<String, String> params = new HashMap<String, String>();
        String ut = OdyApplication.getValueByKey("token", "");
        params.put("ut", ut);
        OkHttpManager.postAsyn(Constants.ADDRESS_LIST, new OkHttpManager.ResultCallback<AddressBean>() {
            @Override
            public void onError(Request request, Exception e) {
                //网络不好
                Log.e("sub", "网络不好");
            }

            @Override
            public void onResponse(AddressBean response) {
                // Resets to folded before the adapter refresh so that getItemViewType and the
                // button's text and arrow agree on the new data.
                showAllAdress = false;
                allAddress.clear();
                allAddress.addAll(response.getData());
                mAddressAdapter.notifyDataSetChanged();
                // The section header is only ever made visible here. An empty reply leaves it in
                // whatever state it already had.
                if (allAddress.size() > 0) {
                    global_tv_address.setVisibility(View.VISIBLE);
                }
                // Uses the same threshold as getItemViewType. With 4 addresses the button shows
                // and row index 3 collapses; with 3 or fewer the button is hidden and every row is
                // a full row.
                if (allAddress.size() > 3) {
                    global_tv_show_alladdress.setVisibility(View.VISIBLE);
                    global_tv_show_alladdress.setText(R.string.show_all_address);
                    global_tv_show_alladdress.setCompoundDrawables(null, null, drawableDown, null);
                } else {
                    global_tv_show_alladdress.setVisibility(View.GONE);
                }
            }
        }, params);
    }

    /**
     * Holds the first POI from the most recent keyword search, the one passed to
     * finishAddressGlobal.
     */
    private PoiItem poiItem;

    /**
     * Commits a searched POI as the chosen location. The POI's title doubles as both the history
     * label and the city label, and the coordinates are stored as decimal strings.
     */
    public void finishAddressGlobal(PoiItem poiItem) {
        GlobalHistoryBean bean = new GlobalHistoryBean();
        bean.setRiCiName(poiItem.getTitle());
        bean.setUserCity(poiItem.getTitle());
        bean.setUserLongitude(poiItem.getLatLonPoint().getLongitude() + "");
        bean.setUserLatitude(poiItem.getLatLonPoint().getLatitude() + "");
        bean.setProvinceName(poiItem.getProvinceName() + "");
        bean.setCityName(poiItem.getCityName() + "");
        bean.setAdName(poiItem.getAdName() + "");
        // The history row is written before the app keys are updated, so the next initHistoryDb
        // shows this POI among the newest ten.
        HhUtils.saveGlobalHistory(bean, GlobalActivity.this);
        //保存信息用到了
        OdyApplication.putValueByKey("longitude", poiItem.getLatLonPoint().getLongitude() + "");
        OdyApplication.putValueByKey("latitude", poiItem.getLatLonPoint().getLatitude() + "");
        OdyApplication.putValueByKey("current_city", poiItem.getTitle() + "");

        OdyApplication.putValueByKey("user_ad_province", poiItem.getProvinceName(), "");
        OdyApplication.putValueByKey("user_ad_city", poiItem.getCityName(), "");
        OdyApplication.putValueByKey("user_ad_area", poiItem.getAdName(), "");


        Bundle bundle = new Bundle();
        bundle.putParcelable("poiItem", poiItem);
        // Set to "0" on every selection path before the screen closes.
        OdyApplication.putValueByKey("refrushHome", "0");

        // Routes to "main", then broadcasts flag 1106 so any subscribers can react to the new
        // location, then closes this screen.
        JumpUtils.ToActivity("main");
        EventMessage eventMessage = new EventMessage();
        eventMessage.flag = 1106;
        EventBus.getDefault().post(eventMessage);
        finish();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_global;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Drawable drawableDown, drawableUp;

    /**
     * Binds the views and click targets. The adapters are attached later in doBusiness, so nothing
     * here touches list data.
     */
    @Override
    public void initView(View view) {
        mGlobalEtSort = view.findViewById(R.id.global_et_sort);
        view.findViewById(R.id.global_rl_tomap).setOnClickListener(this);


        ImToolBar global_toolbar = view.findViewById(R.id.global_toolbar);
        // Hides the toolbar's back area. Leaving the screen goes through a selection, a tap on the
        // current-location text, or event 1115.
        global_toolbar.findViewById(R.id.rl_big_back).setVisibility(View.GONE);
        TextView tvRightText = global_toolbar.getTvRightText();
        tvRightText.setTextColor(getResources().getColor(R.color.main_title_color));
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's right text opens the address editor only for a logged-in user;
                // otherwise it routes to login. The flag is read at click time, not at bind time.
                boolean isLogin = OdyApplication.getValueByKey("loginState", false);
                if (isLogin) {
                    JumpUtils.ToActivity("editaddress");
                } else {
                    JumpUtils.ToActivity("login");
                }
            }
        });


        mGlobalLlShownormal = view.findViewById(R.id.global_ll_shownormal);
        global_tv_show_alladdress = view.findViewById(R.id.global_tv_show_alladdress);
        global_tv_show_alladdress.setOnClickListener(this);
        mGlobalCurrent = view.findViewById(R.id.global_current);
        global_tv_address = view.findViewById(R.id.global_tv_address);
        global_recy_address = view.findViewById(R.id.global_recy_address);
        mGlobal_tv_history = view.findViewById(R.id.global_tv_history);
        global_search_nosearch = view.findViewById(R.id.global_search_nosearch);
        mGlobalFrush = view.findViewById(R.id.global_frush);
        mGlobalList = view.findViewById(R.id.global_list);
        global_search_recy = view.findViewById(R.id.global_search_recy);
        mBtn_clear = view.findViewById(R.id.global_btn_clear);
        global_ll_normalView = view.findViewById(R.id.global_ll_normal);//搜索按钮以下的内容


        mGlobal_ll_normal_title = view.findViewById(R.id.global_ll_normaltitle);
        iv_cha = view.findViewById(R.id.iv_cha);
        iv_cha.setOnClickListener(this);
        mGlobal_ll_search_title = view.findViewById(R.id.global_ll_search);
        view.findViewById(R.id.global_cancel).setOnClickListener(this);
        mGlobal_ll_normal_title.setOnClickListener(this);


        // setCompoundDrawables draws a drawable only within bounds already set on it, so both
        // arrows get their bounds here once and are reused on every toggle.
        drawableDown = getResources().getDrawable(R.drawable.common_btn_arrow_greydown_s);
        drawableDown.setBounds(0, 0, drawableDown.getIntrinsicWidth(), drawableDown.getMinimumHeight());

        drawableUp = getResources().getDrawable(R.drawable.common_btn_arrow_greydown_s_an);
        drawableUp.setBounds(0, 0, drawableUp.getIntrinsicWidth(), drawableUp.getMinimumHeight());


        global_show_citylist = view.findViewById(R.id.global_show_citylist);//显示城市选择按钮
        global_show_citylist.setOnClickListener(this);
        global_citylist_itemname = view.findViewById(R.id.global_citylist_itemname);
        // currentSelector already holds its field default at this point, so the city label shows
        // that default until onActivityResult replaces it.
        global_citylist_itemname.setText(currentSelector);


    }

    /**
     * Order matters here. The three adapters must exist before initHistoryDb calls
     * notifyDataSetChanged. Location starts only after the listeners are wired. Registering with
     * EventBus is paired with the unregister in destroy.
     */
    @Override
    public void doBusiness(Context mContext) {
        mHistoryAdapter = new GlobalHistoryAdapter();
        mGlobalList.setLayoutManager(new LinearLayoutManager(this));
        mGlobalList.setAdapter(mHistoryAdapter);

        global_search_recy.setLayoutManager(new LinearLayoutManager(this));
        mSearchAdapter = new GlobalSearchAdapter();
        global_search_recy.setAdapter(mSearchAdapter);


        mAddressAdapter = new GlobalAddressAdapter();
        global_recy_address.setLayoutManager(new LinearLayoutManager(this));
        global_recy_address.setAdapter(mAddressAdapter);

        initHistoryDb();
        mGlobalFrush.setOnClickListener(this);
        initLocation();
        mGlobalEtSort.addTextChangedListener(this);
        mGlobalEtSort.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a POI search. Returning false for other
                // actions leaves them to the default editor handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                doSearchQuery(v.getText().toString().trim());
                return true;
            }
        });
        mGlobalCurrent.setOnClickListener(this);
        EventBus.getDefault().register(this);

    }

    /**
     * Reloads the history list from tb_global through the shared DatabaseHelper. It keeps the db
     * handle for cleanGlobal's raw delete.
     */
    private void initHistoryDb() {
        allHistoryData.clear();
        helper = DatabaseHelper.getHelper(this);
        try {
            db = helper.getReadableDatabase();
            // The bound limit arguments 0 and 10 with descending _id select the ten most recent
            // rows, newest first. For example, with rows _id 1 to 15 the list shows 15 down to 6.
            Cursor custor = db.rawQuery("select * from tb_global order by _id desc limit ?,?", new String[]{String.valueOf(0), String.valueOf(10)});
            //根据游标判断是否有数据
            while (custor.moveToNext()) {
                int id = custor.getInt(custor.getColumnIndex("_id"));
                String riCiName = custor.getString(custor.getColumnIndex("riCiName"));
                String userLongitude = custor.getString(custor.getColumnIndex("userLongitude"));
                String userLatitude = custor.getString(custor.getColumnIndex("userLatitude"));
                String userCity = custor.getString(custor.getColumnIndex("userCity"));
                String provinceName = custor.getString(custor.getColumnIndex("provinceName"));
                String cityName = custor.getString(custor.getColumnIndex("cityName"));
                String adName = custor.getString(custor.getColumnIndex("adName"));
                GlobalHistoryBean globalHistoryBean = new GlobalHistoryBean();
                globalHistoryBean.setSearchId(id);
                globalHistoryBean.setRiCiName(riCiName);
                globalHistoryBean.setUserLongitude(userLongitude);
                globalHistoryBean.setUserLatitude(userLatitude);
                globalHistoryBean.setUserCity(userCity);
                globalHistoryBean.setProvinceName(provinceName);
                globalHistoryBean.setCityName(cityName);
                globalHistoryBean.setAdName(adName);
                allHistoryData.add(globalHistoryBean);
            }
            custor.close();
            mHistoryAdapter.notifyDataSetChanged();
            // The history header, list and clear button appear only when at least one row was
            // read.
            if (allHistoryData.size() > 0) {
                hideHistory(false);
            } else {
                hideHistory(true);
            }

        } catch (Exception e) {
            // Any failure opening or reading the database hides the whole history section instead
            // of showing a partial one.
            hideHistory(true);
        }
    }


    /**
     * Shows or hides the three history views together, so the header and clear button never appear
     * without the list.
     */
    private void hideHistory(boolean hide) {
        mGlobal_tv_history.setVisibility(hide ? View.GONE : View.VISIBLE);
        mGlobalList.setVisibility(hide ? View.GONE : View.VISIBLE);
        mBtn_clear.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Configures a single high-accuracy fix with the address language following the app locale,
     * then starts it directly or asks about GPS first.
     */
    private void initLocation() {
        //初始化client
        mlocationClient = new AMapLocationClient(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();

        if (LocaleUtils.isEN(OdyApplication.gainContext())) {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        } else {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        }
        mlocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation call. The refresh button, back press and the return from GPS
        // settings each call startLocation again for a fresh fix.
        mLocationOption.setOnceLocation(true);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mLocationOption.setMockEnable(false);
        // Only the GPS provider is checked. The dialog cannot be dismissed without a choice.
        // "Cancel" still starts a fix, and "Settings" opens the system location page with
        // GPS_REQUEST_CODE so onActivityResult starts the fix on return.
        if (checkGPSIsOpen()) {
            mlocationClient.startLocation();
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.txt_cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mlocationClient.startLocation();
                        }
                    })
                    .setPositiveButton(R.string.txt_setting, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 转到手机设置界面，用户设置GPS
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    }).setCancelable(false).show();
        }
    }

    private AlertPopupWindow alertPopupWindow;
    /**
     * Matched in onActivityResult. It has to stay different from REQUEST_SERVICE_LIST (206) so the
     * two results are not confused.
     */
    private int GPS_REQUEST_CODE = 10;

    /**
     * 检查GPS是否打开
     */
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Asks for confirmation in a centred popup. On confirm it removes the listed rows through the
     * DAO, empties tb_global with raw SQL, clears the in-memory list and hides the section.
     */
    public void cleanGlobal(View view) {
        alertPopupWindow = new AlertPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A DAO failure is only printed, so the raw table delete below still runs.
                    helper.geGlobalDao().delete(allHistoryData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                allHistoryData.clear();
                // db stays null when initHistoryDb failed before opening the database. In that
                // case only the in-memory list is cleared.
                if (db != null) {
                    db.execSQL("delete from tb_global");//清空数据中表数据
                }
                if (mHistoryAdapter != null) {
                    mHistoryAdapter.notifyDataSetChanged();
                }
                hideHistory(true);
                alertPopupWindow.dismiss();
            }
        });
        alertPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Each non-empty trimmed change fires a separate async tip request. Clearing the text sends no
     * request, so the previous tips stay listed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();

        if (!TextUtils.isEmpty(newText)) {

            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(GlobalActivity.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();

        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon follows the trimmed text. Whitespace-only input counts as empty, so the
        // icon hides.
        if (mGlobalEtSort == null || TextUtils.isEmpty(mGlobalEtSort.getText().toString().trim())) {
            iv_cha.setVisibility(View.GONE);
        } else {
            iv_cha.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the one-shot fix. On success it shows district, street and street number joined
     * without separators, then starts the store query chain with the fix's coordinates.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // On failure, only a log line is written and the current-location text stays as it was.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                //可在其中解析amapLocation获取相应内容。
                int locationType = amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                float accuracy = amapLocation.getAccuracy();//获取精度信息
                //获取地址
                String locationInfo = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum();
                mGlobalCurrent.setText(locationInfo);
                // Coordinates go to the server as strings made by plain double-to-string
                // concatenation.
                queryMerchantShopList(latitude + "", longitude + "");

            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }

    }

    private PoiSearch.Query query;
    private PoiSearch poiSearch;


    /**
     * Shared by the merchant and B2C queries. queryMerchantShopList resets it, queryb2cShopList
     * appends to it, and initMerchantShopList reads it.
     */
    private StoreBean curdata = new StoreBean();


    /**
     * Single dispatcher for every view registered with this as its click listener, matched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.global_frush) {
            mlocationClient.startLocation();
        } else if (v.getId() == R.id.global_tv_show_alladdress) {
            // Flipping the flag and calling notifyDataSetChanged makes getItemViewType reclassify
            // every row past index 2. The button text and arrow flip with it.
            showAllAdress = !showAllAdress;

            if (showAllAdress) {
                global_tv_show_alladdress.setText(getString(R.string.fold));
                global_tv_show_alladdress.setCompoundDrawables(null, null, drawableUp, null);

            } else {
                global_tv_show_alladdress.setText(getString(R.string.show_all_address));
                global_tv_show_alladdress.setCompoundDrawables(null, null, drawableDown, null);
            }
            mAddressAdapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.global_rl_tomap) {
            Bundle bundle = new Bundle();
            // Opens the map picker with "toHome" true. This screen stays open underneath.
            bundle.putBoolean("toHome", true);
            JumpUtils.ToActivity("addressglobal", bundle);

        } else if (v.getId() == R.id.iv_cha) {
            mGlobalEtSort.setText("");
        } else if (v.getId() == R.id.global_ll_normaltitle) {
            showSearchTitle(true);
        } else if (v.getId() == R.id.global_cancel) {
            showSearchTitle(false);
        } else if (v.getId() == R.id.global_current) {//关闭当前界面
            // Tapping the current-location text closes the screen without writing any location
            // keys.
            finish();
        } else if (v.getId() == R.id.global_show_citylist) {//跳转到选择仓库
            Bundle bundle = new Bundle();
            bundle.putString("currentSelector", currentSelector);
            // The picker receives the current city label. Its result comes back through
            // REQUEST_SERVICE_LIST.
            JumpUtils.ToActivityFoResult("serviceAreaList", bundle, REQUEST_SERVICE_LIST, GlobalActivity.this);

        }
    }

    private View mGlobal_ll_normal_title;
    private View mGlobal_ll_search_title;

    private View iv_cha;

    /**
     * Switches between browsing mode and search mode. Search mode shows the city picker and search
     * bar, hides the normal content below the search button, and opens the keyboard; leaving it
     * reverses all of that.
     */
    private void showSearchTitle(boolean show) {
        if (show) {
            global_show_citylist.setVisibility(View.VISIBLE);
            global_ll_normalView.setVisibility(View.GONE);
            mGlobal_ll_search_title.setVisibility(View.VISIBLE);
            showInputDialog();
        } else {
            global_show_citylist.setVisibility(View.GONE);
            global_ll_normalView.setVisibility(View.VISIBLE);
            mGlobal_ll_search_title.setVisibility(View.GONE);
            hideInputDialog();
        }
    }


    private void showInputDialog() {
        mGlobalEtSort.requestFocus();
        InputMethodUtils.showSoftInput(mGlobalEtSort);
    }

    /**
     * On success, tips replace the list in place. An empty tip list swaps the recycler for the "no
     * result" text.
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On any code but success the previous tips and their visibility are left unchanged.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            searchGlobalList.clear();
            searchGlobalList.addAll(tipList);
            mSearchAdapter.notifyDataSetChanged();
            if (tipList.size() > 0) {
                global_search_recy.setVisibility(View.VISIBLE);
                global_search_nosearch.setVisibility(View.GONE);
            } else {
                global_search_recy.setVisibility(View.GONE);
                global_search_nosearch.setVisibility(View.VISIBLE);
            }


        } else {
            Log.e("Amap", "高德定位服务错误：服务错误码=" + rCode);
        }

    }

    @Override
    public void onBackPressed() {
        if (mGlobal_ll_search_title.getVisibility() == View.VISIBLE) {
            showSearchTitle(false);
        } else {
            mlocationClient.startLocation();
        }

    }

    @Override
    public void resume() {
        getAddressListByNet();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        //销毁定位客户端，同时销毁本地定位服务。
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery(String mKey) {
        query = new PoiSearch.Query(mKey, "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // When results exist, the first POI becomes the selection. An empty or null result shows a
        // toast, posted through the edit text so that it runs on the UI thread.
        hideLoading();
        if (poiResult != null && poiResult.getPois() != null && poiResult.getPois().size() > 0) {
            poiItem = poiResult.getPois().get(0);
            finishAddressGlobal(poiItem);
        } else {
            mGlobalEtSort.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getString(R.string.get_current_location_fail_please_try_again));
                }
            });

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    //根据词条搜索并
    private class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.GlobalSearchHolder> {

        @Override
        public GlobalSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GlobalSearchHolder(LayoutInflater.from(GlobalActivity.this).inflate(R.layout.item_global_search, parent, false));
        }

        @Override
        public int getItemCount() {
            return searchGlobalList.size();
        }

        @Override
        public void onBindViewHolder(GlobalSearchHolder holder, final int position) {
            final Tip tip = searchGlobalList.get(position);
            holder.itemSearchName.setText(tip.getName());
            holder.itemSearchAddress.setText(tip.getDistrict() + tip.getAddress());
            holder.layout_search_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loading is shown before either branch starts. The store chain or the geocode
                    // callback hides it again.
                    showLoading();
                    hideInputDialog();
                    if (searchGlobalList.get(position).getPoint() != null) {
                        queryMerchantShopList(searchGlobalList.get(position).getPoint().getLatitude() + "", searchGlobalList.get(position).getPoint().getLongitude() + "");
                    } else {
                        getLatlon(tip.getName());
                    }
                }
            });
        }

        public class GlobalSearchHolder extends RecyclerView.ViewHolder {
            private TextView itemSearchName;
            private TextView itemSearchAddress;
            private View itemViewLine;
            private LinearLayout layout_search_view;

            public GlobalSearchHolder(View itemView) {
                super(itemView);
                itemSearchName = itemView.findViewById(R.id.item_search_name);
                itemSearchAddress = itemView.findViewById(R.id.item_search_address);
                itemViewLine = itemView.findViewById(R.id.item_view_line);
                layout_search_view = itemView.findViewById(R.id.layout_search_view);

            }
        }
    }

    //历史列表
    private class GlobalHistoryAdapter extends RecyclerView.Adapter<GlobalHistoryAdapter.GlobalHolder> {
        @Override
        public GlobalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GlobalHolder(LayoutInflater.from(GlobalActivity.this).inflate(R.layout.item_global_history, parent, false));
        }

        @Override
        public int getItemCount() {
            return allHistoryData.size();
        }

        @Override
        public void onBindViewHolder(GlobalHolder holder, int position) {
            holder.mTv_global.setText(allHistoryData.get(position).getRiCiName());
        }

        public class GlobalHolder extends RecyclerView.ViewHolder {
            private final TextView mTv_global;

            public GlobalHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideInputDialog();
                        // getPosition is read when the row is clicked, so the row maps to its
                        // current place in allHistoryData.
                        GlobalHistoryBean globalHistoryBean = allHistoryData.get(getPosition());
                        // The chosen row is saved again through HhUtils before its fields are
                        // copied into the app keys.
                        HhUtils.saveGlobalHistory(globalHistoryBean, GlobalActivity.this);
                        // The app keys and event 1106 are skipped for a null row, but refrushHome
                        // is still set and the screen still closes.
                        if (globalHistoryBean != null) {
                            OdyApplication.putValueByKey("longitude", globalHistoryBean.getUserLongitude(), "");
                            OdyApplication.putValueByKey("latitude", globalHistoryBean.getUserLatitude(), "");
                            OdyApplication.putValueByKey("current_city", globalHistoryBean.getUserCity(), "");
                            OdyApplication.putValueByKey("user_ad_province", globalHistoryBean.getProvinceName(), "");
                            OdyApplication.putValueByKey("user_ad_city", globalHistoryBean.getCityName(), "");
                            OdyApplication.putValueByKey("user_ad_area", globalHistoryBean.getAdName(), "");
                            EventMessage eventMessage = new EventMessage();
                            eventMessage.flag = 1106;
                            EventBus.getDefault().post(eventMessage);
                        }
                        OdyApplication.putValueByKey("refrushHome", "0");
                        finish();

                    }
                });

                mTv_global = itemView.findViewById(R.id.item_global);
            }
        }
    }

    private void hideInputDialog() {
        InputMethodUtils.hideSoftInput(this);
    }

    /**
     * Geocodes a tip's name to its first matching coordinate and runs the store query with it. An
     * empty success result shows a toast.
     */
    private void getLatlon(final String address) {

        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                hideLoading();
                // Only the success code is handled; any other code neither queries stores nor shows
                // a toast.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = geocodeAddress.getLatLonPoint().getLatitude();
                        double longititude = geocodeAddress.getLatLonPoint().getLongitude();

                        Log.e("sub", "地理编码=" + geocodeAddress.getAdcode());
                        Log.e("sub", "纬度latitude=" + latitude);
                        Log.e("sub", "经度longititude=" + longititude);

                        queryMerchantShopList(latitude + "", longititude + "");

                    } else {
                        ToastUtils.showShort("获取经纬度失败");
                    }

                }
            }
        });
        // The trimmed name is queried together with the fixed second argument "29". The async
        // result arrives in the listener above.
        GeocodeQuery geocodeQuery = new GeocodeQuery(address.trim(), "29");
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);

    }

    @Subscribe
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage.flag == 1115) {
            finish();
        }
    }


    /**
     * Starts the chain. curdata is reset first, so B2C stores are never appended to a previous
     * run's list. Both page fields ask for page 1 with 999 rows.
     */
    public void queryMerchantShopList(String lat, String lon) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("longitude", lon);
        params.put("latitude", lat);
        params.put("pageNum", "1");
        params.put("pageSize", "999");
        params.put("platformId", "3");
        params.put("channelCode", "110003");
        curdata = new StoreBean();
        showLoading();


        OkHttpManager.postAsyn(Constants.QUERY_MERCHANT_SHOPLIST, new OkHttpManager.ResultCallback<StoreBean>() {
            @Override
            public void onError(Request request, Exception e) {
                //网络不好
                Log.e("sub", "e=" + e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
                queryb2cShopList();
            }

            @Override
            public void onResponse(StoreBean response) {
                if (response != null && response.data != null) {
                    hideLoading();
                    // curdata is replaced only on a non-null response with data. Otherwise it
                    // stays the empty StoreBean this query started with.
                    curdata = response;
                }
            }
        }, params);
    }


    public void queryb2cShopList() {
        // Fetches B2C stores as a JSON body and appends each one to curdata. Its finish hook then
        // hands curdata to the merchant picker.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currentPage", "1");
        params.put("itemsPerPage", "999");
        params.put("channelCode", "110001");
        showLoading();


        OkHttpManager.postJsonAsyn(Constants.QUERY_B2C_SHOPLIST, new OkHttpManager.ResultCallback<B2CStoreBean>() {
            @Override
            public void onError(Request request, Exception e) {
                //网络不好
                Log.e("sub", "e=" + e.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
                initMerchantShopList();
            }

            @Override
            public void onResponse(B2CStoreBean response) {
                if (response != null && response.getData() != null) {
                    hideLoading();
                    if (response.getData().getListObj() != null && response.getData().getListObj().size() > 0) {
                        // If the merchant query left no data, a fresh DataBean is created so the
                        // B2C stores still reach the picker.
                        if (curdata.data == null) {
                            curdata.data = new StoreBean.DataBean();
                        }
                        for (B2CStoreBean.DataBean.ListObjBean listObjBean : response.getData().getListObj()) {
                            StoreBean.DataBean.DataListBean dataListBean = new StoreBean.DataBean.DataListBean();
                            // Maps each B2C store into the merchant-list shape. The merchant id
                            // fills both merchantId and parentId, and the address is left blank.
                            dataListBean.setStoreId(listObjBean.getStoreId() + "");
                            dataListBean.setMerchantShopName(listObjBean.getStoreName());
                            dataListBean.setMerchantId(listObjBean.getMerchantId() + "");
                            dataListBean.setParentId("" + listObjBean.getMerchantId());
                            dataListBean.setAddress("");
                            curdata.data.dataList.add(dataListBean);
                        }
                    }
                }
            }
        }, params);
    }

    public void initMerchantShopList() {
        // The picker runs only when at least one of the two queries produced data. Picking a
        // merchant stores it app-wide and routes to login.
        if (curdata.data != null) {
            MerchantHelper.initMerchantShopList(getContext(), curdata.data, new MerchantHelper.OnMerchantSelectedListener() {
                @Override
                public void onSelected(Merchant merchant) {
                    Log.d(TAG, "onSelected: ---" + merchant.toString());
                    OdyApplication.setMerchant(merchant);
                    JumpUtils.ToActivity("login");
                }
            });
        }
    }

    @Override //得到回调参数
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the city picker rewrites the label. A missing extra keeps the old
        // currentSelector.
        if (requestCode == REQUEST_SERVICE_LIST) {
            if (data != null && data.getExtras().getString("currentSelectorCity") != null) {
                currentSelector = data.getExtras().getString("currentSelectorCity");
                global_citylist_itemname.setText("" + currentSelector);
            } else {
                global_citylist_itemname.setText("" + currentSelector);
            }
        }

        if (requestCode == GPS_REQUEST_CODE) {
            // Coming back from the GPS settings page always requests a fix, whether or not GPS was
            // turned on.
            mlocationClient.startLocation();
        }

    }

    /**
     * Initial city label. The picker result replaces it, and its current value is sent back to the
     * picker.
     */
    private String currentSelector = "上海市";
    final static int REQUEST_SERVICE_LIST = 206;

    /**
     * Lists saved addresses. While folded, rows past the third use a bare red View instead of the
     * address layout, but the item count still covers every address.
     */
    private class GlobalAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        @Override
        public int getItemViewType(int position) {
            // Example with 5 addresses, folded: positions 0 to 2 give type 0 and positions 3 and 4
            // give type 1. Unfolded, or with 3 or fewer addresses, every position gives 0.
            if (!showAllAdress && allAddress.size() > 3 && position > 2) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View view = new View(GlobalActivity.this);
                view.setBackgroundResource(R.color.real_red);
                return new RecyclerView.ViewHolder(view) {
                };
            } else {
                return new GlobalAddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_address, parent, false));
            }


        }

        @Override
        public int getItemCount() {
            return allAddress.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Placeholder rows (type 1) get no binding and no click handlers.
            if (getItemViewType(position) == 0) {
                GlobalAddressHolder holder = (GlobalAddressHolder) viewHolder;
                final AddressBean.Address address = allAddress.get(position);
                holder.globalTvUserName.setText(address.getUserName());
                holder.globalTvUserTelNum.setText(address.getMobile());
                // Joins province, city, region, exact address and detail address with no
                // separators, each passed through StringUtils.checkNotNull first.
                holder.globalTvAddressDetail.setText(StringUtils.checkNotNull(address.getProvinceName())
                        + StringUtils.checkNotNull(address.getCityName())
                        + StringUtils.checkNotNull(address.getRegionName())
                        + StringUtils.checkNotNull(address.getExactAddress())
                        + StringUtils.checkNotNull(address.getDetailAddress()));

                holder.globalImgEditaddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The edit icon passes the address with isEdit set to 1, and this screen
                        // stays open.
                        bundle.putSerializable("bean", address);
                        bundle.putInt("isEdit", 1);
                        JumpUtils.ToActivity("editaddress", bundle);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Selecting an address follows the same path as finishAddressGlobal. Here
                        // the exact address serves as both the city label and the history label.
                        hideInputDialog();
                        OdyApplication.putValueByKey("longitude", address.getLongitude() + "");
                        OdyApplication.putValueByKey("latitude", address.getLatitude() + "");
                        OdyApplication.putValueByKey("current_city", address.getExactAddress() + "");
                        OdyApplication.putValueByKey("user_ad_province", address.getProvinceName(), "");
                        OdyApplication.putValueByKey("user_ad_city", address.getCityName(), "");
                        OdyApplication.putValueByKey("user_ad_area", address.getRegionName(), "");

                        OdyApplication.putValueByKey("refrushHome", "0");
                        GlobalHistoryBean bean = new GlobalHistoryBean();
                        bean.setRiCiName(address.getExactAddress());
                        bean.setUserCity(address.getExactAddress());
                        bean.setUserLongitude(address.getLongitude() + "");
                        bean.setUserLatitude(address.getLatitude() + "");
                        bean.setProvinceName(address.getProvinceName() + "");
                        bean.setCityName(address.getCityName() + "");
                        bean.setAdName(address.getRegionName() + "");
                        HhUtils.saveGlobalHistory(bean, GlobalActivity.this);
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.flag = 1106;
                        EventBus.getDefault().post(eventMessage);
                        finish();
                    }
                });


            }

        }

        public class GlobalAddressHolder extends RecyclerView.ViewHolder {
            private TextView globalTvUserName;
            private TextView globalTvUserTelNum;
            private TextView globalTvAddressDetail;
            private ImageView globalImgEditaddress;
            private LinearLayout globalAddressAll;

            public GlobalAddressHolder(View view) {
                super(view);
                globalAddressAll = view.findViewById(R.id.global_address_all);
                globalTvUserName = view.findViewById(R.id.global_tv_user_name);
                globalTvUserTelNum = view.findViewById(R.id.global_tv_user_telNum);
                globalTvAddressDetail = view.findViewById(R.id.global_tv_address_detail);
                globalImgEditaddress = view.findViewById(R.id.global_img_editaddress);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts NBS tracing for this class before any of the hooks that follow.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports start and stop to the NBS state monitor before calling the superclass.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
