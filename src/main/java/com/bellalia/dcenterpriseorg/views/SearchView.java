/*
 * A search box that starts a lookup on every text change and on the keyboard search action, each
 * on a new background thread, and posts the result list to OnSearchViewBackListener through
 * ChoicePeopleInCompanyActivity.sHandler. With searchType 1 it filters the list given through
 * setAllList by name and passes on the matches. Otherwise it queries
 * CompanyContactDao or DoctorDao, chosen by setSearchMod, for page pageNo. When the box is empty
 * at posting time the callback receives null.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.yiyaorencommon.db.dbentity.SearchRecords;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.db.DoctorDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.Doctor;
import com.bellalia.dcenterpriseorg.interfaces.OnSearchViewBackListener;
import com.bellalia.dcenterpriseorg.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义搜索控件
 */
public class SearchView extends RelativeLayout {

    Context mContext;
    private View mView;
    private ClearEditText mEtSearch;
    private String searchText;
    private MyThread myThread;
    private DoctorDao mDoctorDao;
    private CompanyContactDao mContactDao;
    /**
     * Sent as the keyword when the box is empty, because getSearchResult returns early on an empty
     * string and would otherwise start no thread.
     */
    public String clear = "_*$@#_clearall_*$@#_";
    /**
     * Shared between the UI thread and worker threads. With searchType 1 it is the list that is
     * filtered; otherwise it is the working list, and the listener receives a copy of it.
     */
    List<BaseSearch> mPeoples;
    /**
     * 1 selects in-memory filtering of mPeoples; any other value uses the DAOs.
     */
    public int searchType = 0;
    private OnSearchViewBackListener mOnSearchBackListener;
    /** 搜索传递类型*/
    private String mSearchMod;
    /** 搜索医生名字*/
    public static final String SEARCH_DOCTOR = "search_doctor";
    /** 搜索同事以及合作伙伴*/
    public static final String SEARCH_COLLEAGUE = "search_colleague";
    /**
     * Reset to 1 on every text change and search action before the query runs.
     */
    private int pageNo;
    /**
     * Set true per search and false once a doctor page returns fewer than 50 rows.
     */
    private boolean isLoadMore = true;

    /**
     * initView must come before setCompoundDrawables, which needs mEtSearch.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
        setCompoundDrawables();
        mDoctorDao = new DoctorDao(mContext);
        mContactDao = new CompanyContactDao();

    }

    private void assignViews(View v) {
        mEtSearch = (ClearEditText) v.findViewById(R.id.et_search);
    }
    public void setSearchType(int searchType){
        this.searchType = searchType;
    }
    /**
     * Appends rather than replaces, so calling it twice with the same list holds each entry twice.
     */
    public void setAllList(List<CompanyContactListEntity> allColleague){
        if(mPeoples == null){
            mPeoples = new ArrayList<>();
        }
        if(allColleague != null)
        mPeoples.addAll(allColleague);
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        mView = inflate(context, R.layout.contact_view_search_select_lib, this);
        assignViews(mView);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    pageNo = 1;
                    forSearch();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every keystroke starts another thread; earlier ones are not stopped, but only the
                // latest posts its callback.
                pageNo = 1;
                forSearch();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    public void forSearch() {
        // The text is trimmed before the query, e.g. "  Ann " searches for "Ann".
        if (!TextUtils.isEmpty(mEtSearch.getText())) {

            // 获取数据
            searchText = mEtSearch.getText().toString().trim();

            //搜索记录
            SearchRecords r = new SearchRecords();
            r.searchresult = searchText;
            r.userloginid = UserInfo.getInstance(mContext).getId();
            r.serchtype = "2";

            getSearchResult(searchText);
        } else {
            getSearchResult(clear);
        }
    }

    public void getSearchResult(String str) {
        // An empty keyword returns without starting a thread, so no callback fires.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        isLoadMore = true;
        myThread = new MyThread(str);
        myThread.start();
    }


    public void setOnSearchBackListener(OnSearchViewBackListener listener){
        mOnSearchBackListener = listener;
    }

    /**
     * 设置搜索指令
     * @param searchMod
     */
    public void setSearchMod(String searchMod){
        mSearchMod = searchMod;
    }

    class MyThread extends Thread {
        private String keyword;

        public MyThread(String s) {
            keyword = s;
        }

        @Override
        public void run() {
            List<Doctor> doctors = new ArrayList<>();
            List<CompanyContactListEntity> colleagues = new ArrayList<>();//同事以及合作伙伴
            List<BaseSearch> snapshot = null;
            // 类型 1：在已设置的列表中按名字过滤
            if (searchType == 1) {
                synchronized (SearchView.this) {
                if (mPeoples != null) {
                    for (int i = 0;i < mPeoples.size();i++){
                        // The cast holds as long as mPeoples was filled only through setAllList,
                        // which accepts only CompanyContactListEntity.
                        CompanyContactListEntity entity = (CompanyContactListEntity)mPeoples.get(i);
                        if(entity == null)
                            continue;
                        if (!TextUtils.isEmpty(entity.name)&&!TextUtils.isEmpty(keyword)) {
                            // A case-sensitive substring match on the name.
                            if (entity.name.contains(keyword))
                                colleagues.add(entity);
                        }
                    }
                    // Only the matches are passed on; the source list stays whole, so each
                    // search filters all of it. For example, [Anna, Annie, Bob] with keyword
                    // "Ann" gives [Anna, Annie], and then "Bo" gives [Bob].
                    snapshot = new ArrayList<BaseSearch>(colleagues);
                }
                }
            }else{

                if (null == mContactDao)
                    mContactDao = new CompanyContactDao();
                if (null == mDoctorDao)
                    mDoctorDao = new DoctorDao(mContext);


                // Compared with TextUtils.equals, so a null or unknown mode runs no query and both
                // result lists stay empty.
                if (TextUtils.equals(SEARCH_COLLEAGUE, mSearchMod)) {
                    colleagues = mContactDao.querySearchPage(keyword,pageNo,new
                            ArrayList<>(),true,false);
                } else if (TextUtils.equals(SEARCH_DOCTOR, mSearchMod)) {
                    doctors = mDoctorDao.querySearchPage(keyword,pageNo);
                }

                synchronized (SearchView.this) {
                if(mPeoples == null)
                    mPeoples = new ArrayList<>();
                // On page 1, doctors and colleagues together replace the list. On later pages the
                // list holds only the new doctors, since it is cleared first and colleagues are
                // not added.
                mPeoples.clear();
                if(pageNo == 1){
                    mPeoples.addAll(doctors);
                    mPeoples.addAll(colleagues);
                }
                if (doctors != null && doctors.size() > 0) {
                    if (pageNo > 1) {
                        mPeoples.addAll(doctors);
                    }

                    // A doctor page shorter than 50 is taken as the last page.
                    if (doctors.size() < 50) {
                        isLoadMore = false;
                    }
                }
                snapshot = new ArrayList<>(mPeoples);
                }

            }

            final List<BaseSearch> result = snapshot;
            if (null != mOnSearchBackListener)
                ChoicePeopleInCompanyActivity.sHandler.post(new Runnable() {
                    public void run() {
                        if (myThread != MyThread.this)
                            return;
                        // The box is read when the post runs, not when the search started, so text
                        // cleared meanwhile sends null.
                        if (!TextUtils.isEmpty(mEtSearch.getText())) {
                            mOnSearchBackListener.onSearchBack(result);
                        } else {
                            mOnSearchBackListener.onSearchBack(null);
                        }

                    }
                });

        }

    }

    public void setHintText(String text) {
        mEtSearch.setHint(text);
    }

    public void setCompoundDrawables() {
        Drawable drawable = getResources().getDrawable(
                R.drawable.org_ic_search);
        // / 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // setCompoundDrawables draws with the drawable's own bounds; without the setBounds call
        // above, the bounds stay empty and the icon would not appear.
        mEtSearch.setCompoundDrawables(drawable, null, null, null); // 设置左图标

    }

    public void hideSoft() {
        PhoneUtils.hideSoftWare(mEtSearch);
    }

}
