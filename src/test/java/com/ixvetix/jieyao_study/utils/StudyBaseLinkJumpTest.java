package com.ixvetix.jieyao_study.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Link dispatch: a storytelling link opens the storytelling detail screen with its id. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseLinkJumpTest {

    @Test
    public void storytellingLinkOpensItsDetail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinkBean link = new LinkBean();
        link.setForward_type("storytelling");
        link.setForward_to("s9");

        LinkJumpUtil.jump(activity, link);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoryTellingDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("s9", started.getStringExtra("id"));
    }
}
