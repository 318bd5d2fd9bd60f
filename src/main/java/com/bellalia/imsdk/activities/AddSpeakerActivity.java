/*
 * Lets the user pick ordinary group members to grant speaker rights, then sends the picked ids to
 * the server and returns them to the caller. Startup reads the group from the local ChatGroupDao,
 * seeds userSourceList with its cached members, and then pages through the server's role "3"
 * members 250 at a time, appending each page. When a page comes back short, refreshGroupInfo
 * builds the sorted, letter-indexed list, and a background task saves all members locally. Rows
 * for role 1 or 2 members and for existing speakers are marked canStatus -1 and cannot be toggled.
 * Taps keep each row's selected flag and mCurrentSelectList in step.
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
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.DcThreadPool;
import com.bellalia.common.utils.DoubleUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.IMGroupSortAdapter;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.dao.GroupUserInfoDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.db.po.GroupUserPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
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
 * 群成员界面
 */
public class AddSpeakerActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    public static final String FROM_IM_DETAIL = "from_im_delete";

    public static final String CHECK_BOX_STATUS = "check_box_status";
    private static final String TAG = AddSpeakerActivity.class.getSimpleName();
    private SideBar sideBar;
    private TextView dialog;
    private IMGroupSortAdapter adapter;
    private PinyinComparator pinyinComparator;
    private ClearEditText et_search;
    private RelativeLayout no_search_result_layout;
    private TextView no_search_result_txt;
    private ArrayList<GroupInfo2Bean.Data.UserInfo> filterList;

    private ImMsgHandler msgHandler;


    private String groupId = null;
    private ChatGroupPo groupInfo;
    private ChatGroupDao dao;
    private TextView load_txt;
    private ProgressBar progressbar;
    private LinearLayout load_view;

    private TextView tv_cancel;

    /**
     * Starts at 3 and is replaced in init() by the role of the signed-in user, if that user is
     * found in the cached member list.
     */
    private int mCurrentUserRole = 3;
    private TextView tv_title;
    private TextView tv_select_count;//选择多少人
    private TextView tv_confirm;
    private LinearLayout bottom_lay;
    private ListView mListView;

    /**
     * Set in onDestroy; it is checked both before the local save is scheduled and inside the pool
     * task, so the save is skipped if the screen closes first.
     */
    private boolean stopThread = false;

    private int mUserRole;
    /**
     * Ids of members who are already speakers, from the "speakers" extra; it stays null when the
     * extra is absent.
     */
    private List<String> mSpeakers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_banned_member);
        msgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis,new DefaultMsgUiModel());
        // Falls back to 3 when the caller passes no "intent_user_role".
        mUserRole = getIntent().getIntExtra("intent_user_role", 3);
        if(getIntent().hasExtra("speakers")) {
            mSpeakers = getIntent().getStringArrayListExtra("speakers");
        }
        // initView also runs init(), which sets groupId and groupInfo and creates userSourceList;
        // getAllUserList depends on all three, so it must come last.
        initView();
        initListener();
        if (groupInfo != null) {
            getAllUserList();
        }
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.im_res_add_speaker_members));
        bottom_lay = (LinearLayout) findViewById(R.id.bottom_lay);
        tv_select_count = (TextView) findViewById(R.id.tv_select_count);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        no_search_result_layout = (RelativeLayout) findViewById(R.id.no_search_result_layout);
        no_search_result_txt = (TextView) findViewById(R.id.no_search_result_txt);

        load_txt = (TextView) findViewById(R.id.load_txt);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        load_view = (LinearLayout) findViewById(R.id.load_view);
        // The loading panel stays visible until the last page arrives and refreshGroupInfo has
        // run.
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
                // canStatus -1 marks rows that cannot be picked: owner or admin (role 1 or 2) and
                // existing speakers. Any other row flips its flag and is then added to or removed
                // from mCurrentSelectList.
                if (adapter.getItem(i).canStatus != -1) {//可以选中
                    adapter.getItem(i).selected = !adapter.getItem(i).selected;
                    adapter.notifyDataSetChanged();
                    updateAllSelectStatus(adapter.getItem(i));

                }
            }
        });
        bottom_lay.setVisibility(View.VISIBLE);
        // Runs last because it sets listeners on sideBar and mListView, which are found above.
        init();
    }

    private void init() {
        dao = new ChatGroupDao();
        groupId = getIntent().getStringExtra("intent_extra_group_id");
        groupInfo = dao.queryForId(groupId);
        // If the group is not in the local database, the screen closes with a toast, and the
        // return skips the rest of the setup.
        if (groupInfo == null) {
            finish();
            ToastUtil.showToast(mThis, getString(R.string.im_error_group_data_loss));
            return;
        }

        pinyinComparator = new PinyinComparator();
        // groupUsers holds the cached member list as JSON; a null parse result is treated as an
        // empty list.
        List<GroupInfo2Bean.Data.UserInfo> userInfos = JSON.parseArray(groupInfo.groupUsers, GroupInfo2Bean.Data.UserInfo.class);
        if (userInfos == null) {
            userInfos = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
        }
        // Cached members go in first, and getAllUserList later appends each server page to this
        // same list.
        userSourceList = new ArrayList<>();
        userSourceList.addAll(userInfos);
        for (int i = 0; i < userInfos.size(); i++) {
            // Takes the role from the first member whose id equals the signed-in user's id.
            if (DcUserDB.getUserId().equals(userInfos.get(i).id)) {
                mCurrentUserRole = userInfos.get(i).role;
                break;
            }
        }

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置

                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row carries that letter, so the list does not move.
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both a fling and a finger-driven scroll hide the soft keyboard, so the list is
                // not covered while browsing.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        KeyboardUtils.hideSoftInput(AddSpeakerActivity.this);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        KeyboardUtils.hideSoftInput(AddSpeakerActivity.this);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Converts a name to its sort letter with GB2Alpha; a new converter is made for each call.
     */
    private String getSortLetter(String name) {
        GB2Alpha mGB2Alpha = new GB2Alpha();
        return mGB2Alpha.String2Alpha(name);
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.tv_cancel) {
            onBackClick();
        } else if (id == R.id.tv_confirm) {
            // An empty selection only shows a toast and sends no request.
            if (mCurrentSelectList.size() == 0) {
                ToastUtil.show(this, getString(R.string.im_you_have_not_selected_a_member));
            } else {
                SessionGroup sessionGroup = new SessionGroup(this);
                // Final because the success callback returns these ids in the result intent.
                final ArrayList<String> ids = new ArrayList<>();
                for (GroupInfo2Bean.Data.UserInfo userInfo : mCurrentSelectList) {
                    ids.add(userInfo.id);
                }
                SimpleResultListenerV2<String> listener = new SimpleResultListenerV2<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showToast(mThis, getString(R.string.im_group_add_speaker_success));
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("ids",ids);
                        // The result carries both the bare ids and the chosen member objects as
                        // JSON, serialized when the server confirms.
                        intent.putExtra("selectList", JsonMananger.beanToJson(mCurrentSelectList));
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    @Override
                    public void onError(String msg) {
                        ToastUtil.showToast(mThis, msg);
                    }
                };
                sessionGroup.addGroupSpeaker(ids, groupId, listener);
            }
        }
    }

    /**
     * userSourceList holds every loaded member and is what search() scans. userAllList is the
     * sorted display list, restored when the search box is cleared; it is null until
     * refreshGroupInfo runs.
     */
    List<GroupInfo2Bean.Data.UserInfo> userSourceList;
    List<GroupInfo2Bean.Data.UserInfo> userAllList;

    /**
     * Splits members into owner/admin rows (sort letter " ", never selectable) and the rest, sorts
     * them together, and feeds both the adapter and the side index.
     */
    private void refreshGroupInfo() {
        List<String> characterList = new ArrayList<>();  //检索的字母list

        if (userSourceList == null) {
            userSourceList = new ArrayList<>();
        }


        List<GroupInfo2Bean.Data.UserInfo> finalList = new ArrayList<>();
        List<GroupInfo2Bean.Data.UserInfo> adminList = new ArrayList<>();//顶部的成员
        List<GroupInfo2Bean.Data.UserInfo> normalList = new ArrayList<>();//其余成员

        for (int i = 0; i < userSourceList.size(); i++) {
            GroupInfo2Bean.Data.UserInfo userInfo = userSourceList.get(i);
            String letter = getSortLetter(userInfo.name);
            if (userInfo.role == 1 || userInfo.role == 2) {
                userInfo.sortLetters = " ";
                userInfo.canStatus = -1;
                adminList.add(userInfo);
            } else {
                userInfo.sortLetters = letter;

                // The inner loop writes 0 on each miss and -1 on a hit, then breaks, so a member
                // ends at -1 exactly when its id is in mSpeakers. For mSpeakers ["a","b"] and
                // member "b": j=0 sets 0, then j=1 sets -1. If mSpeakers is empty, the loop body
                // never runs and canStatus keeps its previous value.
                if (mSpeakers != null) {
                    for (int j = 0; j < mSpeakers.size(); j++) {
                        if (userInfo.id.equals(mSpeakers.get(j))) {
                            userInfo.canStatus = -1;
                            break;
                        } else {
                            userInfo.canStatus = 0;
                        }
                    }
                }else {
                    userInfo.canStatus = 0;
                }
                normalList.add(userInfo);
            }
        }

        finalList.addAll(adminList);
        finalList.addAll(normalList);
        // Admins are added before the others, but this sort decides the final order, which follows
        // PinyinComparator and the sortLetters set above.
        Collections.sort(finalList, pinyinComparator);
        adapter.updateListView(finalList);
        // The adapter and userAllList refer to the same list object.
        userAllList = finalList;

        //右侧字母数据
        for (int j = 0; j < finalList.size(); j++) {
            // Collects each distinct sort letter once, in list order; letters " ", "A", "A", "B"
            // give [" ", "A", "B"] for the side bar.
            if (!characterList.contains(finalList.get(j).sortLetters)) {
                characterList.add(finalList.get(j).sortLetters);
            }
        }
        sideBar.setCharacters(characterList.toArray(new String[characterList.size()]));
        sideBar.requestLayout();
        sideBar.invalidate();
    }

    /**
     * Paging cursor: joinTime and lastUserId come from the last member of the previous page, and
     * both are empty for the first request.
     */
    private String joinTime = "";
    private int limit = 250;
    private String role = "3";//只取普通成员
    private String lastUserId = "";

    private void getAllUserList() {
        SessionGroup sessionGroup = new SessionGroup(this);
        SimpleResultListenerV2<String> listener = new SimpleResultListenerV2<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // The userInfos field is overwritten by each page.
                    userInfos = JSON.parseArray(result, GroupInfo2Bean.Data.UserInfo.class);
                    if (userInfos == null) {
                        userInfos = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
                    }
                    userSourceList.addAll(userInfos);
                    // Another page is requested only when this one is full (at least limit items)
                    // and the group reports a non-zero userCount. For 600 members, pages of 250,
                    // 250 and 100 arrive, and the 100-item page ends loading.
                    if (userInfos.size() != 0 && userInfos.size() >= limit && groupInfo.userCount != 0) {

                        joinTime = String.valueOf(userInfos.get(userInfos.size() - 1).joinTime);
                        lastUserId = userInfos.get(userInfos.size() - 1).id;
                        load_txt.setText(getString(R.string.im_loading, userSourceList.size(), groupInfo.userCount));
                        // Percent loaded, with userSourceList.size() times 100 divided by
                        // userCount and a scale argument of 1; 500 of 1000 gives 50.0, which is
                        // cast to 50.
                        double progress = DoubleUtil.div((double) userSourceList.size() * 100.0, groupInfo.userCount, 1);
                        progressbar.setProgress((int) progress);
                        // Each success callback issues the next request, so pages are fetched one
                        // at a time, in order.
                        getAllUserList();
                    } else {
                        load_txt.setText(getString(R.string.im_load_success));
                        progressbar.setProgress(100);
                        refreshGroupInfo();
                        load_view.setVisibility(View.GONE);
                        if (!stopThread) {
                            DcThreadPool.excute(new Runnable() {
                                @Override
                                public void run() {
                                    if (!stopThread) {
                                        List<GroupUserPo> list = new ArrayList<>();
                                        for (int i = 0; i < userSourceList.size(); i++) {
                                            GroupInfo2Bean.Data.UserInfo item = userSourceList.get(i);
                                            // Each member becomes a GroupUserPo tagged with this
                                            // groupId, and the whole list is saved in one call.
                                            GroupUserPo userPo = new GroupUserPo(item.id, item.pic, item.name, item.userType, item.role, item.userName);
                                            userPo.groupId = groupId;
                                            list.add(userPo);
                                        }
                                        GroupUserInfoDao.saveUserList(AddSpeakerActivity.this, list);
                                    }
                                }
                            });
                        }
                    }
                } else {
                    // An empty response still builds the list from the members gathered so far.
                    refreshGroupInfo();
                    load_view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                // On error the list is built from the members gathered so far.
                refreshGroupInfo();
                load_view.setVisibility(View.GONE);
                ToastUtil.showToast(mThis, msg);
            }
        };
        sessionGroup.getUsersByPage(groupId, joinTime, role, lastUserId, limit, listener);

    }

    private void initListener() {

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Any text filters the list; clearing the text restores the full sorted list.
                if (keyword.length() > 0) {
                    filterList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) search(keyword);
                    // The search result is sorted again with pinyinComparator, so the displayed
                    // order follows that comparator.
                    Collections.sort(filterList, pinyinComparator);
                    adapter.updateListView(filterList);
                    adapter.notifyDataSetChanged();
                    if (filterList.size() == 0) {
                        no_search_result_layout.setVisibility(View.VISIBLE);
                        // The no-result message includes the typed keyword.
                        no_search_result_txt.setText(String.format(getResources().getString(R.string.no_search_data), keyword));
                    } else {
                        no_search_result_layout.setVisibility(View.GONE);
                    }
                } else {
                    no_search_result_layout.setVisibility(View.GONE);
                    adapter.updateListView(userAllList);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    private List<GroupInfo2Bean.Data.UserInfo> userInfos;

    /**
     * Scans userSourceList, whose objects are the same ones shown in the list, so matches keep the
     * canStatus and selected values set earlier.
     */
    private List<GroupInfo2Bean.Data.UserInfo> search(String search) {
        List<GroupInfo2Bean.Data.UserInfo> info = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
        // Input starting with a digit, "+" or "/" has hyphens and whitespace removed and is
        // matched case-sensitively; "138-00" becomes "13800". Any other input is compared in lower
        // case under Locale.CHINESE.
        if (search.matches("^([0-9]|[/+]).*")) {//如果查询的是数字 或者 “+”同时去掉" " “-”
            search = search.replaceAll("\\-|\\s", "");
            for (GroupInfo2Bean.Data.UserInfo userInfo : userSourceList) {
                // The contains check skips members already added, as judged by equals.
                if (userInfo.name != null && userInfo.name.contains(search) && !info.contains(userInfo)) {
                    info.add(userInfo);
                }
            }
        } else {
            for (GroupInfo2Bean.Data.UserInfo userInfo : userSourceList) {
                if (userInfo.name != null && userInfo.name.toLowerCase(Locale.CHINESE).contains(search.toLowerCase(Locale.CHINESE)) && !info.contains(userInfo)) {
                    info.add(userInfo);
                }
            }
        }
        // Ranks the matches by keyword using KeyWordComparator with a KeySearchComparator,
        // starting at offset 0.
        return new KeyWordComparator(new KeySearchComparator()).compare(info, search, 0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through onBackClick, with no result set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private void onBackClick() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopThread = true;
    }


    /**
     * Holds the members picked on this screen, in tap order; it is what the confirm button sends.
     */
    private List<GroupInfo2Bean.Data.UserInfo> mCurrentSelectList = new ArrayList<>();//当前屏幕上选择的数据

    /**
     * An empty selection clears the counter text instead of showing zero.
     */
    private void setBottomSelect() {
        if (mCurrentSelectList.size() == 0) {
            tv_select_count.setText("");
        } else {
            tv_select_count.setText(getString(R.string.im_choice_member, mCurrentSelectList.size()));
        }
    }


    /**
     * Called right after a row's selected flag flips. A member already in the list is removed by
     * matching id, scanning from the end; otherwise it is appended. The presence check uses
     * equals, while removal matches by id.
     */
    private void updateAllSelectStatus(GroupInfo2Bean.Data.UserInfo item) {
        if (mCurrentSelectList.size() > 0) {
            if (mCurrentSelectList.contains(item)) {
                for (int i = mCurrentSelectList.size() - 1; i >= 0; i--) {
                    if (mCurrentSelectList.get(i).id.equals(item.id)) {
                        mCurrentSelectList.remove(i);
                        break;
                    }
                }
            } else {
                mCurrentSelectList.add(item);
            }
        } else {
            mCurrentSelectList.add(item);
        }
        setBottomSelect();
    }
}
