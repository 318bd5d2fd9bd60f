package com.ixvetix.jieyao_study.moudle.ui.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** A picture opened from a chat or courseware list, as they open it: the pager starts on the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportImagePreviewTest {

    @Test
    public void opensOnTheTappedPictureAndCountsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryImagePreviewActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png")))
                .putExtra("position", 1);
        GalleryImagePreviewActivity screen = ShellTestSupport.launch(intent);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.tv_index)).getText().toString());
    }
}
