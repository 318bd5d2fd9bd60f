/*
 * Drives the people-picker screens under Robolectric against friend, people and member rows seeded
 * in StandInServer tables, then reads the result each picker hands back. Each test seeds rows and
 * opens a picker, either directly, through a router path or through a companion opener. It then
 * waits for the list to fill, taps rows and presses the confirm button, and checks the serialized
 * selection on the result intent. setUp signs in before each test, and clearPick empties the
 * static selection list on YyrPlSelectPeopleActivity afterwards, so one test's picks are not
 * carried into the next. The last test checks that the doctor introduction screen fills its fields
 * from an intent extra.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.bellalia.dcenterpriseorg.ProfessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.dcenterpriseorg.ProfessionTestSupport;
import com.bellalia.dcenterpriseorg.activity.ChooseDoctorFriendActivity;
import com.bellalia.dcenterpriseorg.activity.ChooseSearchDoctorFriendActivity;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.DoctorIntroductionActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSearchSameTradeFriendsActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectFriendOrTeamActivivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectTeamMemberActivivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/** The people pickers that hand back a selection (colleagues, team members, doctor friends), and the doctor introduction. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPickersTest extends StandInTestBase {
    /**
     * Set fresh in each setUp; it serves as the context for hand-built intents and as the shadow
     * whose started-activity queue the tests read.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ProfessionTestSupport.signIn();
    }

    @After
    public void clearPick() {
        // listsHorizon is static and outlives any one activity, so it must be cleared by hand
        // after every test.
        YyrPlSelectPeopleActivity.listsHorizon.clear();
    }

    @Override
    protected void signOut() {
        // Routes the base class's sign-out hook through ProfessionTestSupport, pairing it with the
        // signIn in setUp.
        ProfessionTestSupport.signOut();
    }

    /** Taps the row of the person with this id (the pull-to-refresh list counts its header row). */
    private static void tap(YyrPlSelectPeopleActivity activity, String userId) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
        // The search runs over activity.list, but the click position is i + 1 because the
        // pull-to-refresh ListView puts a header row at position 0. For example, u8 at list index
        // 1 is clicked as position 2; no row view is passed.
        for (int i = 0; i < activity.list.size(); i++) {
            if (userId.equals(((YyrPlBasePersonData) activity.list.get(i)).userId)) {
                activity.onItemClick(list, null, i + 1, i + 1);
                return;
            }
        }
        // Throwing here names the missing id, instead of letting a later count or label assertion
        // fail without it.
        throw new AssertionError("no row " + userId);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<ProfessionPeople> result(Activity activity) {
        // Checking RESULT_OK first makes a cancelled or unset result fail here; the selection
        // itself is an ArrayList of ProfessionPeople under the "data" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (ArrayList<ProfessionPeople>) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    @Test
    public void circleInvitePicksOneFriendFromTheServer() throws Exception {
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        StandInServer.table("profession.friends").add(row("userId", "u8", "name", "李同行", "userType", "16"));
        // The friends table feeds the list, while the people table supplies details. Only u7 gets
        // an orgInfo entry, and its orgName is expected on u7's list item once both rows are
        // loaded.
        StandInServer.table("profession.people").add(row("userId", "u7", "name", "王同行",
                "orgInfo", Collections.singletonList(row("orgName", "贝拉医药"))));
        StandInServer.table("profession.people").add(row("userId", "u8", "name", "李同行"));
        // The router start goes through app, so the picker's intent is taken from app's
        // started-activity queue rather than built by hand.
        YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.create()
                .setSelectOtherType(2000).setSelectSelfType(7).start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        YyrPlSelectFriendOrTeamActivivity picker = open(YyrPlSelectFriendOrTeamActivivity.class, intent);
        waitFor(() -> picker.list.size() == 2);
        assertEquals("贝拉医药", ((YyrPlBasePersonData) picker.list.get(indexOf(picker, "u7"))).orgName);

        // Tapping u7 and then u8 leaves a single pick: the button shows a count of 1 and the
        // result holds only u8. In this mode a second tap therefore replaces the first rather than
        // adding to it.
        tap(picker, "u7");
        tap(picker, "u8");
        assertEquals("开始(1)", ((TextView) picker.findViewById(R.id.btn_add)).getText().toString());
        picker.findViewById(R.id.btn_add).performClick();

        ArrayList<ProfessionPeople> picked = result(picker);
        assertEquals(1, picked.size());
        assertEquals("u8", picked.get(0).userId);
        assertEquals("李同行", picked.get(0).name);
    }

    @Test
    public void pickerSearchFindsFriendsByNameAndHandsThePickOn() throws Exception {
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        StandInServer.table("profession.friends").add(row("userId", "u8", "name", "李同行", "userType", "16"));
        // Opened with no intent, so the screen runs with its default extras.
        YyrPlSearchSameTradeFriendsActivity search = open(YyrPlSearchSameTradeFriendsActivity.class, null);
        ((EditText) search.findViewById(R.id.yyr_pl_search_people_input)).setText("王");
        // Only one of the two seeded friends has the typed character in its name, so the filtered
        // list settles at one row.
        waitFor(() -> search.list.size() == 1);

        tap(search, "u7");
        search.findViewById(R.id.btn_add).performClick();

        // Besides the pick, the result tells the caller to close as well, through the boolean
        // backfinish extra.
        assertTrue(shadowOf(search).getResultIntent().getBooleanExtra("backfinish", false));
        ArrayList<ProfessionPeople> picked = result(search);
        assertEquals(1, picked.size());
        assertEquals("王同行", picked.get(0).name);
    }

    /**
     * Unlike tap, this returns the raw index into activity.list with no header offset, or -1 when
     * no row has the id.
     */
    private static int indexOf(YyrPlSelectPeopleActivity activity, String userId) {
        for (int i = 0; i < activity.list.size(); i++) {
            if (userId.equals(((YyrPlBasePersonData) activity.list.get(i)).userId)) return i;
        }
        return -1;
    }

    @Test
    public void teamMemberPickerKeepsTheLockedMembersAndAddsTheTapped() throws Exception {
        StandInServer.table("profession.members").add(row("teamId", "t1", "userId", "u3", "name", "赵成员"));
        StandInServer.table("profession.members").add(row("teamId", "t1", "userId", "u4", "name", "钱成员"));
        TeamHomePageResponse team = new TeamHomePageResponse();
        team.id = "t1";
        team.teamName = "心内科团队";
        // u3 arrives already selected, and OTHER_SELECT_CANNOT_CANCEL is meant to keep such preset
        // people from being unticked.
        ProfessionPeople inGroup = new ProfessionPeople();
        inGroup.userId = "u3";
        ArrayList<ProfessionPeople> already = new ArrayList<>();
        already.add(inGroup);
        Intent intent = new Intent(app, YyrPlSelectTeamMemberActivivity.class);
        intent.putExtra("pageInfo", team);
        intent.putExtra("peopleSelected", already);
        intent.putExtra("selectOtherType", YyrPlSelectPeopleActivity.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL.getSelectType());
        YyrPlSelectTeamMemberActivivity picker = open(YyrPlSelectTeamMemberActivivity.class, intent);
        waitFor(() -> picker.list.size() == 2);

        // Tapping the locked member must leave it selected, which the next assertion checks by
        // reading isSelect after the tap.
        tap(picker, "u3");
        assertTrue(((YyrPlBasePersonData) picker.list.get(indexOf(picker, "u3"))).isSelect);
        tap(picker, "u4");
        picker.findViewById(R.id.btn_add).performClick();

        ArrayList<ProfessionPeople> picked = result(picker);
        // The preset member comes first in the result, followed by the newly tapped one: u3 and
        // then u4.
        assertEquals(2, picked.size());
        assertEquals("u3", picked.get(0).userId);
        assertEquals("u4", picked.get(1).userId);
        assertEquals("钱成员", picked.get(1).name);
    }

    @Test
    public void doctorFriendPickerReturnsTheChosenAndTheTicked() throws Exception {
        // Two doctors (userType 3) and one colleague (userType 16) are seeded. The list ends up
        // with two rows, so only the doctors are shown. d1 carries its hospital inside a nested
        // doctor row.
        StandInServer.table("profession.friends").add(row("userId", "d1", "name", "张医生", "userType", "3",
                "doctor", row("hospital", "协和医院")));
        StandInServer.table("profession.friends").add(row("userId", "d2", "name", "李医生", "userType", "3"));
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList("d2"));
        // The picker is started for a result from caller, so its intent comes from caller's
        // for-result queue, not from app's queue.
        ChooseDoctorFriendActivity.Companion.openActivity(caller, 5, true, true, chosen);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ChooseDoctorFriendActivity picker = open(ChooseDoctorFriendActivity.class, intent);
        TextView ok = picker.findViewById(R.id.tv_ok);
        waitFor(() -> picker.getAdapter().getItemCount() == 2);
        // The label already counts 1 before any tap, because d2 was passed in as chosen.
        assertEquals("确定(1)", ok.getText().toString());

        RecyclerView list = ((PullToRefreshRecyclerView) picker.findViewById(R.id.rv_doctor)).getRefreshableView();
        // Measuring and laying out the RecyclerView makes it bind view holders; without this,
        // findViewHolderForAdapterPosition would have no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The test does not rely on the adapter's row order, so it looks up whether d1 sits at
        // position 0 or 1.
        int zhang = "d1".equals(picker.getAdapter().getItem(0).userId) ? 0 : 1;
        list.findViewHolderForAdapterPosition(zhang).itemView.performClick();
        assertEquals("确定(2)", ok.getText().toString());
        ok.performClick();

        // The result is a list of string maps under EXTRA_RETURN_RESULT. It holds the preset d2
        // first and then the tapped d1, whose hospital is read from the nested doctor row.
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, String>> picked = (ArrayList<HashMap<String, String>>)
                shadowOf(picker).getResultIntent().getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(2, picked.size());
        assertEquals("d2", picked.get(0).get("userId"));
        assertEquals("协和医院", picked.get(1).get("hospital"));
    }

    @Test
    public void doctorFriendPickerSaysWhenTheFriendsCannotBeLoaded() throws Exception {
        // Every request to the friends endpoint throws, so the load fails and the screen is
        // expected to show the generic server-error toast.
        StandInServer.route("/health/user/common/friends", req -> {
            throw new IllegalStateException("down");
        });
        open(ChooseDoctorFriendActivity.class, null);
        // Waits for any toast to appear, then compares its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doctorFriendSearchReturnsTheTappedDoctor() throws Exception {
        // Here the hospital is a top-level field of the row, unlike the nested doctor row in the
        // earlier picker test.
        StandInServer.table("profession.friends").add(row("userId", "d1", "name", "张医生", "userType", "3",
                "hospital", "协和医院", "title", "主任医师"));
        // Both names contain the searched character, but only the userType 3 row comes back,
        // giving a single result.
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "张同行", "userType", "16"));
        ChooseSearchDoctorFriendActivity search = open(ChooseSearchDoctorFriendActivity.class, null);
        EditText box = search.findViewById(R.id.et_search);
        // The padded query is trimmed when the search action fires, as the box text is checked to
        // show right after.
        box.setText(" 张 ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("张", box.getText().toString());
        waitFor(() -> search.getAdapter().getItemCount() == 1);
        RecyclerView list = ((PullToRefreshRecyclerView) search.findViewById(R.id.rv_doctor)).getRefreshableView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // One tap on the row finishes the search with that doctor; there is no confirm step. The
        // map also carries type "doctor".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, String>> picked = (ArrayList<HashMap<String, String>>)
                shadowOf(search).getResultIntent().getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(1, picked.size());
        assertEquals("d1", picked.get(0).get("userId"));
        assertEquals("协和医院", picked.get(0).get("hospital"));
        assertEquals("doctor", picked.get(0).get("type"));
    }

    @Test
    public void doctorIntroductionShowsTheDoctorsSkillAndIntroduction() {
        // Only the skill is set, so the description field shows the placeholder text while the
        // title shows the screen's heading.
        UserInfoResponse doctor = new UserInfoResponse();
        doctor.doctor = new UserInfoResponse.Doctor();
        doctor.doctor.skill = "冠心病介入治疗";
        Intent intent = new Intent(app, DoctorIntroductionActivity.class);
        intent.putExtra("UserInfoResponse", doctor);
        DoctorIntroductionActivity intro = open(DoctorIntroductionActivity.class, intent);
        assertEquals("冠心病介入治疗", ((TextView) intro.findViewById(R.id.yyr_pl_professional)).getText().toString());
        assertEquals("暂无", ((TextView) intro.findViewById(R.id.yyr_pl_des)).getText().toString());
        assertEquals("医生简介", ((TextView) intro.findViewById(R.id.yyl_title)).getText().toString());
    }
}
