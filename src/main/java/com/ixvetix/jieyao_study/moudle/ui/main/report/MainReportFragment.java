/*
 * Shows the report home screen as a tab strip over a ViewPager, with one tab per column fetched
 * from the server. onCreateView builds the views and requests the columns, and a LoginInEvent
 * arriving while a token is stored requests them again. Each response rebuilds two parallel lists,
 * mColumnBeans for tab titles and fragmentList for pages, always starting with a fixed 最新 tab, and
 * then notifies both the navigator and the pager adapter. The request shows a blocking dialog that
 * both response callbacks dismiss.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.utils.StatusBarUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.network.DcNetworkManager;
import com.bellalia.yiyaorencommon.utils.WjyDialog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.find.search.SearchStudyActivity;
import com.ixvetix.study.moudle.TrackInfoEventBean;

import bellalia.aspectjx.track.TrackProcessKt;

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

/**
 * 研报主页，按栏目分页展示
 */
public class MainReportFragment extends Fragment {
    /**
     * getColumnsAll picks this path for logged-in users and the nologin path below for guests.
     */
    public static final String URL_COLUMNS_ALL = "wjy-study/column/manage/client/columnList";//受众端获取目录列表
    public static final String URL_COLUMNS_ALL_GUEST = "wjy-study/column/manage/nologin/client/columnList";//游客受众端获取目录列表

    private LinearLayout postRootReport;
    private LinearLayout yyrMessageTitleNewReport;
    private TextView tvTitleReport;
    private LinearLayout searchLayoutReport;
    private MagicIndicator magicIndicator1Report;
    private ViewPager viewPagerReport;
    /**
     * Tab titles: entry i always names the page at entry i of fragmentList, so the two lists are
     * cleared and filled together.
     */
    private List<ColumnBean> mColumnBeans = new ArrayList<>();
    /**
     * The same list instance is shared with MyFragmentPagerAdapter, so changes made here show up
     * after notifyDataSetChanged.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private CommonNavigator mCommonNavigator;
    /**
     * Blocking progress dialog shown for each column request; a tap outside it does not dismiss
     * it.
     */
    public WjyDialog mDialog;


    public static MainReportFragment newInstance(String param1, String param2) {
        MainReportFragment fragment = new MainReportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page-entry tracking event once each time the fragment is created.
        TrackProcessKt.trackInfo("研报主页", "进入页面", "", new TrackInfoEventBean().getEventParam());
        //订阅event事件
        EventBus.getDefault().register(this);
        // Paired with the unregister calls in onDestroy, together with the EventBus registration
        // above it.
        DcNetworkManager.getInstance().registerObserver(this);
        mDialog = new WjyDialog(getActivity());
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DcNetworkManager.getInstance().unRegisterObserver(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(LoginInEvent events) {
        // Reloads the columns after login only when a token is stored; a login event without a
        // token leaves the tabs unchanged.
        if (!TextUtils.isEmpty(DcUserDB.getToken())) {
            getColumnsAll();//请求栏目
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research_report, container, false);
        initView(view);
        // Columns are requested every time the view is created, so coming back to this fragment
        // rebuilds the tabs.
        getColumnsAll();//请求栏目
        return view;
    }


    private void initView(View view) {
        postRootReport = view.findViewById(R.id.post_root_report);
        yyrMessageTitleNewReport = view.findViewById(R.id.yyr_message_title_new_report);
        tvTitleReport = view.findViewById(R.id.tvTitle_report);
        searchLayoutReport = view.findViewById(R.id.search_layout_report);
        magicIndicator1Report = view.findViewById(R.id.magic_indicator1_report);
        viewPagerReport = view.findViewById(R.id.view_pager_report);
        // Sends a tracking event, then opens search with isLive set and a placeholder keyword.
        searchLayoutReport.setOnClickListener(new View.OnClickListener() {
            @Override//跳转到搜索页面
            public void onClick(View v) {
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("pointVersion", "1");
                TrackProcessKt.trackInfo(v, "研报主页",
                        "点击搜索框", params);
                Intent intent = new Intent();
                intent.putExtra("isLive", true);
                intent.putExtra("defaultKeyword", "搜索您感兴趣的内容");
                intent.setClass(getActivity(), SearchStudyActivity.class);
                getActivity().startActivity(intent);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip2px(getActivity(), 44));
        // Margins are 18dp on the left, the status-bar height on top and 60dp on the right. With
        // density 2, dip2px turns the 44dp height into 88px.
        layoutParams.setMargins(dip2px(getActivity(), 18), StatusBarUtil.getStatusBarHeight(getActivity()), dip2px(getActivity(), 60), 0);// 顶部留出状态栏高度
        yyrMessageTitleNewReport.setLayoutParams(layoutParams);

        // The adapter gets the same fragmentList instance, so it starts with no pages and fills
        // only when a column response arrives.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        viewPagerReport.setAdapter(myFragmentPagerAdapter);

        magicIndicator1Report.setBackgroundColor(Color.parseColor("#ffffff"));
        mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setSkimOver(true);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows mColumnBeans, which always has the same length as
                // fragmentList, so each title index matches its page index.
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
                        //点击埋点
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("pointVersion", "1");
                        // Logs the column name before switching pages; index is captured in
                        // getTitleView, so each title jumps to its own page.
                        params.put("name", mColumnBeans.get(index).getColumnName());
                        TrackProcessKt.trackInfo(v, "研报主页", "点击研报栏目模块", params);

                        viewPagerReport.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // With MODE_EXACTLY the indicator is a fixed bar, 20dp wide and 3dp high, with 2dp
                // rounded corners in near-black.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#030303"));

                return indicator;
            }


        });
        magicIndicator1Report.setNavigator(mCommonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // highlighted title.
        ViewPagerHelper.bind(magicIndicator1Report, viewPagerReport);

    }

    /**
     * 获取目录列表
     */
    public void getColumnsAll() {
        String urlColumns;
        // Guests get the nologin path; everyone else gets the authenticated one.
        if (UserInfo.isGuest()) {
            urlColumns = URL_COLUMNS_ALL_GUEST;
        } else {
            urlColumns = URL_COLUMNS_ALL;
        }

        // Dismissed in both onSuccessful and onFailure, so every finished request closes it.
        mDialog.show();

        RequestBean.Builder builder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(urlColumns);
        DcNet.with(getActivity()).doAsynRequest(builder
                , new SimpleResponseCallback<List<ColumnModel>>() {
                    @Override
                    public void onSuccessful(String arg0, ResponseBean<List<ColumnModel>> responseBean) {
                        mDialog.dismiss();
                        // A resultCode of 1 means success; any other code, or a null body, falls
                        // back to the 最新 tab alone.
                        if (responseBean != null && responseBean.resultCode == 1) {
                            List<ColumnModel> list = responseBean.data;

                            mColumnBeans.clear();
                            fragmentList.clear();

                            // 最新 with id 0 is always tab 0. Its page is the news-report fragment
                            // created through the router with report type 1.
                            mColumnBeans.add(new ColumnBean("最新", "0"));
                            fragmentList.add((Fragment) MumstudyapiPaths.NEWS_REPORT.create()
                                    .setReportType(1)
                                    .start(getActivity()));

                            for (ColumnModel columnModel : list) {//过滤掉名字后的空格
                                mColumnBeans.add(new ColumnBean(columnModel.getName().trim(), columnModel.getId()));

                                // Page type per column: a fixed column with fixedValue 1 gets
                                // ReportColumnFragment and one with 2 gets
                                // BrandServiceProviderFragmentStudy. Any other fixedValue, or a
                                // column that is not fixed, gets ReportClassifyFragment for its
                                // id. For example, columns [fixed 1, plain A] give the pages
                                // [news, ReportColumnFragment, ReportClassifyFragment for A's id].
                                if (columnModel.isFixedColumn()) {//判断是否是固定栏目
                                    if (columnModel.getFixedValue() == 1) {
                                        ReportColumnFragment reportColumnFragment = new ReportColumnFragment();
                                        fragmentList.add(reportColumnFragment);
                                    } else if (columnModel.getFixedValue() == 2) {
                                        BrandServiceProviderFragmentStudy brandServiceProviderFragment = new BrandServiceProviderFragmentStudy();
                                        fragmentList.add(brandServiceProviderFragment);
                                    } else {
                                        fragmentList.add(ReportClassifyFragment
                                                .newInstance(columnModel.getId()));
                                    }
                                } else {
                                    fragmentList.add(ReportClassifyFragment
                                            .newInstance(columnModel.getId()));
                                }
                            }
                            // Both must be notified: the navigator redraws the titles from
                            // mColumnBeans and the adapter rebuilds the pages from fragmentList.
                            mCommonNavigator.notifyDataSetChanged();
                            myFragmentPagerAdapter.notifyDataSetChanged();
                        } else {
                            if (responseBean != null) {
                                // Shows the server's message when a body came back, then falls
                                // back to the single 最新 tab.
                                ToastUtil.showToast(getActivity(), responseBean.resultMsg);
                            }
                            mColumnBeans.clear();
                            fragmentList.clear();

                            mColumnBeans.add(new ColumnBean("最新", "0"));
                            fragmentList.add((Fragment) MumstudyapiPaths.NEWS_REPORT.create()
                                    .setReportType(1)
                                    .start(getActivity()));
                            mCommonNavigator.notifyDataSetChanged();
                            myFragmentPagerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, String arg1, String arg2,
                                          ResponseBean<List<ColumnModel>> arg3) {
                        mDialog.dismiss();
                        // On a failed request the toast shows arg1 and the screen keeps only the
                        // 最新 tab.
                        ToastUtil.showToast(getActivity(), arg1);
                        mColumnBeans.clear();
                        fragmentList.clear();

                        mColumnBeans.add(new ColumnBean("最新", "0"));
                        fragmentList.add((Fragment) MumstudyapiPaths.NEWS_REPORT.create()
                                .setReportType(1)
                                .start(getActivity()));
                        mCommonNavigator.notifyDataSetChanged();
                        myFragmentPagerAdapter.notifyDataSetChanged();

                    }
                });
    }

    /**
     * Pager adapter that always reads from the list it was given, so putting new Fragment
     * instances into that list and notifying replaces the pages.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as no pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each page's fragment with this id. Using the instance's
            // identity hash gives a rebuilt list new ids, so the manager adds the new fragments
            // instead of reusing ones it already holds for that position.
            return System.identityHashCode(fragmentList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // On notifyDataSetChanged every page reports as gone, so the pager drops all of them
            // and re-creates them after each column reload.
            return POSITION_NONE;
        }


    }


    /**
     * Converts dp to pixels rounded to the nearest pixel. With density 3.0, 44dp gives 44*3+0.5 =
     * 132.5, which the cast truncates to 132; with density 2.625, 18dp gives 47.25+0.5 = 47.75,
     * which becomes 47.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
