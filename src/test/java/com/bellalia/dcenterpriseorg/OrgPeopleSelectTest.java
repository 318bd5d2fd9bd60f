/*
 * Tests PeopleSelectFragment inside Host, a FragmentActivity implementing
 * SelectPeopleActivityInterface. The fragment is expected to list the people from getPeoples,
 * report each tick through checkBoxChanger and follow the host's mode, here single select of
 * colleagues. The test adds two colleagues, clicks both rows and expects the second tick to clear
 * the first.
 */
package com.bellalia.dcenterpriseorg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.fragment.PeopleSelectFragment;
import com.bellalia.dcenterpriseorg.interfaces.SelectPeopleActivityInterface;
import com.bellalia.dcenterpriseorg.views.PeopleSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The organisation's people pick fragment: ticks go to the host, one at a time in single select. */
@RunWith(RobolectricTestRunner.class)
public class OrgPeopleSelectTest {

    /** A screen hosting the fragment, as the pick screens do: two colleagues, single select. */
    public static class Host extends FragmentActivity implements SelectPeopleActivityInterface {
        /**
         * The list the fragment is given through getPeoples; the test fills it before adding the
         * fragment.
         */
        final List<BaseSearch> people = new ArrayList<>();
        /**
         * Records every checkBoxChanger call in order, so the test can count the ticks the
         * fragment reported.
         */
        final List<BaseSearch> changed = new ArrayList<>();

        public List<BaseSearch> getPeoples() { return people; }
        /**
         * Hands the same object back after noting it.
         */
        public BaseSearch checkBoxChanger(BaseSearch b) { changed.add(b); return b; }
        public void toSelectDoctor() { }
        public void toSelectColleague() { }
        public void toSelectFriend() { }
        /**
         * Single select is on, the case the test checks.
         */
        public boolean isSingleSelect() { return true; }
        public boolean isSingleList() { return false; }
        public boolean isOnlySingleList() { return false; }
        public boolean isDoctorSingleSelect() { return false; }
        public boolean isColleagueSingleSelect() { return false; }
        public boolean isOnlyDoctorSingleSelect() { return false; }
        public boolean isOnlyColleagueSingleSelect() { return false; }
        public boolean isSelectAll() { return false; }
        public int selectMod() { return PeopleSelectView.SELECT_COLLEAGUE; }
    }

    private static CompanyContactListEntity colleague(String id, String name) {
        CompanyContactListEntity c = new CompanyContactListEntity();
        c.userId = id;
        c.name = name;
        return c;
    }

    @Test
    public void aTickGoesToTheHostAndUnticksTheOtherInSingleSelect() {
        ActivityController<Host> c = Robolectric.buildActivity(Host.class).setup();
        try {
            Host host = c.get();
            CompanyContactListEntity wang = colleague("u3", "王同事"), zhao = colleague("u4", "赵同事");
            host.people.add(wang);
            host.people.add(zhao);
            PeopleSelectFragment fragment = new PeopleSelectFragment();
            // Added to the host's content view and run at once, after the people list is filled.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Idling runs anything the fragment queued on the main thread before the list is read.
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = host.findViewById(R.id.people_select_list_view);
            // The list's adapter is a HeaderViewListAdapter; the adapter it wraps holds just the
            // two colleague rows.
            ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
            assertEquals(2, adapter.getCount());
            assertEquals(View.VISIBLE, host.findViewById(R.id.to_select_Colleague).getVisibility());

            adapter.getView(0, null, list).performClick();
            adapter.getView(1, null, list).performClick();

            // Two calls reach the host, one per click; in single select the tick on 赵同事 clears the
            // one on 王同事.
            assertEquals(2, host.changed.size());
            assertFalse(wang.select);
            assertTrue(zhao.select);
        } finally {
            c.pause().stop().destroy();
        }
    }
}
