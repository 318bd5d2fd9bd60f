/*
 * Lets the user pick members of a chat group as a single speaker, as several guests or as plain
 * group members, and returns the choice to the caller as JSON. onCreate reads the intent options,
 * builds the views and seeds userSourceList from the locally stored group record. It then fetches
 * members from the server in pages of 250, appending each page, and stops once a short page
 * arrives. refreshGroupInfo marks each member as blocked or preselected against the speaker and
 * guest lists, sorts by pinyin and fills the adapter and side bar. mCurrentSelectList is the
 * shared selection that item clicks, memberSelect, the search box and the confirm button all read
 * or change.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.media.utils.ToastUtils;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.SelectGroupMemberSortAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.utils.KeySearchComparator;
import com.bellalia.imsdk.utils.KeyWordComparator;
import com.bellalia.imsdk.utils.PinyinComparator;
import com.bellalia.imsdk.views.SideBarView;
import com.bellalia.pinyin.GB2Alpha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SelectGroupMemberActivity extends BellaLiaBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = SelectGroupMemberActivity.class.getSimpleName();
    private SelectGroupMemberSortAdapter adapter;
    private ClearEditText et_search;
    private RelativeLayout search_ray;
    private TextView tv_title;
    private TextView tv_select_count;
    private TextView tv_confirm;
    /**
     * When 1, confirm returns a list of maps under "json"; any other value returns the raw
     * selected users under "select".
     */
    private int mFromType;//1-选择群成员
    /**
     * Defaults to 1, which is single-speaker mode where a plain tap ends the screen; larger values
     * allow multi-select up to this count.
     */
    private int mMaxCount;//最多指定人数
    /**
     * When 1, checkboxes always show, the creator is not blocked in multi mode, and single mode
     * toggles instead of finishing at once.
     */
    private int mBizType;
    private List<String> speakList;//主讲人列表
    private List<String> guestList;//嘉宾列表
    /**
     * Filled from speakList or guestList in refreshGroupInfo and edited on taps; its size drives
     * the bottom counter and the max-count check.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mCurrentSelectList = new ArrayList<>();
    private String mCreatorId;//群主ID
    private String mShowTitle;//需要展示的标题
    private LinearLayout load_view;
    private TextView load_txt;
    private ProgressBar progressbar;
    private String mSelectListStr;
    /**
     * 源數據
     */
    List<GroupInfo2Bean.Data.UserInfo> userSourceList;
    /**
     * 过滤后的数据
     */
    private ArrayList<GroupInfo2Bean.Data.UserInfo> fileterList;
    private SideBarView sideBar;
    private TextView dialog;
    private ListView mListView;
    private TextView top_btn_cancel;
    private String groupId = null;
    private ChatGroupDao dao;
    private ChatGroupPo groupInfo;
    private PinyinComparator pinyinComparator;
    private RelativeLayout no_search_result_layout;
    private TextView no_search_result_txt;
    /**
     * Page size for getUsersByPage; a page shorter than this ends the paging loop.
     */
    private int limit = 250;
    private String role = "3";
    /**
     * Paging cursor: empty for the first request, then set from the last user of the previous
     * page.
     */
    private String joinTime = "";
    private String lastUserId = "";
    private LinearLayout bottom_lay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_group_chat_user_list);

        initIntent();
        initView();
        if (groupInfo != null) {
            getAllUserList();
        }
    }

    private void initIntent() {
        mCreatorId = getIntent().getStringExtra("creatorId");
        mMaxCount = getIntent().getIntExtra("maxCount", 1);
        speakList = getIntent().getStringArrayListExtra("speakList");
        guestList = getIntent().getStringArrayListExtra("guestList");
        mFromType = getIntent().getIntExtra("fromType", 0);
        if (getIntent().hasExtra("showTitle")) {
            mShowTitle = getIntent().getStringExtra("showTitle");
        }
        if (getIntent().hasExtra("bizType")) {
            mBizType = getIntent().getIntExtra("bizType", 0);
        }
        // Missing extras become empty lists so the matching loops in refreshGroupInfo need no null
        // checks.
        if (speakList == null)
            speakList = new ArrayList<>();
        if (guestList == null)
            guestList = new ArrayList<>();
    }

    private void initView() {
        bottom_lay = (LinearLayout) getViewById(R.id.bottom_lay);
        tv_select_count = (TextView) getViewById(R.id.tv_select_count);
        tv_confirm = (TextView) getViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        load_view = (LinearLayout) getViewById(R.id.load_view);
        load_view.setVisibility(View.VISIBLE);
        top_btn_cancel = (TextView) getViewById(R.id.top_btn_cancel);
        top_btn_cancel.setOnClickListener(this);
        tv_title = (TextView) getViewById(R.id.tv_title);
        // Title choice: member mode uses a fixed string; otherwise a showTitle extra gives "选择"
        // plus that title, else the speaker or guest string depending on mMaxCount.
        if (mFromType == 1) {
            tv_title.setText(getString(R.string.im_select_group_member));
        } else {
            if (mMaxCount == 1) {
                if(!TextUtils.isEmpty(mShowTitle)){
                    tv_title.setText("选择"+mShowTitle);
                }else {
                    tv_title.setText(getString(R.string.im_select_speaker));
                }
                if (mBizType == 1) {
                    bottom_lay.setVisibility(View.VISIBLE);
                } else {
                    bottom_lay.setVisibility(View.GONE);
                }
            } else {
                if(!TextUtils.isEmpty(mShowTitle)){
                    tv_title.setText("选择"+mShowTitle);
                }else {
                    tv_title.setText(getString(R.string.im_select_guest));
                }
                bottom_lay.setVisibility(View.VISIBLE);
            }
        }
        search_ray = (RelativeLayout) getViewById(R.id.search_ray);
        search_ray.setOnClickListener(this);
        // Checkboxes show only in multi-select mode, unless bizType 1 forces them on.
        boolean hasCheckBox = mMaxCount != 1;
        if (mBizType == 1) {
            hasCheckBox = true;//bizType 为 1 时始终显示选择框
        }
        adapter = new SelectGroupMemberSortAdapter(this, this, hasCheckBox);
        sideBar = (SideBarView) getViewById(R.id.sidebar);
        dialog = (TextView) getViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        mListView = (ListView) getViewById(R.id.lv_contacts);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);
        et_search = (ClearEditText) getViewById(R.id.et_search);
        no_search_result_layout = (RelativeLayout) getViewById(R.id.no_search_result_layout);
        no_search_result_txt = (TextView) getViewById(R.id.no_search_result_txt);
        load_txt = (TextView) getViewById(R.id.load_txt);
        progressbar = (ProgressBar) getViewById(R.id.progressbar);

        initListener();
        init();
    }

    private void init() {
        dao = new ChatGroupDao();
        groupId = getIntent().getStringExtra("key_groupId");
        // Without a stored group record there is nothing to list, so the screen closes with a
        // data-loss toast.
        groupInfo = dao.queryForId(groupId);
        if (groupInfo == null) {
            finish();
            ToastUtil.showToast(mThis, getString(R.string.im_error_group_data_loss));
            return;
        }
        pinyinComparator = new PinyinComparator();
        // groupUsers holds the members as a JSON array; a null parse result is treated as no
        // members.
        List<GroupInfo2Bean.Data.UserInfo> list = JSON.parseArray(groupInfo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        if (list == null)
            list = new ArrayList<>();
        userSourceList = new ArrayList<>();
        userSourceList.addAll(list);
        // Jumps the list to the first member under the touched letter; -1 means no member has it,
        // so the list is not moved.
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    /**
     * 获取sortKey的首字母
     */
    private String getSortLetter(String sortKey) {
        // Derives the sort letter from the name with GB2Alpha.
        return new GB2Alpha().String2Alpha(sortKey);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_btn_cancel) {
            finish();
        } else if (id == R.id.tv_confirm) {
            Intent intent = new Intent();
            // Member mode maps each user to userId, name and pic, with the hospital, department
            // and title keys always sent as empty strings.
            if (mFromType == 1) {
                List<Map<String, String>> differList = new ArrayList<>();
                // An empty selection only shows a toast and keeps the screen open.
                if(mCurrentSelectList.size() == 0 ){
                    ToastUtil.show(mThis, getString(R.string.im_please_select_user));
                    return;
                }else{
                    for(int i=0; i< mCurrentSelectList.size();i++){
                        Map<String, String> item = new HashMap<>();
                        item.put("userId",mCurrentSelectList.get(i).id);
                        item.put("name", mCurrentSelectList.get(i).name);
                        item.put("pic", mCurrentSelectList.get(i).getPic());
                        item.put("hospitalId","");
                        item.put("hospitalName","");
                        item.put("departId","");
                        item.put("departments","");
                        item.put("title","");
                        differList.add(item);
                    }
                }
                String json = JsonMananger.beanToJson(differList);
                intent.putExtra("json", json);
            }else {
                intent.putExtra("select", JsonMananger.beanToJson(mCurrentSelectList));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void refreshGroupInfo() {
        List<String> sideBarList = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> selectList = new ArrayList<>();
        for (int i = 0; i < userSourceList.size(); i++) {
            GroupInfo2Bean.Data.UserInfo user = userSourceList.get(i);
            String sortString = getSortLetter(user.name);
            // Members with role 1 or 2 get a blank letter, so they sort under one blank section
            // instead of under their name's letter.
            if (user.role == 1 || user.role == 2) {// role 为 1 或 2 时不设首字母
                user.sortLetters = " ";
            } else {
                user.sortLetters = sortString;
            }
            // Single mode: guests are blocked (-1) and current speakers are preselected (0). The
            // speaker loop runs second, so a user in both lists ends up selectable.
            if (mMaxCount == 1) {//主讲人
                for (int p = 0; p < guestList.size(); p++) {
                    if (user.id.equals(guestList.get(p))) {
                        user.canStatus = -1;//不可选的
                        break;
                    }
                }
                //查询选中主讲人
                for (int d = 0; d < speakList.size(); d++) {
                    if (user.id.equals(speakList.get(d))) {
                        user.selected = true;
                        user.canStatus = 0;//可删除的
                        if (!mCurrentSelectList.contains(user))
                            mCurrentSelectList.add(user);
                        break;
                    }
                }
            } else {
                // Multi mode: the creator is blocked unless bizType is 1. Otherwise speakers are
                // blocked and current guests preselected; a user in both lists ends up selectable,
                // as the guest loop runs last.
                if (mBizType != 1 && user.id.equals(mCreatorId)) {
                    user.canStatus = -1;//不可选的
                } else {
                    for (int d = 0; d < speakList.size(); d++) {
                        if (user.id.equals(speakList.get(d))) {
                            user.canStatus = -1;//不可选的
                            break;
                        }
                    }
                    for (int d = 0; d < guestList.size(); d++) {
                        if (user.id.equals(guestList.get(d))) {
                            user.selected = true;
                            user.canStatus = 0;//可删除的
                            if (!mCurrentSelectList.contains(user))
                                mCurrentSelectList .add(user);
                            break;
                        }
                    }
                }
            }
            // Only members whose canStatus is 0 after the checks reach the full list. Blocked ones
            // can still appear in search results, which is why the click handler checks for -1.
            if (user.canStatus == 0) {
                selectList.add(user);
            }
        }
        // 排序
        Collections.sort(selectList, pinyinComparator);
        for (int i = 0; i < selectList.size(); i++) {
            if (!sideBarList.contains(selectList.get(i).sortLetters)) {
                sideBarList.add(selectList.get(i).sortLetters);
            }
        }
        // The side bar is handed the new letters and then laid out and redrawn so the change
        // shows.
        sideBar.setCharacters(sideBarList.toArray(new String[sideBarList.size()]));
        sideBar.requestLayout();
        sideBar.invalidate();

        adapter.updateListView(selectList);
        setBottomSelect();
    }

    /**
     * Fetches one page and, from the success callback, calls itself with the updated cursor until
     * a short page arrives.
     */
    private void getAllUserList() {
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String tag) {
                if (!TextUtils.isEmpty(tag)) {
                    List<GroupInfo2Bean.Data.UserInfo> list = JSON.parseArray(tag, GroupInfo2Bean.Data.UserInfo.class);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    userSourceList.addAll(list);
                    // Paging stops on an empty page, a page under limit, or a userCount of 0. A
                    // userCount of 0 would also make the progress ratio divide by zero. Example:
                    // with pages of 250, 250 and 100, the third page is short and ends the loop.
                    if (list.size() == 0 ||list.size() < limit || groupInfo.userCount == 0) {
                        load_txt.setText(getString(R.string.im_load_success));
                        progressbar.setProgress(100);
                        refreshGroupInfo();
                        load_view.setVisibility(View.GONE);
                    }else {
                        // The next request resumes after this page's last user, using that user's
                        // joinTime and id.
                        joinTime = String.valueOf(list.get(list.size()-1).joinTime);
                        lastUserId = list.get(list.size()-1).id;
                        load_txt.setText(getString(R.string.im_loading, userSourceList.size(), groupInfo.userCount));
                        // Percentage loaded. Example: 250 of 600 gives 41.7, and the int cast sets
                        // the bar to 41.
                        double ratio = DoubleUtil.div(userSourceList.size()*100.0,groupInfo.userCount,1);
                        progressbar.setProgress((int) ratio);
                        getAllUserList();
                    }
                } else {
                    // An empty response body shows whatever was loaded so far.
                    refreshGroupInfo();
                    load_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                // An error stops paging and shows whatever was loaded so far.
                refreshGroupInfo();
                load_view.setVisibility(View.GONE);
                ToastUtil.showToast(mThis, error);
            }
        };
        sessionGroup.getUsersByPage(groupId, joinTime, role, lastUserId, limit, listener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Single mode: a blocked member gets a toast whose wording depends on whether showTitle
        // was given.
        if (mMaxCount == 1) {
            if(adapter.getItem(i).canStatus == -1){
                if(!TextUtils.isEmpty(mShowTitle)){
                    ToastUtils.showToast(this, getString(R.string.im_current_user_cannot_selected));
                }else {
                    ToastUtils.showToast(this, R.string.im_current_user_is_guest_cannot_choose_the_main_speaker);
                }
            }else if (mBizType == 1) {
                // bizType 1 toggles the tapped member and clears every other row, so at most one
                // row is checked.
                adapter.getItem(i).selected = !adapter.getItem(i).selected;
                for(int a = 0; a< adapter.getmList().size(); a++){
                    if(a != i)
                        adapter.getmList().get(a).selected = false;
                }
                adapter.notifyDataSetChanged();
                updateAllSelectStatus(adapter.getItem(i));
            } else {
                // Plain single mode selects the tapped member and returns it at once, with no
                // confirm step.
                adapter.getItem(i).selected = true;
                for(int a = 0; a< adapter.getmList().size(); a++){
                    if(a != i)
                        adapter.getmList().get(a).selected = false;
                }
                adapter.notifyDataSetChanged();
                mCurrentSelectList.clear();
                mCurrentSelectList.add(adapter.getItem(i));

                Intent intent = new Intent();
                intent.putExtra("select", JsonMananger.beanToJson(mCurrentSelectList));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Multi mode: member mode uses the generic "cannot select" message, others the
            // speaker-specific one.
            if(adapter.getItem(i).canStatus == -1){
                if(!TextUtils.isEmpty(mShowTitle)){
                    ToastUtils.showToast(this, getString(R.string.im_current_user_cannot_selected));
                }else {
                    String msg = getString(R.string.im_current_user_is_main_speaker_cannot_choose_guest);
                    if(mFromType == 1){
                        msg =getString(R.string.im_current_user_cannot_selected);
                    }
                    ToastUtils.showToast(this, msg);
                }
            }else if (mCurrentSelectList.size() < mMaxCount || adapter.getItem(i).selected) {
                GroupInfo2Bean.Data.UserInfo user = adapter.getItem(i);
                user.selected = !user.selected;
                adapter.notifyDataSetChanged();
                updateAllSelectStatus(adapter.getItem(i));
            } else {
                if(!TextUtils.isEmpty(mShowTitle)){
                    // With a showTitle, the limit message is built as "最多选" + count + "个" + title;
                    // otherwise a string resource is used.
                    ToastUtil.show(mThis, "最多选"+mMaxCount+"个"+mShowTitle);
                }else {
                    ToastUtil.show(mThis, getString(R.string.im_guest_max_count, mMaxCount));
                }
            }
        }
    }

    /**
     * Copies the item's selected flag onto the source user with the same id, refreshes the list,
     * then toggles the item in mCurrentSelectList.
     */
    public void memberSelect(GroupInfo2Bean.Data.UserInfo item) {
        for (int i = 0; i < userSourceList.size(); i++) {
            if (userSourceList.get(i).id.equals(item.id)) {
                userSourceList.get(i).selected = item.selected;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        updateAllSelectStatus(item);
    }

    /**
     * 更新
     */
    private void updateAllSelectStatus(GroupInfo2Bean.Data.UserInfo info) {
        // Acts as a toggle: a member already in the list is removed by id, otherwise added. In
        // bizType 1 single mode the list is cleared first so only one member remains.
        if (mCurrentSelectList.size() > 0) {
            if (mCurrentSelectList.contains(info)) {
                for (int i = mCurrentSelectList.size() - 1; i >= 0; i--) {
                    if (mCurrentSelectList.get(i).id.equals(info.id)) {
                        mCurrentSelectList.remove(i);
                        break;
                    }
                }
            } else {
                if (mBizType == 1 && mMaxCount == 1) {
                    mCurrentSelectList.clear();
                }
                mCurrentSelectList.add(info);
            }
        } else {
            mCurrentSelectList.add(info);
        }
        setBottomSelect();
    }

    private void setBottomSelect() {
        // An empty selection blanks the counter; otherwise it shows the count, using the showTitle
        // wording when present.
        if (mCurrentSelectList.size() == 0) {
            tv_select_count.setText("");
        } else {
            if (!TextUtils.isEmpty(mShowTitle)) {
                tv_select_count.setText("已选择" + mCurrentSelectList.size() + "个" + mShowTitle);
            } else {
                tv_select_count.setText(getString(R.string.im_choose_guest_count, mCurrentSelectList.size()));
            }
        }
    }

    /**
     * 更新所有视图中的选中状态
     */
    private void updateAllList(GroupInfo2Bean.Data.UserInfo info) {
        memberSelect(info);
    }

    View headView;

    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                String keyword = arg0.toString();
                // A non-empty keyword shows filtered results; clearing the box rebuilds the full
                // list through refreshGroupInfo.
                if (keyword.length() > 0) {
                    // 显示过滤后的数据
                    fileterList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) search(keyword);
                    mListView.removeHeaderView(headView);
                    // 根据a-z进行排序
                    Collections.sort(fileterList, pinyinComparator);
                    adapter.updateListView(fileterList);
                    adapter.notifyDataSetChanged();
                    // No matches shows the empty-result layout, with the keyword formatted into
                    // the message.
                    if (fileterList.size() == 0) {
                        no_search_result_layout.setVisibility(View.VISIBLE);
                        no_search_result_txt.setText(String.format(getResources().getString(R.string.no_search_data), keyword));
                    } else {
                        no_search_result_layout.setVisibility(View.GONE);
                    }
                } else {
                    no_search_result_layout.setVisibility(View.GONE);
                    refreshGroupInfo();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据
     */
    private List<GroupInfo2Bean.Data.UserInfo> search(String str) {
        List<GroupInfo2Bean.Data.UserInfo> filterList = new ArrayList<>();
        // Keywords starting with a digit, '/' or '+' are matched case-sensitively against names;
        // all others are compared in lower case under the Chinese locale.
        if (str.matches("^([0-9]|[/+]).*")) {
            str = str.replaceAll("\\-|\\s", "");
            for (GroupInfo2Bean.Data.UserInfo m : userSourceList) {
                if (m.name != null) {
                    if (m.name.contains(str)) {
                        // The contains check keeps a member from being added twice.
                        if (!filterList.contains(m))
                            filterList.add(m);
                    }
                }
            }
        } else {
            for (GroupInfo2Bean.Data.UserInfo contact : userSourceList) {
                if (contact.name != null) {
                    if (contact.name.toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) {
                        if (!filterList.contains(contact)) {
                            filterList.add(contact);
                        }
                    }
                }
            }
        }
        // The matches are reordered by KeyWordComparator around the keyword before being returned.
        KeyWordComparator compartor = new KeyWordComparator(new KeySearchComparator());
        return compartor.compare(filterList, str, 0);

    }
}
