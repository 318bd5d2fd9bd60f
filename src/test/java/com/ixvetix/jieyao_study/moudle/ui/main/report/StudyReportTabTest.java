package com.ixvetix.jieyao_study.moudle.ui.main.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.BellaLiaApplication;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** The research-report tab, made as the main screen makes it: its "最新" page lists the server's reports, pinned ones once, on top. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportTabTest {
    private ActivityController<FragmentActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        DApplicationLike.app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        StandInServer.stop();
    }

    @Test
    public void latestPageListsTheReportsWithThePinnedOneOnce() throws Exception {
        StandInServer.table("report.reports").add(report("r1", "医药行业深度报告", true));
        StandInServer.table("report.reports").add(report("r2", "创新药季度观察", false));

        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_REPORT.create().start(activity);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        View root = activity.findViewById(android.R.id.content);
        for (int i = 0; i < 300 && count(root, "创新药季度观察") == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(1, count(root, "创新药季度观察"));
        assertEquals(1, count(root, "医药行业深度报告"));
        assertEquals(1, count(root, "置顶"));
    }

    private static Map<String, Object> report(String id, String title, boolean top) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", id);
        r.put("title", title);
        r.put("top", top);
        r.put("publish_time", 1700000000000L);
        return r;
    }

    private static int count(View v, String text) {
        if (v instanceof TextView) return v.isShown() && text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}
