/*
 * Runs DownLoadTask synchronously on the test thread against a file that StandInServer serves,
 * then checks the saved bytes, the greenDAO records and the EventDownLoadOver events this class
 * collects. Every task pairs TaskBean h1 with a DownLoadMp3Bean for user u1 and audio a1. A
 * finished download updates the mp3 record's status, removes the task row and posts the event; a
 * failed one leaves the record at status 0 and posts nothing. setUp clears the static DAO session,
 * starts the server, initialises DownLoadHttpClientManager and registers for events; tearDown
 * unregisters and stops the server.
 */
package com.ixvetix.jieyao_study;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.moudle.event.download.EventDownLoadOver;
import com.ixvetix.jieyao_study.tools.download.DownLoadHttpClientManager;
import com.ixvetix.jieyao_study.tools.download.download.DownLoadTask;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.standin.StandInServer;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.greendao.daomanager.TaskBeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;
import com.ixvetix.study.db.table.TaskBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyBaseDownloadTest {
    /**
     * The completion events received during one test, in arrival order.
     */
    private final List<EventDownLoadOver> over = new ArrayList<>();

    @Subscribe
    public void onOver(EventDownLoadOver e) {
        over.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // Forces a new DAO session for this test's application.
        PlayProgressManager.mDaoSession = null;
        StandInServer.start();
        // The client manager must be initialised before any task runs.
        DownLoadHttpClientManager.getInstance().init(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StandInServer.stop();
    }

    /** The server holds /audio/a1.mp3; returns the directory the audio is saved to. */
    private static File serveAudio() {
        Map<String, Object> f = new HashMap<>();
        f.put("path", "/audio/a1.mp3");
        // 26 ASCII bytes, which the tests compare byte for byte with the saved file.
        f.put("content", "ID3-audio-bytes-0123456789");
        StandInServer.table("files").add(f);
        // The directory is not created here; only the resume test makes it beforehand.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "mp3");
    }

    /** The download record of user u1's audio a1. */
    private static void insertMp3Record() {
        // Only the user and audio id are set, so the status starts at its default, 0 in the
        // failure test.
        DownLoadMp3Bean mp3 = new DownLoadMp3Bean();
        mp3.setUser_id("u1");
        mp3.setBean_id("a1");
        Mp3BeanDaoManager.instance().insert(mp3);
    }

    private DownLoadTask task(String path, File dir) {
        // The mp3 record is inserted first so that the task has a record to update.
        insertMp3Record();
        TaskBean bean = new TaskBean.Builder().taskId("h1").beanId("a1")
                .downloadUrl(StandInServer.baseUrl() + path).saveDirPath(dir.getPath()).saveFileName("a1.mp3").build();
        DownLoadTask task = new DownLoadTask(bean, "u1", "a1");
        // A fresh task is set up with init, while the resume test reads its task back from the DAO
        // and calls queue instead.
        task.init();
        return task;
    }

    @Test
    public void audioIsSavedAndRecordMarkedFinished() throws Exception {
        File dir = serveAudio();

        task("/audio/a1.mp3", dir).run();
        // Completion work is posted to the main looper; idle runs it before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals("ID3-audio-bytes-0123456789".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(dir, "a1.mp3").toPath()));
        // The record's status is 1 after success, where the failure test expects 0.
        assertEquals(1, Mp3BeanDaoManager.instance().query("u1", "a1").getDownload_status());
        // The task row h1 is removed once the download finishes.
        assertNull(TaskBeanDaoManager.instance().queryWithId("h1"));
        assertEquals("a1", over.get(0).getBean_id());
    }

    @Test
    public void pausedDownloadResumedFromAServerThatSendsTheWholeFileIsNotCorrupted() throws Exception {
        File dir = serveAudio();
        dir.mkdirs();
        // paused after the first 6 bytes: the file and the record hold them
        Files.write(new File(dir, "a1.mp3").toPath(), "ID3-au".getBytes(StandardCharsets.UTF_8));
        insertMp3Record();
        // taskStatus 4 with completedSize 6 is the saved paused state that the resumed task is
        // read back from.
        TaskBean bean = new TaskBean.Builder().taskId("h1").beanId("a1").taskStatus(4).completedSize(6)
                .downloadUrl(StandInServer.baseUrl() + "/audio/a1.mp3").saveDirPath(dir.getPath()).saveFileName("a1.mp3").build();
        TaskBeanDaoManager.instance().insertOrReplace(bean);
        DownLoadTask task = new DownLoadTask(TaskBeanDaoManager.instance().queryWithId("h1"), "u1", "a1");
        task.queue();

        // The server answers with the whole 26 bytes, not the rest from byte 6; the file must end
        // as exactly those bytes, not the 6 kept bytes followed by all 26.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals("ID3-audio-bytes-0123456789".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(dir, "a1.mp3").toPath()));
        assertEquals(1, Mp3BeanDaoManager.instance().query("u1", "a1").getDownload_status());
        assertEquals("a1", over.get(0).getBean_id());
    }

    @Test
    public void serverErrorLeavesTaskFailedAndUnfinished() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mp3");
        // No file is served at this path, so the request fails.
        DownLoadTask task = task("/audio/missing.mp3", dir);

        task.run();
        shadowOf(Looper.getMainLooper()).idle();

        // The task ends at status 7, and the record keeps status 0.
        assertEquals(7, task.getTaskEntity().getTaskStatus());
        assertEquals(0, Mp3BeanDaoManager.instance().query("u1", "a1").getDownload_status());
        // A failed download posts no completion event.
        assertEquals(0, over.size());
    }
}
