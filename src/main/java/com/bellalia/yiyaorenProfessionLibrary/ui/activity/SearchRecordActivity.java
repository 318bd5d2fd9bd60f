/*
 * Base search screen: setContentView(int) attaches a search bar inside the ll_sub container, and a
 * search from the keyboard or the search icon saves the query through SearchRecordsDao as a
 * SearchRecords row tagged with recordType. One list, doctorsSelect, backs the adapter and holds
 * either stored history entries or results, so each clear or refill must be followed by
 * notifyDataSetChanged. Picking a Doctor row hands it back to the caller as the "data" extra with
 * RESULT_OK. Picking a history row feeds its text to getSearchResult. initView and getSearchResult
 * are empty hooks, and the bar's views exist only after setContentView(int) has run, which onStart
 * relies on.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlShowFriendDoctorDepartAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.dao.SearchRecordsDao;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.SearchRecords;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchRecordActivity extends PlBaseActivity {
    YyrPlShowFriendDoctorDepartAdapter adapter;
    ImageView iv_search;
    ClearEditText et_search;
    PullToRefreshListView listview;
    /**
     * List given to the adapter in onCreate; this class only clears and refills it in place, so
     * the adapter keeps showing the same list object.
     */
    List<BaseSearch> doctorsSelect;

    SearchRecordsDao searchRecordsDao;
    ViewStub vstub_title;
    /**
     * Key passed to every DAO call in this class (add, query, clear), so history is saved, shown
     * and wiped per record type.
     */
    public String recordType = "2";
    List<BaseSearch> recordses;
    RelativeLayout rl_history;
    /**
     * When false, getRecord hides the history panel and leaves doctorsSelect untouched even if
     * records exist.
     */
    boolean showSearchHistory = true;


    /**
     * Reset to 0 by a new keyboard search or by clearing the box; nothing in this class increments
     * it.
     */
    public int pageIndex;
    String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doctorsSelect = new ArrayList<>();

        searchRecordsDao = SearchRecordsDao.getInstance();

        recordses = new ArrayList<>();

        searchText = getIntent().getStringExtra("searchText");

        adapter = new YyrPlShowFriendDoctorDepartAdapter<BaseSearch>(this, doctorsSelect, true);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // initView runs on every start, not once, so a subclass's version must tolerate repeated
        // calls; the intent text is also put back into the box each time.
        initView();
        if (!TextUtils.isEmpty(searchText)) {
            et_search.setText("" + searchText);
            et_search.setSelection(searchText.length());
        }

        if (null != listview) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The list's header rows are counted in the click index, so they are
                    // subtracted: with one header, a tap on i = 1 gives adapter position 0, and a
                    // tap on the header gives -1 and is ignored.
                    int position = i - listview.getRefreshableView().getHeaderViewsCount();
                    if (position >= 0) {
                        Object obj = adapter.getItem(position);
                        // Positions past the adapter's count, such as footer rows, are ignored, as
                        // are items that are not BaseSearch.
                        if (position < adapter.getCount() && obj != null && obj instanceof BaseSearch) {
                            BaseSearch baseSearch = (BaseSearch) obj;
                            itemClick(baseSearch);
                        }

                    }

                }
            });

        }

    }


    public void initView() {
    }


    /**
     * 收起软键盘
     *
     * @param activity
     */
    public void hideSoftKeyboard(Activity activity) {

        // Does nothing when the given activity has no focused view; otherwise it closes the
        // keyboard through et_search's window token, so et_search must already be set.
        if (activity.getCurrentFocus() != null)
            ((InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(et_search.getWindowToken(), 0);

    }


    public void itemClick(BaseSearch baseSearch) {


        // A Doctor ends the screen and returns it to the caller; a SearchRecords entry instead
        // reuses its stored text as a new search.
        if (null != baseSearch && baseSearch instanceof Doctor) {
            Doctor doctor = (Doctor) baseSearch;
            Intent intent = new Intent();
            intent.putExtra("data", doctor);
            setResult(RESULT_OK, intent);
            finish();
        } else if (baseSearch instanceof SearchRecords) {
            SearchRecords records = (SearchRecords) baseSearch;
            if (!TextUtils.isEmpty(records.searchresult)) {
                searchText = records.searchresult;
                // The history rows are cleared first so getSearchResult starts from an empty list
                // instead of appending results after them.
                doctorsSelect.clear();
                getSearchResult(searchText);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                et_search.setText(searchText);
                et_search.setSelection(searchText.length());
            }
        }

    }


    public void getSearchResult(String searchText) {

    }


    public void forSearch(String searchText) {
        // Null or empty text is never saved; the record is tied to the logged-in user's id and the
        // current recordType.
        if (!TextUtils.isEmpty(searchText)) {
            SearchRecords records = new SearchRecords();
            records.searchresult = searchText;
            records.userloginid = UserInfo.getInstance(this).getId();
            records.serchtype = recordType;
            searchRecordsDao.addRole(records, recordType);
        }
    }


    public void getRecord() {


        // The DAO is queried up to three times here; the panel shows only when records exist and
        // showSearchHistory is true. The adapter is not notified, so the caller must refresh it.
        if (searchRecordsDao.queryAll(recordType) != null && searchRecordsDao.queryAll(recordType).size() > 0 && showSearchHistory) {
            doctorsSelect.clear();

            doctorsSelect.addAll(searchRecordsDao.queryAll(recordType));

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
    public void setContentView(View view) {
        super.setContentView(view);

    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        vstub_title = (ViewStub) findViewById(R.id.vstub_title);

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.ll_sub);

        // With a non-null parent this inflates the search bar into rl and returns rl, so the
        // lookups below search inside that container.
        View view_Title = ViewStub.inflate(this, R.layout.yyr_pl_layout_search_import, rl);


        view_Title.findViewById(R.id.tv_search).setOnClickListener(this);


        iv_search = (ImageView) view_Title.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(this);


        et_search = (ClearEditText) view_Title.findViewById(R.id.et_search);

        // The clear button empties the results and search state and refreshes the list, but leaves
        // the history panel's visibility as it was.
        et_search.setClear(new ClearEditText.ClearText() {
            @Override
            public void clear() {
                pageIndex = 0;
                doctorsSelect.clear();
                searchText = "";

                adapter.notifyDataSetChanged();
            }
        });

        et_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageIndex = 0;
                    // The keyboard path keeps the text untrimmed, while the search icon in onClick
                    // trims it, so " a " is saved differently by the two paths.
                    searchText = et_search.getText().toString();
                    adapter.setKey(searchText);
                    forSearch(et_search.getText().toString());
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

                    // False is returned in both branches, so the editor action is never reported
                    // as consumed.
                    return false;
                }
                return false;
            }
        });


        et_search.requestFocus();
        et_search.setFocusable(true);

        // Opening the keyboard is deferred by 998 ms through a one-shot Timer whose task runs on
        // the Timer's own thread, not the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_search.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_search, 0);
                timer.cancel();
            }

        }, 998);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_search) {
            if (null != et_search) {
                // Saves the trimmed query as a history record only; unlike a history pick, this
                // path does not call getSearchResult.
                searchText = et_search.getText().toString().trim();
                forSearch(searchText);
            }

        } else if (v.getId() == R.id.tv_search) {
            hideSoftKeyboard(mThis);
            finish();
        } else if (v.getId() == R.id.btn_clear) {
            // Wipes only the history of the current recordType, then empties the shown list and
            // hides the panel.
            searchRecordsDao.clearAll(recordType);
            doctorsSelect.clear();
            if (null != rl_history) {
                rl_history.setVisibility(View.GONE);
            }

            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }

        }

    }

}
