/*
 * Searches a member list that was stored in shared preferences under "banned_member_list" and lets
 * the user select from the matches. onCreate runs initView, initData and initListener in that
 * order. Each text change runs search, which filters by name and orders the hits through
 * KeyWordComparator. In single mode a tap toggles one member and finishes at once with selectId
 * and selectName. In multi mode taps add to or remove from mSelectList, and onBackPressed returns
 * that list as JSON under "data".
 */
package com.bellalia.imsdk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.MultiManagerAdapter;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.KeySearchComparator;
import com.bellalia.imsdk.utils.KeyWordComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：禁言成员搜索页面
 */
public class BannedSearchActivity extends BellaLiaBaseActivity implements View.OnClickListener {


    /**
     * Set from the "singleType" extra, which defaults to true when the extra is absent.
     */
    private  boolean mSingleType ;
    //选中成员
    private String mSelectId="";
    /**
     * Filled from the "selectList" JSON extra, or empty when that extra is absent; only multi mode
     * changes it.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mSelectList;

    private ClearEditText search_edit;
    private TextView cancel_text;
    private RelativeLayout no_search_result_layout;
    private TextView no_search_result_txt;
    private ListView member_list;
    private MultiManagerAdapter mAdapter;
    private List<GroupInfo2Bean.Data.UserInfo> memberList;
    private ChatGroupPo chatGroupPo;
    /**
     * Holds the hits of the latest non-empty search, as shown in the adapter.
     */
    private ArrayList<GroupInfo2Bean.Data.UserInfo> fileterList;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_manager_search_activity);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        search_edit = (ClearEditText) getViewById(R.id.search_edit);
        cancel_text = (TextView)getViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(this);
        no_search_result_layout = (RelativeLayout)getViewById(R.id.no_search_result_layout);
        no_search_result_txt = (TextView)getViewById(R.id.no_search_result_txt);
        member_list = (ListView)getViewById(R.id.lv_contacts);
        mAdapter = new MultiManagerAdapter(this,this);
        member_list.setAdapter(mAdapter);
        member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GroupInfo2Bean.Data.UserInfo userInfo = mAdapter.getItem(i);
                memberListClick(userInfo);
            }
        });

    }

    public void memberListClick(GroupInfo2Bean.Data.UserInfo userInfo){
        // Single mode: after the toggle, every other row in the adapter's data is unselected and
        // the tapped row takes the new state, so at most one row stays selected.
        if (mSingleType){
            //单选
            userInfo.selected = !userInfo.selected;//取反
            for( int i=0; i<mAdapter.getDataSet().size();i++) {
                if( !mAdapter.getDataSet().get(i).id.equals(userInfo.id)){
                    mAdapter.getDataSet().get(i).selected = false;
                }else{
                    mAdapter.getDataSet().get(i).selected = userInfo.selected;
                }
            }
            mAdapter.notifyDataSetChanged();
            String selectName="";
            // Tapping a member that was already selected clears the choice, so the result carries
            // selectId "" and selectName "".
            if (userInfo.selected){
                mSelectId = userInfo.id;
                selectName = userInfo.name;
            }else{
                mSelectId = "";
            }
            Intent intent = new Intent();
            intent.putExtra("selectId",mSelectId);
            intent.putExtra("selectName",selectName);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            //多选
            userInfo.selected = !userInfo.selected;//取反
            mAdapter.notifyDataSetChanged();
            // Adds the member only when the toggle turned selection on and the list does not
            // already contain this object. Every other case removes the first entry with the same
            // id, searching from the end of the list.
            if(userInfo.selected && !mSelectList.contains(userInfo)) {
                mSelectList.add(userInfo);
            }else {
                if( null!=mSelectList && mSelectList.size()>0){
                    for( int i=mSelectList.size()-1; i>=0;i--) {
                        GroupInfo2Bean.Data.UserInfo info=mSelectList.get(i);
                        if( null!=info && info.id.equals(userInfo.id)) {
                            mSelectList.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_text) {
            onBackPressed();
        }
    }

    private void initData(){
        // A missing or empty preference value gives an empty list, so search never works on null.
        String dataStr = SharedPreferenceUtil.getString(this, "banned_member_list", "");
        if (!TextUtils.isEmpty(dataStr)){
            memberList = JsonMananger.jsonToList(dataStr, GroupInfo2Bean.Data.UserInfo.class);
        }else{
            memberList = new ArrayList<>();
        }
        mSingleType = getIntent().getBooleanExtra("singleType",true);
        String selectString;
        if (getIntent().hasExtra("selectList")){
            selectString = getIntent().getStringExtra("selectList");
            mSelectList =JsonMananger.jsonToList(selectString , GroupInfo2Bean.Data.UserInfo.class);
        }else{
            mSelectList = new ArrayList<>();
        }
    }

    private void initListener(){
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWords = s.toString();
                // A non-empty query shows only the matches, and zero matches swap the list for the
                // no-result message formatted with the query. Clearing the text empties the
                // adapter rather than restoring all members.
                if(keyWords.length()>0) {
                    fileterList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) search(keyWords);
                    mAdapter.updateListView(fileterList);
                    mAdapter.setKeyWord(keyWords);
                    mAdapter.notifyDataSetChanged();
                    if( fileterList.size()==0) {
                        no_search_result_layout.setVisibility(View.VISIBLE);
                        member_list.setVisibility(View.GONE);
                        no_search_result_txt.setText(String.format(getResources().getString(R.string.no_search_data), keyWords));
                    }else{
                        no_search_result_layout.setVisibility(View.GONE);
                        member_list.setVisibility(View.VISIBLE);
                    }
                }else{
                    no_search_result_layout.setVisibility(View.GONE);
                    member_list.setVisibility(View.VISIBLE);
                    mAdapter.removeAll();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private List<GroupInfo2Bean.Data.UserInfo> search(String keyWords) {
        ArrayList<GroupInfo2Bean.Data.UserInfo> contactSorts = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
        // Queries starting with a digit, '/' or '+' have hyphens and whitespace removed and are
        // then matched case-sensitively, so "138-00 12" searches for "1380012". Other queries are
        // compared in lower case under Locale.CHINESE.
        if(keyWords.matches("^([0-9]|[/+]).*")) {
            keyWords = keyWords.replaceAll("\\-|\\s", "");
            for (GroupInfo2Bean.Data.UserInfo contact: memberList) {
                // The contains check keeps a member from being added twice.
                if (contact.name != null && contact.name.contains(keyWords) && !contactSorts.contains(contact)) {
                    contactSorts.add(contact);
                }
            }
        }else{
            for (GroupInfo2Bean.Data.UserInfo contact: memberList) {
                if (contact.name != null && contact.name.toLowerCase(Locale.CHINESE).contains(keyWords.toLowerCase(Locale.CHINESE)) && !contactSorts.contains(contact)) {
                    contactSorts.add(contact);
                }
            }
        }
        KeyWordComparator comparator = new KeyWordComparator(new KeySearchComparator());
        // Result order comes from KeyWordComparator wrapping KeySearchComparator, applied to the
        // hits with the same keyword.
        return comparator.compare(contactSorts, keyWords, 0);
    }


    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token, because that field holds input focus on this
        // screen.
        imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        // Only multi mode sets a result here; single mode returns data only from memberListClick,
        // so backing out sets no selection.
        if (!mSingleType){
            Intent intent = new Intent();
            String json = JsonMananger.beanToJson(mSelectList);
            intent.putExtra("data",json);
            setResult(RESULT_OK,intent);
        }
        super.onBackPressed();
    }
}
