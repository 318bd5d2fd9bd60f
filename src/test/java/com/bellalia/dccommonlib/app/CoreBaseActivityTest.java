/*
 * Tests BaseActivity through an empty subclass. withTitleBar builds a bare title bar from the ids
 * that initView looks up. One test checks the title, the right text and the back button; the other
 * checks that onIntercept dismisses the loading dialog only for the token error code.
 */
package com.bellalia.dccommonlib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.http.BaseResponse;
import com.bellalia.dccommonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreBaseActivityTest {

    /**
     * Public and static so Robolectric can build it as an activity.
     */
    public static class TitledActivity extends BaseActivity {
    }

    private static TitledActivity withTitleBar() {
        TitledActivity activity = Robolectric.buildActivity(TitledActivity.class).setup().get();
        RelativeLayout bar = new RelativeLayout(activity);
        bar.setId(R.id.rl_titlebar);
        // Both text views start hidden, so the test can see setRightText making the save text
        // visible.
        for (int id : new int[]{R.id.tv_title, R.id.tv_title_save}) {
            TextView tv = new TextView(activity);
            tv.setId(id);
            tv.setVisibility(View.GONE);
            bar.addView(tv);
        }
        ImageView back = new ImageView(activity);
        back.setId(R.id.iv_back);
        bar.addView(back);
        activity.setContentView(bar);
        // Called after setContentView so the views with these ids can be found.
        activity.initView();
        return activity;
    }

    @Test
    public void titleBarShowsTitleRightTextAndGoesBack() {
        TitledActivity activity = withTitleBar();
        activity.setTitle("我的设置");
        activity.setRightText("保存");

        assertEquals("我的设置", activity.title.getText().toString());
        TextView save = activity.findViewById(R.id.tv_title_save);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals("保存", save.getText().toString());

        activity.iv_back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tokenErrorClosesTheLoadingDialog() {
        TitledActivity activity = withTitleBar();
        // Showing the dialog first lets the test tell a response that leaves it open from one that
        // closes it.
        activity.mDialog.show();
        BaseResponse other = new BaseResponse();
        other.setResultCode("1");
        assertFalse(activity.onIntercept(0, other));
        assertTrue(activity.mDialog.isShowing());

        BaseResponse tokenError = new BaseResponse();
        tokenError.setResultCode("1030102");
        assertTrue(activity.onIntercept(0, tokenError));
        assertFalse(activity.mDialog.isShowing());
    }
}
