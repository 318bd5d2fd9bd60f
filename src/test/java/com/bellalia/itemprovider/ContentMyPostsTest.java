package com.bellalia.itemprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.itemprovider.activity.MyPostActivity;
import com.bellalia.itemprovider.path.proxy.ItemProviderPath;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ContentMyPostsTest {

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

    @Test
    public void myPostsListsOnlyMineAndLongPressDeletesOnTheServer() throws Exception {
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "我的第一帖", "mine", true));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c1", "title", "别人的帖子"));
        ItemProviderPath.POSTACTIVITYPATHS.create().start(RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPostActivity.class.getName(), opened.getComponent().getClassName());
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class, opened).setup().get();
        RecyclerView list = activity.findViewById(R.id.post_rv);
        await(() -> shows(list, "我的第一帖"));
        assertFalse(shows(list, "别人的帖子"));

        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MessageDialog) dialog).btn2.performClick();
        await(() -> !shows(list, "我的第一帖"));
        assertEquals(1, StandInServer.table("content.deleted").size());
        assertEquals("p1", StandInServer.table("content.deleted").get(0).get("id"));
        assertEquals(1, StandInServer.table("content.posts").size());
    }
}
