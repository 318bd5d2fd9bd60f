/*
 * Searches for people by a typed keyword and lists the matches in a one-column LRecyclerView;
 * tapping a row opens ContactDetailActivity for that person's userId. The IME search key,
 * pull-to-refresh and load-more all read the trimmed text and call initData, so the shared
 * pageIndex decides both which page is requested and whether old results are cleared. The
 * searchType intent extra picks one of two paths: a nonzero value does a phone-number lookup
 * through NetUserInfoUtils that yields at most one person, while zero sends a paged GET keyword
 * search.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlPeopleAdapter;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlPersonPageList;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.NetUserInfoUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class YyrPlSearchAddSameTradeActivity extends SearchRecordActivity {
    LRecyclerView receiveview_sametrade;
    List<YyrPlBasePersonData> peopleListSearch;
    YyrPlPeopleAdapter adapterSearchSameTrade;
    ClearEditText findDoctorEditText;
    /**
     * Zero-based page to request next. The entry points reset it to 0 for a fresh search, and only
     * the paged success handler moves it forward; while it is 0, a response replaces the list
     * instead of appending to it.
     */
    public int pageIndex;
    /**
     * Read from the intent in onCreate; 0 means paged keyword search with plain text input, any
     * other value is used both as the edit box's InputType flags and as the switch to the phone
     * lookup.
     */
    public  int searchType;
    /**
     * Sent as the request's page size and also passed to refreshComplete, which ends the list's
     * header and footer loading state.
     */
    public int pageSize = 20;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        receiveview_sametrade = findViewById(R.id.receiveview_sametrade);
        findDoctorEditText = findViewById(R.id.find_doctor_editText);
        // Defaults to 0 when the caller sets no extra, which selects the paged keyword search.
        searchType = getIntent().getIntExtra(searchTypeKey,0) ;

        if(searchType != 0){
            // The raw extra becomes the InputType, so callers must pass a valid InputType constant
            // such as a phone class.
            findDoctorEditText.setInputType(searchType);
        }else{
            findDoctorEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        findDoctorEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        findDoctorEditText.setHint("输入手机号");
        GridLayoutManager linearLayoutManager =
                new GridLayoutManager(this, 1);
        receiveview_sametrade.setLayoutManager(linearLayoutManager);
        peopleListSearch = new ArrayList<>();
        // The adapter holds the same list object that the callbacks clear and fill, so each change
        // must be followed by notifyDataSetChanged.
        adapterSearchSameTrade = new YyrPlPeopleAdapter(this,peopleListSearch);
        adapterSearchSameTrade.setType(YyrPlPeopleAdapter.Type.NOTButton.getType());
        findViewById(R.id.tv_search).setOnClickListener(this);
        initEmptyView(true);
        // LRecyclerView takes this wrapping adapter rather than the people adapter directly;
        // refresh and load-more are driven through it.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapterSearchSameTrade);
        receiveview_sametrade.setAdapter(lRecyclerViewAdapter);
        adapterSearchSameTrade.setViewType(1);
        adapterSearchSameTrade.setOnItemClickListener(new YyrPlPeopleAdapter.OnItemClick() {
            @Override
            public void setOnItemClickListener(int i) {
                // The clicked position indexes peopleListSearch directly, so the list and the
                // adapter must stay in step.
                ContactDetailActivity.startContactDetailActivity(YyrPlSearchAddSameTradeActivity.this,peopleListSearch.get(i).userId);
            }
        });

        findDoctorEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // IME_NULL is also accepted so that an Enter key which reports no action still
                // starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    // hide softKeyboard
                    InputMethodManager imm = (InputMethodManager) textView
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                    // A new search starts again from the first page, so the success handler
                    // replaces earlier results instead of appending.
                    pageIndex = 0;
                    String key = findDoctorEditText.getText().toString().trim();
                    initData(key);

                    return true;
                }
                return false;
            }
        });
        receiveview_sametrade.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                String key = findDoctorEditText.getText().toString().trim();
                initData(key);
            }
        });
        receiveview_sametrade.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageIndex is left as the last success set it, so this asks for the following
                // page and appends.
                String key = findDoctorEditText.getText().toString().trim();
                initData(key);
            }
        });

        findDoctorEditText.setClear(new ClearEditText.ClearText() {
            @Override
            public void clear() {
                // Clearing only resets the local state and the list; no request is sent.
                pageIndex = 0;
                peopleListSearch.clear();
                adapterSearchSameTrade.notifyDataSetChanged();
            }
        });
    }
    public void setContentView(){
        setContentView(R.layout.yyr_pl_searchaddsametradeactivity);
    }


    public static final String searchTypeKey = "searchType";

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cancel_btn) {
            finish();
        } else if (v.getId() == R.id.tv_search) {
            finish();
        }
    }
    /**
     * Checks the keyword, shows the progress dialog, then dispatches on searchType; each path's
     * callback dismisses the dialog and ends with showEmptyView.
     */
    public void initData(String keyWord){
        // a non-empty keyword must be a full 11-digit phone number
        if(!TextUtils.isEmpty(keyWord) && keyWord.length() != 11){
            // Example: "1381234" has 7 characters, so no request is made and the empty view
            // appears at once; an empty keyword skips this check and goes to the request.
            pageIndex = 0;
            peopleListSearch.clear();
            adapterSearchSameTrade.notifyDataSetChanged();
            showEmptyView(peopleListSearch,keyWord);
            receiveview_sametrade.refreshComplete(pageSize);
            return;
        }
        showDilog();
        if(searchType != 0){
            // The callback receives a plain Object; anything other than a UserInfoResponse only
            // dismisses the dialog and leaves the list as it was.
            NetUserInfoUtils.getUserInfoByTelePhone(keyWord, new TeamNetUtils.InterfaceGetData() {
                @Override
                public void getData(Object data) {
                    dismissDialog();
                    receiveview_sametrade.refreshComplete(pageSize);
                    if(data instanceof UserInfoResponse){
                        UserInfoResponse response = (UserInfoResponse)data;
                        adapterSearchSameTrade.setKey(keyWord);
                        if(pageIndex == 0){
                            peopleListSearch.clear();
                        }
                        if(response != null){

                            // At most one person is added; a response with an empty userId leaves
                            // the list empty, so the empty view shows.
                            YyrPlBasePersonData bene = new YyrPlBasePersonData();
                            if(!TextUtils.isEmpty(response.userId)){
                                bene.userId = response.userId;
                                bene.name = response.name;
                                bene.headPicFileName = response.headPicFileName;
                                peopleListSearch.add(bene);
                            }
                        }
                        adapterSearchSameTrade.notifyDataSetChanged();
                        showEmptyView(peopleListSearch,keyWord);
                    }
                }
            });
        }else{
            RequestParams.Builder builder = RequestParams.builder();
            String token = DcUserDB.getToken();
            // The token goes out under both the hyphen and the underscore key.
            builder.putParam("access-token", token)
                    .putParam("access_token", token)
                    .putParam("keyword", keyWord)
                    .putParam("pageIndex", pageIndex)
                    .putParam("pageSize", pageSize);
            RequestBean.Builder requestBuilder = RequestBean.builder()
                    .setMethod("GET")
                    .setParams(builder)
                    .setUrl("/health/user/drugPerson/search");
            DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<List<YyrPlBasePersonData>>() {
                @Override
                public void onFailure(int errorCode, String errorDes, String rawResponse, ResponseBean<List<YyrPlBasePersonData>> rawBean) {
                    dismissDialog();
                    receiveview_sametrade.refreshComplete(pageSize);
                }

                @Override
                public void onSuccessful(String rawResponse, List<YyrPlBasePersonData> data) {
                    dismissDialog();
                    // The raw JSON is parsed again as YyrPlPersonPageList to read the paging fields,
                    // which the typed data list does not carry.
                    YyrPlPersonPageList response = GsonUtil.getGson().fromJson(rawResponse,YyrPlPersonPageList.class);
                    // This check runs before pageIndex moves forward, so it refers to the page
                    // that was just requested.
                    if(pageIndex == 0){
                        peopleListSearch.clear();
                    }
                    if(response.data != null){
                        // Example: a response for page 0 with pageCount 3 sets pageIndex to 1; a
                        // response for page 3 with pageCount 3 gives 4 > 3 and leaves pageIndex
                        // unchanged.
                        if(response.data.pageIndex+1 <= response.data.pageCount) {
                            pageIndex = response.data.pageIndex + 1;
                        }
                    }
                    receiveview_sametrade.refreshComplete(pageSize);
                    adapterSearchSameTrade.setKey(keyWord);
                    if(data != null){
                        for (int i=0;i <data.size();i++){
                            // Every returned person is tagged with userType "16" before being
                            // added to the shared list.
                            data.get(i).userType = "16";
                        }
                        peopleListSearch.addAll(data);
                    }else{
                        if(pageIndex == 0){
                            peopleListSearch.clear();
                        }
                    }

                    adapterSearchSameTrade.notifyDataSetChanged();
                    showEmptyView(peopleListSearch,keyWord);

                    System.err.println("ssssssssss="+rawResponse);
                }
            });
        }

    }
}
