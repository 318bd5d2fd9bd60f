/*
 * Downloads a text file from its detail screen. A row in im.files holds the content under key k1,
 * an ArchiveItem pointing at StandInServer's URL for that key is passed in, and the action button
 * is clicked. The test waits on ArchiveLoader's state for the item, then compares the downloaded
 * bytes and the button's new label.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;

import com.bellalia.common.BellaLiaApplication;
import android.content.Intent;
import android.widget.Button;

import com.bellalia.imsdk.activities.NewFileDetailActivity;
import com.bellalia.imsdk.archive.download.ArchiveLoader;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class ImFileDetailTest extends ImTestSupport {

    @Test
    public void downloadAFileFromItsDetailScreen() throws Exception {
        Map<String, Object> file = new HashMap<>();
        file.put("key", "k1");
        file.put("name", "医嘱.txt");
        file.put("content", "每日三次，饭后服用");
        StandInServer.table("im.files").add(file);
        // The size "27" matches the content: 8 CJK characters plus one full-width comma make 9
        // characters of 3 UTF-8 bytes each.
        ArchiveItem item = new ArchiveItem("k1", StandInServer.baseUrl() + "/im/files/k1", "医嘱.txt", "txt", "27");
        NewFileDetailActivity ui = Robolectric.buildActivity(NewFileDetailActivity.class,
                new Intent().putExtra("archiveItem", item)).setup().get();
        Button action = ui.findViewById(R.id.btn_action);
        // Before the download, the button shows im_file_online_preview filled in with the item's
        // size string.
        assertEquals(ui.getString(R.string.im_file_online_preview, item.getSizeStr()), action.getText().toString());

        action.performClick();
        // The test waits for the loader's state value 3 before it asks ArchiveLoader for the
        // downloaded file.
        ImTestSupport.waitFor(() -> ArchiveLoader.getInstance().getInfo(item).state == 3);
        File loaded = ArchiveLoader.getInstance().getDownloadFile(item);
        // The bytes are decoded as UTF-8 because the stored text is Chinese, and a different
        // charset would not match.
        assertEquals("每日三次，饭后服用", new String(java.nio.file.Files.readAllBytes(loaded.toPath()), "UTF-8"));
        assertEquals("用其他应用打开", action.getText().toString());
    }
}
