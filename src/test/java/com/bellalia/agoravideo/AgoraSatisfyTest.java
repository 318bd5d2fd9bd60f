/*
 * Drives the post-meeting rating dialog activity under Robolectric and checks which evaluation row
 * reaches StandInServer's agora.evaluations table. Both tests open the activity through the same
 * helper with meeting id m5, then click a view in the latest dialog. Each test polls the table
 * until a row appears, because the row may appear after the click has returned.
 */
package com.bellalia.agoravideo;

import android.content.Intent;

import com.bellalia.agoravideo.activity.VMeetingSatisfyDialogActivity;
import com.bellalia.imsdk.ImTestSupport;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rating after a meeting: thumbs-up sends a good rating; closing unanswered sends none given. */
@RunWith(RobolectricTestRunner.class)
public class AgoraSatisfyTest extends ImTestSupport {

    /**
     * Builds the activity with meetingId m5 and runs it through setup, which creates, starts and
     * resumes it; the tests expect the rating dialog to be showing by then.
     */
    private ActivityController<VMeetingSatisfyDialogActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VMeetingSatisfyDialogActivity.class)
                .putExtra("meetingId", "m5");
        return Robolectric.buildActivity(VMeetingSatisfyDialogActivity.class, intent).setup();
    }

    @Test
    public void thumbsUpSendsAGoodRating() throws Exception {
        VMeetingSatisfyDialogActivity act = open().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_up).performClick();
        List<Map<String, Object>> sent = StandInServer.table("agora.evaluations");
        // The row may land after performClick returns, so the test polls the list until it fills
        // instead of asserting at once.
        ImTestSupport.waitFor(() -> !sent.isEmpty());
        assertEquals("m5", sent.get(0).get("meetingId"));
        // Thumbs-up is expected to record replyEvaluate as the string "2", not as a number.
        assertEquals("2", sent.get(0).get("replyEvaluate"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void closingUnansweredSendsNoRating() throws Exception {
        ActivityController<VMeetingSatisfyDialogActivity> c = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        // Closing starts the finish; the test waits for it, destroys the controller and only then
        // looks for a row.
        ImTestSupport.waitFor(() -> c.get().isFinishing());
        c.destroy();
        List<Map<String, Object>> sent = StandInServer.table("agora.evaluations");
        ImTestSupport.waitFor(() -> !sent.isEmpty());
        // Only the rating value is checked here, expected as the string "0" when nothing was
        // chosen.
        assertEquals("0", sent.get(0).get("replyEvaluate"));
    }
}
