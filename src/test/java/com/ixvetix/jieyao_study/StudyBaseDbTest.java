/*
 * Checks that Mp3BeanDaoManager.insert keys rows by user and audio id in a greenDAO session under
 * BellaLiaApplication. A second insert for the same user and audio replaces the first row, while
 * another user's row for the same audio is kept apart, so the table ends with two rows.
 */
package com.ixvetix.jieyao_study;

import static org.junit.Assert.assertEquals;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.tools.player.PlayProgressManager;
import com.ixvetix.study.db.greendao.daomanager.Mp3BeanDaoManager;
import com.ixvetix.study.db.table.DownLoadMp3Bean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyBaseDbTest {

    @Before
    public void setUp() {
        // Clearing the static session makes the next getDaoSession call open one for this test's
        // application, not an earlier test's.
        PlayProgressManager.mDaoSession = null;
    }

    /**
     * Only user, audio id and title vary; the object fields and the URL are the same for every
     * row.
     */
    private static DownLoadMp3Bean mp3(String user, String bean, String title) {
        DownLoadMp3Bean b = new DownLoadMp3Bean();
        b.setUser_id(user);
        b.setBean_id(bean);
        b.setObject_id("c1");
        b.setObject_type("course");
        b.setTitle(title);
        b.setMp3_play_url("http://x/" + bean + ".mp3");
        return b;
    }

    @Test
    public void sameUserAndAudioReplacesTheRow() {
        Mp3BeanDaoManager.instance().insert(mp3("u1", "a1", "旧"));
        Mp3BeanDaoManager.instance().insert(mp3("u1", "a1", "新"));
        Mp3BeanDaoManager.instance().insert(mp3("u2", "a1", "别人"));

        // The title of the second insert, which replaced the first row.
        assertEquals("新", Mp3BeanDaoManager.instance().query("u1", "a1").getTitle());
        // Two rows: u1 with a1 and u2 with a1.
        assertEquals(2, PlayProgressManager.getDaoSession().getDownLoadMp3BeanDao().count());
    }
}
