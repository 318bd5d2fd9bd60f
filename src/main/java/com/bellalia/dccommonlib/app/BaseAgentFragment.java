/*
 * A fragment base that keeps its host Activity and builds a ProgressDialog when attached. It
 * offers helpers to show or close that dialog and to toggle a titlebar_ios_bar view inside a given
 * content view. The dialog exists only after onAttach, so calls to show or close it before
 * attaching do nothing because of their null checks.
 */
package com.bellalia.dccommonlib.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellalia.dccommonlib.R;

public abstract class BaseAgentFragment extends BaseFragment{

    protected Activity mActivity;
    public View titlebar_ios_bar;
    public ProgressDialog mDialog;

    private void initProgressDialog(){
        // Uses the mActivity assigned just before in onAttach, so this call must follow that
        // assignment.
        mDialog = new ProgressDialog(mActivity, R.style.IMDialog);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("正在加载");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        initProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showLoadingDialog(){
        if(mDialog != null){
            mDialog.show();
        }
    }

    public void closeLoadingDialog(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    /* 苹果系统状态栏，公共处理*/
    public void hideIosBar(View contentview) {
        // The view is searched inside the given content view on each call and kept in the field;
        // nothing changes when the view is absent.
        titlebar_ios_bar  = contentview.findViewById(R.id.titlebar_ios_bar);
        if(null!=titlebar_ios_bar )
            titlebar_ios_bar.setVisibility(View.GONE);
    }

    /* 苹果系统状态栏，公共处理*/
    public void showIosBar(View contentview) {
        titlebar_ios_bar  = contentview.findViewById(R.id.titlebar_ios_bar);
        if(null!=titlebar_ios_bar )
            titlebar_ios_bar.setVisibility(View.VISIBLE);
    }



}
