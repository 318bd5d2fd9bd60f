package com.ixvetix.jieyao_study.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.utils.share.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/** Sharing a course to WeChat, whose client is not installed: the listener ShareUtils sets after share() hears the error. */
@RunWith(RobolectricTestRunner.class)
public class StudyBaseShareTest {

    @Test
    public void theListenerSetAfterShareHearsThatTheClientIsMissing() {
        List<String> heard = new ArrayList<>();
        Platform wechat = new Wechat() {
            @Override
            public void setPlatformActionListener(PlatformActionListener l) {
                super.setPlatformActionListener(new PlatformActionListener() {
                    public void onError(Platform p, int action, Throwable t) {
                        heard.add(action + ":" + t.getMessage());
                        l.onError(p, action, t);
                    }

                    public void onComplete(Platform p, int action, HashMap<String, Object> result) {
                        heard.add("complete");
                    }

                    public void onCancel(Platform p, int action) {
                        heard.add("cancel");
                    }
                });
            }
        };
        CourseBean course = new CourseBean();
        course.title = "抗肿瘤用药十讲";
        Platform.ShareParams params = new Platform.ShareParams();

        ShareUtils.shareCourseBean(course, wechat, params, "http://127.0.0.1/course?id=C1");
        assertEquals("http://127.0.0.1/course?id=C1", params.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Platform.ACTION_SHARE + ":Wechat client not installed"), heard);
    }
}
