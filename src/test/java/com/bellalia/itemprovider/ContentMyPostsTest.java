/*
 * Robolectric screen tests of the personal content lists and share sheets, run on
 * ContentTestBase's server, with signIn storing user 42 where needed. They cover MyPostActivity,
 * MyCommentsActivity, MyCollectionActivity, the share sheet of PostTextDetailsActivity and the
 * sheet a YyrWebActivity page raises through its JavaScript interface. Each test seeds server
 * tables and opens its screen, either through the router path, building the activity from the
 * recorded intent, or directly. It waits with await and shows until the expected text appears,
 * then drives long presses, dialogs and sheet entries and checks the server tables. The two
 * helpers at the end find a share-sheet entry by its visible text and tap it.
 */
package com.bellalia.itemprovider;

import static com.ixvetix.jieyao.ShellTestSupport.launch;
import static com.ixvetix.jieyao.ShellTestSupport.nextStarted;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.AppConfig;
import com.bellalia.common.lightbridge.LightAppWebViewClient;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.itemprovider.activity.MyCollectionActivity;
import com.bellalia.itemprovider.activity.MyCommentsActivity;
import com.bellalia.itemprovider.activity.MyPostActivity;
import com.bellalia.itemprovider.bean.NormalMultipleEntity;
import com.bellalia.itemprovider.path.proxy.ItemProviderPath;
import com.bellalia.medicinecomments.ui.CommentsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.medicinemanpost.activity.PostTextDetailsActivity;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaorencommon.web.ui.YyrWebActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ContentMyPostsTest extends ContentTestBase {

    @Test
    public void myPostsListsOnlyMineAndLongPressDeletesOnTheServer() throws Exception {
        // p1 is marked mine and p2 is not, so only p1 may be listed.
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "我的第一帖", "mine", true));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c1", "title", "别人的帖子"));
        // The router only records the start; Robolectric launches nothing by itself, so the screen
        // is built from the recorded intent.
        ItemProviderPath.POSTACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPostActivity.class.getName(), opened.getComponent().getClassName());
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.post_rv);
        // Wait for the own post first; checking the absence of p2 before the list loads would pass
        // on an empty list.
        await(() -> shows(list, "我的第一帖"));
        assertFalse(shows(list, "别人的帖子"));

        // A long press on the first row raises a MessageDialog, and btn2 confirms the deletion.
        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MessageDialog) dialog).btn2.performClick();
        // The row leaves the list once the server has answered.
        await(() -> !shows(list, "我的第一帖"));
        // The server recorded one deletion, for p1, and kept only p2.
        assertEquals(1, StandInServer.table("content.deleted").size());
        assertEquals("p1", StandInServer.table("content.deleted").get(0).get("id"));
        assertEquals(1, StandInServer.table("content.posts").size());
    }

    @Test
    public void comingBackToMyPostsAfterTheSecondPageListsNoPostTwice() throws Exception {
        // Sixteen posts of mine: the first load brings at least 15, so the last one needs a second
        // page.
        for (int i = 0; i < 16; i++) StandInServer.table("content.posts").add(row("id", "p" + i, "columnId", "c1", "title", "帖子" + i, "mine", true));
        // The controller is kept so the lifecycle can be replayed later.
        ActivityController<MyPostActivity> screen = Robolectric.buildActivity(MyPostActivity.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.post_rv);
        // The adapter's data list as held now; the awaits below read its size as pages load and
        // the screen reloads.
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        await(() -> shown.size() >= 15);
        // Scrolling to position 14 reaches the end of the first page and triggers loading the
        // next.
        list.scrollToPosition(14);
        await(() -> shown.size() == 16);
        // Leaving and coming back to the screen; the reload must not add to rows already shown.
        screen.pause().stop().start().resume();
        // The size moving away from 16 shows that the reload has started to change the list.
        await(() -> shown.size() != 16);
        Set<String> ids = new HashSet<>();
        // Collects the dataId of every shown row; a post listed twice collapses in the set.
        for (Object e : shown) ids.add(((NormalMultipleEntity) e).getColumnBean().getDataId());
        // For example, 17 rows with p15 twice would give a set of 16, and the sizes would differ.
        assertEquals(shown.size(), ids.size());
        // Ends the lifecycle that the controller drove.
        screen.pause().stop().destroy();
    }

    @Test
    public void onlyMyCommentsAreListedAndOneOpensItsDetail() throws Exception {
        signIn();
        // m1 is by 42, the signed-in user, and m2 by u7; only m1 may be listed.
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "content", "讲得很清楚", "authorId", "42"));
        StandInServer.table("content.comments").add(row("id", "m2", "postId", "p1", "text", "别人的评论", "content", "别人的评论", "authorId", "u7"));
        ItemProviderPath.COMMENTSACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        MyCommentsActivity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.comments_rv);
        // Wait for the own comment before checking the absence of the other.
        await(() -> shows(list, "讲得很清楚"));
        assertFalse(shows(list, "别人的评论"));
        // Tapping the row opens the comment's detail screen, read from the intent the list
        // started.
        list.getChildAt(0).performClick();
        CommentsDetailsActivity detail = launch(nextStarted(mine, 5000));
        // The detail loads the comment text from the server.
        await(() -> shows(detail.findViewById(R.id.comment_text), "讲得很清楚"));
    }

    @Test
    public void aCancelledCollectionLeavesTheListAndTheServer() throws Exception {
        signIn();
        // One favourite each for 42 and u7; card carries the title the list shows.
        StandInServer.table("yiyaoren.favorites").add(row("userId", "42", "dataId", "p7", "dataType", 1, "column", 1, "card", row("title", "收藏的帖子")));
        StandInServer.table("yiyaoren.favorites").add(row("userId", "u7", "dataId", "p8", "dataType", 1, "column", 1, "card", row("title", "别人收藏的")));
        ItemProviderPath.COLLECTIONACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        MyCollectionActivity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.collect_rv);
        await(() -> shows(list, "收藏的帖子"));
        // u7's favourite must not be listed for 42.
        assertFalse(shows(list, "别人收藏的"));
        // Long press, then btn2 confirms cancelling the collection.
        list.getChildAt(0).performLongClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).btn2.performClick();
        // With the only row gone, the list shows its empty-state text.
        await(() -> shows(list, "暂无相关内容收藏"));
        // The server keeps only u7's favourite, p8, at index 0.
        assertEquals("p8", StandInServer.table("yiyaoren.favorites").get(0).get("dataId"));
    }

    @Test
    public void collectingFromAPostsShareSheetIsAFavouriteAndItsLinkIsCopied() throws Exception {
        signIn();
        // Post p1, which the detail screen loads by id.
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "用药指南", "text", "用药指南正文"));
        MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId("p1").start(RuntimeEnvironment.getApplication());
        PostTextDetailsActivity detail = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The sheet is opened only after the body text shows, so the post has been loaded.
        await(() -> shows(detail.findViewById(R.id.tv_post_data), "用药指南正文"));
        tapInShareSheet(detail, "收藏");
        // Waits until the server holds the new favourite.
        await(() -> !StandInServer.snapshot("yiyaoren.favorites").isEmpty());
        // The favourite belongs to 42 and points at p1.
        assertEquals("42", StandInServer.table("yiyaoren.favorites").get(0).get("userId"));
        assertEquals("p1", StandInServer.table("yiyaoren.favorites").get(0).get("dataId"));

        // The same sheet's copy-link entry must put a link to p1 on the clipboard and show the
        // copy toast.
        tapInShareSheet(detail, "复制链接");
        await(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the post id.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/p1"));

        // The collection screen now lists the post collected above.
        ItemProviderPath.COLLECTIONACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        MyCollectionActivity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> shows(mine.findViewById(R.id.collect_rv), "用药指南"));
    }

    @Test
    public void aWebPagesShareSheetForACollectedItemOffersCancelCollect() throws Exception {
        signIn();
        // p9 is already a favourite of 42, which is why the sheet offers to cancel it.
        StandInServer.table("yiyaoren.favorites").add(row("userId", "42", "dataId", "p9", "dataType", 1, "column", 1, "card", row("title", "收藏的帖子")));
        // A page URL on the configured environment, opened directly as the light-app web screen.
        YyrWebActivity web = launch(new Intent(RuntimeEnvironment.getApplication(), YyrWebActivity.class)
                .putExtra(CommonPaths.ActivityLightApp.URL, AppConfig.getEnvi() + "/mum/web/post")
                .putExtra(CommonPaths.ActivityLightApp.NAME, "帖子"));
        // The object the screen registered on its WebView under JS_INTERFACE; calling it acts as
        // the page would.
        LightAppWebViewClient.JsInterface page = (LightAppWebViewClient.JsInterface) shadowOf(web.getWebview()).getJavascriptInterface(LightAppWebViewClient.JS_INTERFACE);
        // Asks for the share sheet for p9 with colletState true, meaning already collected.
        page.call("popShareView", "{\"dataId\":\"p9\",\"colletState\":true}", "1");
        // Runs what the call posted to the main thread, so the sheet is showing before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the cancel entry must remove p9 from the server.
        tapInLatestSheet("取消收藏");
        await(() -> StandInServer.snapshot("yiyaoren.favorites").isEmpty());
    }

    /** Opens the detail's share sheet (更多) and taps the entry named title. */
    private static void tapInShareSheet(Activity detail, String title) {
        // iv_right opens the detail's share sheet.
        detail.findViewById(R.id.iv_right).performClick();
        tapInLatestSheet(title);
    }

    /** Taps the entry named title in the share sheet shown last. */
    private static void tapInLatestSheet(String title) {
        // The sheet's entries sit in this GridView of the latest dialog.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_platform);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds each cell from the adapter with no view to reuse, so its text can be read
            // even if the grid has laid out no children.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (shows(cell, title)) {
                // Clicks the entry at position i, the same way a tap on that cell would.
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        // Fails the test when no cell shows the title.
        throw new AssertionError("no " + title + " in the share sheet");
    }
}
