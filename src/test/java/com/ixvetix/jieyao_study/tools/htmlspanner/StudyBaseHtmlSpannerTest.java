/*
 * Checks how HtmlSpanner turns HTML into a Spannable: paragraph breaks, bold and link spans,
 * inline spans, relative font size, and images. A synchronous call returns the text at once. The
 * overload that takes a NetCallback delivers the result later, once the image has been loaded, so
 * the test polls the main looper for it. Turning on setHideImg keeps image spans out of the
 * result.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StudyBaseHtmlSpannerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void paragraphsBoldAndLinksBecomeSpans() {
        // The script element's content is left out of the output, and &nbsp; becomes a no-break
        // space.
        Spannable s = new HtmlSpanner(activity).fromHtml(
                "<p>第一段<b>粗体</b></p><p>见&nbsp;<a href=\"http://h5.example/a\">链接</a></p><script>x()</script>");

        // Each paragraph is followed by two line breaks, so two paragraphs produce the text plus
        // two blank-line endings.
        assertEquals("第一段粗体\n\n见\u00a0链接\n\n", s.toString());
        StyleSpan bold = s.getSpans(0, s.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("粗体", s.subSequence(s.getSpanStart(bold), s.getSpanEnd(bold)).toString());
        URLSpan link = s.getSpans(0, s.length(), URLSpan.class)[0];
        assertEquals("http://h5.example/a", link.getURL());
        assertEquals("链接", s.subSequence(s.getSpanStart(link), s.getSpanEnd(link)).toString());
    }

    @Test
    public void spanInASentenceStaysOnItsLine() {
        Spannable s = new HtmlSpanner(activity).fromHtml("<p>每日<span style=\"color:#ff0000\">三次</span>，饭后服用</p>");

        // The styled span stays inline, with no break added around it.
        assertEquals("每日三次，饭后服用\n\n", s.toString());
    }

    @Test
    public void fontSizePlusOneIsOneStepAboveNormal() {
        Spannable s = new HtmlSpanner(activity).fromHtml("<p>注意<font size=\"+1\">用量</font></p>");

        RelativeSizeSpan size = s.getSpans(0, s.length(), RelativeSizeSpan.class)[0];
        assertEquals("用量", s.subSequence(s.getSpanStart(size), s.getSpanEnd(size)).toString());
        // size "+1" gives a 1.2 relative size span over the font element's text.
        assertEquals(1.2f, size.getSizeChange(), 0.001f);
    }

    @Test
    public void imageArrivesThroughTheCallbackAndHidesOnRequest() throws Exception {
        File png = File.createTempFile("intro", ".png");
        // A real 40 by 20 PNG is written to a temp file, which gives the image handler something
        // it can load.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        String url = png.toURI().toString();
        HtmlSpanner spanner = new HtmlSpanner(activity);
        Spannable[] result = new Spannable[1];

        // The cast chooses the callback overload. The result arrives asynchronously through the
        // lambda, not as the return value.
        spanner.fromHtml("文字<img src=\"" + url + "\"/>", (HtmlSpanner.NetCallback) r -> result[0] = r);
        // Polls for up to 100 rounds of 20 ms, idling the main looper each time so the callback
        // can run.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        MyImageSpan image = result[0].getSpans(0, result[0].length(), MyImageSpan.class)[0];
        assertEquals(url, image.getUrl());
        // The drawable's bounds take the image's 40 px width.
        assertEquals(40, image.getDrawable().getBounds().width());
        // The handler keeps the one loaded bitmap in its list.
        assertEquals(1, spanner.getImageHandler().getBitmapList().size());
        spanner.setHideImg(true);
        // With images hidden, the same HTML gives no image span in its first ten characters.
        assertTrue(spanner.fromHtml("文字<img src=\"" + url + "\"/>").getSpans(0, 10, MyImageSpan.class).length == 0);
    }
}
