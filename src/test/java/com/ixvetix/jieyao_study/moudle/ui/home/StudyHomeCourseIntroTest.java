package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.course.course_intro.CourseIntroActivity;
import com.ixvetix.standin.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An audio course's intro, opened as the study center opens it: the course from the server, unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeCourseIntroTest {
    private ActivityController<CourseIntroActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StandInServer.stop();
    }

    @Test
    public void showsTheCourseWithItsPriceAndStaysUnpaidAfterThePurchaseCheck() throws Exception {
        StandInServer.table("study.courses").add(row("_id", "C1", "title", "抗肿瘤用药十讲", "price", 1990.0,
                "original_price", 2990.0, "is_free", false, "intro", "<p>十讲讲透</p>"));
        StandInServer.table("study.articles").add(row("_id", "A1", "course_id", "C1", "title", "第一讲 靶向药", "is_trial", true,
                "audio", row("mp3_play_url", "http://127.0.0.1/a1.mp3", "mp3_duration", 600.0)));
        controller = Robolectric.buildActivity(CourseIntroActivity.class, new Intent().putExtra("course_id", "C1")).setup();
        CourseIntroActivity intro = controller.get();
        View content = intro.findViewById(android.R.id.content);

        await(() -> find(content, "抗肿瘤用药十讲") != null && intro.findViewById(R.id.linearlayout_course_pay_discount).isShown());
        await(() -> find(content, "第一讲 靶向药") != null);

        EventBus.getDefault().post(new LoginInEvent(true));
        await(() -> !StandInServer.table("study.statics").isEmpty());
        long answered = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > answered);
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertFalse(intro.isFinishing());
    }
}
