/*
 * Tests the favourites screen against rows put in StandInServer's report.favorites table and a tab
 * list stored under CollectionActivity.COLLECT_TYPE. Each test stores user 42, fills the table,
 * writes the tab JSON, opens the screen through the inherited open, then finds each tab's
 * RecyclerView by its fragment tag. manage_text toggles edit mode, and a row click ticks that row.
 * delete_tx followed by the dialog's positive button sends the batch cancel. Both the server table
 * and the laid-out list are then checked.
 */
package com.ixvetix.jieyao;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ui.activity.CollectionActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The favourites screen, which nothing in the tree opens: a tab per favourite type, and ticked ones cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ShellCollectionTest extends StandInTestBase {

    @Test
    public void itsTypeTabsListMyFavouritesAndABatchCancelRemovesTheTickedOne() throws Exception {
        // This is a static field, so each test sets it itself rather than relying on an earlier
        // test.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        // Stores user 42 before the screen opens, so its requests run with a signed-in user.
        newUser("42", "tok-42").save(123456L);
        // Type 2 rows belong to the 报告 tab and type 5 rows to 课程, matching the type numbers in the
        // tab JSON below.
        StandInServer.table("report.favorites").add(row("id", "f1", "objId", "r1", "type", 2, "obj", row("title", "医药行业深度报告")));
        StandInServer.table("report.favorites").add(row("id", "f2", "objId", "r2", "type", 2, "obj", row("title", "创新药年报")));
        StandInServer.table("report.favorites").add(row("id", "f3", "objId", "a7", "type", 5, "parantObjId", "c1",
                "obj", row("title", "第一讲 药品注册", "type", "audio")));
        // The screen makes one tab per entry of this JSON, in order, so position 0 holds reports
        // and position 1 holds courses.
        SharedPreferenceUtil.putString(RuntimeEnvironment.getApplication(), CollectionActivity.COLLECT_TYPE,
                "[{\"name\":\"报告\",\"type\":2},{\"name\":\"课程\",\"type\":5}]");
        CollectionActivity screen = open(CollectionActivity.class, null);
        RecyclerView reports = page(screen, 0), courses = page(screen, 1);
        // The two lists load on their own, so a single wait covers all three titles.
        assertTrue(waitFor(() -> shows(reports, "医药行业深度报告") && shows(reports, "创新药年报")
                && shows(courses, "第一讲 药品注册"), 10000));

        // In edit mode a row click ticks the row instead of opening it.
        screen.findViewById(R.id.manage_text).performClick();
        // shows lays the list out again, so the row views exist before findText looks for the one
        // to click.
        assertTrue(shows(reports, "医药行业深度报告"));
        reports.findContainingItemView(findText(reports, "医药行业深度报告")).performClick();
        // The delete label counts ticked rows, so one tick reads 删除(1).
        assertEquals("删除(1)", ((TextView) screen.findViewById(R.id.delete_tx)).getText().toString());
        screen.findViewById(R.id.delete_tx).performClick();
        // The batch cancel asks for confirmation; the positive button of the newest dialog sends
        // it.
        ShadowDialog.getLatestDialog().findViewById(com.bellalia.common.R.id.core_common_dialog_positive).performClick();
        // A successful cancel removes only f1 from the server table and ends edit mode, which
        // hides delete_tx.
        assertTrue(waitFor(() -> StandInServer.find("report.favorites", "id", "f1") == null
                && screen.findViewById(R.id.delete_tx).getVisibility() == View.GONE, 10000));
        assertNotNull(StandInServer.find("report.favorites", "id", "f2"));
        // The cancelled row has left the list while the untouched f2 row remains.
        assertTrue(!shows(reports, "医药行业深度报告") && shows(reports, "创新药年报"));
    }

    @Test
    public void aDeleteAfterTheNextPageRemovesARowOfTheFirstPage() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        newUser("42", "tok-42").save(123456L);
        // The test name says these 21 rows span a second page. Waiting for all 21 in the adapter
        // means the delete runs after that page has been appended.
        for (int i = 1; i <= 21; i++) {
            // Only f1 gets the distinct title 置顶报告, so the row to delete can be found by text. The
            // others are titled 报告2 to 报告21.
            StandInServer.table("report.favorites").add(row("id", "f" + i, "objId", "r" + i, "type", 2, "obj", row("title", i == 1 ? "置顶报告" : "报告" + i)));
        }
        SharedPreferenceUtil.putString(RuntimeEnvironment.getApplication(), CollectionActivity.COLLECT_TYPE, "[{\"name\":\"报告\",\"type\":2}]");
        CollectionActivity screen = open(CollectionActivity.class, null);
        RecyclerView reports = page(screen, 0);
        assertTrue(waitFor(() -> shows(reports, "置顶报告")
                && ((BaseQuickAdapter<?, ?>) reports.getAdapter()).getData().size() == 21, 10000));

        screen.findViewById(R.id.manage_text).performClick();
        // Called only to lay the list out; its result is not needed.
        shows(reports, "置顶报告");
        reports.findContainingItemView(findText(reports, "置顶报告")).performClick();
        screen.findViewById(R.id.delete_tx).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.bellalia.common.R.id.core_common_dialog_positive).performClick();
        assertTrue(waitFor(() -> StandInServer.find("report.favorites", "id", "f1") == null
                && screen.findViewById(R.id.delete_tx).getVisibility() == View.GONE, 10000));
        // The first-page row is gone, while 报告2 from the same first page stays.
        assertTrue(!shows(reports, "置顶报告") && shows(reports, "报告2"));
    }

    @Test
    public void editingAgainStartsWithNothingToDelete() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        newUser("42", "tok-42").save(123456L);
        StandInServer.table("report.favorites").add(row("id", "f1", "objId", "r1", "type", 2, "obj", row("title", "医药行业深度报告")));
        SharedPreferenceUtil.putString(RuntimeEnvironment.getApplication(), CollectionActivity.COLLECT_TYPE, "[{\"name\":\"报告\",\"type\":2}]");
        CollectionActivity screen = open(CollectionActivity.class, null);
        RecyclerView reports = page(screen, 0);
        assertTrue(waitFor(() -> shows(reports, "医药行业深度报告"), 10000));

        screen.findViewById(R.id.manage_text).performClick();
        // One row is ticked, then edit mode is left and entered again. The label must read plain
        // 删除 rather than 删除(1), so leaving edit mode has to clear the ticks.
        reports.findContainingItemView(findText(reports, "医药行业深度报告")).performClick();
        screen.findViewById(R.id.manage_text).performClick();
        screen.findViewById(R.id.manage_text).performClick();
        assertEquals("删除", ((TextView) screen.findViewById(R.id.delete_tx)).getText().toString());
    }

    /** The list of the tab at position. */
    private static RecyclerView page(CollectionActivity screen, int position) {
        // A FragmentPagerAdapter tags each page's fragment android:switcher:<pager id>:<position>.
        // The pager must already have created that page, or no fragment is found.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position)
                .getView().findViewById(R.id.item_card_column_recycler_rv);
    }

    /** Whether the list, laid out, shows a row with text. */
    private static boolean shows(RecyclerView list, String text) {
        // Measuring at a fixed 1080x1920 and laying out makes the RecyclerView create its row
        // views even with no real window. findText can only see rows that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return findText(list, text) != null;
    }
}
