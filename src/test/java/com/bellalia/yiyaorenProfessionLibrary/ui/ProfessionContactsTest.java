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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

/** The contacts tab (peers from the server), creating a team and searching doctors. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionContactsTest {
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        ProfessionTestSupport.signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ProfessionTestSupport.signOut();
    }

    @Test
    public void contactsTabListsMyPeersFromTheServer() throws Exception {
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        StandInServer.table("profession.friends").add(row("userId", "d1", "name", "张医生", "userType", "3"));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller = host;
        Fragment tab = (Fragment) YiyaorenIMapiPaths.CircleMainFragment.create().start(host.get());
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        YiyaorenBaseAppPeopleFragment home = (YiyaorenBaseAppPeopleFragment) tab;
        waitFor(() -> {
            for (YyrPlBasePersonData p : home.sameTradeFragment.peopleList) if ("u7".equals(p.userId)) return true;
            return false;
        });
        for (YyrPlBasePersonData p : home.sameTradeFragment.peopleList) {
            if ("u7".equals(p.userId)) assertEquals("王同行", p.name);
            assertTrue(!"d1".equals(p.userId));
        }
        assertEquals(3, home.yiraoren_ll_buttom_bar_content.getChildCount());
    }

    @Test
    public void createTeamSendsItAndOpensItsHome() throws Exception {
        ActivityController<YyrPlCreateColleaguesTeamActivity> c = Robolectric.buildActivity(YyrPlCreateColleaguesTeamActivity.class).setup();
        controller = c;
        YyrPlCreateColleaguesTeamActivity activity = c.get();
        ((EditText) activity.findViewById(R.id.circle_name_et)).setText("心内科团队");
        ((EditText) activity.findViewById(R.id.circle_introduce_et)).setText("负责心内科");
        activity.createTeam();
        waitFor(() -> activity.isFinishing());
        Map<String, Object> sent = StandInServer.table("profession.teams").get(0);
        assertEquals("心内科团队", sent.get("teamName"));
        assertEquals("负责心内科", sent.get("description"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YyrPlDepartmentDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void createTeamRefusesAOneCharacterName() throws Exception {
        ActivityController<YyrPlCreateColleaguesTeamActivity> c = Robolectric.buildActivity(YyrPlCreateColleaguesTeamActivity.class).setup();
        controller = c;
        ((EditText) c.get().findViewById(R.id.circle_name_et)).setText("A");
        c.get().createTeam();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandInServer.table("profession.teams").isEmpty());
        assertTrue(!c.get().isFinishing());
    }

    @Test
    public void searchDoctorsListsTheServersMatches() throws Exception {
        StandInServer.table("profession.doctors").add(row("userId", "d1", "name", "张医生", "friend", 0));
        StandInServer.table("profession.doctors").add(row("userId", "d2", "name", "李医生", "friend", 1));
        ActivityController<SearchDoctorHospitalActivity> c = Robolectric.buildActivity(SearchDoctorHospitalActivity.class).setup();
        controller = c;
        SearchDoctorHospitalActivity activity = c.get();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PullToRefreshListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getRefreshableView().getAdapter() != null && list.getRefreshableView().getAdapter().getCount()
                - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount() == 1);
        Object first = list.getRefreshableView().getItemAtPosition(list.getRefreshableView().getHeaderViewsCount());
        assertEquals("张医生", ((Doctor) first).name);
    }

}
