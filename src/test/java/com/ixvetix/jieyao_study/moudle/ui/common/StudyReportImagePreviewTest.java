/*
 * Covers two picture screens started through ShellTestSupport.launch. GalleryImagePreviewActivity
 * takes a url list and a start position from its intent and shows a pager plus an index counter.
 * ImagePreviewActivity takes one url served by a StandInServer route that blocks on a latch, so
 * the save is pressed while the download waits. The test releases the download only after pressing
 * save, then waits for the saved file and the toast.
 */
package com.ixvetix.jieyao_study.moudle.ui.common;

import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ImagePreviewActivity;
import com.ixvetix.jieyao_study.utils.FileUtils;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A picture opened from a chat or courseware list, as they open it: the pager starts on the tapped one;
 * a picture opened alone is saved when 保存 is pressed while it still downloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportImagePreviewTest {

    @Test
    public void opensOnTheTappedPictureAndCountsThem() throws Exception {
        // Neither url is served; only the pager position and counter are checked, not whether the
        // pictures load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImagePreviewActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")))
                .putExtra("position", 1);
        GalleryImagePreviewActivity screen = ShellTestSupport.launch(intent);
        // Position 1 of two urls shows as "2/2": the counter is position plus one over the list
        // size.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void savingWhileThePictureStillDownloadsSavesItOnceItArrives() throws Exception {
        // Started here rather than in setUp because the first test needs no server; the finally
        // block stops it.
        StandInServer.start();
        // asked opens when the request reaches the route; answer is released by the test once save
        // has been pressed.
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // The time-based path gives a new url each run, and the saved file name is derived from
        // that url, so a file left by an earlier run cannot pass the check.
        String path = "/study-report/poster-" + System.nanoTime() + ".png";
        // the picture's server answers only when the test lets it, so the save is pressed mid-download
        StandInServer.route(path, req -> {
            asked.countDown();
            // Waits up to 20 seconds, then answers with a 4×4 PNG whether or not answer was
            // released.
            answer.await(20, TimeUnit.SECONDS);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            return png.toByteArray();
        });
        try {
            // Both storage permissions are granted before the screen opens so the save can write
            // the file.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String url = StandInServer.baseUrl() + path;
            ImagePreviewActivity screen = ShellTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                    ImagePreviewActivity.class).putExtra("url", url));
            // Proves the download has started before save is pressed.
            assertTrue(asked.await(10, TimeUnit.SECONDS));
            Thread.sleep(200); // the download's worker keeps its request a moment after starting it
            // Makes sure the poster folder exists before the save writes into it.
            new File(FileUtils.FILE_POSTER).mkdirs();

            screen.findViewById(R.id.iv_down).performClick();
            // Walks the dialog's layout: its content's first child, that view's last child as the
            // button row, and that row's last button; the text assertion confirms the walk found
            // the save button.
            ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup buttons = (ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1);
            TextView save = (TextView) buttons.getChildAt(buttons.getChildCount() - 1);
            assertEquals("保存", save.getText().toString());
            save.performClick();
            // The picture is released only now, so it arrives after save was pressed.
            answer.countDown();

            // Expected path: FileUtils.FILE_POSTER, then FileUtils.MD5 of the url, then ".png".
            File saved = new File(FileUtils.FILE_POSTER + FileUtils.MD5(url) + ".png");
            // Polls for up to 10000 ms until the file has bytes and the latest toast shows the
            // save message.
            assertTrue(waitFor(() -> saved.length() > 0 && "保存图片".equals(ShadowToast.getTextOfLatestToast()), 10000));
        } finally {
            // Releasing again here frees a route still waiting if the test failed early; counting
            // down a latch already at zero has no effect.
            answer.countDown();
            ShellTestSupport.dropRequests();
            StandInServer.stop();
        }
    }
}
