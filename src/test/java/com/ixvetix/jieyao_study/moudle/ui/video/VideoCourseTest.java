/*
 * Tests for a paid video course opened through RouterUtils.goVideoCourse, as the study home opens
 * it. A bare activity stands in as the caller: the intent it would start is captured and opened
 * with the base class's open. A course the user has not bought must show its price and chapter
 * with a buy-to-watch prompt. A bought course must start playing its first chapter. The class
 * installs ShadowGifViewUtils so that GIF views in the layout load without native code.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.video.video_course.VideoCourseActivity;
import com.ixvetix.jieyao_study.utils.RouterUtils;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A paid video course opened as the study home opens it (RouterUtils.goVideoCourse), by a user who has not bought it and by one who has. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifViewUtils.class)
public class VideoCourseTest extends StandInTestBase {
    /**
     * Kept in a field so it is still available after open returns.
     */
    private VideoCourseActivity course;

    @Before
    public void signIn() throws Exception {
        // Signs in u42 without a WeChat open id. The purchase row in the second test is keyed by
        // this user id.
        VideoTestSupport.signIn("u42", "13800000042", null);
    }

    @Test
    public void showsTheChaptersAndThePriceAndAsksToBuyBeforeWatching() throws Exception {
        StandInServer.table("study.courses").add(row("_id", "V1", "title", "心电图判读精讲", "price", 1990.0,
                "is_free", false, "intro", "<p>二十节视频</p>"));
        StandInServer.table("study.articles").add(row("_id", "A1", "course_id", "V1", "title", "第一节 正常心电图",
                "video", row("url", "http://127.0.0.1/v1.mp4", "duration", 600.0)));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The router only starts an intent from the plain activity; getNextStartedActivity picks
        // that intent up so the test can open the course from it.
        RouterUtils.goVideoCourse(home, "V1");
        Intent opened = shadowOf(home).getNextStartedActivity();

        course = open(VideoCourseActivity.class, opened);
        View screen = course.findViewById(android.R.id.content);
        await(() -> findText(screen, "19.9 解药币") != null);
        await(() -> findText(screen, "第一节 正常心电图") != null && findText(screen, "购买后观看视频") != null);
    }

    @Test
    public void aBoughtCoursePlaysItsFirstChapter() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active before the course opens, so the player sees a
        // network when it starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StandInServer.table("study.courses").add(row("_id", "V2", "title", "心衰指南精讲", "price", 1990.0, "is_free", false));
        StandInServer.table("study.articles").add(row("_id", "A1", "course_id", "V2", "title", "第一节 分型", "object_type", "course_video",
                "video", row("url", "http://127.0.0.1/v2.mp4", "duration", 600.0)));
        // This purchase row is what makes u42 an owner of V2.
        StandInServer.table("study.purchases").add(row("object_id", "V2", "user_id", "u42"));
        StandInServer.table("study.historic").add(row("courseId", "V2", "historicLearns", row())); // nothing watched yet
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtils.goVideoCourse(home, "V2");

        course = open(VideoCourseActivity.class, shadowOf(home).getNextStartedActivity());
        AliyunVodPlayerView player = course.findViewById(R.id.aliyunVodPlayerView);
        // Waits until the player reports it is playing the first chapter.
        await(player::isPlaying);
    }
}
