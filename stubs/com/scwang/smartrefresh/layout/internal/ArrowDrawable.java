// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.internal.ArrowDrawable):
// a downward arrow.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends PaintDrawable {

    private final Path mPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height(), line = Math.max(1f, w / 8f);
        mPath.reset();
        // shaft
        mPath.addRect(b.left + w / 2f - line / 2f, b.top, b.left + w / 2f + line / 2f, b.bottom - line, Path.Direction.CW);
        // head
        mPath.moveTo(b.left, b.top + h / 2f);
        mPath.lineTo(b.left + w / 2f, b.bottom);
        mPath.lineTo(b.right, b.top + h / 2f);
        mPath.lineTo(b.right - line, b.top + h / 2f - line);
        mPath.lineTo(b.left + w / 2f, b.bottom - 2 * line);
        mPath.lineTo(b.left + line, b.top + h / 2f - line);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
