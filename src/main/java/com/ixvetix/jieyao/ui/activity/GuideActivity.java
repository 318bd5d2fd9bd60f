/*
 * Runs the first-launch guide: four full-bleed images in a ViewPager, with a button that appears
 * only on the last page. onCreate clears the "isFirstIn" preference, fills the image id list, then
 * initView builds the pages and wires the button. Page changes reach setCurrentDot, which tracks
 * the page index and toggles the button. The button signs in as a guest and, if that succeeds,
 * opens column selection and closes this screen.
 */
package com.ixvetix.jieyao.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.ui.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BellaLiaBaseActivity {

    private ViewPager mPic;

    private Button mToMain;

    /**
     * Starts at 0 and moves only when a different valid page is selected.
     */
    private int currentIndex;//当前图片的下标

    /**
     * Holds one ImageView per entry of ids, in the same order.
     */
    private List<View> pics;//图片对象的集合

    private List<Integer> ids;//图片资源id集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Called after setContentView, so the window flags apply to the window that already holds
        // the layout.
        fullScreen(this);
        // Stored before any page is built, so the guide counts as shown once it is opened, even if
        // the user never taps the button.
        SPUtils.getInstance().put("isFirstIn", false);
        ids = new ArrayList<>();
        ids.add(R.drawable.guide_1);
        ids.add(R.drawable.guide_2);
        ids.add(R.drawable.guide_3);
        ids.add(R.drawable.guide_4);
        // Needs ids filled first, because getPic builds one page for each id.
        initView();
    }

    private void initView() {
        mPic = (ViewPager) findViewById(R.id.vp_guide_pic);
        mToMain = (Button) findViewById(R.id.btn_to_main);
        currentIndex = 0;
        pics = new ArrayList<>();
        getPic();
        mToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginServices loginServices = LoginServices.getService();
                // With no login service the user gets a toast, and no dialog is opened.
                if (loginServices == null) {
                    ToastUtil.showToast(GuideActivity.this, getString(R.string.unknow_router_services));
                    return;
                }
                // The dialog is closed in the callback whatever the result; on failure the user
                // stays on the guide with no message.
                showDilog();
                loginServices.loginGuest((result, msg) -> {
                    dismissDialog();
                    if (result) {
                        // a first run picks its columns (ColumnSelectActivity), which opens the main screen
                        MedicineManPostapiPaths.SelectColumn.create().start(GuideActivity.this);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 获取本地图片装入集合
     */
    private void getPic() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // One CENTER_CROP ImageView per id gives four pages.
        for (int i = 0; i < ids.size(); i++) {
            ImageView picView = new ImageView(this);
            picView.setImageResource(ids.get(i));
            picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pics.add(picView);
        }
        GuidePagerAdapter across_pagerAdapter = new GuidePagerAdapter(pics, this);
        mPic.setAdapter(across_pagerAdapter);
        mPic.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentDot(position);
            }
        });
    }

    /**
     * 当滑动图片改变当前被选择的图片
     */
    private void setCurrentDot(int position) {
        // Ignores out-of-range positions and a repeat of the current page. Example: currentIndex
        // is 0, and swiping to page 3 passes the check; 3 equals pics.size() - 1, so the button is
        // shown. Swiping back to page 2 hides it.
        if (position < 0 || position > ids.size() - 1 || currentIndex == position) {
            return;
        }
        currentIndex = position;
        // pics.size() and ids.size() are equal because getPic adds one view for each id.
        if (position == pics.size() - 1) {
            mToMain.setVisibility(View.VISIBLE);
        } else {
            mToMain.setVisibility(View.INVISIBLE);
        }
    }

    private void fullScreen(Activity activity) {
        // Below KitKat nothing changes. On Lollipop and later the layout is drawn under a
        // transparent status bar. On KitKat only, a translucent status flag is added to the
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }
}
