/*
 * Tests the circle home screen `CircleMainActivity` on a tall screen. `home` signs in and seeds
 * `profession.orgs` with two companies (type 1) and a chosen number of circles (type 2), plus one
 * friend. It then opens the screen and waits until the list has loaded. The tests check the
 * listing and the tap into a circle's detail, folding of companies and circles, and the search row
 * leading from a stored colleague to the contact detail screen.
 */
package com.bellalia.mumcircle;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.nextStarted;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.activity.SearchContactActivity;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.mumcircle.activity.CircleMainActivity;
import com.bellalia.mumcircle.activity.CircleMainDetailActivity;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.yiyaorenim.R;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The w360dp-h1600dp qualifiers give a tall window, so all the home rows the tests look for can be
 * laid out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContentCircleHomeTest extends ContentTestBase {

    /**
     * Seeds circles `c1`..`cN` named "药学圈1".."药学圈N" and returns the home list once both "药学圈1" and
     * "(1人)" are shown.
     */
    private static View home(int circles) throws Exception {
        signIn();
        StandInServer.table("profession.orgs").add(row("id", "co1", "name", "贝拉医药", "type", 1));
        StandInServer.table("profession.orgs").add(row("id", "co2", "name", "康宁药房", "type", 1));
        for (int i = 1; i <= circles; i++) {
            StandInServer.table("profession.orgs").add(row("id", "c" + i, "name", "药学圈" + i, "type", 2));
        }
        StandInServer.table("profession.friends").add(row("userId", "u2", "name", "张药师", "userType", "3"));
        View list = Robolectric.buildActivity(CircleMainActivity.class).setup().get().findViewById(R.id.circle_main_recycleview);
        await(() -> shows(list, "药学圈1") && shows(list, "(1人)"));
        return list;
    }

    @Test
    public void theHomeListsMyCompaniesAndCirclesAndATapOpensTheCircle() throws Exception {
        View list = home(2);
        assertTrue(shows(list, "贝拉医药"));
        assertTrue(shows(list, "药学圈2"));
        ((View) findText(list, "药学圈2").getParent()).performClick();
        Intent detail = nextStarted((android.app.Activity) list.getContext(), 1000);
        assertEquals(CircleMainDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the tapped circle as a serialized `CircleEntity` under
        // "DETAILCIRCLE"; tapping "药学圈2" yields id `c2`.
        assertEquals("c2", ((CircleEntity) detail.getSerializableExtra("DETAILCIRCLE")).id);
    }

    @Test
    public void foldedTheHomeShowsOneCompanyAndFiveCirclesUntilOpened() throws Exception {
        // With 2 companies and 7 circles, the folded home shows 1 company and 5 circles. The rest
        // collapse into rows reading "其他1家企业" (2 − 1 = 1) and "其他2个圈子" (7 − 5 = 2).
        View list = home(7);
        assertFalse(shows(list, "康宁药房"));
        assertFalse(shows(list, "药学圈6"));
        ((View) findText(list, "其他1家企业").getParent()).performClick();
        ((View) findText(list, "其他2个圈子").getParent()).performClick();
        await(() -> shows(list, "康宁药房") && shows(list, "药学圈7"));
    }

    @Test
    public void theSearchRowFindsAStoredColleague() throws Exception {
        View list = home(1);
        CompanyContactListEntity wang = new CompanyContactListEntity();
        wang.userId = "u7";
        wang.name = "王药师";
        wang.deptName = "药剂科";
        // The colleague is stored locally through `CompanyContactDao` under company `co1`. The
        // `finally` block saves null for `co1` so later tests do not find this contact.
        new CompanyContactDao().saveCompanyContacts("co1", Collections.singletonList(wang));
        try {
            list.findViewById(R.id.ll_search).performClick();
            Intent search = nextStarted((android.app.Activity) list.getContext(), 1000);
            assertEquals(SearchContactActivity.class.getName(), search.getComponent().getClassName());
            SearchContactActivity screen = Robolectric.buildActivity(SearchContactActivity.class, search).setup().get();
            ((EditText) screen.findViewById(R.id.et_search)).setText("王");
            ListView found = screen.findViewById(R.id.search_contact_list);
            await(() -> found.getCount() == 1 && shows(found, "药剂科"));
            // Clicking list position 0 must carry the stored entity under "peopledes" to
            // `ContactDetailActivity`.
            found.performItemClick(found.getChildAt(0), 0, 0);
            Intent detail = nextStarted(screen, 1000);
            assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("u7", ((CompanyContactListEntity) detail.getSerializableExtra("peopledes")).userId);
        } finally {
            new CompanyContactDao().saveCompanyContacts("co1", null);
        }
    }
}
