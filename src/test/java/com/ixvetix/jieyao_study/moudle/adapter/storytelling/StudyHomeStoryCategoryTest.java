/*
 * Checks ClassficationAdapter's selection handling and the event it posts. Each bind call creates
 * a fresh holder, so selection must live in the adapter and the beans rather than in any row. Taps
 * post the chosen ClassificationBean on the default EventBus, where a registered Posted collects
 * them in order. Posted registers only after setDatas inside the test and is unregistered in
 * tearDown.
 */
package com.ixvetix.jieyao_study.moudle.adapter.storytelling;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.adapter.storytelling.classification.ClassficationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The storytelling category column: a tap moves the selection and tells the screen which category to load. */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeStoryCategoryTest {

    /**
     * Collects every ClassificationBean posted on the default bus while registered.
     */
    public static class Posted {
        final List<ClassificationBean> beans = new ArrayList<>();

        @Subscribe
        public void on(ClassificationBean bean) {
            beans.add(bean);
        }
    }

    private final Posted posted = new Posted();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(posted);
    }

    @Test
    public void tapMovesTheSelectionOnceAndPostsTheChosenCategory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClassficationAdapter adapter = new ClassficationAdapter(activity, new LinearLayoutHelper());
        ClassificationBean hot = bean("热门", true), health = bean("健康", false), drugs = bean("用药", false);
        adapter.setDatas(Arrays.asList(hot, health, drugs));
        EventBus.getDefault().register(posted);

        // The row at position 2 is tapped twice, then position 0 once.
        View row = bind(adapter, activity, 2);
        row.performClick();
        row.performClick();
        bind(adapter, activity, 0).performClick();

        // Trace: hot starts selected; tapping drugs posts drugs and moves the selection to 2;
        // tapping it again posts nothing; tapping hot posts hot and moves it back to 0.
        assertEquals(Arrays.asList(drugs, hot), posted.beans);
        assertEquals(0, adapter.getmSelectedPos());
        assertTrue(hot.isSelected);
        assertFalse(drugs.isSelected);
        assertFalse(health.isSelected);
    }

    /**
     * Uses a throwaway FrameLayout as parent and returns the row view that carries the click
     * listener.
     */
    private static View bind(ClassficationAdapter adapter, Activity activity, int position) {
        RecyclerHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.getView(R.id.linearlayout_item_storytelling_cat);
    }

    /**
     * Sets the public fields directly, so the starting selection comes only from the selected
     * argument.
     */
    private static ClassificationBean bean(String name, boolean selected) {
        ClassificationBean b = new ClassificationBean();
        b.name = name;
        b.isSelected = selected;
        return b;
    }
}
