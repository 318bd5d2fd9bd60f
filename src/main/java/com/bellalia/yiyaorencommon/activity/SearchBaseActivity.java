/*
 * Provides a base screen that injects a search box into the subclass layout and keeps search
 * history per type through SearchRecordsDao. Subclasses call setContentView with a layout
 * containing rl_search_sub. That call inflates the input bar, wires the clear, submit and click
 * handlers, creates the DAO, and schedules the soft keyboard to appear. Results and history share
 * searchList. notifidatachange redraws that list through whichever adapter listViewType selects.
 * recordType keys every history read, write and clear.
 */
package com.bellalia.yiyaorencommon.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;
import com.bellalia.yiyaorencommon.adapter.SearchCommonAdapter;
import com.bellalia.yiyaorencommon.db.dbdao.SearchRecordsDao;
import com.bellalia.yiyaorencommon.db.dbentity.SearchRecords;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchBaseActivity extends BaseActivity {

    /**
     * Keys history rows in SearchRecordsDao, so screens using different values keep separate
     * histories; the default is "2".
     */
    public String recordType = "2";
    /**
     * When false, getRecord hides the history panel even if records exist.
     */
    boolean showSearchHistory = true;
    public int pageIndex;
    /**
     * Only the value 2, with mLRecyclerViewAdapter set, makes notifidatachange refresh that
     * adapter; any other value refreshes searchAdapter.
     */
    public int listViewType;
    public List<BaseSearch> searchList;
    public String searchText = "";
    public SearchCommonAdapter searchAdapter;
    /**
     * May stay null; every visibility change checks it first.
     */
    public RelativeLayout rl_history;
    SearchRecordsDao searchRecordsDao;
    ImageView iv_search;
    ClearEditText et_search;
    public LRecyclerViewAdapter mLRecyclerViewAdapter;
    ViewStub vstub_title;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        //设置顶部搜索框
        vstub_title = findViewById(R.id.vstub_title);
        RelativeLayout mParentLayout = findViewById(R.id.rl_search_sub);
        // The input bar goes into rl_search_sub, so the subclass layout needs that id for the bar
        // to be attached.
        View mSearchLayout = ViewStub.inflate(this, R.layout.mm_searchcommon_layout_input2, mParentLayout);
        mSearchLayout.findViewById(R.id.tv_search).setOnClickListener(this);
        iv_search = mSearchLayout.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);
        et_search = mSearchLayout.findViewById(R.id.et_search);
        searchList = new ArrayList<>();
        // The DAO exists only after this, so forSearch, getRecord and the clear button depend on
        // setContentView having run.
        searchRecordsDao = new SearchRecordsDao(this);
        et_search.setClear(new ClearEditText.ClearText() {
            @Override
            public void clear() {
                // Clearing the box resets paging and empties the list, so the next search starts
                // from the first page.
                pageIndex = 0;
                searchList.clear();
                searchText = "";
                notifidatachange();
            }
        });
        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 0;
                    searchText = et_search.getText().toString();
                    // searchAdapter is used here without a null check, so it must be assigned
                    // before the user can submit.
                    searchAdapter.setKey(searchText);
                    // Passes the untrimmed text, whereas the search icon trims before calling
                    // forSearch.
                    forSearch(et_search.getText().toString());
                    //隐藏软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            et_search.getWindowToken(), 0);
                }
                return false;
            }
        });
        //显示软键盘
        et_search.requestFocus();
        et_search.setFocusable(true);
        // A one-shot Timer shows the keyboard about a second later instead of right away; run
        // cancels the timer after its single use.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run() {
                InputMethodManager inputManager = (InputMethodManager)et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, 0);
                timer.cancel();
            }
        }, 998);
    }

    /**
     * The base version only records history: null or empty text saves nothing, while any other
     * text is stored for the current user under recordType.
     */
    public void forSearch(String searchresult) {
        if (!TextUtils.isEmpty(searchresult)) {
            SearchRecords records = new SearchRecords();
            records.searchresult = searchresult;
            records.userloginid = UserInfo.getInstance(this).getId();
            records.serchtype = recordType;
            searchRecordsDao.addRole(records, recordType);
        }
    }

    public void getRecord() {
        // History is shown only when queryAll returns a non-empty list and showSearchHistory is
        // true; searchList is then replaced by those records, otherwise it is left untouched.
        if (searchRecordsDao.queryAll(recordType) != null && searchRecordsDao.queryAll(recordType).size() > 0 && showSearchHistory) {
            searchList.clear();
            searchList.addAll(searchRecordsDao.queryAll(recordType));
            if (rl_history != null) {
                rl_history.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_history != null) {
                rl_history.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The icon saves trimmed text, tv_search closes the screen, and btn_clear wipes history
        // for this recordType.
        if (view.getId() == R.id.iv_search) {
            if (et_search != null) {
                searchText = et_search.getText().toString().trim();
                forSearch(searchText);
            }
        } else if (view.getId() == R.id.tv_search) {
            // The keyboard is hidden before finish so it does not linger after the screen closes.
            hideSoftKeyboard(mThis);
            finish();
        } else if (view.getId() == R.id.btn_clear) {
            searchRecordsDao.clearAll(recordType);
            searchList.clear();
            if (rl_history != null) {
                rl_history.setVisibility(View.GONE);
            }
            notifidatachange();
        }

    }

    /**
     * 收起软键盘
     */
    public void hideSoftKeyboard(Activity activity) {
        // The activity argument supplies the focus check and the service, but the window token
        // always comes from et_search.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
        }
    }

    public void notifidatachange(){
        // If neither adapter is set, nothing is refreshed.
        if(mLRecyclerViewAdapter!=null&&listViewType==2){
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }else {
            if(searchAdapter!=null){
                searchAdapter.notifyDataSetChanged();
            }
        }
    }
}
