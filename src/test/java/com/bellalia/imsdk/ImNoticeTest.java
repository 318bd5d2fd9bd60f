/*
 * Covers group notices for g8, which setUp creates with ME as its creator. One test writes a
 * notice, confirms it in the MessageDialog, checks the stored content and then opens the notice
 * list. The other enters only spaces and expects a toast and no dialog.
 */
package com.bellalia.imsdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.imsdk.activities.AddNoticeActivity;
import com.bellalia.imsdk.activities.ImGroupNoticeActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImNoticeTest extends ImTestSupport {

    @Before
    public void setUp() throws Exception {
        ImRoutes.newGroup("g8", "我的群", 2, "8", Arrays.asList(ImTestSupport.ME)).put("creator", ImTestSupport.ME);
    }

    @Test
    public void publishedNoticeIsListed() throws Exception {
        Intent intent = new Intent().putExtra("intent_extra_group_id", "g8");
        AddNoticeActivity add = Robolectric.buildActivity(AddNoticeActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.edit_txt)).setText("本周五下午三点开会");
        add.findViewById(R.id.tv_complete).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).btn1.performClick();
        // The test waits for both the stored row and the screen closing, so the list is opened
        // only after the notice exists.
        ImTestSupport.waitFor(() -> !StandInServer.table("im.notices").isEmpty() && add.isFinishing());
        assertEquals("本周五下午三点开会", StandInServer.table("im.notices").get(0).get("content"));

        // The same intent is reused, so the list loads g8's notices.
        ImGroupNoticeActivity list = Robolectric.buildActivity(ImGroupNoticeActivity.class, intent).setup().get();
        PullToRefreshListView lv = list.findViewById(R.id.notice_list);
        // the pull header, then the notice
        ImTestSupport.waitFor(() -> lv.getRefreshableView().getAdapter().getCount() > 1);
        // The count must be exactly 2 after the wait, so an extra notice row would fail here.
        assertEquals(2, lv.getRefreshableView().getAdapter().getCount());
    }

    @Test
    public void blankNoticeIsNotSent() throws Exception {
        Intent intent = new Intent().putExtra("intent_extra_group_id", "g8");
        AddNoticeActivity add = Robolectric.buildActivity(AddNoticeActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.edit_txt)).setText("   ");
        add.findViewById(R.id.tv_complete).performClick();
        // This is checked right after the click with no wait, so the empty-content toast has to
        // appear within the click itself.
        assertEquals(add.getString(R.string.im_error_content_empty), ShadowToast.getTextOfLatestToast());
        // No confirmation dialog may have been shown.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
