/*
 * Shows the signed-in user's mini apps as a four-column grid with full-width group header rows,
 * under a pull-to-refresh scroll view, plus a no-access overlay. onCreateView builds the views and
 * binds an adapter to the shared mPageData list. initData loads the rows on a pool thread and
 * sends them in message refreshlist, so the handler refills that list and refreshes the adapter
 * and the empty view on the handler's thread. Data reloads on onStart and on MyAppBeanLitter
 * events. The overlay is rechecked on resume, when the fragment is shown again, and on
 * LitterAppActionServer events.
 */
package com.bellalia.dcAppPlatform.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.appalatform.R;
import com.bellalia.common.AppConfig;
import com.bellalia.common.media.config.DepAdminsListDao;
import com.bellalia.common.media.entity.Result;
import com.bellalia.common.media.net.HttpManager;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.dcAppPlatform.app.DcAppPlatformAppLike;
import com.bellalia.dcAppPlatform.app.LitterAppUtils;
import com.bellalia.dcAppPlatform.dao.LitterAppDao;
import com.bellalia.dcAppPlatform.entity.LitterAppActionServer;
import com.bellalia.dcAppPlatform.entity.MyAppBeanLitter;
import com.bellalia.dcAppPlatform.utils.BaseDataUtils;
import com.bellalia.dcAppPlatform.utils.FeatureUtils;
import com.bellalia.dcAppPlatform.views.AdapterLitterAppRecyleView;
import com.bellalia.dccommonlib.Utils.ThreadPoolDc;
import com.bellalia.dccommonlib.entity.LitterAppEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompanyCenterFragment extends BaseFragment implements HttpManager.OnHttpListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener {
    private LitterAppDao mDao;
    AdapterLitterAppRecyleView litterAppRecyleView;
    DepAdminsListDao dao;
    /**
     * The adapters are given this same list object, and initData changes it in place with clear
     * and addAll. Reassigning it after an adapter is bound would leave the adapter reading the old
     * list.
     */
    private List<LitterAppEntity> mPageData = new ArrayList<>();

    /**
     * onCreateView appends the user id to this value. For example, user id "u1" gives
     * "MyAppBeanu1".
     */
    private String APP_PROTATO = "MyAppBean";
    PullToRefreshScrollView scrollview;
    View viewemp;
    private TextView tv_back;
    RecyclerView mLvAppCenter;
    private ImageButton mQRScanner;

    TextView tv_title, tv_titlebig;
    TextView tv_login_title;

    public LinearLayout mNoJurisdictionView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and a null parent, so no layout params come from
        // the container.
        mRootView = LayoutInflater.from(DcAppPlatformAppLike.getInstance().getApplication()).inflate(R.layout.activity_companycenter, null);
        mDao = new LitterAppDao();
        mNoJurisdictionView = (LinearLayout) mRootView.findViewById(R.id.no_jurisdiction_view);
        // Sets the static field read by getInstance, so it always points to the fragment whose
        // view was created most recently.
        this.companyCenterFragment = this;
        dao = new DepAdminsListDao(mActivity);

        tv_login_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_back = (TextView) mRootView.findViewById(R.id.tv_back);
        tv_login_title.setText("企业中心");


        tv_titlebig = (TextView) mRootView.findViewById(R.id.tv_titlebig);
        tv_titlebig.setText("工作");

        tv_back.setVisibility(View.GONE);
        mRootView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        scrollview = (PullToRefreshScrollView) mRootView.findViewById(R.id.scrollview_companycenter);
        mLvAppCenter = (RecyclerView) mRootView.findViewById(R.id.lv_appcenter);
        mQRScanner = (ImageButton) mRootView.findViewById(R.id.btn_scannerLogin);
        iv_work = (ImageView) mRootView.findViewById(R.id.iv_work);
        // Replaced before either adapter is built, so the adapters created here and in
        // refreshList both hold this instance.
        mPageData = new ArrayList<>();


        tv_title = (TextView) mRootView.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.GONE);
        mRootView.findViewById(R.id.line_titlebar).setVisibility(View.GONE);

        // The scanner button is hidden only when the stored environment equals proEnvi, and shown
        // in every other environment.
        if (AppConfig.getEnvi(getActivity(),AppConfig.proEnvi).equals(AppConfig.proEnvi)){
            mQRScanner.setVisibility(View.GONE);
        } else {
            mQRScanner.setVisibility(View.VISIBLE);
        }


        mQRScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequesPermission.requsetCamera(mActivity, new RequesPermission.RequestPermissionCallback() {
                    @Override
                    public void onResultPermission(boolean isAllGranted, boolean isAllDenied, boolean isHasNeverAsk) {
                    }
                });

            }
        });
        mUserId = DcUserDB.getUserId();
        APP_PROTATO = APP_PROTATO + mUserId;
        scrollview.setOnRefreshListener(this);
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollview.clearFocus();

        litterAppRecyleView = new AdapterLitterAppRecyleView(mPageData, mActivity);
        // The empty-state view is added as a sibling of the grid inside the grid's parent. It
        // stays hidden until the handler finds an empty list.
        viewemp = View.inflate(DcAppPlatformAppLike.getInstance().getApplication(), R.layout.view_appcenter_empty, null);
        ViewGroup viewGroup = (ViewGroup) mLvAppCenter.getParent();
        viewGroup.addView(viewemp, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewemp.setVisibility(View.GONE);
        showIosBar(mRootView);

        // Binds the adapter before any data exists. Items arrive later through initData, which
        // onStart calls.
        refreshList();
        return mRootView;
    }

    /**
     * Each call builds a new grid manager and a new adapter over mPageData and clears any running
     * pull-to-refresh indicator. It does not load data itself.
     */
    public void refreshList() {
        if (mPageData != null) {
            // Vertical scrolling is turned off, so the grid is laid out at full height and the
            // outer pull-to-refresh scroll view does all the scrolling.
            GridLayoutManager layoutManager = new GridLayoutManager(DcAppPlatformAppLike.getInstance().getApplication(), 4
            ) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // Replaces the adapter built in onCreateView with one that uses the application
            // context over the same list.
            litterAppRecyleView = new AdapterLitterAppRecyleView(mPageData,
                    DcAppPlatformAppLike.getInstance().getApplication());
            mLvAppCenter.setFocusableInTouchMode(false);
            mLvAppCenter.requestFocus();

            mLvAppCenter.setLayoutManager(layoutManager);
            mLvAppCenter.setAdapter(litterAppRecyleView);
            viewemp.setVisibility(View.GONE);
            // Items of view type 1 take all four columns, and every other item takes one. For
            // example, a header followed by five apps gives a header row, a row of four apps, then
            // a row with one app. If the type lookup throws, the item falls back to a full row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    try {
                        if (litterAppRecyleView.getItemViewType(position) == 1) {
                            return 4;
                        } else {
                            return 1;
                        }
                    } catch (Exception e) {
                        return 4;
                    }

                }
            });

        }
        if (scrollview != null) {
            scrollview.onRefreshComplete();
        }

    }

    /**
     * Message refreshlist is sent from initData's pool thread. Handling it
     * here keeps the adapter notify and the empty-view toggle off that pool thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == refreshlist) {
                if (msg.obj instanceof List && !((List<?>) msg.obj).isEmpty()) {
                    mPageData.clear();
                    mPageData.addAll((List<LitterAppEntity>) msg.obj);
                }
                if (litterAppRecyleView != null) {
                    litterAppRecyleView.notifyDataSetChanged();
                }
                // The empty view depends only on the list size after the reload, so leftover items
                // from an earlier load keep it hidden.
                if (mPageData.size() == 0) {
                    viewemp.setVisibility(View.VISIBLE);
                } else {
                    viewemp.setVisibility(View.GONE);
                }
            }

        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both subscriber methods receive events
        // across the whole fragment lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs its queries on the shared pool and returns at once. Callers on the main thread are
     * never blocked by the database.
     */
    public void initData() {

        ThreadPoolDc.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                List<LitterAppEntity> qryObjs = new ArrayList<>();
                List<LitterAppEntity> groupList = new ArrayList<>();
                // The same work-type value filters both the group query and each per-group app
                // query.
                String worksTypes = BaseDataUtils.queryValueByCode(FeatureUtils.WORK_TYPE);
                List<LitterAppEntity> datas = mDao.queryGroupByLocation(worksTypes);
                if (datas != null && datas.size() > 0) {
                    LitterAppEntity entity = null;
                    // Entries without a group come first
                    for (int i = 0; i < datas.size(); i++) {
                        entity = datas.get(i);
                        if (null == entity) {
                            continue;
                        }
                        // Entries whose group is the text "null" are inserted at the front.
                        // Because each one is inserted at index 0, their order is reversed. For
                        // example, [A(null), B(g1), C(null)] becomes [C, A, B].
                        if (TextUtils.equals(entity.group, "null")) {
                            groupList.add(0, entity);
                        } else
                            groupList.add(entity);
                    }
                    // Each non-empty group is followed by its apps
                    for (int j = 0; j < groupList.size(); j++) {
                        entity = groupList.get(j);
                        if (null == entity) {
                            continue;
                        }
                        // A group's entry is added as a header only when its app query returns
                        // something, and its apps follow it directly. For example, a group with
                        // three apps adds four entries. A group with no apps adds nothing.
                        List<LitterAppEntity> groupApps = mDao.queryByTypeGroupEmpExit(worksTypes, entity.group);
                        if (groupApps != null && groupApps.size() > 0) {
                            qryObjs.add(entity);
                            qryObjs.addAll(groupApps);
                        }
                    }
                }

                // The list is replaced only when the new result is non-empty. An empty result
                // keeps the earlier items, but the handler is still notified.
                handler.obtainMessage(refreshlist, qryObjs).sendToTarget();


            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        closeLoadingDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Access is checked on every resume, so a changed workspace permission shows or hides the
        // overlay when the user returns.
        checkJurisdiction();
        MobclickAgent.onPageStart("CompanyCenterFragment");
        // Focus is taken from the grid and given to iv_work each time the fragment resumes.
        mLvAppCenter.setFocusable(false);
        iv_work.setFocusable(true);
        iv_work.setFocusableInTouchMode(true);
        iv_work.requestFocus();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanyCenterFragment");
    }

    ImageView iv_work;

    @Override
    public void onStart() {
        super.onStart();
        // showUnRedRedPoint only calls initData, so every start reloads the grid from the
        // database.
        showUnRedRedPoint();

    }

    /**
     * Stays null until the first onCreateView, so getInstance can return null before any view
     * exists.
     */
    public static CompanyCenterFragment companyCenterFragment;
    /**
     * Matches the message code that the handler acts on.
     */
    public static final int refreshlist = 1;

    public static CompanyCenterFragment getInstance() {
        return companyCenterFragment;
    }

    @Override
    public void onFailure(Exception arg0, String arg1, int arg2) {
    }

    @Override
    public void onSuccess(Result arg0) {
    }

    public void showUnRedRedPoint() {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MyAppBeanLitter bean) {
        initData();


    }


    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // Triggers the mini-app fetch with true. The indicator is closed after a fixed 2000 ms,
        // whether or not that fetch has finished.
        LitterAppUtils.getLitterAppAction(DcAppPlatformAppLike.getInstance().getApplication(), true);
        try {
            scrollview.postDelayed(new Runnable() {
                public void run() {
                    scrollview.onRefreshComplete();
                }
            }, 2000);
        } catch (Exception e) {

        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Same as the pull-down handler. Because the mode set in onCreateView is PULL_FROM_START,
        // this is reached only if that mode changes.
        LitterAppUtils.getLitterAppAction(DcAppPlatformAppLike.getInstance().getApplication(), true);
        try {
            scrollview.postDelayed(new Runnable() {
                public void run() {
                    scrollview.onRefreshComplete();
                }
            }, 2000);
        } catch (Exception e) {

        }
    }

   /**
    * When getWorkspaceRecord returns false, the overlay is shown and given this fragment as its
    * click listener. That makes the overlay clickable, so taps land on it rather than on the grid
    * beneath.
    */
   public void checkJurisdiction(){
       if (!FeatureUtils.getWorkspaceRecord(getContext())) {
                 mNoJurisdictionView.setVisibility(View.VISIBLE);
            mNoJurisdictionView.setOnClickListener(this);
        } else {
            mNoJurisdictionView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            checkJurisdiction();
        }

    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LitterAppActionServer event) {
        checkJurisdiction();
    }
}
