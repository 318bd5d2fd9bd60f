/*
 * A contact picker screen that builds on the generic people selector and lists the current user's
 * friends, with entry points to teams, departments, search and friend requests. onCreate seeds the
 * horizontal "already selected" strip from the intent and the current user, then requestData
 * fetches friend ids and their profiles in two chained network calls before handing them to
 * processData. Child pickers are all started with requestCodeSelectPepple; on return,
 * onActivityResult and onStart copy the strip's selections back onto the list rows. A red dot for
 * pending friend requests is kept in step through RedPointUtils and AddFriend events on the
 * EventBus.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.entity.AddFriend;
import com.bellalia.dcenterpriseorg.entity.EnterPrises;
import com.bellalia.dcenterpriseorg.utils.RedUtils;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.DepartMentInfo;
import com.bellalia.yiyaorenProfessionLibrary.entity.YyrDepInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.RedPointUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorencommon.UserInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YyrPlSelectFriendOrTeamActivivity extends YyrPlSelectPeopleActivity {

    /**
     * Request code shared by every child picker this screen starts (search, team members,
     * company); onActivityResult only reacts to results carrying it.
     */
    public static int requestCodeSelectPepple = 4009;
    public static final String system_addFriend = "GROUP_0001";//添加好友系统消息 id 固定的

    LinearLayout layout_search;
    ImageView iv_myfriendadd_num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Empty the strip before seeding it, so that only the intent's people and possibly the
        // current user appear in it.
        listsHorizon.clear();
        initSelectData();
        adapter.setSelect(true);

        layout_search = (LinearLayout) findViewById(R.id.layout_search);
        findViewById(R.id.rl_myfriend).setOnClickListener(this);
        iv_myfriendadd_num = (ImageView) findViewById(R.id.iv_myfriendadd_num);

        String title = getIntent().getStringExtra("title");

        // Mode 1 shows the screen as a friend list rather than a picker: the friend-list header is
        // shown, the search bar is hidden, and row taps open contact details (see onItemClick).
        if (todetail == 1) {
            findViewById(R.id.friendlist).setVisibility(View.VISIBLE);
            setTitle("新的好友");
            if (serch != null)
                serch.setVisibility(View.GONE);
            setRightIcon(R.drawable.sxt_add_friend_1);
        }

        // This runs after the todetail branch, so the intent's title, or the default string,
        // replaces the title set there.
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.yyr_pl_choicepeople);
        } else {
            setTitle(title);
        }
        // The subscription is registered before the first request goes out and is released in
        // onDestroy.
        EventBus.getDefault().register(this);
        addCompany();
        selectTeam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dot is only ever shown here; hiding it is left to the click and event handlers.
        if (RedPointUtils.showPoint())
            iv_myfriendadd_num.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFriend addFriend) {
        // Hide first and then check again, so the dot ends up matching RedPointUtils.showPoint()
        // whichever way it changed.
        iv_myfriendadd_num.setVisibility(View.GONE);
        if (RedPointUtils.showPoint())
            iv_myfriendadd_num.setVisibility(View.VISIBLE);
    }


    /**
     * Turns the ProfessionPeople passed in the intent into selected strip entries tagged with
     * otherSelectType. If nothing was passed, the strip and its adapter are left untouched.
     */
    public void initSelectData() {
        //初始化已选人数据
        defaultSelectPeople = (ArrayList<ProfessionPeople>) YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE
                .with(getIntent()).getPeopleSelected();
        if (defaultSelectPeople != null) {
            for (int i = 0; i < defaultSelectPeople.size(); i++) {
                ProfessionPeople people = defaultSelectPeople.get(i);
                YyrPlBasePersonData data = new YyrPlBasePersonData();
                data.userType = people.userType;
                data.headPicFileName = people.headPicFileName;
                data.userId = people.userId;
                data.isSelect = true;
                data.otherSelectType = otherSelectType;

                // Duplicates are judged by YyrPlBasePersonData.equals, and the strip only takes
                // outside people when hListIncludeOther allows it for this select type.
                if (!listsHorizon.contains(data) && hListIncludeOther(otherSelectType)) {
                    listsHorizon.add(data);
                }
            }
            addAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the list has just been built, so the re-marking below applies only on
        // later starts. Any list row whose userId matches a strip entry is marked selected;
        // TextUtils.equals also treats two null ids as a match.
        if (!create) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof YyrPlBasePersonData) {
                    YyrPlBasePersonData data = (YyrPlBasePersonData) list.get(i);
                    for (int j = 0; j < listsHorizon.size(); j++) {
                        YyrPlBasePersonData person = (YyrPlBasePersonData) listsHorizon.get(j);
                        if (TextUtils.equals(data.userId, person.userId)) {
                            data.isSelect = true;
                            break;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        addAdapter.notifyDataSetChanged();
        // In friend-list mode a returning screen reloads the friends from scratch instead of
        // keeping the rows it already has.
        if (todetail == 1 && !create) {
            list.clear();
            requestData();
        }
        // Clearing the flag here sends every later onStart down the return path above.
        create = false;
    }

    public void selectTeam() {
        selectFriend();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The search screen gets the same select types and mode, and reports back under the shared
        // request code.
        if (id == R.id.layout_search) {
            Intent intent = new Intent(this, YyrPlSearchSameTradeFriendsActivity.class);
            intent.putExtra("selectSelfType", selectType);
            intent.putExtra("selectOtherType", otherSelectType);
            intent.putExtra(totailKey, todetail);
            startActivityForResult(intent, requestCodeSelectPepple);
        } else if (id == R.id.rl_myfriend) {
            // Opening the requests page counts as reading them. The fixed system conversation's
            // unread count is cleared, the dot is hidden, the counter is reset to 0, and an
            // AddFriend event is posted so that other subscribers, this screen included, recheck
            // their dot.
            startActivity(new Intent(this, YyrPlAllInviteToFriendActivity.class));
            YiyaorenIMapiPaths.IImServices.navigation().clearUnRead(system_addFriend);
            iv_myfriendadd_num.setVisibility(View.GONE);
            RedUtils.setArgeeFriend(0);
            EventBus.getDefault().post(new AddFriend());
        } else if (id == R.id.more_img) {
            // One user type goes straight to the routed add-contact page. For the others, guests
            // are sent to login and stop there, and signed-in users open the same-trade add
            // screen.
            if(UserInfoUtils.getUserTypeInt() == UserInfoUtils.UserType.SHIXUNTONG.getType()){
                ARouter.getInstance().build("/activity/contact/AddContactActivity").navigation();
            }else {
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(mThis, 1);
                    return;
                }
                YiyaorenProfessionLibraryapiPaths.YyrPlAddSameTradeActivity.create().start(mThis);
            }
        }
    }

    public void addCompany() {
    }



    public void selectFriend() {
        // Unless the select type excludes the current user, the user is added to the strip as a
        // selected entry, subject to the same duplicate check and to hListIncludeSelf. The list is
        // then loaded.
        if (YyrPlSelectPeopleActivity.selectTypeEnum.SELFT_NOT_INCLUDE.getSelectType() != selectType) {
            YyrPlBasePersonData data = new YyrPlBasePersonData();
            data.isSelect = true;
            data.userId = com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo.getUserId();
            data.headPicFileName = com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo.getHeadPicFileName();
            data.userType = "16";
            if (!listsHorizon.contains(data) && hListIncludeSelf(selectType)) {
                listsHorizon.add(data);
            }
        }
        adapter.notifyDataSetChanged();
        addAdapter.notifyDataSetChanged();
        requestData();
    }

    public void requestData() {
        // Two chained calls. The first returns friend entries, which are reduced to their userIds.
        // The second fetches full profiles for those ids. processData runs only from the second
        // callback, and a null first result ends the load silently.
        TeamNetUtils.ColleagueListFriend(new TeamNetUtils.InterfaceGetData() {

            @Override
            public void getData(Object t) {
                if (t == null) {
                    return;
                }
                final List<YyrPlBasePersonData> datas = (ArrayList<YyrPlBasePersonData>) t;
                if (datas == null) {
                    return;
                }
                ArrayList<String> userIds = new ArrayList<String>();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) instanceof YyrPlBasePersonData) {
                        userIds.add(datas.get(i).userId);
                    }
                }
                // An empty friend list hides the index side bar. The profile request below is
                // still made, with an empty id list.
                if (datas.size() == 0 && sideBar != null) {
                    sideBar.setVisibility(View.GONE);
                }

                TeamNetUtils.getUserInfoListById(userIds, new TeamNetUtils.InterfaceGetData() {

                    @Override
                    public void getData(Object t) {
                        // When profiles come back, the friend entries are replaced in place by new
                        // ones built from them; otherwise the first call's entries go to
                        // processData unchanged. For example, ids A and B with profiles for both
                        // give two fresh entries, each with the orgName of its first orgInfo.
                        if (t instanceof ArrayList) {
                            ArrayList<EnterPrises> data = (ArrayList<EnterPrises>) t;
                            if (data != null) {
                                datas.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    EnterPrises enterPrises = data.get(i);
                                    YyrPlBasePersonData friend = new YyrPlBasePersonData();
                                    friend.headPicFileName = enterPrises.headPicFileName;
                                    friend.name = enterPrises.name;
                                    friend.userId = enterPrises.userId;
                                    // A profile with no orgInfo leaves orgName unset.
                                    if (enterPrises.orgInfo != null && enterPrises.orgInfo.size() > 0) {
                                        friend.orgName = enterPrises.orgInfo.get(0).orgName;
                                    }
                                    datas.add(friend);
                                }
                            }

                        }
                        processData(datas, UserInfoUtils.getUserType());
                    }
                });

            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View myview, int position, long id) {
        // Positions are shifted down by one because row 0 is treated as a header: position 3 maps
        // to adapter item 2. The check keeps the shifted index below the list size.
        if (position - 1 < list.size()) {
            if (adapter.getItem(position - 1) instanceof YyrDepInfo) {
                YyrDepInfo data = (((YyrDepInfo) adapter.getItem(position - 1)));
                TeamHomePageResponse response = new TeamHomePageResponse();
                response.id = data.id;
                response.teamName = data.name;

                Intent intent = new Intent(this, YyrPlSelectTeamMemberActivivity.class);
                // The team picker gets the original intent selections along with the team's id and
                // name, wrapped as a TeamHomePageResponse.
                intent.putExtra("peopleSelected", defaultSelectPeople);
                intent.putExtra("pageInfo", response);
                intent.putExtra("selectSelfType", selectType);
                intent.putExtra("selectOtherType", otherSelectType);
                startActivityForResult(intent, requestCodeSelectPepple);
            } else if (adapter.getItem(position - 1) instanceof DepartMentInfo) {
                DepartMentInfo departmentInfo = (((DepartMentInfo) adapter.getItem(position - 1)));
                Intent intent = new Intent(this, ChoicePeopleInCompanyActivity.class);
                intent.putExtra("peopleSelected", defaultSelectPeople);
                intent.putExtra("selectSelfType", selectType);
                intent.putExtra("selectOtherType", otherSelectType);
                startActivityForResult(intent, requestCodeSelectPepple);
            } else if (todetail == 1) {
                if (adapter.getItem(position - 1) instanceof YyrPlBasePersonData) {
                    ContactDetailActivity.startContactDetailActivity(this,((YyrPlBasePersonData) adapter.getItem(position - 1)).userId);
                }
            } else {
                super.onItemClick(parent, myview, position, id);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == requestCodeSelectPepple) {
            if (data != null && data.getSerializableExtra("data") != null) {
                // A child that asks to finish makes this screen pass the child's intent on as its
                // own result and close, so the whole picker chain returns at once.
                if (data.getBooleanExtra("backfinish", false)) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // Otherwise every list row equal to a strip entry is marked selected, then the
                    // add button is refreshed. Rows are only ever set to selected here, never
                    // cleared.
                    for (int i = 0; i < listsHorizon.size(); i++) {
                        YyrPlBasePersonData selectPerson = (YyrPlBasePersonData) listsHorizon.get(i);
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j) instanceof YyrPlBasePersonData) {
                                YyrPlBasePersonData yyrPlBasePersonData = (YyrPlBasePersonData) list.get(j);
                                if (yyrPlBasePersonData.equals(selectPerson)) {
                                    yyrPlBasePersonData.isSelect = true;
                                }
                            }
                        }
                    }
                    updataAddBtn();
                }

            } else if (data != null && data.getBooleanExtra("change", false)) {
                for (int i = 0; i < listsHorizon.size(); i++) {
                    YyrPlBasePersonData selectPerson = (YyrPlBasePersonData) listsHorizon.get(i);
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) instanceof YyrPlBasePersonData) {
                            YyrPlBasePersonData yyrPlBasePersonData = (YyrPlBasePersonData) list.get(j);
                            if (yyrPlBasePersonData.equals(selectPerson)) {
                                yyrPlBasePersonData.isSelect = true;
                            }
                        }
                    }
                }
                updataAddBtn();
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Orders people by their index letter. "@" sorts before everything, "#" after everything, and
     * the rest compare as strings, so "B" against "A" gives 1. Empty letters sort before all others,
     * and entries that are not YyrPlBasePersonData sort before people; equal ranks give 0.
     */
    public static class PinyinComparator implements Comparator<BaseSearch> {


        @Override
        public int compare(BaseSearch o1, BaseSearch o2) {
            if (o1 instanceof YyrPlBasePersonData && o2 instanceof YyrPlBasePersonData) {
                YyrPlBasePersonData data1 = (YyrPlBasePersonData) o1;
                YyrPlBasePersonData data2 = (YyrPlBasePersonData) o2;

                if (TextUtils.isEmpty(data1.letter) || TextUtils.isEmpty(data2.letter)) {
                    return TextUtils.isEmpty(data1.letter) ? (TextUtils.isEmpty(data2.letter) ? 0 : -1) : 1;
                } else if (data1.letter.equals(data2.letter)) {
                    return 0;
                } else if (data1.letter.equals("@") || data2.letter.equals("#")) {
                    return -1;
                } else if (data1.letter.equals("#") || data2.letter.equals("@")) {
                    return 1;
                } else {
                    return data1.letter.compareTo(data2.letter);
                }

            }
            return o1 instanceof YyrPlBasePersonData ? 1 : (o2 instanceof YyrPlBasePersonData ? -1 : 0);
        }
    }

}
