/*
 * Lets the user pick which content columns to keep before entering the main screen. onCreate
 * builds a three-column grid and fetches the column list. A successful response fills the list
 * handed to the grid adapter, with a fixed "推荐" entry at index 0 and every entry marked selected.
 * Tapping grid items toggles their selection, and the confirm button saves the selected columns as
 * JSON in preferences named after the current server address, then opens MainActivity. Repeated
 * taps on the title open a sheet that switches the app's configuration environment.
 */
package com.bellalia.medicinemanpost.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.common.AppConfig;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.adapter.SelectColumnGuestAdapter;
import com.bellalia.medicinemanpost.httpbean.ColumnModel;
import com.bellalia.net.Constants;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.router.dcrouter.proxy.RoutePaths;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ColumnSelectActivity extends BellaLiaBaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {
    private RecyclerView mRvSelectColumn;
    private SelectColumnGuestAdapter mSselectColumnAdapter;
    /**
     * Passed to the adapter at construction and refilled in place after loading, followed by a
     * notify call; index 0 holds the fixed "推荐" entry once loading succeeds.
     */
    ArrayList<ColumnModel> userColumnList = new ArrayList<>();
    /**
     * Reused buffer for the confirm step; it is cleared before each fill so repeated confirms
     * don't pile up entries.
     */
    ArrayList<ColumnModel> userColumnListSelect = new ArrayList<>();
    private CheckBox mCheckGuest;
    private TextView mTextAgreement;
    private TextView mGuestSure;
    private TextView mSelectTitle;
    /**
     * Counts taps on the title; the select_title branch uses it to decide when to open the
     * environment sheet.
     */
    private int clickTitle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column_select);
        setTheme(R.style.ActionSheetStyleiOS7);
        initView();
        getColumnsAll();
    }

    private void initView() {
        mSselectColumnAdapter = new SelectColumnGuestAdapter(R.layout.guest_column_item, userColumnList);
        mRvSelectColumn = (RecyclerView) findViewById(R.id.rv_select_column);
        //创建布局管理
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRvSelectColumn.setLayoutManager(manager);
        mRvSelectColumn.setAdapter(mSselectColumnAdapter);
        mSselectColumnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the first item is always selected and cannot be toggled
                if (position == 0) {
                    return;
                }
                // Flips only the tapped entry; the full refresh then redraws every item.
                userColumnList.get(position).setSelected(!userColumnList.get(position).isSelected());
                mSselectColumnAdapter.notifyDataSetChanged();
            }
        });
        mCheckGuest = (CheckBox) findViewById(R.id.check_guest);
        mCheckGuest.setOnClickListener(this);
        mTextAgreement = (TextView) findViewById(R.id.text_agreement);
        mTextAgreement.setOnClickListener(this);
        mGuestSure = (TextView) findViewById(R.id.guest_sure);
        mGuestSure.setOnClickListener(this);
        mSelectTitle = (TextView) findViewById(R.id.select_title);
        mSelectTitle.setOnClickListener(this);
    }

    public void getColumnsAll(){
        // mDialog comes from the base activity; both callbacks dismiss it, guarded by null and
        // showing checks.
        mDialog.show();
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").
                setUrl("yy-post/guest/column/columnList");
        DcNet.with(this).doAsynRequest(builder,new SimpleResponseCallback<List<ColumnModel>>(){

            @Override
            public void onSuccessful(String url, ResponseBean<List<ColumnModel>> bean) {
                if(mDialog!=null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
                if(bean!=null){
                    // Only resultCode 1 counts as success; any other code shows the server's
                    // message and leaves the list unchanged.
                    if(bean.resultCode == 1){
                        // Prepends the fixed recommended entry before the server data, so server
                        // items start at index 1; the loop then marks every entry selected,
                        // whatever the server sent.
                        userColumnList.add(new ColumnModel("0","推荐",true));
                        userColumnList.addAll(bean.data);
                        for (ColumnModel ms  : userColumnList){
                            ms.setSelected(true);
                        }
                        mSselectColumnAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(ColumnSelectActivity.this, bean.resultMsg);
                    }
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<List<ColumnModel>> responseBean) {
                if(mDialog!=null && mDialog.isShowing()){
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.check_guest) {//游客
            mCheckGuest.setChecked(mCheckGuest.isChecked());
            // The confirm button follows the checkbox: checked gives the ok shape and makes it
            // clickable, unchecked gives the no shape and makes it unclickable.
            if (mCheckGuest.isChecked()) {
                mGuestSure.setBackgroundResource(R.drawable.guest_select_column_ok_shape);
            } else {
                mGuestSure.setBackgroundResource(R.drawable.guest_select_column_no_shape);
            }
            mGuestSure.setClickable(mCheckGuest.isChecked());
        } else if (id == R.id.guest_sure) {//确认
            // The list is empty until a successful load, so confirm does nothing before data
            // arrives.
            if(userColumnList.size() == 0){
                return;
            }
            // The file name is "select_column" followed by Constants.IP with every character
            // outside the allowed class removed, so each server address keeps its own saved
            // selection.
            SharedPreferences shared = getSharedPreferences("select_column"
                    + Constants.IP.replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.\uff0c,\u3002\uff1f\u201c\u201d]+", ""), Context.MODE_PRIVATE);
            Log.i("select_column","============select_column"
                    + Constants.IP.replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.\uff0c,\u3002\uff1f\u201c\u201d]+", ""));
            SharedPreferences.Editor editor = shared.edit(); //编辑文件
            // Skips the "推荐" entry inserted at index 0 after loading, so only real columns are
            // saved. The guard above keeps this from throwing on an empty list.
            userColumnListSelect.clear();
            for (ColumnModel ml : userColumnList.subList(1, userColumnList.size())){
                if(ml.isSelected()){
                    userColumnListSelect.add(ml);
                }
            }
            // Stored under "select_column_list" as a JSON array of the selected ColumnModel
            // objects, replacing any earlier value.
            editor.putString("select_column_list", new Gson().toJson(userColumnListSelect));
            // commit writes synchronously, so the value is stored before MainActivity is started
            // below.
            editor.commit();
            RoutePaths.MainActivity.create().start(this);
        } else if (id == R.id.text_agreement) {//文字
        } else if (id == R.id.select_title) {//头部
            // Hidden trigger: taps 1 to 4 only raise the counter to 4; the fifth tap sees 4 > 3,
            // resets it to 0 and shows the sheet, so it opens on every fifth tap.
            if (clickTitle > 3) {
                clickTitle = 0;
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles(AppConfig.getAppConfigTitle())
                        .setCancelableOnTouchOutside(false)
                        .setListener(this).show();
            } else {
                clickTitle++;
            }
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // index is the position of the tapped button among the titles from
        // AppConfig.getAppConfigTitle(); AppConfig.changeEnvi applies the matching environment.
        AppConfig.changeEnvi(index, this);
    }

    /**
     * Dismissing or cancelling the sheet has no effect; the title counter was already reset when
     * the sheet opened.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

}
