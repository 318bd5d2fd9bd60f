/*
 * Searches a member list by name and returns the chosen members to the calling screen. The list
 * comes from SharedPreferences under "member_list", and the "singleType" and "selectList" intent
 * extras set the mode and the members already chosen. Each text change re-filters the list through
 * search and refreshes MultiManagerAdapter, or shows an empty-result view. In single mode, a tap
 * returns selectId and selectName at once and finishes. In multi mode, taps edit mSelectList,
 * which is returned as JSON under "data" only on back or cancel.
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

public class ManagerSearchActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    private ClearEditText search_edit;
    private TextView cancel_text;
    private RelativeLayout no_search_result_layout;
    private TextView no_search_result_txt;
    /**
     * Parsed once in initData and never changed; every search filters this same list.
     */
    private List<GroupInfo2Bean.Data.UserInfo> memberList;
    private boolean mSingleType;
    /**
     * Used only in multi mode; it holds the same objects the adapter shows, so their selected
     * flags stay in step.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mSelectList;
    private ListView member_list;
    private MultiManagerAdapter mAdapter;
    private ChatGroupPo chatGroupPo;
    private String groupId;
    private ArrayList<GroupInfo2Bean.Data.UserInfo> fileterList;
    /**
     * An empty string is returned when a tap deselects the member.
     */
    private String mSelectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_manager_search_activity);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        search_edit = (ClearEditText) getViewById(R.id.search_edit);
        cancel_text = (TextView) getViewById(R.id.cancel_text);
        cancel_text.setOnClickListener(this);

        no_search_result_layout = (RelativeLayout) getViewById(R.id.no_search_result_layout);
        no_search_result_txt = (TextView) getViewById(R.id.no_search_result_txt);

        member_list = (ListView) getViewById(R.id.lv_contacts);
        mAdapter = new MultiManagerAdapter(this, this);
        member_list.setAdapter(mAdapter);
        member_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                GroupInfo2Bean.Data.UserInfo item = mAdapter.getItem(i);
                memberListClick(item);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancel_text) {
            onBackPressed();

        }
    }

    @Override
    public void onBackPressed() {
        hideKeyBoard();
        // Single mode sets no result here, so the caller receives the cancel code and keeps its
        // current selection; multi mode always reports RESULT_OK with the current list.
        if (!mSingleType) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonMananger.beanToJson(mSelectList));
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void initData() {
        String data = SharedPreferenceUtil.getString(ManagerSearchActivity.this, "member_list", "");
        if (!TextUtils.isEmpty(data)) {
            memberList = JsonMananger.jsonToList(data, GroupInfo2Bean.Data.UserInfo.class);
        } else {
            memberList = new ArrayList<>();
        }
        // Defaults to single selection when the extra is missing.
        mSingleType = getIntent().getBooleanExtra("singleType", true);
        if (getIntent().hasExtra("selectList")) {
            mSelectList = JsonMananger.jsonToList(getIntent().getStringExtra("selectList"), GroupInfo2Bean.Data.UserInfo.class);
        } else {
            mSelectList = new ArrayList<>();
        }
    }

    //针对GroupInfo2 的处理方式
    private List<GroupInfo2Bean.Data.UserInfo> search(String str) {
        List<GroupInfo2Bean.Data.UserInfo> filterList = new ArrayList<>();// 过滤后的list
        if (str.matches("^([0-9]|[/+]).*")) {// 正则表达式的过滤，判断输入内容以数字、斜杠或者加号开头

            // Numeric input is matched case-sensitively after stripping, so "138-00 01" is
            // searched as "1380001" inside the name.
            str = str.replaceAll("\\-|\\s", "");// 正则表达式将数字中的空格以及-去除
            for (GroupInfo2Bean.Data.UserInfo member : memberList) {
                if (member.name != null) {
                    if (member.name.contains(str)) {
                        if (!filterList.contains(member))
                            filterList.add(member);//此集合为不重复的数据集
                    }
                }
            }
        } else {// 输入的是英文或者中文
            for (GroupInfo2Bean.Data.UserInfo member : memberList) {
                if (member.name != null) {
                    // Both sides are lowercased with the same locale, so "ab" matches a name
                    // containing "AB".
                    if (member.name.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                        if (!filterList.contains(member))
                            filterList.add(member);
                    }
                }
            }
        }

        //按录入内容所命中的关键词排序
        KeyWordComparator keyWordComparator = new KeyWordComparator(new KeySearchComparator());
        // The query passed on is the stripped form in the numeric case, not the raw text.
        return keyWordComparator.compare(filterList, str, 0);
    }

    //监听
    private void initListener() {
        // 根据输入框输入值的改变来过滤搜索
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // The filter runs on every edit. Clearing the box empties the adapter instead of
                // showing all members, so the list only ever shows matches.
                if (input.length() > 0) {
                    fileterList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) search(input);
                    mAdapter.updateListView(fileterList);
                    mAdapter.setKeyWord(input);
                    mAdapter.notifyDataSetChanged();
                    // The empty-result message is built from the raw input, not from the stripped
                    // query.
                    if (fileterList.size() == 0) {
                        no_search_result_layout.setVisibility(View.VISIBLE);
                        member_list.setVisibility(View.GONE);
                        no_search_result_txt.setText(String.format(getResources().getString(R.string.no_search_data), input));
                    } else {
                        no_search_result_layout.setVisibility(View.GONE);
                        member_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    no_search_result_layout.setVisibility(View.GONE);
                    member_list.setVisibility(View.VISIBLE);
                    mAdapter.removeAll();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 列表事件处理
    public void memberListClick(GroupInfo2Bean.Data.UserInfo userInfo) {
        // Single mode makes the same one-flag-only pass as the change screen, then returns at
        // once. If the member was already flagged, the tap clears it and an empty selectId is
        // returned, which the caller takes as no selection.
        if (mSingleType) {
            userInfo.selected = !userInfo.selected;
            for (int i = 0; i < mAdapter.getDataSet().size(); i++) {
                if (!mAdapter.getDataSet().get(i).id.equals(userInfo.id)) {
                    mAdapter.getDataSet().get(i).selected = false;
                } else {
                    mAdapter.getDataSet().get(i).selected = userInfo.selected;
                }
            }
            mAdapter.notifyDataSetChanged();
            String selectName = "";
            if (userInfo.selected) {
                mSelectId = userInfo.id;
                selectName = userInfo.name;
            } else {
                mSelectId = "";
            }
            Intent intent = new Intent();
            intent.putExtra("selectId", mSelectId);
            intent.putExtra("selectName", selectName);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            userInfo.selected = !userInfo.selected;
            mAdapter.notifyDataSetChanged();
            // Multi mode adds the member only if contains does not find it already. Otherwise it
            // removes the last entry with the same id, so a copy that is equal by id but is a
            // different object is still removed.
            if (userInfo.selected && !mSelectList.contains(userInfo)) {
                mSelectList.add(userInfo);
            } else {
                if (mSelectList != null && mSelectList.size() > 0) {
                    for (int i = mSelectList.size() - 1; i >= 0; i--) {
                        GroupInfo2Bean.Data.UserInfo selectedInfo = mSelectList.get(i);
                        if (selectedInfo != null && selectedInfo.id.equals(userInfo.id)) {
                            mSelectList.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Called before leaving so the soft keyboard opened for search_edit does not stay over the
     * previous screen.
     */
    private void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏输入法
        inputManager.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
    }
}
