/*
 * Robolectric tests of the two file pickers, fed from the server's "im.recentFiles" table that
 * setUp fills with two files, f1 and f2. The first test opens RecentFileActivity for chat g1 and
 * taps a row, which opens NewFileDetailActivity. It then ticks both rows and confirms, which must
 * record the ids and group in "im.sentFiles" and finish the screen with RESULT_OK. The second test
 * opens MyFilesActivity with f2 already picked and confirms straight away, and expects exactly
 * that pick back under "checked_list". Both wait until the adapter holds the two rows before
 * tapping, because the list loads asynchronously.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.bellalia.common.BellaLiaApplication;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.imsdk.activities.MyFilesActivity;
import com.bellalia.imsdk.activities.NewFileDetailActivity;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.activities.RecentFileActivity;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class ImRecentFileTest extends ImTestSupport {

    @Before
    public void setUp() throws Exception {
        // Each entry holds fileId, display name and suffix, in that order; the rest of each row is
        // shared.
        for (String[] f : new String[][]{{"f1", "处方.pdf", "pdf"}, {"f2", "说明.docx", "docx"}}) {
            // LinkedHashMap keeps the fields in insertion order.
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileId", f[0]);
            file.put("name", f[1]);
            file.put("suffix", f[2]);
            // The url points at the server started for this test, so any request for the file
            // stays local to it.
            file.put("url", StandInServer.baseUrl() + "/im/files/" + f[0]);
            file.put("size", 2048);
            file.put("sourceName", "张医生");
            // Both rows get the current time as their send time.
            file.put("sendTime", System.currentTimeMillis());
            StandInServer.table("im.recentFiles").add(file);
        }
    }

    @Test
    public void pickTwoRecentFilesAndSendThemToTheChat() throws Exception {
        // "gid" names the chat the files go to; the server row must later carry g1 as groupId.
        RecentFileActivity ui = Robolectric.buildActivity(RecentFileActivity.class, new Intent().putExtra("gid", "g1")).setup().get();
        RecyclerView rv = ((PullToRefreshRecyclerView) ui.findViewById(R.id.rv_recent_file)).getRefreshableView();
        // The rows arrive from the server asynchronously, so wait until the adapter counts both.
        ImTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // A RecyclerView has no child views until it is measured and laid out, and
        // findViewHolderForAdapterPosition would return null without this.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);

        // A tap on the row body, not on its checkbox, opens the file's detail screen; only the
        // started intent is checked, and the screen stays open.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(NewFileDetailActivity.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());

        // Ticks row 0 and then row 1, so the picks are f1 then f2.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_check).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_check).performClick();
        ui.findViewById(R.id.sure_btn).performClick();
        // Confirming sends the files and finishes the screen; wait for that before reading the
        // server.
        ImTestSupport.waitFor(ui::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        List<Map<String, Object>> sent = StandInServer.table("im.sentFiles");
        // The ids are joined with commas in pick order, giving "f1,f2".
        assertEquals("f1,f2", sent.get(0).get("fileIds"));
        assertEquals("g1", sent.get(0).get("groupId"));
    }

    @Test
    public void meetingFilePickerKeepsEarlierPicksAndReturnsThem() throws Exception {
        // The earlier picks handed in through "checkList": only f2.
        ArrayList<ArchiveItem> before = new ArrayList<>();
        before.add(new ArchiveItem("f2", null, "说明.docx", "docx", "2048"));
        MyFilesActivity ui = Robolectric.buildActivity(MyFilesActivity.class, new Intent().putExtra("checkList", before)).setup().get();
        RecyclerView rv = ((PullToRefreshRecyclerView) ui.findViewById(R.id.rv_recent_file)).getRefreshableView();
        ImTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Confirms without touching any row, so the result should equal the earlier picks.
        ui.findViewById(R.id.sure_btn).performClick();

        // Unchecked cast of the serializable extra the screen returns.
        List<ArchiveItem> picked = (List<ArchiveItem>) shadowOf(ui).getResultIntent().getSerializableExtra("checked_list");
        // One item, f2, shows that loading the list kept the earlier pick and added nothing.
        assertEquals(1, picked.size());
        assertEquals("f2", picked.get(0).fileId);
    }
}
