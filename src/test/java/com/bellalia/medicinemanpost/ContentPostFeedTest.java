package com.bellalia.medicinemanpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.medicinemanpost.fragment.ColumnFragment;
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
public class ContentPostFeedTest {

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
    public void columnPageShowsItsColumnsCardsFromTheServer() throws Exception {
        StandInServer.table("content.posts").add(row("id", "p1", "columnId", "c1", "title", "集采新规解读", "source", "医药观察"));
        StandInServer.table("content.posts").add(row("id", "p2", "columnId", "c2", "title", "别的栏目"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // PostFragment makes one of these a column tab (it waits for BaseMp3Activity's screens).
        Fragment column = ColumnFragment.newInstance("c1", "行业");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, column).commitNow();
        await(() -> {
            RecyclerView list = host.findViewById(R.id.item_card_column_recycler_rv);
            return list != null && shows(list, "集采新规解读");
        });
        RecyclerView list = host.findViewById(R.id.item_card_column_recycler_rv);
        assertTrue(shows(list, "医药观察"));
        assertEquals(false, shows(list, "别的栏目"));
    }
}
