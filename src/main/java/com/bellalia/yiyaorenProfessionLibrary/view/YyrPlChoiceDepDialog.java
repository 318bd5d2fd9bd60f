/*
 * Shows a bottom-anchored, near-full-screen dialog listing departments in a one-column
 * RecyclerView. Picking a row makes the owning colleague fragment clear its people list, reload,
 * and load team data for the chosen department, then closes the dialog. Tapping the empty area,
 * touching outside or pressing back also closes it. The window is sized to the display width and
 * to the display height minus any navigation bar.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.media.view.ScrollTabView;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlChoiceDepAdapter;
import com.bellalia.yiyaorenProfessionLibrary.entity.YyrDepInfo;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlColleagueFragment;
import com.bellalia.yiyaorenProfessionLibrary.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class YyrPlChoiceDepDialog extends Dialog implements View.OnClickListener, ScrollTabView.OnInitView {

    Activity mActivity;
    RecyclerView recyclerView;
    YyrPlChoiceDepAdapter adapter;
    /**
     * The click handler indexes this same list by adapter position, so it must stay in step with
     * what the adapter shows.
     */
    public List<YyrDepInfo> infos;
    YiYaoRenPlColleagueFragment fragment;

    public YyrPlChoiceDepDialog(Activity activity, List<YyrDepInfo> infors, YiYaoRenPlColleagueFragment colleagueFragment) {
        super(activity, R.style.Yyr_pl_dialog_with_alpha);
        mActivity = activity;
        infos = infors;
        fragment = colleagueFragment;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_plchoicdep);
        recyclerView = (RecyclerView) findViewById(R.id.yyr_pl_recycleview);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        adapter = new YyrPlChoiceDepAdapter(infos, mActivity,new YyrPlChoiceDepAdapter.OnclickListener(){
            @Override
            public void setOnClickListener(int position) {
                // The old people list is cleared before reloading, so the newly chosen
                // department's results are not appended to the previous ones.
                fragment.peopleList.clear();
                fragment.getAppList();
                fragment.initTeamHomeData(infos.get(position), true, "");
                dismiss();
            }
        });
        // A span count of 1 makes the grid a plain single-column vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 1));
        recyclerView.setAdapter(adapter);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.Yyr_pl_style);
        setCancelable(true);
        // Tapping this area dismisses the dialog, in the same way as a touch outside it.
        findViewById(R.id.yyr_pl_empty_view).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        int navigationBarHeight = 0;
        // The navigation bar height is subtracted only when the device reports one. For example, a
        // 1920-pixel-high display with a 126-pixel bar gives a 1794-pixel dialog.
        if (DeviceUtils.checkDeviceHasNavigationBar(mActivity)) {
            navigationBarHeight = DeviceUtils.getNavigationBarHeight(mActivity);
        }
        lp.width = dm.widthPixels;
        DisplayMetrics realDm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(realDm);
        lp.height = realDm.heightPixels - navigationBarHeight;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onInit(ArrayList<View> tabs) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.yyr_pl_empty_view) {
            dismiss();
        }
    }

}
