/*
 * Robolectric checks of WeiBoContentTextUtil's text handling. constructWeiboString writes topics
 * that getLabels reads back in the same order, with blank topics dropped. The text built by
 * getWeiBoContent is laid out and touched, and a tap on the word just before the third link must
 * not start a highlight.
 */
package com.bellalia.itemprovider;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.itemprovider.tools.WeiBoContentTextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContentWeiBoTextTest {

    @Test
    public void topicsWrittenIntoAPostAreReadBackInOrder() {
        String topics = WeiBoContentTextUtil.constructWeiboString(Arrays.asList("集采", "", "医保谈判"));
        // The blank entry is dropped, and each remaining topic is wrapped in # and followed by a
        // space.
        assertEquals("#集采# #医保谈判# ", topics);
        // Body text after the topics does not affect the labels read back.
        assertEquals(Arrays.asList("集采", "医保谈判"), WeiBoContentTextUtil.getLabels(topics + "正文内容"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text with real widths, so a tap lands on a character
    public void theWordBeforeAPostsThirdLinkIsNotPartOfIt() {
        Context context = RuntimeEnvironment.getApplication();
        TextView tv = new TextView(context);
        new FrameLayout(context).addView(tv);
        tv.setText(WeiBoContentTextUtil.getWeiBoContent("甲 http://a.cn/1 乙 http://a.cn/2 丙 http://a.cn/3 丁", context, tv));
        // Exact width 2000 and unbounded height give the view a layout, so getLayout works below.
        tv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());
        // One pixel right of where 丙, the word before the third link, begins, so the touch falls
        // on that word.
        float x = tv.getLayout().getPrimaryHorizontal(tv.getText().toString().indexOf('丙')) + 1;
        // ACTION_DOWN at height 1, on the first line of text.
        tv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        // No BackgroundColorSpan means the press started no highlight anywhere in the text.
        assertEquals(0, ((Spanned) tv.getText()).getSpans(0, tv.length(), BackgroundColorSpan.class).length);
    }
}
