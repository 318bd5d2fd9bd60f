/*
 * Tests the organisation data in OrgDataUtils and CompanyContactDao together with the pickers
 * ChoicePeopleInCompanyActivity and PhoneMeetingSelectActivity, and the name search in
 * SearchContactActivity. setUp signs in as u1 and seeds two organisations and three colleagues of
 * c1, u1 among them, on the StandInServer. tearDown destroys the company picker if one was built,
 * saves null as c1's stored address book and signs out. The tests wait on server answers with
 * waitFor, tick rows with performItemClick, press the save text and read the list of maps the
 * screen sets as its result under Intent.EXTRA_RETURN_RESULT. One test holds the address book
 * request on a latch so it can tick a stored row before the refresh.
 */
package com.bellalia.dcenterpriseorg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.bellalia.dcenterpriseorg.ProfessionTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.activity.PhoneMeetingSelectActivity;
import com.bellalia.dcenterpriseorg.activity.SearchContactActivity;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcenterpriseorg.views.SearchView;
import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaoren.login.ui.LoginActivity;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The organisation data: my companies and their address book come from the server and are what
 * OrgDataUtils answers; the company and phone meeting pickers list the address book and hand back who
 * was ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class OrgDataAndPickerTest {
    /**
     * The application from signIn, used to start screens and to read the intents they queue.
     */
    private Application app;
    /**
     * Only the company picker tests set this; the other screens are destroyed in their own finally
     * blocks.
     */
    private ActivityController<ChoicePeopleInCompanyActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = ProfessionTestSupport.signIn();
        // m9 has type 2 and c1 type 1; both count toward my companies, but only c1 is expected as
        // the first company.
        StandInServer.table("profession.orgs").add(row("id", "m9", "name", "妈妈圈", "type", 2));
        StandInServer.table("profession.orgs").add(row("id", "c1", "name", "贝拉医药", "type", 1));
        StandInServer.table("profession.colleagues").add(row("companyId", "c1", "userId", "u3", "name", "王同事", "nickName", "小王"));
        StandInServer.table("profession.colleagues").add(row("companyId", "c1", "userId", "u4", "name", "赵同事"));
        // u1 is the signed-in user, so the address book holds that user alongside two colleagues.
        StandInServer.table("profession.colleagues").add(row("companyId", "c1", "userId", "u1", "name", "我自己"));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Saves null as c1's stored address book after every test, so a book stored by one test,
        // as the refresh test does directly, is not left for the next.
        new CompanyContactDao().saveCompanyContacts("c1", null);
        ProfessionTestSupport.signOut();
    }

    @Test
    public void companiesAndAddressBookComeFromTheServer() throws Exception {
        // Before getCompany nothing has been fetched, so haveOrg is false.
        assertFalse(OrgDataUtils.haveOrg());
        OrgDataUtils.getCompany();
        // getCompany returns before the data arrives; u3's nickname 小王 turning up shows the
        // address book was loaded too.
        waitFor(() -> "小王".equals(OrgDataUtils.getNickName(app, "u3")));
        assertEquals("c1", OrgDataUtils.getFirstCompany(app).id);
        assertEquals("贝拉医药", OrgDataUtils.getFirstCompany(app).name);
        // Both m9 and c1 are counted.
        assertEquals(2, OrgDataUtils.getMyAllListCompany(app).size());
        assertTrue(OrgDataUtils.haveOrg());
        assertEquals("赵同事", OrgDataUtils.getContactInfo("u4").get("name"));
    }

    @Test
    public void signingInLoadsMyCompanyForThePeoplePicker() throws Exception {
        // Deletes the user saved by signIn so the login screen starts with no saved user.
        DcUserDB.getUserHandle(DcUser.class).edit(1).delete().commit();
        // The shell.users row pairs the phone number with the code 2468 that the login screen is
        // given below.
        StandInServer.table("shell.users").add(row("telephone", "13800000001", "verifyCode", "2468", "name", "我自己", "userId", "u1"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra(LoginActivity.toMain, false)).setup().get();
        try {
            ((EditText) login.findViewById(com.bellalia.yiyaoren.login.R.id.phone_numer_edit)).setText("13800000001");
            login.findViewById(com.bellalia.yiyaoren.login.R.id.get_code_tx).performClick();
            // A row in yiyaoren.sms shows the code request reached the server before the code is
            // typed in.
            waitFor(() -> !StandInServer.table("yiyaoren.sms").isEmpty());
            ((EditText) login.findViewById(com.bellalia.yiyaoren.login.R.id.password_edit)).setText("2468");
            login.findViewById(com.bellalia.yiyaoren.login.R.id.login_btn).performClick();

            // The test expects signing in to load the companies, and waits until haveOrg is true.
            waitFor(OrgDataUtils::haveOrg);
            // no company named: the picker lists my first company's colleagues
            ChoicePeopleInCompanyActivity.startCompanyContactChoice(app, 7, "", null, null, new ArrayList<>(), true, false, false);
            // startCompanyContactChoice only queues an intent under Robolectric; the screen is
            // built from that intent.
            controller = Robolectric.buildActivity(ChoicePeopleInCompanyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            ListView list = controller.get().findViewById(R.id.org_choice_list);
            waitFor(() -> {
                String shown = "";
                for (int i = 0; i < list.getAdapter().getCount(); i++) shown += ((CompanyContactListEntity) list.getAdapter().getItem(i)).name;
                // The row names are joined into one string so the order of rows does not matter.
                return shown.contains("王同事") && shown.contains("赵同事");
            });
        } finally {
            ShellTestSupport.signOut();
        }
    }

    @Test
    public void pickerListsColleaguesAndReturnsTheTickedOnes() throws Exception {
        ArrayList<String> inGroup = new ArrayList<>();
        // u4 is passed as already in the group.
        inGroup.add("u4");
        ChoicePeopleInCompanyActivity.startCompanyContactChoice(app, 7, "", "c1", null, inGroup, true, false, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChoicePeopleInCompanyActivity.class, intent).setup();
        ChoicePeopleInCompanyActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.org_choice_list);
        // Of the three colleagues in c1 the list shows two rows; ticking both below hands back
        // only u3, so the result holds one entry.
        waitFor(() -> list.getAdapter().getCount() == 2);

        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.performItemClick(null, i, i);
        }
        activity.findViewById(R.id.tv_title_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<HashMap<String, String>> picked = (ArrayList<HashMap<String, String>>)
                shadowOf(activity).getResultIntent().getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
        assertEquals(1, picked.size());
        assertEquals("u3", picked.get(0).get("userId"));
        // The name handed back is the nickname 小王, not the name 王同事.
        assertEquals("小王", picked.get(0).get("name"));
    }

    @Test
    public void phoneMeetingPickerReturnsWhoIsTicked() throws Exception {
        Intent intent = new Intent(app, PhoneMeetingSelectActivity.class).putExtra(PhoneMeetingSelectActivity.COMPANY_ID, "c1");
        ActivityController<PhoneMeetingSelectActivity> pm = Robolectric.buildActivity(PhoneMeetingSelectActivity.class, intent).setup();
        try {
            ListView list = pm.get().findViewById(R.id.org_choice_list);
            // All three c1 colleagues are listed here, u1 included.
            waitFor(() -> list.getAdapter().getCount() == 3);
            for (int i = 0; i < 3; i++) {
                // The u4 row is found by userId, so the test does not depend on row order.
                if ("u4".equals(((CompanyContactListEntity) list.getAdapter().getItem(i)).userId)) list.performItemClick(null, i, i);
            }
            for (int i = 0; i < 3; i++) list.getAdapter().getView(i, null, list);
            pm.get().findViewById(R.id.tv_title_save).performClick();

            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, String>> picked = (ArrayList<HashMap<String, String>>)
                    shadowOf(pm.get()).getResultIntent().getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
            assertEquals(1, picked.size());
            assertEquals("赵同事", picked.get(0).get("name"));
        } finally {
            pm.pause().stop().destroy();
        }
    }

    @Test
    public void phoneMeetingPickerHandsBackALongNameWhole() throws Exception {
        // A fourth colleague with a nine-character name, which the picker must hand back
        // unshortened.
        StandInServer.table("profession.colleagues").add(row("companyId", "c1", "userId", "u5", "name", "欧阳上官司马诸葛明"));
        Intent intent = new Intent(app, PhoneMeetingSelectActivity.class).putExtra(PhoneMeetingSelectActivity.COMPANY_ID, "c1");
        ActivityController<PhoneMeetingSelectActivity> pm = Robolectric.buildActivity(PhoneMeetingSelectActivity.class, intent).setup();
        try {
            ListView list = pm.get().findViewById(R.id.org_choice_list);
            // Four rows now: the three from setUp plus u5.
            waitFor(() -> list.getAdapter().getCount() == 4);
            for (int i = 0; i < 4; i++) {
                if ("u5".equals(((CompanyContactListEntity) list.getAdapter().getItem(i)).userId)) list.performItemClick(null, i, i);
            }
            for (int i = 0; i < 4; i++) list.getAdapter().getView(i, null, list);
            pm.get().findViewById(R.id.tv_title_save).performClick();

            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, String>> picked = (ArrayList<HashMap<String, String>>)
                    shadowOf(pm.get()).getResultIntent().getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
            assertEquals(1, picked.size());
            assertEquals("欧阳上官司马诸葛明", picked.get(0).get("name"));
        } finally {
            pm.pause().stop().destroy();
        }
    }

    @Test
    public void nameFilterSearchesTheWholeListEachTime() throws Exception {
        ActivityController<SearchContactActivity> sc = Robolectric.buildActivity(SearchContactActivity.class).setup();
        try {
            SearchView box = sc.get().findViewById(R.id.search_contact_view);
            box.setSearchType(1);
            ArrayList<CompanyContactListEntity> all = new ArrayList<>();
            for (String name : new String[]{"王同事", "赵同事"}) {
                CompanyContactListEntity p = new CompanyContactListEntity();
                p.name = name;
                all.add(p);
            }
            // The search runs over this two-name list rather than over server data.
            box.setAllList(all);
            EditText text = box.findViewById(R.id.et_search);
            ListView list = sc.get().findViewById(R.id.search_contact_list);
            text.setText("王");
            waitFor(() -> list.getAdapter().getCount() == 1);
            // If the second search ran over the first result, [王同事], 赵 would match nothing; the
            // test expects both names to be searched again and 赵同事 to be found.
            text.setText("赵");
            waitFor(() -> list.getAdapter().getCount() == 1
                    && "赵同事".equals(((CompanyContactListEntity) list.getAdapter().getItem(0)).name));
        } finally {
            sc.pause().stop().destroy();
        }
    }

    @Test
    public void phoneMeetingTickOutlastsTheAddressBookRefresh() throws Exception {
        CompanyContactListEntity zhao = new CompanyContactListEntity();
        zhao.userId = "u4";
        zhao.name = "赵同事";
        // Only 赵同事 is stored for c1 before the screen opens, so the list first shows him at row 0.
        new CompanyContactDao().saveCompanyContacts("c1", new ArrayList<>(Collections.singletonList(zhao)));
        CountDownLatch ticked = new CountDownLatch(1);
        // The address book request is held until the latch opens or five seconds pass, so the tick
        // below lands on the stored list before the refresh replaces it.
        StandInServer.route("/base-org/user/query/orgId/c1", req -> {
            ticked.await(5, TimeUnit.SECONDS);
            return StandInServer.ok(StandInServer.snapshot("profession.colleagues"));
        });
        Intent intent = new Intent(app, PhoneMeetingSelectActivity.class).putExtra(PhoneMeetingSelectActivity.COMPANY_ID, "c1");
        ActivityController<PhoneMeetingSelectActivity> pm = Robolectric.buildActivity(PhoneMeetingSelectActivity.class, intent).setup();
        try {
            ListView list = pm.get().findViewById(R.id.org_choice_list);
            list.performItemClick(null, 0, 0); // 赵同事, ticked from the stored book before the refresh comes back
            // Releases the held request, so the three server rows replace the one stored row.
            ticked.countDown();
            waitFor(() -> list.getAdapter().getCount() == 3);
            for (int i = 0; i < 3; i++) {
                list.getAdapter().getView(i, null, list);
                CompanyContactListEntity p = (CompanyContactListEntity) list.getAdapter().getItem(i);
                // u4's row in the refreshed list must still be ticked.
                if ("u4".equals(p.userId)) assertTrue(p.haveSelect);
            }
            pm.get().findViewById(R.id.tv_title_save).performClick();

            @SuppressWarnings("unchecked")
            ArrayList<HashMap<String, String>> picked = (ArrayList<HashMap<String, String>>)
                    shadowOf(pm.get()).getResultIntent().getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
            // Only u4 was ticked, so one entry comes back.
            assertEquals(1, picked.size());
        } finally {
            pm.pause().stop().destroy();
        }
    }
}
