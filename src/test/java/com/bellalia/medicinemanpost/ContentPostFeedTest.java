/*
 * Checks two content-feed paths against rows seeded in StandInServer. A column tab hosted alone in
 * a bare FragmentActivity lists only its own column's posts. The first-run guide leads through the
 * column picker to the main screen. Each test seeds its tables before any screen opens, then uses
 * the base class's await and shows to wait for data that arrives after the screen is built.
 */
package com.bellalia.medicinemanpost;

import static com.ixvetix.jieyao.ShellTestSupport.launch;
import static com.ixvetix.jieyao.ShellTestSupport.nextStarted;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.medicinemanpost.activity.ColumnSelectActivity;
import com.bellalia.medicinemanpost.fragment.ColumnFragment;
import com.bellalia.itemprovider.ContentTestBase;
import com.ixvetix.jieyao.ui.activity.GuideActivity;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentPostFeedTest extends ContentTestBase {

    @Test
    public void columnPageShowsItsColumnsCardsFromTheServer() throws Exception {
        // Two posts in different columns: the tab for c1 must list p1 and leave p2 out.
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "集采新规解读", "source", "医药观察"));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c2", "title", "别的栏目"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // PostFragment makes one of these a column tab.
        Fragment column = ColumnFragment.newInstance("c1", "行业");
        // commitNow attaches the fragment and builds its view before returning, so the lookups
        // below can find the list.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        // Posts load after the view exists, so this polls until the list is found and holds the c1
        // title.
        await(() -> {
            RecyclerView list = host.findViewById(R.id.item_card_column_recycler_rv);
            return list != null && shows(list, "集采新规解读");
        });
        RecyclerView list = host.findViewById(R.id.item_card_column_recycler_rv);
        assertTrue(shows(list, "医药观察"));
        assertEquals(false, shows(list, "别的栏目"));
    }

    @Test
    public void aFirstRunPicksItsColumnsAfterTheGuideAndThenOpensTheMainScreen() throws Exception {
        StandInServer.table("content.columns").add(row("id", "c1", "name", "临床药学"));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_to_main).performClick();
        // The intent the guide starts is awaited with a limit of 15000, three times the limit used
        // after confirming below.
        Intent picker = nextStarted(guide, 15000);
        assertEquals(ColumnSelectActivity.class.getName(), picker.getComponent().getClassName());
        ColumnSelectActivity columns = launch(picker);
        await(() -> shows(columns.findViewById(R.id.rv_select_column), "临床药学"));
        // Only c1 was seeded, so this second entry comes from the app, not from the columns table.
        assertTrue(shows(columns.findViewById(R.id.rv_select_column), "推荐"));

        columns.findViewById(R.id.guest_sure).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(columns, 5000).getComponent().getClassName());
    }
}
