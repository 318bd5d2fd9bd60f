/*
 * Shows a screen of tabbed classification pages built from a JSON list passed in the launching
 * intent, with one pager page per entry whose name is not empty. An edit toggle switches between
 * browsing and a manage mode in which item check changes are collected and the delete label shows
 * a count. Outside manage mode, the same item callback opens a detail screen chosen by the item's
 * studyType and type. The manage flag and the tab list are held in public static fields rather
 * than on the instance, and blank tabs are filtered out before the adapter is created and
 * attached.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.common.widget.NoScrollerViewPager;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.net.netutils.JsonUtils;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CourseClassificationActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key whose value is JSON text for a list of TypeList entries, one per tab.
     */
    public static final String CLASSIFICATION_TYPE = "classification_type";
    /**
     * Intent extra key for the tab to open first; it defaults to 0 when the extra is absent.
     */
    public static final String CLASSIFICATION_POSITION = "classification_position";

    /**
     * Static, so it outlives this instance; onCreate resets it to false before the tabs are shown.
     */
    public static boolean mIsManage = false;
    private ClassificationPagerAdapter mSectionsPagerAdapter;

    private NoScrollerViewPager mViewPager;
    private ClassificationTabLayout mTabs;
    public static List<TypeList> TAB_TITLES;
    private TextView mManageTx;
    /**
     * Updated by onPageSelected with the index of the page now showing.
     */
    private int mPosition;
    private int mDefPosition;
    /**
     * Items checked in manage mode; it is only touched while mIsManage is true, and every toggle
     * replaces it with an empty list, so it is never null when used.
     */
    private ArrayList<ClassificationItemModel> sIds;
    private TextView mDeleteTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_classification);

        String type = getIntent().getStringExtra(CLASSIFICATION_TYPE);
        mDefPosition = getIntent().getIntExtra(CLASSIFICATION_POSITION, 0);

        // Without this extra the layout is shown but no adapter or click listeners are attached.
        if (type == null) {
            return;
        }

        TAB_TITLES = GsonUtil.getGson().fromJson(type, new TypeToken<List<TypeList>>() {
        }.getType());

        // Stepping i back after a removal rechecks the index that the next entry shifted into; for
        // names A, "", "", B, the blank at index 1 is removed, i returns to 1, the second blank is
        // removed there, leaving A and B.
        for (int i = 0; i < TAB_TITLES.size(); i++) {
            if (TextUtils.isEmpty(TAB_TITLES.get(i).name)) {
                TAB_TITLES.remove(i);
                i--;
            }
        }

        // Create the adapter that will return a fragment for each tab.
        mSectionsPagerAdapter = new ClassificationPagerAdapter(this, getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setEnabled(true);


        mTabs = findViewById(R.id.tabs);

        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);

        mTabs.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);

        findViewById(R.id.back_btn).setOnClickListener(this);

        mManageTx = findViewById(R.id.manage_text);
        mManageTx.setOnClickListener(this);

        mDeleteTx = findViewById(R.id.delete_tx);
        mDeleteTx.setOnClickListener(this);
        // The delete action stays unclickable until at least one item is checked.
        mDeleteTx.setClickable(false);

        mIsManage = false;
        initTabs();

        // Runs last, after the adapter and tabs are attached; ViewPager clamps an index beyond the
        // last page to the last page.
        mViewPager.setCurrentItem(mDefPosition);
    }

    public void initTabs() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.manage_text) {

            // Each press flips the mode and starts an empty selection, so checks never carry over
            // between sessions.
            mIsManage = !mIsManage;

            sIds = new ArrayList<>();

            if (mIsManage) {
                mManageTx.setText("取消");
                mDeleteTx.setVisibility(View.VISIBLE);


                // While managing, the tab layout gets true through setInterrupte and the pager is
                // disabled; both are undone when leaving manage mode.
                mTabs.setInterrupte(true);
                mViewPager.setEnabled(false);
            } else {

                mManageTx.setText("编辑");
                mDeleteTx.setVisibility(View.GONE);

                mTabs.setInterrupte(false);

                mViewPager.setEnabled(true);
            }

            // Called after the flag has flipped so the adapter refreshes its checkboxes against
            // the new mode.
            mSectionsPagerAdapter.upDataCheckBox();

        } else if (id == R.id.delete_tx) {
            new CustomDialog.Builder(this, new CustomDialog.CustomClickEvent() {
                @Override
                public void onClick(CustomDialog customDialog) {
                    customDialog.dismiss();
                }

                @Override
                public void onDismiss(CustomDialog customDialog) {
                    customDialog.dismiss();
                }
            }).setNegative("取消").setPositive("确认").setMessage("确认删除收藏").create().show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Serves two roles: in manage mode a check change adds or removes the item and restyles the
     * delete label, otherwise the call opens the item's detail screen. For example, two checked
     * items give the label "删除(2)" in the highlight color; unchecking both restores "删除" in gray
     * and makes it unclickable.
     */
    public void upDataDeleteUI(ClassificationItemModel classificationItemModel, int position, boolean isChecked) {
        if (mIsManage) {
            if (isChecked) {
                sIds.add(classificationItemModel);
            } else {
                sIds.remove(classificationItemModel);
            }

            if (sIds.size() > 0) {

                mDeleteTx.setClickable(true);

                mDeleteTx.setText(String.format("删除(%d)", sIds.size()));
                mDeleteTx.setTextColor(getResources().getColor(R.color.bg_guid));
            } else {
                mDeleteTx.setClickable(false);

                mDeleteTx.setText("删除");
                mDeleteTx.setTextColor(getResources().getColor(R.color.gray_999999));
            }

        } else {
            goToDetail(classificationItemModel);
        }

    }

    /**
     * Routes by studyType first: college and liveWithVideo open the colleges player with studyId,
     * and course opens the video-course screen for course_video or the course screen otherwise.
     * Any other studyType does nothing.
     */
    private void goToDetail(ClassificationItemModel item) {

        String studyType = item.studyType;
        String type = item.type;
        String studyId = item.studyId;
        String parentId = item.parentId;

        Intent intent = new Intent();
        //平台类型（college = 学院， course = 课程，video = 视频，liveWithVideo = 直播或录播）
        LogUtil.e("ClassificationItemModel>>>" + JsonUtils.toJsonFromObject(item));
        switch (studyType) {
            case "college":
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this,
                        VideoConst.TYPE_COLLEGES, studyId);
                break;
            case "liveWithVideo":
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this,
                        VideoConst.TYPE_COLLEGES, studyId);
                break;
            case "video":
                // Only meeting_video passes parentId along with studyId, using the meeting player
                // type; luyan, toptalk and yaoshitalk use the colleges type with studyId alone,
                // and any other video type opens nothing.
                if (TextUtils.equals("meeting_video", type)) {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this,
                            VideoConst.TYPE_MEETING, parentId, studyId);
                } else if (TextUtils.equals("luyan", type)) {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this,
                            VideoConst.TYPE_COLLEGES, studyId);
                } else if (TextUtils.equals("toptalk", type)) {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this,
                            VideoConst.TYPE_COLLEGES, studyId);
                } else if (TextUtils.equals("yaoshitalk", type)) {
                    LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(this,
                            VideoConst.TYPE_COLLEGES, studyId);
                }
                break;
            case "course":
                if (TextUtils.equals("course_video", type)) {
                    RouterUtils.goVideoCourse(this, item.studyId);
                } else {
                    //课程
                    RouterUtils.goCourse(this, studyId);
                }

                break;
        }

    }
}
