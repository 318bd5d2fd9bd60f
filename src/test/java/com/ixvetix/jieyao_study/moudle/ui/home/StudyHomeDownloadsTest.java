package com.ixvetix.jieyao_study.moudle.ui.home;

import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.await;
import static com.ixvetix.jieyao_study.moudle.ui.home.HomeTestSupport.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.moudle.ui.download.DownLoadOverActivity;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The finished downloads (route STUDY_Download): the user's three newest, a link to all, nothing in progress. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeDownloadsTest {
    private ActivityController<DownLoadOverActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ShellTestSupport.signOut();
    }

    @Test
    public void showsTheThreeNewestFinishedDownloadsOfTheUser() throws Exception {
        HomeTestSupport.signIn("U1");
        String[] titles = {"第一讲", "第二讲", "第三讲", "第四讲"};
        for (int i = 0; i < titles.length; i++) save("U1", "B" + i, titles[i], 1, 1000L + i);
        save("U1", "B9", "下载中的一讲", 0, 2000L);
        save("U2", "B8", "别人的一讲", 1, 3000L);
        controller = Robolectric.buildActivity(DownLoadOverActivity.class).setup();
        View content = controller.get().findViewById(android.R.id.content);

        await(() -> find(content, "第四讲") != null);
        assertNotNull(find(content, "第二讲"));
        assertNull(find(content, "第一讲"));
        assertNull(find(content, "下载中的一讲"));
        assertNull(find(content, "别人的一讲"));
        assertNotNull(find(content, "查看全部4条"));
    }

    private static void save(String user, String id, String title, int status, long created) {
        DownLoadMp3Bean bean = new DownLoadMp3Bean();
        bean.setUser_id(user);
        bean.setBean_id(id);
        bean.setTitle(title);
        bean.setObject_id("C1");
        bean.setObject_type("course");
        bean.setDownload_status(status);
        bean.setCreatetime(created);
        Mp3BeanDaoManager.instance().insert(bean);
    }
}
