package com.bellalia.itemprovider;

import static com.ixvetix.jieyao.ShellTestSupport.launch;
import static com.ixvetix.jieyao.ShellTestSupport.nextStarted;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.itemprovider.activity.MyCollectionActivity;
import com.bellalia.itemprovider.activity.MyCommentsActivity;
import com.bellalia.itemprovider.activity.MyPostActivity;
import com.bellalia.itemprovider.path.proxy.ItemProviderPath;
import com.bellalia.medicinecomments.ui.CommentsDetailsActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentMyPostsTest extends ContentTestBase {

    @Test
    public void myPostsListsOnlyMineAndLongPressDeletesOnTheServer() throws Exception {
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "我的第一帖", "mine", true));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c1", "title", "别人的帖子"));
        ItemProviderPath.POSTACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPostActivity.class.getName(), opened.getComponent().getClassName());
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.post_rv);
        await(() -> shows(list, "我的第一帖"));
        assertFalse(shows(list, "别人的帖子"));

        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MessageDialog) dialog).btn2.performClick();
        await(() -> !shows(list, "我的第一帖"));
        assertEquals(1, StandInServer.table("content.deleted").size());
        assertEquals("p1", StandInServer.table("content.deleted").get(0).get("id"));
        assertEquals(1, StandInServer.table("content.posts").size());
    }

    @Test
    public void aCommentOfMineOpensItsDetail() throws Exception {
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "content", "讲得很清楚"));
        ItemProviderPath.COMMENTSACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        MyCommentsActivity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.comments_rv);
        await(() -> shows(list, "讲得很清楚"));
        list.getChildAt(0).performClick();
        CommentsDetailsActivity detail = launch(nextStarted(mine, 5000));
        await(() -> shows(detail.findViewById(R.id.comment_text), "讲得很清楚"));
    }

    @Test
    public void aCancelledCollectionLeavesTheListAndTheServer() throws Exception {
        StandInServer.table("content.collects").add(row("id", "p7", "title", "收藏的帖子"));
        ItemProviderPath.COLLECTIONACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        MyCollectionActivity mine = launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.collect_rv);
        await(() -> shows(list, "收藏的帖子"));
        list.getChildAt(0).performLongClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).btn2.performClick();
        await(() -> shows(list, "暂无相关内容收藏"));
        assertEquals(0, StandInServer.table("content.collects").size());
    }
}
