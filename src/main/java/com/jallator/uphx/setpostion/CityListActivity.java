/*
 * Shows city names as tappable tags and returns the chosen one to the caller. The presenter
 * fetches the list on every resume and hands it to setCityData, which builds the tag adapter and
 * preselects the city passed in under "currentSelector". A tag tap or the back area finishes with
 * RESULT_OK and a city in the shared intent. A tap sends the tapped name; back sends the city that
 * was passed in. The other lifecycle overrides report events to the NBS trace engine around the
 * superclass calls.
 */
package com.jallator.uphx.setpostion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ody.p2p.base.BaseActivity;
import com.jallator.uphx.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Set;

@NBSInstrumented
public class CityListActivity extends BaseActivity implements CityListView, TraceFieldInterface {

    /**
     * Used by the tag adapter to inflate each tag; set in initView, so that must run before
     * setCityData.
     */
    LayoutInflater mInflater;
    private RelativeLayout rl_big_back;
    private TextView tv_name;
    private TagFlowLayout mFlowLayout;
    private String[] mVals;
    private TagAdapter<String> mAdapter;
    private CityListPresenter cityListPresenter;
    /**
     * Starts as the incoming city and changes only in the tag click handler, which finishes right
     * after, so the back area returns the incoming value.
     */
    private String currentSelector;
    private String location;
    /**
     * One result intent shared by both exit paths; each path overwrites the same extra before
     * setResult.
     */
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back rebuilds the tags; the presenter ignores both
        // arguments. This relies on initPresenter having created cityListPresenter.
        cityListPresenter.getCityList("", "");
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * 设置地理位置
     *
     * @param data
     */
    @Override
    public void setCityData(List<CityListBean.CityListData> data) {
        // Index to preselect; stays 0 when no name equals location, for example when location is
        // null because the extra was missing, so the first city is highlighted.
        int select = 0;
        mVals = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            mVals[i] = data.get(i).getAreaName();
            Log.d(TAG, "setCityData: 000" + location);
            // Exact, case-sensitive match; if two entries share a name, the later index wins.
            if (data.get(i).getAreaName().equals(location)) {
                Log.d(TAG, "setCityData: ==" + data.get(i).getAreaName());
                select = i;
            }

        }

        mFlowLayout.setAdapter(mAdapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflates against mFlowLayout without attaching, so the layout params apply while
                // the flow layout adds the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_city_tv,
                        mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                currentSelector = mVals[position];
                intent.putExtra("currentSelectorCity", currentSelector);
                // The caller reads the city from "currentSelectorCity".
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        });

        // With the list [Beijing, Shanghai] and location "Shanghai", select is 1, so the second
        // tag is highlighted.
        mAdapter.setSelectedList(new int[]{select});
    }

    @Override
    public void initPresenter() {
        cityListPresenter = new CityListPresenterImpl(this, this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_citylist_layout;
    }

    @Override
    public void initView(View view) {
        // Requires the launching intent to carry extras; getString gives null when the key is
        // absent, which later leaves the first city preselected.
        location = getIntent().getExtras().getString("currentSelector");

        Log.d(TAG, "initView: ==" + location);
        currentSelector = location;

        mInflater = LayoutInflater.from(this);
        rl_big_back = findViewById(R.id.rl_big_back);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText("城市列表");
        rl_big_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                intent.putExtra("currentSelectorCity", currentSelector);
                setResult(RESULT_OK, intent);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mFlowLayout = findViewById(R.id.city_flowlayouta);
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }


    @Override
    public void destroy() {

    }
}
