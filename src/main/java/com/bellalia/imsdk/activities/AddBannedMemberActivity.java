/*
 * Lets the user pick ordinary group members and mute them for a chosen period. On create it reads
 * the group from ChatGroupDao and seeds userSourceList from the cached groupUsers JSON. It then
 * requests the server's member list 250 at a time, appending each page, until a short page
 * arrives. After that refreshGroupInfo marks managers and already-banned members as unselectable,
 * sorts everyone by pinyin, and fills the list and the letter side bar, while the members are
 * saved locally on a pool thread. Row taps toggle members in mCurrentSelectList, the search box
 * filters userSourceList, and confirm joins the chosen ids, asks for a duration in an action sheet
 * and sends one ban request.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.utils.DcThreadPool;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.common.widget.alertview.AlertView;
import com.bellalia.common.widget.alertview.OnDismissListener;
import com.bellalia.common.widget.alertview.OnItemClickListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.IMGroupSortAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.GroupUserInfoDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.utils.KeySearchComparator;
import com.bellalia.imsdk.utils.KeyWordComparator;
import com.bellalia.imsdk.utils.PinyinComparator;
import com.bellalia.imsdk.views.SideBar;
import com.bellalia.pinyin.GB2Alpha;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the cancel and confirm buttons, and as the item-click and
 * dismiss listener of the duration action sheet.
 */
public class AddBannedMemberActivity extends BellaLiaBaseActivity implements View.OnClickListener, OnItemClickListener, OnDismissListener {

    public static final String CHECK_BOX_STATUS = "check_box_status";
    public static final String FROM_IM_DETAIL = "from_im_delete";
    private static final String TAG = AddSpeakerActivity.class.getSimpleName();
    private ClearEditText et_search;
    private TextView no_search_result_txt;
    private TextView load_txt;
    private ProgressBar progressbar;
    private LinearLayout load_view;
    private SideBar sideBar;
    private TextView dialog;
    private LinearLayout bottom_lay;
    private TextView tv_select_count;
    private TextView tv_confirm;
    private TextView tv_title;
    private RelativeLayout no_search_result_layout;
    /**
     * Result of the latest non-empty search, already sorted for display.
     */
    private ArrayList<GroupInfo2Bean.Data.UserInfo> filterList;
    private PinyinComparator pinyinComparator;
    /**
     * Every member loaded so far, from the cached JSON plus each server page; search reads from
     * here.
     */
    List<GroupInfo2Bean.Data.UserInfo> userSourceList;
    private ListView mListView;
    private String groupId = null;
    /**
     * Starts at 3 and is replaced in init by the role of the cached entry whose id matches the
     * logged-in user.
     */
    private int mCurrentUserRole = 3;
    /**
     * Set in onDestroy so that the background save is skipped if the activity is gone before the
     * pool thread runs it.
     */
    private boolean stopThread = false;
    private ChatGroupPo groupInfo;
    /**
     * Page size sent to the server; any page shorter than this ends the paging.
     */
    private int limit = 250;
    private String role = "3";
    /**
     * joinTime and lastUserId form the paging cursor; empty strings request the first page, and
     * each full page replaces them with its last member's values.
     */
    private String joinTime = "";
    private String lastUserId = "";
    private List<GroupInfo2Bean.Data.UserInfo> userInfos;
    private ChatGroupDao dao;
    private IMGroupSortAdapter adapter;
    private String userId;
    private ImMsgHandler msgHandler;
    /**
     * The processed, sorted list shown when the search box is empty; it stays null until
     * refreshGroupInfo first runs.
     */
    List<GroupInfo2Bean.Data.UserInfo> userAllList;
    private TextView tv_cancel;
    /**
     * Members ticked by the user, in tap order; their ids are joined when confirm is pressed.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mCurrentSelectList = new ArrayList<>();
    /**
     * Ids supplied by the caller; these members are listed but cannot be selected.
     */
    private List<String> mBannedMemberList;
    private int mUserRole;
    private AlertView mAlertView;
    /**
     * Comma-joined ids of the selection, built on confirm and sent with the ban.
     */
    private String mUserId;
    /**
     * Ban length in minutes as a string, set from the chosen action sheet item.
     */
    private String mMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_banned_member);
        mUserRole = getIntent().getIntExtra("intent_user_role", 3);
        // Without this extra the list stays null, which refreshGroupInfo treats as nobody being
        // banned yet.
        if (getIntent().hasExtra("banned_member_list")) {
            mBannedMemberList = getIntent().getStringArrayListExtra("banned_member_list");
        }
        // initView calls init, which sets groupId, groupInfo and userSourceList; getAllUserList
        // needs all three, so it must run last.
        initView();
        initListener();
        if (groupInfo != null) {
            getAllUserList();
        }
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        bottom_lay = findViewById(R.id.bottom_lay);
        tv_select_count = findViewById(R.id.tv_select_count);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        no_search_result_layout = (RelativeLayout) findViewById(R.id.no_search_result_layout);
        no_search_result_txt = (TextView) findViewById(R.id.no_search_result_txt);
        load_txt = (TextView) findViewById(R.id.load_txt);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        load_view = (LinearLayout) findViewById(R.id.load_view);
        load_view.setVisibility(View.VISIBLE);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        adapter = new IMGroupSortAdapter(this, true);
        dialog = (TextView) findViewById(R.id.dialog);
        mListView = (ListView) findViewById(R.id.lv_contacts);
        mListView.setAdapter(adapter);
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setTextView(dialog);
        sideBar.setListView(mListView, adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // canStatus -1 marks managers and already-banned members, so taps on those rows
                // change nothing.
                if (adapter.getItem(i).canStatus != -1) {
                    adapter.getItem(i).selected = !adapter.getItem(i).selected;
                    adapter.notifyDataSetChanged();
                    // Runs after the row's selected flag has been flipped, keeping
                    // mCurrentSelectList in step with the ticks.
                    updateAllSelectStatus(adapter.getItem(i));
                }
            }
        });
        bottom_lay.setVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        dao = new ChatGroupDao();
        groupId = getIntent().getStringExtra("intent_extra_group_id");
        // A group missing from the local database ends the activity with an error toast.
        groupInfo = dao.queryForId(groupId);
        if (groupInfo == null) {
            finish();
            ToastUtil.showToast(mThis, getString(R.string.im_error_group_data_loss));
            return;
        }
        pinyinComparator = new PinyinComparator();
        // Null from the parse is turned into an empty list so that the copy and role lookup below
        // still work.
        List<GroupInfo2Bean.Data.UserInfo> infos = JSON.parseArray(groupInfo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        userSourceList = new ArrayList<>();
        userSourceList.addAll(infos);

        for (int i = 0; i < infos.size(); i++) {
            if (DcUserDB.getUserId().equals(infos.get(i).id)) {
                mCurrentUserRole = infos.get(i).role;
                break;
            }
        }

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The side bar letter maps to the first adapter row in that section; -1 means no
                // row and the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard as soon as the user drags or flings the list; the idle state
                // does nothing.
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL: {
                        KeyboardUtils.hideSoftInput(AddBannedMemberActivity.this);
                        break;
                    }

                    case SCROLL_STATE_FLING: {
                        KeyboardUtils.hideSoftInput(AddBannedMemberActivity.this);
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private String getSortLetter(String str) {
        // GB2Alpha turns the name into the letters used for pinyin sorting and for the side bar
        // sections.
        return new GB2Alpha().String2Alpha(str);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            onBackClick();
        } else if (id == R.id.tv_confirm) {
            // Confirm with nothing selected only shows a toast and stops.
            if (mCurrentSelectList.size() == 0) {
                ToastUtil.show(this, getString(R.string.im_you_have_not_selected_a_member));
                return;
            }
            // Joins ids with commas and no trailing comma: "a", "b", "c" become "a,b,c".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < mCurrentSelectList.size(); i++) {
                sb.append(mCurrentSelectList.get(i).id);
                if (i < mCurrentSelectList.size() - 1) {
                    sb.append(",");
                }
            }
            mUserId = sb.toString();
            alertShow(view);
        }
    }

    public void alertShow(View v) {
        // Shows an action sheet with the durations from im_banned_time plus a cancel button; this
        // activity receives both the item click and the dismiss.
        mAlertView = new AlertView(null, null, "取消", getResources().getStringArray(R.array.im_banned_time),
                AddBannedMemberActivity.this, AlertView.Style.ActionSheet, AddBannedMemberActivity.this);
        mAlertView.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position -1 is ignored. Items 0 to 4 map to 10 minutes, 60 (one hour), 1440 (one day),
        // 10080 (seven days) and 43200 (thirty days).
        if (position != -1) {
            getResources().getStringArray(R.array.im_banned_time);
            if (position == 0) {
                mMinutes = "10";
            } else if (position == 1) {
                mMinutes = "60";
            } else if (position == 2) {
                mMinutes = "1440";
            } else if (position == 3) {
                mMinutes = "10080";
            } else if (position == 4) {
                mMinutes = "43200";
            }
            // Sends the ban using the mUserId built on confirm and the mMinutes just chosen.
            setBannedTime();
        }
    }

    /**
     * Rebuilds the displayed list from userSourceList: sets every member's sort letter and
     * selectability, sorts, pushes the result to the adapter and userAllList, and resets the side
     * bar letters.
     */
    private void refreshGroupInfo() {
        List<String> letters = new ArrayList<String>();
        if (userSourceList == null) {
            userSourceList = new ArrayList<>();
        }
        List<GroupInfo2Bean.Data.UserInfo> temp = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> admin = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> user = new ArrayList<>();
        for (int i = 0; i < userSourceList.size(); i++) {
            GroupInfo2Bean.Data.UserInfo groupMember = userSourceList.get(i);
            String sortLetter = getSortLetter(groupMember.name);
            // roles 1 and 2 are the group's managers and cannot be banned
            if (groupMember.role == 1 || groupMember.role == 2) {
                // A single space as the sort letter puts managers under their own side bar entry
                // instead of a name letter.
                groupMember.sortLetters = " ";
                groupMember.canStatus = -1;
                admin.add(groupMember);
            } else {
                groupMember.sortLetters = sortLetter;
                if (mBannedMemberList != null) {
                    // canStatus is written on every pass and the loop stops at the first matching
                    // id. For the list ["u1","u2"] and member u2, the first pass sets 0 and the
                    // second sets -1; a member not in the list ends with 0.
                    for (int j = 0; j < mBannedMemberList.size(); j++) {
                        if (groupMember.id.equals(mBannedMemberList.get(j))) {
                            groupMember.canStatus = -1;
                            break;
                        } else {
                            groupMember.canStatus = 0;
                        }
                    }
                } else {
                    groupMember.canStatus = 0;
                }
                user.add(groupMember);
            }
        }

        // Admins are appended before users, but the sort that follows decides the final order
        // through the pinyin comparator.
        temp.addAll(admin);
        temp.addAll(user);
        Collections.sort(temp, pinyinComparator);

        adapter.updateListView(temp);
        userAllList = temp;

        // Collects each distinct sort letter once, in the order it first appears in the sorted
        // list; these become the side bar characters.
        for (int i = 0; i < temp.size(); i++) {
            if (!letters.contains(temp.get(i).sortLetters)) {
                letters.add(temp.get(i).sortLetters);
            }
        }
        sideBar.setCharacters(letters.toArray(new String[letters.size()]));
        // Both calls make the side bar measure and redraw with its new characters.
        sideBar.requestLayout();
        sideBar.invalidate();
    }

    /**
     * Requests one page of members. onSuccess either calls this method again with an advanced
     * cursor or, on the last page, builds the list and saves it.
     */
    private void getAllUserList() {
        SessionGroup group = new SessionGroup(this);
        SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String data) {
                // An empty response ends loading with whatever is already in userSourceList.
                if (TextUtils.isEmpty(data)) {
                    refreshGroupInfo();
                    load_view.setVisibility(View.GONE);
                    return;
                }
                userInfos = JSON.parseArray(data, GroupInfo2Bean.Data.UserInfo.class);
                if (userInfos == null) {
                    userInfos = new ArrayList<>();
                }
                userSourceList.addAll(userInfos);
                // Paging stops on a short page or when the group count is 0. For 600 members the
                // pages hold 250, 250 and then 100, so the third response finishes.
                if (userInfos.size() == 0 || userInfos.size() < limit || groupInfo.userCount == 0) {
                    load_txt.setText(getString(R.string.im_load_success));
                    progressbar.setProgress(100);
                    refreshGroupInfo();
                    load_view.setVisibility(View.GONE);
                    // The save runs on DcThreadPool, and stopThread is checked both before
                    // scheduling and again on the worker thread.
                    if (!stopThread) {
                        DcThreadPool.excute(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopThread) {
                                    List<GroupUserPo> list = new ArrayList<GroupUserPo>();
                                    for (int i = 0; i < userSourceList.size(); i++) {
                                        GroupInfo2Bean.Data.UserInfo userInfo = userSourceList.get(i);
                                        GroupUserPo userPo = new GroupUserPo(userInfo.id, userInfo.pic, userInfo.name,
                                                userInfo.userType, userInfo.role, userInfo.userName);
                                        // Each row is tagged with this group's id before the batch
                                        // is handed to saveUserList.
                                        userPo.groupId = groupId;
                                        list.add(userPo);
                                    }
                                    GroupUserInfoDao.saveUserList(AddBannedMemberActivity.this, list);

                                }
                            }
                        });
                    }
                } else {
                    // a full page was returned, so request the next one
                    joinTime = userInfos.get(userInfos.size() - 1).joinTime + "";
                    lastUserId = userInfos.get(userInfos.size() - 1).id;
                    load_txt.setText(getString(R.string.im_loading, userSourceList.size(), groupInfo.userCount));
                    // The percentage of members loaded: with 500 of 600 this is about 83.3, which
                    // becomes progress 83.
                    double div = DoubleUtil.div(((double) userSourceList.size()) * 100, groupInfo.userCount, 1);
                    progressbar.setProgress((int) div);
                    getAllUserList();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // On failure paging stops and the members loaded so far are shown.
                refreshGroupInfo();
                load_view.setVisibility(View.GONE);
                ToastUtil.showToast(mThis, errorMsg);

            }
        };

        // The first call sends the empty cursor; later calls send the last member of the previous
        // page.
        group.getUsersByPage(groupId, joinTime, role, lastUserId, limit, resultListener);
    }

    private void initListener() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //这里的s表示编辑框内容
                String contains = s.toString();
                // 根据输入的内容来过滤成员列表，并不区分大小写。
                if (contains.length() > 0) {
                    // The search result is sorted again with the pinyin comparator, so rows are
                    // shown in pinyin order.
                    filterList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) search(contains);
                    Collections.sort(filterList, pinyinComparator);
                    adapter.updateListView(filterList);
                    adapter.notifyDataSetChanged();
                    // When nothing matches, the typed text is formatted into the no-result message
                    // and that layout is shown.
                    if (filterList.size() == 0) {
                        no_search_result_layout.setVisibility(View.VISIBLE);
                        no_search_result_txt.setText(String.format(getResources()
                                .getString(R.string.no_search_data), contains));
                    } else {
                        no_search_result_layout.setVisibility(View.GONE);
                    }
                } else {
                    no_search_result_layout.setVisibility(View.GONE);
                    // Clearing the box restores the full processed list built by refreshGroupInfo.
                    adapter.updateListView(userAllList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private List<GroupInfo2Bean.Data.UserInfo> search(String key) {
        List<GroupInfo2Bean.Data.UserInfo> result = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
        // Keys that begin with a digit, '/' or '+' lose their hyphens and whitespace and are
        // matched case-sensitively. For example "138 0-0" becomes "13800".
        if (key.matches("^([0-9]|[/+]).*")) {
            key = key.replaceAll("\\-|\\s", "");
            for (GroupInfo2Bean.Data.UserInfo user : userSourceList) {
                if (user.name != null && user.name.contains(key)) {
                    // The contains check, which uses equals, keeps each member once in the result.
                    if (!result.contains(user)) {
                        result.add(user);
                    }
                }
            }
        } else {
            for (GroupInfo2Bean.Data.UserInfo user : userSourceList) {
                // Other keys are matched case-insensitively by lowercasing both sides with the
                // Chinese locale.
                if (user.name != null && user.name.toLowerCase(Locale.CHINESE).contains(key
                        .toLowerCase(Locale.CHINESE))) {
                    if (!result.contains(user)) {
                        result.add(user);
                    }
                }
            }
        }
        KeyWordComparator keyComparator = new KeyWordComparator(new KeySearchComparator());
        // KeyWordComparator orders the matches against the key before they are returned.
        return keyComparator.compare(result, key, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and finishes the activity; every other key goes to the
            // default handling.
            case KeyEvent.KEYCODE_BACK: {
                onBackClick();
                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackClick() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells a pending background save to skip its work.
        stopThread = true;
    }

    private void setBottomSelect() {
        // An empty selection clears the counter text rather than showing zero.
        if (mCurrentSelectList.size() == 0) {
            tv_select_count.setText("");
        } else {
            tv_select_count.setText(getString(R.string.im_choice_member, mCurrentSelectList.size()));
        }
    }

    /**
     * Toggles groupUser in mCurrentSelectList. If the list contains it, the entry with the same id
     * is removed, scanning from the end and stopping at the first match. Otherwise the member is
     * added, and the bottom counter is refreshed either way.
     */
    private void updateAllSelectStatus(GroupInfo2Bean.Data.UserInfo groupUser) {
        if (mCurrentSelectList.size() > 0) {
            // 名单列表中已包含
            if (mCurrentSelectList.contains(groupUser)) {
                // 从选择列表中移除
                for (int i = mCurrentSelectList.size() - 1; i >= 0; i--) {
                    if (mCurrentSelectList.get(i).id.equals(groupUser.id)) {
                        mCurrentSelectList.remove(i);
                        break;
                    }
                }
            } else {
                mCurrentSelectList.add(groupUser);
            }
        } else {
            //名单列表为空
            mCurrentSelectList.add(groupUser);
        }
        setBottomSelect();
    }

    @Override
    public void onDismiss(Object o) {

    }

    private void setBannedTime() {
        SessionGroup group = new SessionGroup(this);
        SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {

            @Override
            public void onSuccess(String data) {
                ToastUtil.showToast(mThis, R.string.im_set_banned_success);
                // Returns RESULT_OK with an empty Intent to tell the caller the ban succeeded,
                // then closes.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                // On failure the activity stays open with its selection intact, so the user can
                // confirm again.
                ToastUtil.showToast(mThis, errorMsg);

            }
        };
        // Bans every id in the comma-joined mUserId for mMinutes minutes with a single request.
        group.setPersonalBanned(groupId, mUserId, true, mMinutes, resultListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
