/*
 * Works SignUpSubmitAdapter without a RecyclerView, creating one holder and binding it by hand
 * inside a Robolectric activity. The test flips the risk flag between binds and reads the
 * resulting state from ismIsAgreement and the policy row's visibility.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.live;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live sign-up form's footer: a risk notice must be agreed to; without one the form counts as agreed. */
@RunWith(RobolectricTestRunner.class)
public class VideoSignUpAgreementTest {

    @Test
    public void riskNoticeAsksForAgreementAndNoNoticeCountsAsAgreed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SignUpSubmitAdapter adapter = new SignUpSubmitAdapter(activity, new LinearLayoutHelper());
        // One item is enough to make position 0 bindable; its value is not read by the assertions.
        adapter.setDatas(Collections.singletonList(""));
        adapter.setRiskFlag(true);
        adapter.setRiskTip("本次直播涉及投资风险，报名即表示已阅读并同意");

        RecyclerHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        View policy = holder.getView(R.id.ll_policy);
        assertEquals(View.VISIBLE, policy.getVisibility());
        // After this one click on the shown notice the form must count as not agreed.
        policy.performClick();
        assertFalse(adapter.ismIsAgreement());

        // The same holder is rebound after clearing the flag: the notice is hidden and the form
        // reads as agreed even though the earlier click left it not agreed.
        adapter.setRiskFlag(false);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, policy.getVisibility());
        assertTrue(adapter.ismIsAgreement());
    }
}
