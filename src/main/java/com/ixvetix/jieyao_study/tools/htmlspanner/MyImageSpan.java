/*
 * An ImageSpan that carries a source URL for tap handling and centres its image vertically against
 * the surrounding text. getSize sets the line's font metrics from the image height, and draw
 * places the image in the middle of the line box.
 */
package com.ixvetix.jieyao_study.tools.htmlspanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * Description:重写ImageSpan，解决问题：文字和图片不居中
 */
public class MyImageSpan extends ImageSpan {

    /**
     * Set by whoever builds the span and null until then; LinkMovementMethodExt passes it to its
     * listener.
     */
    private String url;

    public MyImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public MyImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public MyImageSpan(Drawable d) {
        super(d);
    }

    public MyImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public MyImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public MyImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public MyImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public MyImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public MyImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // Centres the image about a point a quarter of the font height above the baseline. For a
        // 40px font and a 60px image, ascent becomes -(30+10)=-40 and descent 30-10=20, so the
        // line is exactly 60px tall.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.top = fm.ascent;
            fm.bottom = drHeight / 2 - fontHeight / 4;
            fm.descent = fm.bottom;
        }
        // The width is taken as bounds.right, which equals the image width only when bounds.left
        // is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the image in the line box, e.g. top 0, bottom 80 and a 60px image give an offset
        // of 10. The baseline y is ignored.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        // save and restore keep this translation from affecting later drawing on the canvas.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
