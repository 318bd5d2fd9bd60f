/*
 * One Robolectric test of CommentSendActivity, opened through the COMMENTSSEND route for post p1
 * by the signed-in user 42. Text of only spaces is refused with a toast, and the screen stays
 * open. Real text is posted to the server, after which the screen shows a success toast and
 * finishes. The stored row carries the post id and the text.
 */
package com.bellalia.medicinecomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.itemprovider.ContentTestBase;
import com.bellalia.medicinecomments.ui.CommentSendActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentCommentSendTest extends ContentTestBase {

    @Test
    public void aCommentIsSentOnThePostAndBlankTextIsRefused() throws Exception {
        signIn();
        // Target p1 of type 1 with edit type 1; the started intent is then built into the screen.
        MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId("p1").setTargetType(1).setEditType(1).start(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommentSendActivity screen = Robolectric.buildActivity(CommentSendActivity.class, opened).setup().get();
        EditText text = screen.findViewById(R.id.edit_content);

        // Three spaces count as empty, as would no text at all.
        text.setText("   ");
        screen.findViewById(R.id.btn_right_medic).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the screen open.
        assertFalse(screen.isFinishing());

        text.setText("这个案例很有参考价值");
        screen.findViewById(R.id.btn_right_medic).performClick();
        // The send is asynchronous, and the screen finishes only after the server answers.
        await(screen::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The first row of the comments table is the one just sent.
        assertEquals("p1", StandInServer.table("content.comments").get(0).get("postId"));
        assertEquals("这个案例很有参考价值", StandInServer.table("content.comments").get(0).get("text"));
    }
}
