/*
 * Covers the contacts tab, team creation and the two doctor searches against StandInServer tables.
 * Screens are opened with StandInTestBase.open, and waits use ProfessionTestSupport.waitFor. setUp
 * signs in, and the base class's signOut hook is overridden with ProfessionTestSupport's sign-out.
 * Most tests seed rows, drive the screen, then wait until server data shows up in a list, or until
 * a request is recorded in a table.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.bellalia.dcenterpriseorg.ProfessionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.dcenterpriseorg.ProfessionTestSupport;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.Doctor;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.SearchDoctorHospitalActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlCreateColleaguesTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSearchDoctorActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlCustomerFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

/** The contacts tab (peers from the server), creating a team and searching doctors. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionContactsTest extends StandInTestBase {

    @Before
    public void setUp() throws Exception {
        ProfessionTestSupport.signIn();
    }

    /**
     * Replaces the base class's sign-out with the profession library's sign-out.
     */
    @Override
    protected void signOut() {
        ProfessionTestSupport.signOut();
    }

    @Test
    public void contactsTabListsMyPeersFromTheServer() throws Exception {
        // u7, with userType 16, must appear among peers. d1, with userType 3, must not, so peers
        // are filtered by userType.
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        StandInServer.table("profession.friends").add(row("userId", "d1", "name", "张医生", "userType", "3"));
        FragmentActivity host = open(FragmentActivity.class, null);
        // The tab comes from the CircleMainFragment route and is attached synchronously with
        // commitNow.
        Fragment tab = (Fragment) YiyaorenIMapiPaths.CircleMainFragment.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        YiyaorenBaseAppPeopleFragment home = (YiyaorenBaseAppPeopleFragment) tab;
        waitFor(() -> {
            // The wait ends once the peers page's peopleList holds u7.
            for (YyrPlBasePersonData p : home.sameTradeFragment.peopleList) if ("u7".equals(p.userId)) return true;
            return false;
        });
        for (YyrPlBasePersonData p : home.sameTradeFragment.peopleList) {
            if ("u7".equals(p.userId)) assertEquals("王同行", p.name);
            // Every entry is checked, so d1 must be absent from the whole list.
            assertTrue(!"d1".equals(p.userId));
        }
        // The bottom bar holds three tabs.
        assertEquals(3, home.yiraoren_ll_buttom_bar_content.getChildCount());
    }

    @Test
    public void createTeamSendsItAndOpensItsHome() throws Exception {
        YyrPlCreateColleaguesTeamActivity activity = open(YyrPlCreateColleaguesTeamActivity.class, null);
        ((EditText) activity.findViewById(R.id.circle_name_et)).setText("心内科团队");
        ((EditText) activity.findViewById(R.id.circle_introduce_et)).setText("负责心内科");
        // createTeam is called directly instead of tapping a button. It reads both edit texts set
        // just above.
        activity.createTeam();
        // The activity finishes after the team is sent, so finishing marks that the request went
        // out.
        waitFor(() -> activity.isFinishing());
        Map<String, Object> sent = StandInServer.table("profession.teams").get(0);
        assertEquals("心内科团队", sent.get("teamName"));
        assertEquals("负责心内科", sent.get("description"));
        // The team's detail screen is recorded on the application's shadow, not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YyrPlDepartmentDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void createTeamRefusesAOneCharacterName() throws Exception {
        YyrPlCreateColleaguesTeamActivity create = open(YyrPlCreateColleaguesTeamActivity.class, null);
        ((EditText) create.findViewById(R.id.circle_name_et)).setText("A");
        // A one-character name must be refused.
        create.createTeam();
        // Nothing observable happens on refusal, so the test gives background work 300 ms and runs
        // pending main-looper tasks before checking that nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.table("profession.teams").isEmpty());
        assertTrue(!create.isFinishing());
    }

    @Test
    public void searchDoctorsListsTheServersMatches() throws Exception {
        // Two doctors are seeded, and only "张医生" matches the typed "张".
        StandInServer.table("profession.doctors").add(row("userId", "d1", "name", "张医生", "friend", 0));
        StandInServer.table("profession.doctors").add(row("userId", "d2", "name", "李医生", "friend", 1));
        SearchDoctorHospitalActivity activity = open(SearchDoctorHospitalActivity.class, null);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("张");
        // Sending IME_ACTION_SEARCH to the field starts the search as the keyboard's search key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullToRefreshListView list = activity.findViewById(R.id.listview);
        // Data rows are the adapter count minus the list's header and footer views, so exactly one
        // doctor must match.
        waitFor(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount()
                - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount() == 1);
        // The first data row sits right after the header views.
        Object first = list.getRefreshableView().getItemAtPosition(list.getRefreshableView().getHeaderViewsCount());
        assertEquals("张医生", ((Doctor) first).name);
    }

    @Test
    public void doctorSearchSendsTheTypedText() throws Exception {
        // These rows nest their users under enterpriseUserList, unlike the rows for the
        // hospital-and-doctor search.
        StandInServer.table("profession.doctors").add(row("name", "张医生", "enterpriseUserList", Collections.singletonList(row("userId", "d1", "name", "张医生"))));
        StandInServer.table("profession.doctors").add(row("name", "李医生", "enterpriseUserList", Collections.singletonList(row("userId", "d2", "name", "李医生"))));
        YyrPlSearchDoctorActivity activity = open(YyrPlSearchDoctorActivity.class, null);
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullToRefreshListView list = activity.findViewById(R.id.listview);
        ListView rows = list.getRefreshableView();
        // The condition also requires the first data row to be a Doctor, so the cast below cannot
        // fail.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount()
                && rows.getItemAtPosition(rows.getHeaderViewsCount()) instanceof Doctor);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        assertEquals("张医生", ((Doctor) rows.getItemAtPosition(rows.getHeaderViewsCount())).name);
    }

    @Test
    public void customersAnsweredAfterTheTabIsGoneAreStillTaken() throws Exception {
        StandInServer.table("profession.friends").add(row("userId", "d1", "name", "张医生", "userType", "3"));
        FragmentActivity host = open(FragmentActivity.class, null);
        YiYaoRenPlCustomerFragment customers = new YiYaoRenPlCustomerFragment();
        // The fragment is attached and removed at once, before its request is answered.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, customers).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(customers).commitNow();
        // The reply still fills peopleList after the fragment is removed.
        waitFor(() -> !customers.peopleList.isEmpty());
        boolean header = false;
        // The list must contain a row named with the yyr_pl_mycustomer string.
        for (YyrPlBasePersonData p : customers.peopleList) header |= host.getString(R.string.yyr_pl_mycustomer).equals(p.name);
        assertTrue(header);
    }

}
