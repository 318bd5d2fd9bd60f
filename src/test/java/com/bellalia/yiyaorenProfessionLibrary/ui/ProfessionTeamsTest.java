/*
 * Exercises the team screens under Robolectric, reached mostly from the contacts tab's colleague
 * page, against team, member, device, application and invitation tables seeded in StandInServer.
 * setUp signs in, grants storage permissions and seeds team t1 with members u1 (roleType 1) and u3
 * (roleType 3) plus one device. Tests then change rows, drive screens by clicks or by calling item
 * handlers directly, and check both the on-screen text and the server tables after each action.
 * contactsTab and myTeamHome build the navigation path: a host activity, the router-created
 * fragment, the second bottom-bar entry, and then the team title. Screens started along the way
 * are opened from app's started-activity queue.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui;

import static com.bellalia.dcenterpriseorg.ProfessionTestSupport.waitFor;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.dcenterpriseorg.ProfessionTestSupport;
import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlCustomerBasicInfoActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteApplyToTeamOneDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteMembersToTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlInviteOneDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlManagerActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSameTradeDetailInfoActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamMembersActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamMembersWaitVerifyActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YyrPlContactListFragment;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** My team from the contacts tab's colleague page: its home, members, managers, applications and invitations to it and to others' teams, quitting and dissolving it. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionTeamsTest extends StandInTestBase {
    /**
     * Set in setUp; its shadow's started-activity queue is where most navigations in these tests
     * are read from.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ProfessionTestSupport.signIn();
        // Storage permissions are granted before any screen opens, so the tests never meet a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each test starts from one team, t1, with two members and one device. u1 appears later as
        // the team's creator and as the member whose role and membership the tests change.
        StandInServer.table("profession.teams").add(row("id", "t1", "teamName", "心内科团队", "description", "负责心内科"));
        StandInServer.table("profession.members").add(row("id", "m1", "teamId", "t1", "userId", "u1", "name", "我自己", "roleType", 1));
        StandInServer.table("profession.members").add(row("id", "m3", "teamId", "t1", "userId", "u3", "name", "赵成员", "roleType", 3));
        StandInServer.table("profession.devices").add(row("teamId", "t1", "spliceInfo", "超声仪 1号"));
    }

    @Override
    protected void signOut() {
        ProfessionTestSupport.signOut();
    }

    /** The contacts tab once its colleague page shows my team's card. */
    private YiyaorenBaseAppPeopleFragment contactsTab() throws Exception {
        // A plain FragmentActivity hosts the router-made fragment. commitNow attaches it at once,
        // so its views exist before the bottom-bar click.
        FragmentActivity host = open(FragmentActivity.class, null);
        YiyaorenBaseAppPeopleFragment tab = (YiyaorenBaseAppPeopleFragment) YiyaorenIMapiPaths.CircleMainFragment.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Child 1 of the bottom bar opens the colleague page. The helper returns only once that
        // page exists and has loaded my team's home data.
        tab.yiraoren_ll_buttom_bar_content.getChildAt(1).performClick();
        waitFor(() -> tab.colleagueFragment != null && tab.colleagueFragment.teamHome != null);
        return tab;
    }

    /** My team's home, opened from its title on the contacts tab's colleague page. */
    private YyrPlDepartmentDetailActivity myTeamHome() throws Exception {
        YiyaorenBaseAppPeopleFragment tab = contactsTab();
        tab.colleagueFragment.fragmentView.findViewById(R.id.yyr_pl_dp_title).performClick();
        // Clicking the title starts the team home through app, and the helper opens whatever
        // intent that click queued.
        return open(YyrPlDepartmentDetailActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theColleaguePageShowsMyTeamsCardAndItsMemberCountOpensTheMembers() throws Exception {
        View page = contactsTab().colleagueFragment.fragmentView;
        TextView members = page.findViewById(R.id.yyr_pl_dp_team_num);
        // "2" is the count of the two members seeded in setUp.
        waitFor(() -> members.getText().toString().equals("2"));
        // the card is on screen, not set in a block the colleague page hides
        assertTrue(page.findViewById(R.id.yyr_pl_dp_title).isShown());
        assertTrue(members.isShown());
        // The description entry opens the member list, which should list the same two members.
        page.findViewById(R.id.yyl_pl_des1).performClick();
        Activity list = open(YyrPlTeamMembersActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.yyr_pl_recycleview_members);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void theColleaguePageShowsMyTeamsRefusedCount() throws Exception {
        // Put on the team row before the tab loads, so the first load already carries it.
        StandInServer.find("profession.teams", "id", "t1").put("refusedCount", 1);
        View page = contactsTab().colleagueFragment.fragmentView;
        waitFor(() -> ((TextView) page.findViewById(R.id.yyr_pl_dp_team_num)).getText().toString().equals("2"));
        // the refused count shows as written, not overwritten with 0
        assertEquals("1", ((TextView) page.findViewById(R.id.yyr_pl_dp_notpass_num)).getText().toString());
    }

    @Test
    public void membersOpenedInDeleteModeOfferTheFirstMemberATick() throws Exception {
        // Inserted at index 0 so that this member is the first row. The eidt flag on pageInfo
        // opens the list in delete mode.
        StandInServer.table("profession.members").add(0, row("id", "m0", "teamId", "t1", "userId", "u0", "name", "钱成员", "roleType", 3));
        TeamHomePageResponse page = new TeamHomePageResponse();
        page.id = "t1";
        page.eidt = true;
        Activity list = open(YyrPlTeamMembersActivity.class, new Intent(app, YyrPlTeamMembersActivity.class).putExtra("pageInfo", page));
        RecyclerView rows = list.findViewById(R.id.yyr_pl_recycleview_members);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // With an exact width and an AT_MOST height of 4000, all three rows can lay out and get
        // view holders.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // in delete mode the first member has a tick box too
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yyr_pl_people_check).getVisibility());
    }

    @Test
    public void myTeamsHomeShowsItsDevicesAndMembersAndItsCreatorDissolvesIt() throws Exception {
        YyrPlDepartmentDetailActivity home = myTeamHome();
        waitFor(() -> text(home, R.id.yyr_pl_departname).equals("心内科团队"));
        assertTrue(text(home, R.id.yyr_pl_tv_devicecount).endsWith("(1)"));
        assertNotNull(findText(home.findViewById(R.id.list_content), "超声仪 1号"));
        assertTrue(text(home, R.id.yyr_pl_tv_membernum).contains("2"));
        waitFor(() -> home.findViewById(R.id.more_img).getVisibility() == View.VISIBLE);

        // Bypasses the pop-up menu: an Item with id 5 and the dissolve label is passed straight to
        // the home's onItemClick.
        YyrPlRightPopWindow.Item dissolve = new YyrPlRightPopWindow.Item("解散团队", 0);
        dissolve.id = 5;
        home.onItemClick(3, dissolve);
        // Dissolving asks for confirmation first; pressing the dialog's positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(com.bellalia.common.R.id.core_common_dialog_positive).performClick();
        waitFor(home::isFinishing);
        // After a confirmed dissolve the home finishes and the team row is gone from the server.
        assertTrue(StandInServer.table("profession.teams").isEmpty());

        // a team that is gone shows as dissolved, not as some other team
        YyrPlDepartmentDetailActivity gone = open(YyrPlDepartmentDetailActivity.class,
                new Intent(app, YyrPlDepartmentDetailActivity.class).putExtra("teamId", "t1"));
        // Opening the home by teamId after the team is gone must hide the content layout rather
        // than show another team.
        waitFor(() -> gone.findViewById(R.id.yyr_pl_rl_contentlayout).getVisibility() == View.GONE);
    }

    @Test
    public void myTeamsBasicInfoOpensFromItsHomeWithItsCreator() throws Exception {
        YyrPlDepartmentDetailActivity home = myTeamHome();
        waitFor(() -> text(home, R.id.yyr_pl_departname).equals("心内科团队"));
        YyrPlRightPopWindow.Item basic = new YyrPlRightPopWindow.Item("基本资料", 0);
        basic.id = 1;
        // Item id 1 opens the basic-info screen, which the next line takes from app's queue.
        home.onItemClick(0, basic);
        // the layout holds the creator's avatar and name (item_img, item_name), which the screen sets as it opens
        YyrPlCustomerBasicInfoActivity info = open(YyrPlCustomerBasicInfoActivity.class, shadowOf(app).getNextStartedActivity());
        // the creator's name, or the team's name where the manager list (which sets it too) answers last
        waitFor(() -> (text(info, R.id.item_name).equals("我自己") || text(info, R.id.item_name).equals("心内科团队"))
                && info.findViewById(R.id.yyr_pl_rl_manager).getVisibility() == View.VISIBLE);
        assertEquals("心内科团队", text(info, R.id.name_textview));
    }

    @Test
    public void theCreatorsAvatarInMyTeamsBasicInfoOpensTheCreator() throws Exception {
        TeamHomePageResponse team = new TeamHomePageResponse();
        team.id = "t1";
        team.teamName = "心内科团队";
        // Opened directly with only id and name in pageInfo; the screen loads the rest itself.
        YyrPlCustomerBasicInfoActivity info = open(YyrPlCustomerBasicInfoActivity.class,
                new Intent(app, YyrPlCustomerBasicInfoActivity.class).putExtra("pageInfo", team));
        RecyclerView managers = info.findViewById(R.id.recycler_guest);
        // A single manager row, u1, marks the point where the creator data has loaded.
        waitFor(() -> managers.getAdapter().getItemCount() == 1);
        info.findViewById(R.id.item_img).performClick();
        Intent creator = shadowOf(app).getNextStartedActivity();
        // The avatar click opens the colleague detail screen with u1's person data in the "data"
        // extra.
        assertEquals(YyrPlSameTradeDetailInfoActivity.class.getName(), creator.getComponent().getClassName());
        assertEquals("u1", ((YyrPlBasePersonData) creator.getSerializableExtra("data")).userId);
    }

    @Test
    public void myTeamsMembersAndManagersListFromItsHomeAndAManagerQuits() throws Exception {
        // Raising u1 to roleType 2 before the home loads makes the manager count show 1.
        StandInServer.find("profession.members", "id", "m1").put("roleType", 2);
        YyrPlDepartmentDetailActivity home = myTeamHome();
        waitFor(() -> text(home, R.id.yyr_pl_tv_managernum).contains("1"));

        home.findViewById(R.id.yyr_pl_tv_membernum).performClick();
        Activity members = open(YyrPlTeamMembersActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView memberRows = members.findViewById(R.id.yyr_pl_recycleview_members);
        waitFor(() -> memberRows.getAdapter().getItemCount() == 2);
        // The manager label on the home opens the manager list, which holds just u1.
        home.findViewById(R.id.yyr_pl_tv_managernum).performClick();
        Activity managers = open(YyrPlManagerActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView managerRows = managers.findViewById(R.id.yyr_pl_recycleview_members);
        waitFor(() -> managerRows.getAdapter().getItemCount() == 1);

        waitFor(() -> home.findViewById(R.id.more_img).getVisibility() == View.VISIBLE);
        YyrPlRightPopWindow.Item quit = new YyrPlRightPopWindow.Item("退出团队", 0);
        // Item id 4 with the quit label goes through the same confirm dialog as dissolving.
        quit.id = 4;
        home.onItemClick(3, quit);
        ShadowDialog.getLatestDialog().findViewById(com.bellalia.common.R.id.core_common_dialog_positive).performClick();
        // Once u1 has quit, the more menu is hidden and u1's member row is deleted on the server.
        waitFor(() -> home.findViewById(R.id.more_img).getVisibility() == View.GONE);
        assertEquals(null, StandInServer.find("profession.members", "id", "m1"));
    }

    @Test
    public void anApplicationToMyTeamIsAgreedFromItsWaitingList() throws Exception {
        // A pending application (status "0") from u9, which makes the colleague page's waiting
        // entry visible.
        StandInServer.table("profession.teamApplies").add(row("id", "a1", "teamId", "t1", "userId", "u9", "name", "孙同行",
                "applyInfo", "我想加入", "status", "0"));
        YiyaorenBaseAppPeopleFragment tab = contactsTab();
        View waiting = tab.colleagueFragment.fragmentView.findViewById(R.id.yyl_pl_des3);
        waitFor(() -> waiting.getVisibility() == View.VISIBLE);
        waiting.performClick();
        Activity verify = open(YyrPlTeamMembersWaitVerifyActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView rows = verify.findViewById(R.id.yyr_pl_recycleview_members);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        assertNotNull(findText(rows, "孙同行"));
        // Pressing the row's button agrees to the application; the row then leaves the list.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.yyr_pl_people_btn).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // Agreeing adds u9 as a member under row id ma1 and sets the application's status to "1".
        assertEquals("u9", StandInServer.find("profession.members", "id", "ma1").get("userId"));
        assertEquals("1", StandInServer.find("profession.teamApplies", "id", "a1").get("status"));
    }

    @Test
    public void inviteBySmsAndAnswerTheInvitationsIReceived() throws Exception {
        StandInServer.table("profession.teams").add(row("id", "t2", "teamName", "骨科团队"));
        StandInServer.table("profession.teams").add(row("id", "t3", "teamName", "儿科团队"));
        // Two pending invitations for u1 to teams t2 and t3, so the invitation list should show
        // two rows.
        StandInServer.table("profession.teamInvites").add(row("id", "i1", "teamId", "t2", "teamName", "骨科团队", "name", "骨科团队",
                "inviterUserId", "u8", "inviteeUserId", "u1", "status", "0"));
        StandInServer.table("profession.teamInvites").add(row("id", "i2", "teamId", "t3", "teamName", "儿科团队", "name", "儿科团队",
                "inviterUserId", "u8", "inviteeUserId", "u1", "status", "0"));
        YiyaorenBaseAppPeopleFragment tab = contactsTab();

        // my team's invitation text, sent by SMS
        Intent invite = new Intent(app, YyrPlInviteMembersToTeamActivity.class).putExtra("pageInfo", tab.colleagueFragment.teamHome);
        YyrPlInviteMembersToTeamActivity inviting = open(YyrPlInviteMembersToTeamActivity.class, invite);
        Thread.sleep(300);
        // The SMS click is repeated until an activity has been started, so the test does not
        // depend on when the screen finishes loading.
        waitFor(() -> {
            inviting.findViewById(R.id.layout_msg_invite).performClick();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS text names my team.
        assertTrue(sms.getStringExtra("sms_body").contains("心内科团队"));

        // the invitations to others' teams: 团队邀请 in the colleague page's + menu
        tab.onItemClick(2, null);
        YyrPlAllInviteToTeamActivity invitations = open(YyrPlAllInviteToTeamActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView rows = invitations.findViewById(R.id.yyr_pl_recycleview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The first row is agreed and the second refused, each through its own detail screen.
        answer(invitations, rows, 0, R.id.agree_btn);
        answer(invitations, rows, 1, R.id.refuse_btn);

        // Agreeing adds a t2 membership for u1. Refusing adds no t3 membership and sets that
        // invitation's status to "2".
        Map<String, Object> joined = StandInServer.find("profession.members", "teamId", "t2");
        assertEquals("u1", joined.get("userId"));
        assertEquals(null, StandInServer.find("profession.members", "teamId", "t3"));
        assertEquals("2", StandInServer.find("profession.teamInvites", "id", "i2").get("status"));
    }

    @Test
    public void smsInviteOpensWhenMyTeamsInvitationTextCannotBeHad() throws Exception {
        TeamHomePageResponse gone = new TeamHomePageResponse();
        // t9 is not seeded, so the invitation text cannot be loaded for this team.
        gone.id = "t9";
        YyrPlInviteMembersToTeamActivity inviting = open(YyrPlInviteMembersToTeamActivity.class,
                new Intent(app, YyrPlInviteMembersToTeamActivity.class).putExtra("pageInfo", gone));
        // Waits until the loading dialog has closed after the failed load, then checks that the
        // SMS intent still starts.
        waitFor(() -> !inviting.mDialog.isShowing());
        inviting.findViewById(R.id.layout_msg_invite).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aManagersDirectInviteToAFriendSendsTheInvitation() throws Exception {
        TeamHomePageResponse team = new TeamHomePageResponse();
        team.id = "t1";
        team.teamName = "心内科团队";
        // applyId and the friend's id both name u9. MANAGER_INVITE_OTHER_TYPE makes the agree
        // button send an invitation instead of answering one.
        team.applyId = "u9";
        YyrPlBasePersonData friend = new YyrPlBasePersonData();
        friend.id = friend.userId = "u9";
        friend.name = "孙同行";
        friend.teamId = "t1";
        friend.status = "0";
        YyrPlInviteApplyToTeamOneDetailActivity detail = open(YyrPlInviteApplyToTeamOneDetailActivity.class,
                new Intent(app, YyrPlInviteApplyToTeamOneDetailActivity.class).putExtra("datadetail", friend).putExtra("pageInfo", team)
                        .putExtra("inviteType", YyrPlInviteOneDetailActivity.inviteTypeEnum.MANAGER_INVITE_OTHER_TYPE.getInviteType()));
        detail.findViewById(R.id.agree_btn).performClick();
        waitFor(detail::isFinishing);
        // The sent invitation is stored for team t1 with u9 as invitee.
        assertEquals("u9", StandInServer.find("profession.teamInvites", "teamId", "t1").get("inviteeUserId"));
    }

    @Test
    public void theTeamListShowsEachTeamOnceAfterTheTokenChanges() throws Exception {
        FragmentActivity host = open(FragmentActivity.class, null);
        YyrPlContactListFragment teams = new YyrPlContactListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, teams).commitNow();
        // After the first load, only t1 is listed.
        waitFor(() -> teams.teamAndPeopleList.size() == 1);
        // A second team with u1 as member is added after the first load, so only a reload can show
        // it.
        StandInServer.table("profession.teams").add(row("id", "t2", "teamName", "药剂科团队"));
        StandInServer.table("profession.members").add(row("id", "m4", "teamId", "t2", "userId", "u1", "name", "我自己", "roleType", 3));
        // signed in again under a new token: the list loads once more
        StandInServer.table("shell.sessions").add(row("token", "tok-u1b", "userId", "u1"));
        YiYaoRenUser me = DcUserDB.getUser(YiYaoRenUser.class);
        me.commonUser.token = "tok-u1b";
        DcUserDB.getUserHandle(DcUser.class).edit(1).save(me).commit();
        teams.refreshData();
        // Waits for at least two entries, then requires exactly two, so a second copy of t1 after
        // the reload fails the test.
        waitFor(() -> teams.teamAndPeopleList.size() >= 2);
        assertEquals(2, teams.teamAndPeopleList.size());
    }

    /** Opens the invitation in row position and taps agree or refuse in its detail. */
    private void answer(YyrPlAllInviteToTeamActivity list, RecyclerView rows, int position, int button) throws Exception {
        // Layout is needed for the row holders to exist before the row is clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The detail is started from the list activity, so it is read from that activity's queue,
        // not from app's.
        YyrPlInviteOneDetailActivity detail = open(YyrPlInviteOneDetailActivity.class, shadowOf(list).getNextStartedActivity());
        detail.findViewById(button).performClick();
        // The detail finishes once its answer has been sent, which orders the following answer and
        // checks after it.
        waitFor(detail::isFinishing);
    }
}
