/*
 * Checks the self-update download performed by UpdateService. Each test starts the service with a
 * url extra, then polls the main looper while progress events arrive through EventBus into a list.
 * Afterwards it checks the saved file, the installer intent and that the service stopped itself.
 * The setup order matters: the download folder is reset, the server started and the test
 * registered before any service starts. Teardown unregisters, destroys the service and then stops
 * the server.
 */
package com.ixvetix.jieyao_study.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.service.event.EventDownLoadProgress;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The self-update download: UpdateService fetches the package and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyBaseUpdateServiceTest {
    /**
     * A copy-on-write list, because progress events may be posted from the download thread while
     * the test thread reads the list.
     */
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    private ServiceController<UpdateService> controller;

    @Subscribe
    public void onProgress(EventDownLoadProgress e) {
        // Each event's progress value is appended in arrival order. 0 marks the start, 100
        // completion and -1 failure.
        progress.add(e.progress);
    }

    @Before
    public void setUp() throws Exception {
        // the download folder was fixed when an earlier test loaded FileUtils, in that test's storage
        FileUtils.FILE_DOWNLOAD = android.os.Environment.getExternalStorageDirectory() + "/JieYao/download/";
        com.ixvetix.jieyao.ShellTestSupport.forgetFileProviderRoots();
        // The server has to be running before start() builds a download URL from baseUrl().
        StandInServer.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The controller is null when a test never started the service.
        if (controller != null) controller.destroy();
        StandInServer.stop();
    }

    private UpdateService start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).putExtra("url", url);
        // The service is created, then given one start command (flags 0, start id 1) carrying the
        // url extra.
        controller = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void packageIsDownloadedAndOpenedInInstaller() throws Exception {
        // A files row maps a request path to the body the server returns for it.
        Map<String, Object> f = new HashMap<>();
        f.put("path", "/apk/jieyao_2.0.apk");
        f.put("content", "PK-new-version-bytes");
        StandInServer.table("files").add(f);

        UpdateService service = start(StandInServer.baseUrl() + "/apk/jieyao_2.0.apk");
        // Polls for up to 250 rounds of about 20 ms each, roughly 5 s, until 100 appears. Each
        // round idles the main looper so posted work runs.
        for (int i = 0; i < 250 && !progress.contains(100); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs whatever was posted after the final progress event, such as starting
        // the installer.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals("PK-new-version-bytes".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(FileUtils.FILE_DOWNLOAD, "new_version.apk").toPath()));
        assertEquals(Integer.valueOf(0), progress.get(0));
        assertTrue(progress.contains(100));
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's data URI uses this authority rather than a plain file path.
        assertEquals("com.ixvetix.jieyao", install.getData().getAuthority());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void packageTheServerDoesNotHoldIsAFailureNotInstalled() throws Exception {
        UpdateService service = start(StandInServer.baseUrl() + "/apk/jieyao_9.9.apk");
        // The loop stops at either end state, so a wrong success is not waited out.
        for (int i = 0; i < 250 && !progress.contains(-1) && !progress.contains(100); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(progress.contains(-1));
        assertFalse(progress.contains(100));
        assertNull(shadowOf(service).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void linkThatIsNoPackageIsRefused() {
        // This URL is not a package, so the service refuses it during the start command. No
        // polling is needed, and the empty progress list shows no download began.
        UpdateService service = start(StandInServer.baseUrl() + "/app/version");

        assertEquals("下载链接有误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(progress.isEmpty());
    }
}
