/*
 * Shows posts as a strip of column titles above a swipeable pager, with one child page per column.
 * Both are filled from a column list fetched from the server or, when the network is down, from
 * the last list cached in per-user shared preferences. getColumnsAll rebuilds two parallel lists,
 * mColumnBeans for the title navigator and fragmentList for the pager adapter, adding to both
 * together so title i and page i belong to the same column. initView must run before any load,
 * because loading updates views and adapters that initView creates. A column id passed in the
 * arguments under "id" picks the tab to open, and loads are also triggered on visibility, login
 * and network changes.
 */
package com.bellalia.medicinemanpost.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.utils.StatusBarUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.medicinemanpost.R;
import com.bellalia.medicinemanpost.activity.SearchMainActivity;
import com.bellalia.medicinemanpost.comment.MedicineCommentSetActivity;
import com.bellalia.medicinemanpost.httpbean.ColumnBean;
import com.bellalia.medicinemanpost.httpbean.ColumnModel;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.network.DcNetworkManager;
import com.bellalia.yiyaorencommon.network.NetType;
import com.bellalia.yiyaorencommon.network.NetWork;
import com.bellalia.yiyaorencommon.network.NetworkUtils;
import com.bellalia.yiyaorencommon.utils.SharedPreferencesUtils;
import com.bellalia.yiyaorencommon.utils.WjyDialog;
import com.ixvetix.jieyao_study.moudle.ui.main.report.BrandServiceProviderFragmentStudy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostFragment extends Fragment{
    private MagicIndicator mMagicIndicator1;
    private ViewPager mViewPager;
    /**
     * Shared by reference with MyFragmentPagerAdapter, so clearing and refilling this list changes
     * what the pager shows once the adapter is notified.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private LinearLayout yyr_message_title;
    private TextView mSearchTv;
    private ImageView mSearchImage;
    private LinearLayout mSearchLayout;
    private RelativeLayout mFloatingactionbutton;
    public WjyDialog mDialog;
    private CommonNavigator mCommonNavigator;
    /**
     * Titles and ids, index-aligned with fragmentList; the navigator adapter reads it for tab
     * count and labels, and tab selection searches it by id.
     */
    private List<ColumnBean> mColumnBeans = new ArrayList<>();
    private LinearLayout noDataLayout;
    /**
     * Id of the column to open, read from the arguments; each load overwrites it with whatever the
     * arguments hold at that moment, and selectRequestedColumn sets it to null after a match.
     */
    private String columnId;

    public static PostFragment newInstance() {
        PostFragment fragment = new PostFragment();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DcNetworkManager.getInstance().unRegisterObserver(this);
    }

    /**
     * These registrations are paired with the unregistrations in onDestroy, so login events and
     * network changes reach this fragment between onCreate and onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        DcNetworkManager.getInstance().registerObserver(this);
        // The loading dialog is created once and shown only around an online fetch; touching
        // outside it does not dismiss it.
        mDialog = new WjyDialog(getActivity());
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * When the page becomes visible with arguments, switches the pager to the column whose id
     * matches the "id" argument and reloads the columns. The lookup needs the views and a filled
     * title list, so before the first load it only clears the argument.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && getArguments() != null){
            columnId = getArguments().getString("id");
            if (!TextUtils.isEmpty(columnId) && mMagicIndicator1 != null && mColumnBeans != null && mColumnBeans.size()>0) {
                for (int i = 0; i < mColumnBeans.size(); i++) {
                    ColumnBean columnBean = mColumnBeans.get(i);
                    if (columnBean.getColumnId().equals(columnId)) {
                        //激活Indicator
                       ViewPagerHelper.bind(mMagicIndicator1, mViewPager);
                        mViewPager.setCurrentItem(i);
                        // Offline, this reload runs synchronously before the argument is cleared
                        // below, so it reads the same id again and reselects that column after
                        // rebuilding.
                        getColumnsAll();
                        break;
                    }
                }
            }
            // Putting null under "id" makes later getString("id") calls return null, so the same
            // request is not picked up again by a later visibility change or load.
            getArguments().putParcelable("id",null);
        }
    }

    /**
     * Loads the column list and rebuilds titles and pages from it. Offline, it reads the JSON
     * cached under a per-user preferences name; online, it shows the dialog, fetches
     * asynchronously and caches the fresh list before building. Both paths end by notifying the
     * navigator and the pager adapter, then selecting any requested column.
     */
    public void getColumnsAll(){
        String url;
        // Guests and signed-in users fetch the list from different endpoints.
        if(UserInfo.isGuest()){
            url = "yy-post/guest/column/columnList";
        }else{
            url = "yy-post/column/columnList";
        }
        // With no network and no cached list, the no-data view is shown and the current tabs are
        // left untouched.
        if (!NetworkUtils.isAvailable()){
            // The preferences name includes the user id, so each user's cached list is kept apart;
            // the online path writes to the same name and key.
            SharedPreferencesUtils sp = SharedPreferencesUtils.init(getActivity(), "post_column_list" + DcUserDB.getUserId());
            String string = sp.getString("post_column_list_data");
            if (TextUtils.isEmpty(string)){
                noDataLayout.setVisibility(View.VISIBLE);
                return;
            }

            // The TypeToken keeps the generic element type that a plain List.class would lose, so
            // Gson builds ColumnModel objects.
            Type listType = new TypeToken<List<ColumnModel>>() {}.getType();
            ArrayList<ColumnModel> data = new Gson().fromJson(string, listType);
            if (data != null && data.size() >=1) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            // Both lists are cleared together before the rebuild so their indexes stay aligned.
            mColumnBeans.clear();
            fragmentList.clear();

            if (null != getArguments()) {
                columnId = getArguments().getString("id");
                getArguments().putParcelable("id", null);
            }
            if (data != null) {
                for (ColumnModel po : data) {
                    // In the offline rebuild only the report name is special-cased; every other
                    // name, including the brand service name, gets a ColumnFragment. The name
                    // checks compare the untrimmed name, so a name with surrounding spaces falls
                    // through to a ColumnFragment.
                    Fragment mFragment;
                    if (po.getName().equals("研报")){
                        // The report page is created through the router. If it returns null,
                        // neither a page nor its title is added.
                        mFragment = (Fragment) MumstudyapiPaths.NEWS_REPORT.create().setReportType(1).start(getActivity());
                    } else {
                        mFragment = ColumnFragment.newInstance(po.getId(), po.getName().trim());
                    }
                    if (mFragment != null) {
                        // The title is trimmed.
                        mColumnBeans.add(new ColumnBean(po.getName().trim(), po.getId()));
                        fragmentList.add(mFragment);
                    }
                }
            }
            // Both must be notified: the navigator redraws titles from mColumnBeans, and the
            // adapter drops pages that are no longer in fragmentList.
            mCommonNavigator.notifyDataSetChanged();
            myFragmentPagerAdapter.notifyDataSetChanged();
            selectRequestedColumn();
            return;
        }
        // Dismissed in both the success and the failure callbacks.
        mDialog.show();

        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl(url);
        DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<List<ColumnModel>>() {
            @Override
            public void onSuccessful(String url, ResponseBean<List<ColumnModel>> bean) {
                mDialog.dismiss();
                // Only resultCode 1 counts as success; any other code shows the server message and
                // the no-data view and keeps the existing tabs and cache.
                if (bean != null && bean.resultCode == 1) {
                    ArrayList<ColumnModel> data = (ArrayList<ColumnModel>) bean.data;
                    if (data != null && data.size() >=1) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    mColumnBeans.clear();
                    fragmentList.clear();
                    // The fresh list is cached before pages are built, so a later offline load can
                    // rebuild the same tabs.
                    SharedPreferencesUtils sp = SharedPreferencesUtils.init(getActivity(), "post_column_list" + DcUserDB.getUserId());
                    Gson gson = new Gson();
                    String s = gson.toJson(data);
                    sp.putString("post_column_list_data", s);
                    if (null != getArguments()) {
                        columnId = getArguments().getString("id");
                        getArguments().putParcelable("id", null);
                    }
                    if (data != null) {
                        for (ColumnModel po : data) {
                            Fragment mFragment;
                            if (po.getName().equals("研报")){
                                mFragment = (Fragment) MumstudyapiPaths.NEWS_REPORT.create().setReportType(1).start(getActivity());
                            }else if(po.getName().equals("品牌服务商")){
                                mFragment = new BrandServiceProviderFragmentStudy();
                            } else {
                                mFragment = ColumnFragment.newInstance(po.getId(), po.getName().trim());
                            }
                            if (mFragment != null) {
                                mColumnBeans.add(new ColumnBean(po.getName().trim(), po.getId()));
                                fragmentList.add(mFragment);
                            }
                        }
                    }
                    mCommonNavigator.notifyDataSetChanged();
                    myFragmentPagerAdapter.notifyDataSetChanged();
                    selectRequestedColumn();
                } else {
                    ToastUtil.showToast(getActivity(), bean.resultMsg);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(int errCode, String msg, String url, ResponseBean<List<ColumnModel>> bean) {
                // A failed request keeps the current tabs and the cached list; only the message
                // and the no-data view appear.
                mDialog.dismiss();
                ToastUtil.showToast(getActivity(), msg);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        // initView runs before getColumnsAll because loading writes to noDataLayout, the navigator
        // and the adapter, which initView creates.
        initView(view);
        getColumnsAll();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the network manager this fragment registered with. On WIFI, CMNET or CMWAP it
     * loads columns only when none are listed yet, so a reconnect does not rebuild tabs that
     * already exist; any other type falls through the switch unhandled.
     */
    @NetWork(netType = NetType.AUTO)
    public void network(NetType netType) {
        switch (netType) {
            case WIFI:
            case CMNET:
            case CMWAP:
                if(mColumnBeans == null || mColumnBeans.size()<1){
                    getColumnsAll();
                }
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pager adapter that reads the fragment's own list, so it sees every clear and refill done by
     * getColumnsAll.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter finds an existing page by this id, so a new fragment instance
            // at the same position gets a new id and is added instead of the old page being
            // reused.
            return System.identityHashCode(fragmentList.get(position));
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Fragments kept across a rebuild report their new index; fragments no longer listed
            // return POSITION_NONE, so the ViewPager removes them on notifyDataSetChanged.
            int index = fragmentList.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }

    /**
     * Converts dp to pixels with rounding: 44 dp at density 2.75 gives 121 + 0.5 = 121.5, which
     * the cast turns into 121.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView(View view) {
        mFloatingactionbutton = (RelativeLayout) view.findViewById(R.id.composer_buttons_show_hide_button);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        mFloatingactionbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login instead of the compose screen.
                if (UserInfo.isGuest()){
                    LoginServices.getService().startLoginActivity(getActivity(), 1);
                }else {
                    Intent intent = new Intent(getActivity(), MedicineCommentSetActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        mSearchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                getActivity().startActivity(intent);
            }
        });
        mSearchImage = (ImageView) view.findViewById(R.id.search_image);
        yyr_message_title = (LinearLayout) view.findViewById(R.id.yyr_message_title_new);
        // The title bar is 44 dp high, inset 18 dp on the left and 60 dp on the right, and its top
        // margin equals the status bar height so it sits below the status bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(getActivity(), 44));
        layoutParams.setMargins(dip2px(getActivity(), 18), StatusBarUtil.getStatusBarHeight(getActivity()), dip2px(getActivity(), 60), 0);
        yyr_message_title.setLayoutParams(layoutParams);
        mSearchTv = (TextView) view.findViewById(R.id.search_tv);
        mMagicIndicator1 = (MagicIndicator) view.findViewById(R.id.magic_indicator1);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mMagicIndicator1.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count comes from mColumnBeans, which matches the adapter count because both
                // lists are filled together.
                return mColumnBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mColumnBeans.get(index).getColumnName());
                clipPagerTitleView.setTextColor(Color.parseColor("#666666"));
                clipPagerTitleView.setClipColor(Color.BLACK);
                clipPagerTitleView.setTextSize(UIUtil.dip2px(context, 16));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the bound indicator then follows
                        // the pager.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#030303"));
                return indicator;
            }
        });
        mMagicIndicator1.setNavigator(mCommonNavigator);

        // Binding makes the indicator track the pager's scrolling and page changes.
        ViewPagerHelper.bind(mMagicIndicator1, mViewPager);
        // This only takes effect when column titles are already present as the view is built, such
        // as when the view is recreated.
        selectRequestedColumn();
    }

    /** Selects the requested column once its title is listed; the id is cleared once it has matched. */
    private void selectRequestedColumn() {
        if (!TextUtils.isEmpty(columnId) && mMagicIndicator1 != null && mColumnBeans != null && mColumnBeans.size()>0) {
            for (int i = 0; i < mColumnBeans.size(); i++) {
                ColumnBean columnBean = mColumnBeans.get(i);
                if (columnBean.getColumnId().equals(columnId)) {
                    //激活Indicator
                    mViewPager.setCurrentItem(i);
                    // Clearing the id after a match stops later loads from switching tabs again;
                    // an id that matches no title stays set until a load overwrites it.
                    columnId = null;
                    break;
                }
            }
        }
    }


    /**
     * Delivered on the main thread, so the reload can update views; it runs only when a token is
     * stored after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(LoginInEvent loginInEvent) {
        if(!TextUtils.isEmpty(DcUserDB.getToken())){
            getColumnsAll();
        }
    }
}
