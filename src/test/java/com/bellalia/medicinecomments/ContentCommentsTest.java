package com.bellalia.medicinecomments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContentCommentsTest {

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        com.bellalia.net.https.HttpTaskManager.getInstance().cancelAll();
        StandInServer.stop();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static View showComments(String postId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment comments = (Fragment) MedicinecommentsapiPaths.COMMENTS.create().setCommentId(postId).setTargetType(1).start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, comments).commitNow();
        return host.findViewById(android.R.id.content);
    }

    @Test
    public void postsCommentsAreListedWithAuthorAndCount() throws Exception {
        StandInServer.table("content.comments").add(row("id", "m1", "postId", "p1", "text", "讲得很清楚", "authorName", "王药师", "likeCount", 2));
        StandInServer.table("content.comments").add(row("id", "m2", "postId", "p1", "text", "受教了", "authorName", "赵医生"));
        StandInServer.table("content.comments").add(row("id", "m3", "postId", "p9", "text", "别的帖子的评论"));
        View screen = showComments("p1");
        await(() -> shows(screen, "讲得很清楚"));
        assertTrue(shows(screen, "王药师"));
        assertTrue(shows(screen, "受教了"));
        assertTrue(shows(screen, "(2)"));
        assertFalse(shows(screen, "别的帖子的评论"));
    }

    @Test
    public void aPostWithoutCommentsOffersToWriteTheFirst() throws Exception {
        View screen = showComments("p2");
        await(() -> shows(screen, "暂无评论"));
    }
}
