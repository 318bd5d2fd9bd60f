/*
 * Signs in U1 against StandInServer before each test and signs out after. It opens
 * ArticlePicDetailActivity with the extras the study center sends and gives it a parent course
 * through H5ActionValueTask, as the page would. It then follows the started intent into
 * LeaveMessageActivity and types and sends a comment. The stored row must carry the article id
 * from the intent and the course id from the parent.
 */
package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.article.article_pic_detail.ArticlePicDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.article.leave_message.LeaveMessageActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A bought course's article, opened as the study center opens it, and a comment written from it. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeArticleTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        HomeTestSupport.signIn("U1");
    }

    @After
    public void tearDown() {
        ShellTestSupport.signOut();
        StandInServer.stop();
    }

    @Test
    public void showsTheArticlePageAndASentCommentReachesTheServer() throws Exception {
        ArticlePicDetailActivity article = Robolectric.buildActivity(ArticlePicDetailActivity.class, new Intent()
                .putExtra("cover", "c.png").putExtra("id", "A1").putExtra("type", "course").putExtra("isPaid", true)
                .putExtra("price", 19.9).putExtra("title", "第一讲 靶向药")).setup().get();
        // Passing the url as the message shows the actual value if the check fails.
        assertTrue(article.url, article.url.contains("article.html?articleId=A1"));
        assertTrue(article.findViewById(R.id.linearlayout_article_message).isShown());
        HashMap<String, String> parent = new HashMap<>();
        parent.put("object_id", "C1");
        parent.put("object_title", "抗肿瘤用药十讲");
        // The object_id asserted on the stored comment comes from this map; article_id comes from
        // the intent's "id" extra.
        article.H5ActionValueTask("setParent", parent, "");

        article.findViewById(R.id.linearlayout_article_message).performClick();
        // Robolectric only records the started intent, so the write screen is built from it by
        // hand.
        Intent write = shadowOf(article).getNextStartedActivity();
        assertEquals(LeaveMessageActivity.class.getName(), write.getComponent().getClassName());
        LeaveMessageActivity leave = Robolectric.buildActivity(LeaveMessageActivity.class, write).setup().get();
        View send = leave.findViewById(R.id.textview_send_code);
        assertFalse(send.isEnabled()); // nothing typed yet: no empty comment
        ((EditText) leave.findViewById(R.id.edittext_leave_message)).setText("讲得很清楚");
        assertTrue(send.isEnabled());
        send.performClick();

        List<Map<String, Object>> comments = StandInServer.table("study.comments");
        // The comment is checked only once the write screen finishes, which happens after the
        // send.
        await(leave::isFinishing);
        assertEquals(1, comments.size());
        assertEquals("A1", comments.get(0).get("article_id"));
        assertEquals("C1", comments.get(0).get("object_id"));
        assertEquals("讲得很清楚", comments.get(0).get("content"));
    }
}
