/*
 * Shows point records in a pull-to-refresh ListView. It builds the rows locally in onCreate, then
 * posts a request for the record list with this activity as the HTTP listener.
 */
package com.bellalia.openbridges.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.common.media.entity.Result;
import com.bellalia.common.media.net.HttpManager;
import com.bellalia.common.media.utils.TimeUtils;
import com.bellalia.openbridges.R;
import com.bellalia.openbridges.adapter.AdapterMyPointList;
import com.bellalia.openbridges.app.Constants;
import com.bellalia.openbridges.entity.MyPoint;
import com.bellalia.openbridges.entity.MyPointRecord;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付
 *
 */
public class PayListActivity extends PayBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, HttpManager.OnHttpListener {
    PullToRefreshListView listview;
    AdapterMyPointList myPointAdapter;
    ArrayList<MyPoint> datas;
    TextView tv_monthpoint;
    TextView tv_todaypoint;
    TextView tv_point_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paylist_activity);
        setTitle("讲堂收入");
        listview = (PullToRefreshListView) findViewById(R.id.lv_point);

        datas = new ArrayList<MyPoint>();
        myPointAdapter = new AdapterMyPointList(this, datas);

        // Ten rows are added to the list the adapter holds. Each row uses its index as name and
        // point ("0" to "9") and the current time from TimeUtils.
        for (int i = 0; i < 10; i++) {
            MyPoint myPoint = new MyPoint();
            myPoint.name = i + "";
            myPoint.point = i + "";
            myPoint.time = TimeUtils.getNowTime();
            datas.add(myPoint);

        }
        tv_point_account = (TextView) findViewById(R.id.tv_point_account);
        tv_todaypoint = (TextView) findViewById(R.id.tv_todaypoint);
        tv_monthpoint = (TextView) findViewById(R.id.tv_monthpoint);

        // DISABLED mode turns pulling off, so gestures never reach the refresh callbacks below,
        // even though the listener is set.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);
        listview.setAdapter(myPointAdapter);
        listview.setOnRefreshListener(this);

        myPointAdapter.notifyDataSetChanged();

        getList();
    }

    public void getList() {
        // Each call creates a new HttpManager and posts an empty parameter map to
        // Constants.URL_RECORDLIST, asking for MyPointRecord results. Appending "" makes the
        // address a String.
        HttpManager httpManager = new HttpManager<>();
        HashMap<String, String> params = new HashMap<String, String>();
        httpManager.post(PayListActivity.this, Constants.URL_RECORDLIST + "", MyPointRecord.class, params, PayListActivity.this, false, 1);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * The response callbacks have empty bodies, so the list keeps the rows built in onCreate and
     * the point total views are not filled here.
     */
    @Override
    public void onSuccess(Result result) {

    }

    @Override
    public void onSuccess(ArrayList list) {

    }

    @Override
    public void onFailure(Exception exception, String msg, int mode) {

    }
}
