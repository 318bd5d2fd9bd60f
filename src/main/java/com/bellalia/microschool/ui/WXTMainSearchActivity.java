/*
 * Runs a course search screen: the user enters a keyword, picks a search type from a filter popup,
 * and gets paged course results in a pull-to-refresh list. A keyboard search action or a filter
 * change calls onRefreshRequest, which resets paging and calls requestSearch for page 0; pulling
 * up at the list end calls requestSearch again for the next page. The request is scoped by the
 * intent's circleId or, failing that, its homeList, and carries mPageIndex, PAGE_SIZE, the trimmed
 * keyword and mIndex. Each response either replaces or appends the adapter's items, advances
 * mPageIndex, and switches pull-up off once a short page shows there is nothing more.
 */
package com.bellalia.microschool.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.utils.CheckUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.microschool.R;
import com.bellalia.microschool.adapter.MainCourseAdapter;
import com.bellalia.microschool.data.WxtCourseHomeResponse;
import com.bellalia.microschool.data.WxtCourseItemModel;
import com.bellalia.microschool.utils.CourseTimeStampUtil;
import com.bellalia.microschool.utils.WXTConstants;
import com.bellalia.microschool.view.DividerDecoration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the search state (page, keyword, search type) shared between the editor,
 * filter popup and network callback.
 */
public class WXTMainSearchActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WXTMainSearchActivity.class.getSimpleName();

    /**
     * Pages are zero-based; a request with this index replaces the list instead of appending.
     */
    private static final int PAGE_INDEX_INIT = 0;
    /**
     * Sent as the request's pageSize and also used to detect the last page: any page with fewer
     * items turns pull-up loading off.
     */
    private static final int PAGE_SIZE = 10;

    private MainCourseAdapter mainCourseAdapter;
    private View emptyView;
    private PullToRefreshRecyclerView ptrRecyclerView;
    private RecyclerView mRecyclerView;

    /**
     * Holds only the items of the most recent first page; later pages go straight to the adapter,
     * so this list drives the empty-view decision.
     */
    private ArrayList<WxtCourseItemModel> mAdapterList = new ArrayList<>();
    /**
     * Next page to request; advanced by one after every response whose pageData is non-null.
     */
    private int mPageIndex = PAGE_INDEX_INIT;

    private String mCircleId;
    private ArrayList<String> homeList;
    private ClearEditText mSearchEdit;
    private String mSearchKey = "";

    /**
     * Search type sent as searchType; the filter handlers set 1 for course, 2 for teacher and 3
     * for tag, and 1 is the default.
     */
    private int mIndex = 1;

    /**
     * Set back to null whenever the popup is dismissed, so each opening builds a fresh popup.
     */
    private PopupWindow popWindow;
    private LinearLayout ll_filter;
    private ImageView iv_filter;
    private TextView tv_filter_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxt_main_search);

        // initData must run before initView because the adapter is constructed with mCircleId, and
        // initView before setListener because the listeners are attached to mSearchEdit and
        // mainCourseAdapter.
        initData();
        initView();
        setListener();
    }

    private void initView() {
        ll_filter = (LinearLayout) getViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
        tv_filter_type = (TextView) getViewById(R.id.tv_filter_type);
        iv_filter = (ImageView) getViewById(R.id.iv_filter);

        mSearchEdit = (ClearEditText) findViewById(R.id.search_edit);

        ptrRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.swipe_target);
        // Only loading more is wired; the pull-down callback is empty and the mode below allows
        // pulling from the end only.
        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                requestSearch();
            }
        });
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        mRecyclerView = ptrRecyclerView.getRefreshableView();
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);

        mRecyclerView.addItemDecoration(new DividerDecoration(this, Color.parseColor("#cccccc"), 1));

        // The adapter receives the circle id at construction, so it is whatever the intent
        // carried, possibly null.
        mainCourseAdapter = new MainCourseAdapter(mCircleId);
        mRecyclerView.setAdapter(mainCourseAdapter);

        emptyView = findViewById(R.id.ll_empty);
    }

    private void initData() {
        mCircleId = getIntent().getStringExtra("circleId");
        homeList = getIntent().getStringArrayListExtra("homeList");
    }

    private void setListener() {
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search; returning false leaves
                // the event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchKey = mSearchEdit.getText().toString().trim();
                    onRefreshRequest();
                }
                return false;
            }
        });

        // Tapping a result opens the lesson detail screen with the item's class and course ids; a
        // null model is ignored.
        mainCourseAdapter.setOnItemClickListener(new MainCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WxtCourseItemModel model) {
                if (model == null) {
                    return;
                }
                Intent intent = new Intent(WXTMainSearchActivity.this, LessonDetailActivity.class);
                intent.putExtra("classId", model.classId);
                intent.putExtra("courseId", model.courseId);
                startActivity(intent);
            }

            @Override
            public void onWithdraw(WxtCourseItemModel model) {

            }
        });
    }

    private void hiddenKeyWord() {
        // The 200 ms delay postpones hiding the keyboard until after the current editor action has
        // been handled.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
            }
        }, 200);
    }

    /**
     * Starts a search from page 0: clears both the mirrored list and the adapter and re-enables
     * pull-up before requesting, so results from an earlier keyword or type never mix with new
     * ones.
     */
    private void onRefreshRequest() {
        hiddenKeyWord();
        mPageIndex = PAGE_INDEX_INIT;
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mAdapterList.clear();
        if (mainCourseAdapter != null) {
            mainCourseAdapter.setAdapterList(null);
        }
        requestSearch();
    }

    /**
     * Builds and sends one page request from the current editor text and shared state; the
     * callback decides whether the page replaces or extends the list.
     */
    public void requestSearch() {

        // The keyword is read only for the first page, so a pull-up after the user edits the text
        // keeps paging the keyword that produced the current list.
        if (mPageIndex == PAGE_INDEX_INIT) {
            mSearchKey = mSearchEdit.getText().toString().trim();
        }
        // An empty keyword sends nothing: the empty view is hidden and a toast asks for input.
        if (TextUtils.isEmpty(mSearchKey)) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
            ToastUtil.showToast(getApplication(), "请输入搜索内容");
            return;
        }

        String url = WXTConstants.getUrlWxtCourseHomeSearch();
        JSONObject req = new JSONObject();
        try {

            // A circle id takes precedence and switches to the circle search URL; otherwise the
            // home search URL is used with the optional homeList sent as a deptId array, and with
            // neither the request carries no scope field.
            if (!TextUtils.isEmpty(mCircleId)) {
                url = WXTConstants.getUrlWxtCourseSearch();
                req.put("circleId", mCircleId);
            } else if (homeList != null && homeList.size() > 0) {
                JSONArray arr = new JSONArray();
                for (int i = 0, size = homeList.size(); i < size; i++) {
                    arr.put(homeList.get(i));
                }
                req.put("deptId", arr);
            }
            // Example: the second pull-up for a course search sends pageIndex 2, pageSize 10, the
            // trimmed keyword and searchType 1.
            req.put("pageIndex", mPageIndex);
            req.put("pageSize", PAGE_SIZE);
            req.put("searchKey", mSearchKey);
            req.put("searchType", mIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "requestSearch: " + req.toString());

        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.requestJson(url,
                req.toString(),
                WxtCourseHomeResponse.class,
                new QuiclyHttpUtils.Callback<WxtCourseHomeResponse>() {
                    @Override
                    public void call(boolean isSuccess, WxtCourseHomeResponse resp, String msg) {
                        // Called first on every outcome, including failures, so the pull-up
                        // indicator and progress dialog never stay visible.
                        ptrRecyclerView.onRefreshComplete();
                        ProgressDialogUtil.dismiss(mDialog);

                        // A null response and a response without data both stop here with a toast,
                        // leaving the page index and the list unchanged.
                        if (resp == null) {
                            ToastUtil.showToast(getApplication(), "请求失败!");
                            return;
                        }
                        if (resp.data == null) {
                            ToastUtil.showToast(getApplication(), resp.getResultMsg());
                            return;
                        }

                        // Attaches the server's current time to the received items before they
                        // reach the adapter.
                        CourseTimeStampUtil.addTimeStamp(resp.data.pageData, resp.data.currentTime);

                        // Example: a page of 10 items keeps pull-up on, while 7 items, an empty
                        // list or a null list turn it off because no further page is expected.
                        if (CheckUtils.isEmpty(resp.data.pageData) || resp.data.pageData.size() < PAGE_SIZE) {
                            ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }
                        if (resp.data.pageData != null) {
                            List<WxtCourseItemModel> tempList = resp.data.pageData;
                            int count = tempList.size();
                            // On the first page the adapter is given the new list and the mirror
                            // is refilled; later pages are only appended to the adapter.
                            if (mPageIndex == PAGE_INDEX_INIT) {
                                mAdapterList.clear();
                                mAdapterList.addAll(tempList);
                                mainCourseAdapter.setAdapterList(tempList);

                            } else {
                                mainCourseAdapter.addWXTCourseItem(tempList);
                            }
                            mPageIndex++;
                        }
                        // Because the mirror holds only first-page items, the empty view shows
                        // exactly when the first page returned nothing.
                        if (mAdapterList.size() == 0) {
                            if (emptyView.getVisibility() != View.VISIBLE) {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (emptyView.getVisibility() != View.GONE) {
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Opening the filter flips the arrow down; the popup's dismiss listener flips it back up.
        if (v.getId() == R.id.ll_filter) {
            showPopupWindowFilter(v);
            iv_filter.setImageResource(R.drawable.wxt_ic_course_down);
        }
    }

    /**
     * Builds the filter popup when none exists and shows it under the tapped view; since dismissal
     * nulls popWindow, the build branch runs on each opening.
     */
    private void showPopupWindowFilter(View v) {
        if (popWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.wxt_popwindow_filter, null);
            popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setFocusable(true);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
            RelativeLayout rl_course = (RelativeLayout) view.findViewById(R.id.rl_course);
            RelativeLayout rl_teacher = (RelativeLayout) view.findViewById(R.id.rl_teacher);
            RelativeLayout rl_tag = (RelativeLayout) view.findViewById(R.id.rl_tag);

            TextView tv_course = (TextView) view.findViewById(R.id.course_text);
            TextView tv_teacher = (TextView) view.findViewById(R.id.teacher_text);
            TextView tv_tag = (TextView) view.findViewById(R.id.tag_text);

            ImageView iv_course = (ImageView) view.findViewById(R.id.iv_course);
            ImageView iv_teacher = (ImageView) view.findViewById(R.id.iv_teacher);
            ImageView iv_tag = (ImageView) view.findViewById(R.id.iv_tag);


            // Highlights the entry matching mIndex; because the popup is rebuilt on each opening,
            // the highlight always reflects the current search type.
            if (mIndex == 1) {
                iv_course.setImageResource(R.drawable.wxt_ic_course_press);
                tv_course.setTextColor(getResources().getColor(R.color.wxt_color_accent));
                iv_teacher.setImageResource(R.drawable.wxt_ic_course_teacher_normal);
                tv_teacher.setTextColor(getResources().getColor(R.color.gray_666666));
                iv_tag.setImageResource(R.drawable.wxt_ic_course_tag_normal);
                tv_tag.setTextColor(getResources().getColor(R.color.gray_666666));
            } else if (mIndex == 2) {
                iv_course.setImageResource(R.drawable.wxt_ic_course_normal);
                tv_course.setTextColor(getResources().getColor(R.color.gray_666666));
                iv_teacher.setImageResource(R.drawable.wxt_ic_course_teacher_press);
                tv_teacher.setTextColor(getResources().getColor(R.color.wxt_color_accent));
                iv_tag.setImageResource(R.drawable.wxt_ic_course_tag_normal);
                tv_tag.setTextColor(getResources().getColor(R.color.gray_666666));
            } else if (mIndex == 3) {
                iv_course.setImageResource(R.drawable.wxt_ic_course_normal);
                tv_course.setTextColor(getResources().getColor(R.color.gray_666666));
                iv_teacher.setImageResource(R.drawable.wxt_ic_course_teacher_normal);
                tv_teacher.setTextColor(getResources().getColor(R.color.gray_666666));
                iv_tag.setImageResource(R.drawable.wxt_ic_course_tag_press);
                tv_tag.setTextColor(getResources().getColor(R.color.wxt_color_accent));
            }

            // Each entry updates the label and hint, closes the popup, stores its search type, and
            // reruns the search from page 0 only when the editor holds non-blank text, so
            // switching types with an empty box shows no toast.
            rl_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tv_filter_type.setText("课程");
                    mSearchEdit.setHint("搜索课程内容");
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    mIndex = 1;
                    if (!TextUtils.isEmpty(mSearchEdit.getText().toString().trim()))
                        onRefreshRequest();
                }
            });

            rl_teacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tv_filter_type.setText("讲师");
                    mSearchEdit.setHint("搜索讲师姓名");
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    mIndex = 2;
                    if (!TextUtils.isEmpty(mSearchEdit.getText().toString().trim()))
                        onRefreshRequest();
                }
            });

            rl_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    tv_filter_type.setText("标签");
                    mSearchEdit.setHint("搜索标签");
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                    }
                    mIndex = 3;
                    if (!TextUtils.isEmpty(mSearchEdit.getText().toString().trim()))
                        onRefreshRequest();
                }
            });
        }

        // Shown 10 pixels right of and 5 pixels below the filter view.
        popWindow.showAsDropDown(v, 10, 5);

        // Registered after showing, on every opening; clearing popWindow here is what forces the
        // rebuild the next time the filter is tapped.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_filter.setImageResource(R.drawable.wxt_ic_course_up);
                popWindow = null;
            }
        });

    }
}
