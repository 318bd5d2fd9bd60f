/*
 * Robolectric tests of the comments list fragment, the comment detail screen and the reply screen.
 * showComments hosts the fragment from the COMMENTS route in a bare FragmentActivity and returns
 * the content view, whose context is that host. The tests seed the comments, replies and noTalk
 * tables, then check what is listed for a post, that a reply is stored and shows in the detail,
 * how a reply to a reply is titled, the empty state, the sheet for one's own comment, and the
 * toast shown to a user barred from talking. Screens opened from the list come from nextStarted on
 * the host.
 */
package com.bellalia.medicinecomments;

import static com.ixvetix.jieyao.ShellTestSupport.launch;
import static com.ixvetix.jieyao.ShellTestSupport.nextStarted;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.medicinecomments.ui.CommentSendActivity;
import com.bellalia.medicinecomments.ui.CommentsDetailsActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentCommentsTest extends ContentTestBase {

    private static View showComments(String postId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Started with an activity, the route returns the fragment rather than opening a screen.
        Fragment comments = (Fragment) MedicinecommentsapiPaths.COMMENTS.create().setCommentId(postId).setTargetType(1).start(host);
        // commitNow adds the fragment at once, so its views exist when this method returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        return host.findViewById(android.R.id.content);
    }

    @Test
    public void postsCommentsAreListedWithAuthorAndCount() throws Exception {
        // m1 and m2 belong to p1, m3 to p9; m1's like count 2 shows as "(2)".
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "authorName", "王药师", "likeCount", 2));
        StandInServer.table("content.comments").add(row("id", "m2", "postId", "p1", "text", "受教了", "authorName", "赵医生"));
        StandInServer.table("content.comments").add(row("id", "m3", "postId", "p9", "text", "别的帖子的评论"));
        View screen = showComments("p1");
        await(() -> shows(screen, "讲得很清楚"));
        assertTrue(shows(screen, "王药师"));
        assertTrue(shows(screen, "受教了"));
        assertTrue(shows(screen, "(2)"));
        // A comment on p9 must not appear under p1.
        assertFalse(shows(screen, "别的帖子的评论"));
    }

    @Test
    public void aReplySentFromTheListShowsInTheCommentsDetail() throws Exception {
        signIn();
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "authorName", "王药师"));
        // Four replies, r1 to r4, to m1 by different readers.
        for (int i = 1; i <= 4; i++) {
            StandInServer.table("content.replies").add(row("id", "r" + i, "commentId", "m1", "text", "回复" + i, "author", row("id", "u" + i, "name", "读者" + i)));
        }
        View screen = showComments("p1");
        Activity host = (Activity) screen.getContext();
        await(() -> shows(screen, "讲得很清楚"));
        // The list shows comments, not the replies under them.
        assertFalse(shows(screen, "回复1"));
        // comment_txt opens the reply screen for m1.
        screen.findViewById(R.id.comment_txt).performClick();
        CommentSendActivity reply = launch(nextStarted(host, 5000));
        ((EditText) reply.findViewById(R.id.edit_content)).setText("同意楼上");
        reply.findViewById(R.id.btn_right_medic).performClick();
        await(reply::isFinishing);
        // Index 4 is the fifth row, after the four seeded replies, so it is the reply just sent.
        assertEquals("m1", StandInServer.table("content.replies").get(4).get("commentId"));

        // reply_more opens the comment's detail with all its replies.
        screen.findViewById(R.id.reply_more).performClick();
        CommentsDetailsActivity detail = launch(nextStarted(host, 5000));
        // The detail lists the new reply along with the older ones.
        await(() -> shows(detail.findViewById(R.id.comment_reply_rv), "同意楼上"));
        assertTrue(shows(detail.findViewById(R.id.comment_text), "讲得很清楚"));
        assertTrue(shows(detail.findViewById(R.id.comment_reply_rv), "回复1"));
    }

    @Test
    public void tappingAnotherUsersReplyAnswersThatReplysAuthor() throws Exception {
        signIn();
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "authorName", "王药师"));
        // A reply by u1 to 王药师; answering it must address u1, its author.
        StandInServer.table("content.replies").add(row("id", "r1", "commentId", "m1", "text", "我也这么觉得", "type", 3, "toUserName", "王药师", "author", row("id", "u1", "name", "读者1")));
        // The detail is opened directly with the commentId extra.
        CommentsDetailsActivity detail = launch(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommentsDetailsActivity.class).putExtra("commentId", "m1"));
        androidx.recyclerview.widget.RecyclerView replies = detail.findViewById(R.id.comment_reply_rv);
        await(() -> shows(replies, "我也这么觉得"));
        // Tapping the reply opens the reply screen.
        replies.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommentSendActivity reply = launch(nextStarted(detail, 5000));
        // The title is "回复" followed by the tapped reply's author name, not by its toUserName.
        assertEquals("回复读者1", ((android.widget.TextView) reply.findViewById(R.id.header_tv_title)).getText().toString());
    }

    @Test
    public void aPostWithoutCommentsOffersToWriteTheFirst() throws Exception {
        // No row in the seed belongs to p2.
        View screen = showComments("p2");
        await(() -> shows(screen, "暂无评论"));
    }

    @Test
    public void myNewCommentIsMineAndItsMoreSheetOffersDelete() throws Exception {
        signIn();
        // Writes a comment as 42 through the send screen.
        MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId("p1").setTargetType(1).setEditType(1).start(org.robolectric.RuntimeEnvironment.getApplication());
        CommentSendActivity send = launch(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) send.findViewById(R.id.edit_content)).setText("我刚写的评论");
        send.findViewById(R.id.btn_right_medic).performClick();
        await(send::isFinishing);
        // The stored comment's author is the signed-in user.
        assertEquals("42", StandInServer.table("content.comments").get(0).get("authorId"));

        View screen = showComments("p1");
        await(() -> shows(screen, "我刚写的评论"));
        // The more icon of one's own comment opens a sheet; wait until it shows the delete entry.
        screen.findViewById(R.id.comment_more_image).performClick();
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        // One's own comment offers no report entry.
        assertFalse(shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
    }

    @Test
    public void aUserBarredFromTalkingIsToldSoInsteadOfReplying() throws Exception {
        signIn();
        // A barred state for 42 with the message to show.
        StandInServer.table("content.noTalk").add(row("userId", "42", "state", 1, "msg", "你已被禁言"));
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "authorName", "王药师"));
        View screen = showComments("p1");
        await(() -> shows(screen, "讲得很清楚"));
        // Tapping to reply is refused; the toast text is the msg from the server row.
        screen.findViewById(R.id.comment_txt).performClick();
        await(() -> "你已被禁言".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // No reply screen was started.
        assertEquals(null, org.robolectric.Shadows.shadowOf((Activity) screen.getContext()).getNextStartedActivity());
    }
}
