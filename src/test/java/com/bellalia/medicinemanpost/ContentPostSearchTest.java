/*
 * Covers post search. The feed's search bar opens the search screen, which refuses a blank word,
 * lists matching posts and shows an empty message for a word with no hits. It keeps past words as
 * tags that a new screen instance shows again. A second test stops StandInServer so that a later
 * result page fails, then restarts it and retries through the list footer. Every search goes
 * through the search helper, so each one runs the screen's own editor-action handling.
 */
package com.bellalia.medicinemanpost;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.medicinemanpost.activity.SearchMainActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentPostSearchTest extends ContentTestBase {

    /**
     * Sets the word and fires the search key, which runs the listener the screen registered on its
     * box, as a user pressing search would.
     */
    private static void search(SearchMainActivity screen, String word) {
        EditText box = screen.findViewById(R.id.search_et);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void theFeedsSearchListsMatchingPostsAndKeepsTheWordAsAHistoryTag() throws Exception {
        StandInServer.table("content.columns").add(row("id", "c1", "name", "行业"));
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "集采新规解读"));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c1", "title", "医保谈判结果"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The feed comes from the router path, so the test gets the fragment the app routes to;
        // start returns it untyped, hence the cast.
        Fragment feed = (Fragment) MedicineManPostapiPaths.FragmentColumn.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.getView().findViewById(R.id.search_layout).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), opened.getComponent().getClassName());

        SearchMainActivity screen = Robolectric.buildActivity(SearchMainActivity.class, opened).setup().get();
        // Two spaces count as empty, so a word of only whitespace is refused with a toast.
        search(screen, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        search(screen, "集采");
        await(() -> shows(screen.findViewById(R.id.search_rv), "集采新规解读"));
        assertFalse(shows(screen.findViewById(R.id.search_rv), "医保谈判结果"));

        search(screen, "没有的词");
        await(() -> shows(screen.findViewById(R.id.search_rv), "没有\"没有的词\"的相关内容"));

        // A fresh instance built from the same intent still shows the history, so the words
        // outlive the first screen. The first tag found is the last word searched, and the earlier
        // word is still present.
        SearchMainActivity again = Robolectric.buildActivity(SearchMainActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_layout).getVisibility());
        TextView newest = (TextView) again.findViewById(R.id.search_tag).findViewById(R.id.tag_btn);
        assertEquals("没有的词", newest.getText().toString());
        assertTrue(shows(again.findViewById(R.id.search_tag), "集采"));
        newest.performClick();
        assertEquals("没有的词", ((EditText) again.findViewById(R.id.search_et)).getText().toString());
    }

    @Test
    public void aLaterPageThatFailsToLoadIsLoadedAgainByTappingTheFooter() throws Exception {
        for (int i = 1; i <= 20; i++) StandInServer.table("content.posts").add(row("id", "p" + i, "title", "集采第" + i + "篇"));
        SearchMainActivity screen = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.search_rv);
        search(screen, "集采");
        await(() -> shows(list, "集采第1篇"));
        // With the server down, scrolling to row 15 asks for a later page, which fails and shows
        // the footer's retry view.
        StandInServer.stop();
        list.scrollToPosition(15);
        await(() -> {
            View failed = list.findViewById(com.bellalia.itemprovider.R.id.load_more_load_fail_view);
            return failed != null && failed.getVisibility() == View.VISIBLE;
        });

        StandInServer.start();
        // The rows are seeded again after restarting, so the retried page has posts to return.
        for (int i = 1; i <= 20; i++) StandInServer.table("content.posts").add(row("id", "p" + i, "title", "集采第" + i + "篇"));
        // findContainingItemView turns the fail view into its footer row, and that row takes the
        // click.
        list.findContainingItemView(list.findViewById(com.bellalia.itemprovider.R.id.load_more_load_fail_view)).performClick();
        // Twenty rows in the adapter means the retried page was added after the first one.
        await(() -> screen.searchItemRvAdapter.getData().size() == 20);
        list.scrollToPosition(19);
        await(() -> shows(list, "集采第20篇"));
    }
}
