/*
 * Runs the study search screen, which has a hot-keyword panel, a local search history and a tabbed
 * pager of results. A search can come from the keyboard action, a hot tag or a history tag. Each
 * one shows the results panel and posts an EventSearch on the default EventBus. Keyboard and
 * history-tag searches also save the keyword to the history database on a worker thread. Three
 * panels are shown or hidden by each action: ll_nodata, ns_history_hot and ll_search_result.
 * listHistoryAll is shared between the UI thread and the worker threads, which replace or refill
 * it.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.AppConfig;
import com.google.android.material.tabs.TabLayout;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveBean;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsListBean;
import com.ixvetix.jieyao_study.api.bean.main.find.HotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.adapter.video.FragmentPageAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.find.EventSearch;
import com.ixvetix.jieyao_study.moudle.ui.base.Mp3BaseActivity;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.widget.MyFlexboxLayout;
import com.ixvetix.study.db.greendao.daomanager.SearchHistoryDaoManager;
import com.ixvetix.study.db.table.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStudyActivity extends Mp3BaseActivity implements ISearchView {

    private static final String PAGE_NAME = "学习搜索";
    LinearLayout rootView;

    LinearLayout ll_et_search;

    EditText et_search;
    ImageView iv_clear;
    TextView tv_cancel;
    NestedScrollView ns_history_hot;
    LinearLayout ll_history_hot;
    LinearLayout ll_open;
    LinearLayout ll_close;
    LinearLayout ll_tag;
    RelativeLayout rl_history;
    ImageView iv_del_history;
    MyFlexboxLayout mFlexboxLayout;
    MyFlexboxLayout mFlexboxLayoutHistory;

    LinearLayout ll_search_result;
    ViewPager mUIPagerContent;
    //tab 导航栏
    TabLayout mUITabNavigation;

    LinearLayout ll_nodata;

    ImageView iv_nodata;

    TextView tv_nodata;


    private FragmentPageAdapter mContentPagerAdapter;//tab 对应的fragment

    private Fragment mFragments[];
    private String[] mTabTitles;

    /**
     * Last keyword searched. It is set by search() and by the hot-tag listener, and onPageSelected
     * re-posts it, so it stays null until the first search.
     */
    String key_words;
    /**
     * Latest history query result. Worker threads replace it, and clearing the whole history sets
     * it to null. The text watcher treats null or empty as having no history.
     */
    List listHistoryAll;

    /**
     * The initial empty list is replaced in onCreate by the intent extra, which may be null.
     */
    ArrayList<HotBean> hot_keyword_list = new ArrayList<>();
    boolean isLive;

    String user_id;

    SearchPresenter searchPresenter;
    /**
     * Used both as the search box hint and as the keyword searched when the box is empty.
     */
    String default_key_hot_words;
    /**
     * Kept as a field so that onDestroy can remove its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_search_study);
    }

    @Override
    protected void initFindView() {
        rootView = findViewById(R.id.rootView);
        ll_et_search = findViewById(R.id.ll_et_search);
        et_search = findViewById(R.id.et_search);
        iv_clear = findViewById(R.id.iv_clear);
        tv_cancel = findViewById(R.id.tv_cancel);
        ns_history_hot = findViewById(R.id.mNestedScrollView);
        ll_history_hot = findViewById(R.id.ll_history_hot);
        ll_open = findViewById(R.id.ll_open);
        ll_close = findViewById(R.id.ll_close);
        ll_tag = findViewById(R.id.ll_tag);
        rl_history = findViewById(R.id.rl_history);
        iv_del_history = findViewById(R.id.iv_del_history);
        mFlexboxLayout = findViewById(R.id.mFlexboxLayout);
        mFlexboxLayoutHistory = findViewById(R.id.mFlexboxLayout_history);
        mFlexboxLayoutHistory.setShowDelete(true);

        ll_search_result = findViewById(R.id.ll_search_result);
        mUIPagerContent = findViewById(R.id.vp_content);
        mUITabNavigation = findViewById(R.id.tabl_navigation);

        ll_nodata = findViewById(R.id.ll_nodata);
        iv_nodata = findViewById(R.id.iv_nodata);
        tv_nodata = findViewById(R.id.tv_nodata);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard means a second call never registers the activity twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        UserSubscribe userSubscribe = UserSubscribe.newInstance();
        UserBean localUser = userSubscribe.getLocalUser();

        // If no local user is stored, user_id stays null.
        if (localUser != null) {
            user_id = localUser._id;
        }

        ll_nodata.setBackgroundResource(R.drawable.bg_circle_top_corner_ff);
        iv_nodata.setImageResource(R.mipmap.ic_nodata_of_search_history);
        tv_nodata.setText(getResources().getString(R.string.nodata_search));

        isLive = getIntent().getBooleanExtra("isLive", false);
        default_key_hot_words = getIntent().getStringExtra("defaultKeyword");
        KLog.i("=====================" + default_key_hot_words);
        // getParcelableArrayListExtra returns null when the extra is absent, so the check below
        // must handle null as well as empty.
        hot_keyword_list = getIntent().getParcelableArrayListExtra("hotKeyWord");

        if (hot_keyword_list != null && hot_keyword_list.size() > 0) {
            ll_tag.setVisibility(View.VISIBLE);
            // Hot keywords are wrapped in SearchHistoryBean only because addSearchTags takes that
            // type; only the content field is filled.
            List<SearchHistoryBean> list = new ArrayList<>();
            for (HotBean bean : hot_keyword_list) {
                SearchHistoryBean historyBean = new SearchHistoryBean();
                historyBean.setContent(bean.getName());
                list.add(historyBean);
            }
            mFlexboxLayout.addSearchTags(list);
            // Clicking a hot tag switches to the results panel like search() does. It skips the
            // network check and does not write the keyword to the history database.
            mFlexboxLayout.setOnClickTagListener(key_words -> {
                hideSoftInputView();
                ll_nodata.setVisibility(View.GONE);
                ns_history_hot.setVisibility(View.GONE);
                ll_search_result.setVisibility(View.VISIBLE);
                mUIPagerContent.setCurrentItem(0);
                this.key_words = key_words;
                // setText fires the text watcher below, which shows iv_clear because the text is
                // not empty.
                et_search.setText(this.key_words);
                et_search.setSelection(this.key_words.length());
                EventBus.getDefault().post(new EventSearch(this.key_words));
            });

        } else {
            ll_tag.setVisibility(View.GONE);
        }
        if (default_key_hot_words != null) {
            et_search.setHint(default_key_hot_words);
        }
        searchPresenter = new SearchPresenter(this);
        searchPresenter.attachView(this);


        initClick();
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views sharing the background. 255 * 0.5 = 127.5 is cast to 127.
        ll_et_search.getBackground().mutate().setAlpha((int) (255 * 0.5));
        // The 100 ms delay requests focus and opens the keyboard after the first layout pass.
        new Handler().postDelayed(() -> {
            et_search.requestFocus();
            showSoftInputView(et_search);
        }, 100);

        // Case by case: empty text searches the default keyword, or shows a toast if there is
        // none. Whitespace-only text shows a toast. Any other text is trimmed first, so "  abc "
        // searches "abc". Only IME_ACTION_SEARCH is consumed (returns true).
        et_search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (et_search.getText().toString().length() == 0) {
                    if (!TextUtils.isEmpty(default_key_hot_words)) {
                        search(default_key_hot_words);
                        // Writing the fallback keyword into the box makes the box show what was
                        // searched. It also fires the text watcher.
                        et_search.setText(default_key_hot_words);
                        et_search.setSelection(default_key_hot_words.length());
                    } else {
                        ToastUtil.showToast(this, getResources().getString(R.string.search_tip));
                    }
                } else {
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        search(et_search.getText().toString().trim());
                    } else {
                        ToastUtil.showToast(this, getResources().getString(R.string.search_tip));
                    }
                }
                return true;
            }
            return false;
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box goes back to the history/hot panel. The no-data view is shown
                // only when listHistoryAll is null or empty.
                if (iv_clear != null) {
                    if (TextUtils.isEmpty(s.toString())) {
                        iv_clear.setVisibility(View.GONE);
                        if (listHistoryAll != null && listHistoryAll.size() > 0) {
                            ll_nodata.setVisibility(View.GONE);
                            ns_history_hot.setVisibility(View.VISIBLE);
                            ll_search_result.setVisibility(View.GONE);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            ns_history_hot.setVisibility(View.VISIBLE);
                            ll_search_result.setVisibility(View.GONE);
                        }
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Order matters: initHistoryAdapter creates listHistoryAll, and initSearchHistory then
        // calls clear() on it. Swapping the two calls would clear a null list.
        initHistoryAdapter();

        initSearchHistory();

        // Tabs and fragments are built 500 ms after onCreate, unless onDestroy comes first. Until
        // then the pager has no adapter and no AllFragment exists to receive an EventSearch.
        mHandler.postDelayed(() -> {
            initSearchResult();
        }, 500);


    }

    /**
     * Does nothing but show a toast when offline; the keyword is not stored and no event is
     * posted.
     */
    void search(String key_words) {
        if (!NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(this, "网络连接失败，请稍后再试");
            return;
        }
        hideSoftInputView();
        this.key_words = key_words;

        // Database work runs off the UI thread. An existing row for the keyword is reused, so
        // insertOrReplace updates it instead of adding a duplicate. New rows record
        // AppConfig.getEnvi() in extra2.
        new Thread(() -> {
            SearchHistoryBean searchHistoryBean = SearchHistoryDaoManager.instance().queryStudyWithContent(key_words);
            if (searchHistoryBean == null) {
                searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setContent(key_words);
                searchHistoryBean.setExtra2(AppConfig.getEnvi());
            }

            SearchHistoryDaoManager.instance().insertOrReplace(searchHistoryBean);
            List<SearchHistoryBean> historyBeans = SearchHistoryDaoManager.instance().queryStudyAll();
            listHistoryAll = historyBeans;
            // History tags are redrawn only if the query returned rows, and only on the UI thread.
            if (historyBeans.size() > 0) {
                runOnUiThread(() -> {
                    mFlexboxLayoutHistory.addSearchTags(historyBeans);
                    rl_history.setVisibility(View.VISIBLE);
                });

            }
        }).start();
        // The panels switch at once, without waiting for the history thread to finish.
        ll_nodata.setVisibility(View.GONE);
        ns_history_hot.setVisibility(View.GONE);
        ll_search_result.setVisibility(View.VISIBLE);
        // Results always open on the first tab before the event is posted.
        mUIPagerContent.setCurrentItem(0);
        EventBus.getDefault().post(new EventSearch(this.key_words));
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    void initClick() {
        tv_cancel.setOnClickListener(view ->
                {
                    finish();

                }
        );

        // setText("") fires the watcher first, which may show ll_nodata. The next lines then hide
        // it, so after clearing, the no-data view stays hidden whatever the history holds.
        iv_clear.setOnClickListener(view -> {
            if (et_search != null) {
                et_search.setText("");
                iv_clear.setVisibility(View.GONE);
                ll_nodata.setVisibility(View.GONE);
                ns_history_hot.setVisibility(View.VISIBLE);


                ll_search_result.setVisibility(View.GONE);

                showSoftInputView(et_search);
            }

        });
    }

    void initHistoryAdapter() {
        // Must exist before initSearchHistory runs. A later click on "delete all" sets it to null.
        listHistoryAll = new ArrayList();


        // The database is cleared on the UI thread. Setting the list to null makes later
        // empty-text states show the no-data view.
        iv_del_history.setOnClickListener(view -> {
            SearchHistoryDaoManager.instance().deleteStudyAll();
            mFlexboxLayoutHistory.removeAllViews();
            ll_nodata.setVisibility(View.VISIBLE);
            rl_history.setVisibility(View.GONE);
            if (listHistoryAll != null) {
                listHistoryAll.clear();
                listHistoryAll = null;
            }

        });


        // A history tag goes through search(), so it is network-checked and saved again like a
        // typed keyword.
        mFlexboxLayoutHistory.setOnClickTagListener(new MyFlexboxLayout.OnClickTagListener() {
            @Override
            public void onClickTag(String key_words) {
                et_search.setText(key_words);
                et_search.setSelection(key_words.length());

                SearchStudyActivity.this.key_words = key_words;
                search(SearchStudyActivity.this.key_words);
            }
        });
        mFlexboxLayoutHistory.setOnClickDeleteListener(new MyFlexboxLayout.OnClickDeleteListener() {
            @Override
            public void onDeleteTag(SearchHistoryBean bean) {
                // The row is deleted on the calling thread. Only the re-query and redraw are moved
                // to a worker thread and then back to the UI thread.
                SearchHistoryDaoManager.instance().delete(bean);
                new Thread(() -> {
                    List<SearchHistoryBean> historyBeans = SearchHistoryDaoManager.instance().queryStudyAll();
                    listHistoryAll = historyBeans;
                    runOnUiThread(() -> {
                        if (historyBeans.size() > 0) {
                            ll_nodata.setVisibility(View.GONE);
                            // Sets the no-data text even though that view is being hidden here; it
                            // is shown later when the history empties.
                            tv_nodata.setText("还没有任何搜索记录");

                            rl_history.setVisibility(View.VISIBLE);
                            mFlexboxLayoutHistory.addSearchTags(historyBeans);
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            rl_history.setVisibility(View.GONE);
                        }
                    });
                }).start();
            }
        });
        // Initial history load; it decides between the history block and the no-data view.
        new Thread(() -> {
            List<SearchHistoryBean> historyBeans = SearchHistoryDaoManager.instance().queryStudyAll();
            listHistoryAll = historyBeans;
            runOnUiThread(() -> {
                if (historyBeans.size() > 0) {
                    ll_nodata.setVisibility(View.GONE);
                    tv_nodata.setText("还没有任何搜索记录");
                    rl_history.setVisibility(View.VISIBLE);
                    mFlexboxLayoutHistory.addSearchTags(historyBeans);

                } else {
                    ll_nodata.setVisibility(View.VISIBLE);
                    rl_history.setVisibility(View.GONE);
                }
            });
        }).start();
    }


    void initSearchResult() {
        ll_search_result.setVisibility(View.VISIBLE);
        // Titles and fragments match by index, so both arrays must keep the same order and length
        // (five). Each AllFragment gets a different type string, empty for the first tab.
        mTabTitles = new String[]{"综合", "视频", "课程", "研报", "听书"};
        mFragments = new Fragment[]{
                AllFragment.newInstance(""),
                AllFragment.newInstance("liveWithVideo"),
                AllFragment.newInstance("course"),
                AllFragment.newInstance("report"),
                AllFragment.newInstance("storytelling")
        };

        setupViewPager(mUIPagerContent);


        setupTabLayout(mUITabNavigation);
    }



    void setupViewPager(ViewPager viewPager) {
        // Flushing pending transactions right after creating the adapter makes queued fragment
        // operations finish before the pager uses them.
        mContentPagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager(), mFragments, mTabTitles);
        /**
         * 立刻执行pendingTransactions,保证fragment的正常调用
         */
        getSupportFragmentManager().executePendingTransactions();
        viewPager.setAdapter(mContentPagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Re-posts the current keyword on every page change, so the newly selected
                // fragment receives it even if it was created after the last search.
                EventBus.getDefault().post(new EventSearch(key_words));
            }

        });

    }

    void setupTabLayout(TabLayout tabLayout) {

        // Scrollable mode lets the five titles scroll instead of being squeezed into the tab bar
        // width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(mUIPagerContent);
        tabLayout.requestFocus();

    }

    /**
     * Clears the list on the UI thread and then appends the stored history from a worker thread.
     * initHistoryAdapter's own thread also replaces the reference.
     */
    void initSearchHistory() {
        listHistoryAll.clear();
        new Thread(() -> {
            listHistoryAll.addAll(SearchHistoryDaoManager.instance().queryStudyAll());

        }).start();
    }

    @Override
    protected void onDestroy() {
        // Removing mHandler's callbacks stops initSearchResult from running after the activity is
        // gone, if it is destroyed within 500 ms.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        searchPresenter.detachView();
        mHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void words_hot_success(SearchHotBean json) {

    }

    @Override
    public void words_hot_fail(String json) {

    }

    @Override
    public void search_all_success(List<SearchAllBean> json) {

    }

    @Override
    public void search_meeting_success(IwcsListBean json) {
    }

    @Override
    public void search_college_success(RoadShowLiveBean json) {

    }

    @Override
    public void search_course_success(CoursesBean json) {

    }

    @Override
    public void search_story_success(StoryTellingsBean json) {

    }

    @Override
    public void search_reports_success(ReportListBean json) {

    }


    @Override
    public void search_reports_fail(String json) {

    }

    @Override
    public void fail(String st) {

    }
}
