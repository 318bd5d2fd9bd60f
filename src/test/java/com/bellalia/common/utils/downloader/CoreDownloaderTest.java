/*
 * Exercises the shared Downloader instance against StandInServer: one download of a served file
 * and one of a path with no route. setUp points the downloader at a dl folder under the app cache,
 * and tearDown resets it with null because the instance is shared. Each download records its
 * listener callbacks and pumps the main looper until two have arrived: the start and one outcome.
 */
package com.bellalia.common.utils.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The IM file screen's download: fetched once into the downloader's folder, found there again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDownloaderTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.route("/core-dl/report.pdf", request -> "PDF-BODY");
        // init sets the folder that getFile later resolves URLs into. The test expects the file
        // name to keep the URL's .pdf ending.
        Downloader.getInstance().init(new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl").getPath());
    }

    @After
    public void tearDown() {
        // Resetting to null means the next user of the shared instance does not inherit this
        // folder.
        Downloader.getInstance().init(null);
        StandInServer.stop();
    }

    private void download(String url) throws InterruptedException {
        // The third argument is a progress listener, and its callbacks are ignored here.
        Downloader.getInstance().addDownload(url, new DownloadListener() {
            @Override
            public void onStarted(String uri, View view) {
                events.add("started");
            }

            @Override
            public void onFailed(String uri, FailReason failReason, View view) {
                events.add("failed " + failReason.getType());
            }

            @Override
            public void onComplete(String uri, String filePath, View view) {
                events.add("complete " + filePath);
            }

            @Override
            public void onCancelled(String uri, View view) {
                events.add("cancelled");
            }
        }, (uri, view, current, total) -> {
        });
        // Two events means started plus one of complete, failed or cancelled. The wait is capped
        // at 500 rounds of 10 ms.
        for (int i = 0; i < 500 && events.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsIntoTheFileOfItsUrl() throws Exception {
        String url = StandInServer.baseUrl() + "/core-dl/report.pdf";
        download(url);
        // getFile maps the URL to its path in the folder, and onComplete is expected to report
        // that same absolute path.
        File file = Downloader.getInstance().getFile(url);
        assertEquals("started", events.get(0));
        assertEquals("complete " + file.getAbsolutePath(), events.get(1));
        assertTrue(file.getName().endsWith(".pdf"));
        // The file holds exactly the route's body, PDF-BODY, read as UTF-8.
        assertEquals("PDF-BODY", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anErrorAnswerFailsAndLeavesNoFile() throws Exception {
        // No route is registered for missing.pdf, so the download gets an error answer.
        String url = StandInServer.baseUrl() + "/core-dl/missing.pdf";
        download(url);
        // That answer is reported as a NETWORK_DENIED fail reason, and no file is left at the
        // URL's path.
        assertEquals("failed NETWORK_DENIED", events.get(1));
        assertFalse(Downloader.getInstance().getFile(url).exists());
    }
}
