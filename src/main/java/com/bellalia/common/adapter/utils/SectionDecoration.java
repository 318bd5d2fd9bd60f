/*
 * Draws group headers in a RecyclerView. isFirstInGroup asks the callback for the group ids of a
 * row and of the row before it. getItemOffsets reserves headerHeight pixels above each row that
 * opens a group, and onDraw fills that gap with a band and the group's first line. Both methods
 * use the same test, so the space reserved and the header drawn always match.
 */
package com.bellalia.common.adapter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Group headers of a list: a row opens a group when its group id differs from the row before
 * (an id of "-1" has no header); the header, above that row, shows the group's first line.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    /** The group of a row and its header text. */
    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }

    private final DecorationCallback callback;
    private final Paint background = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textLeft;

    public SectionDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        background.setColor(Color.rgb(0xF2, 0xF2, 0xF2));
        textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        // The text size is in sp, so it follows the user's font scale; the header height and left
        // inset are in dp and do not.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        textLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Example: with group ids "a", "a", "b", rows 0 and 2 open groups. A row whose id is empty or
     * "-1" never opens one. A row with id "c" that follows a "-1" row does open one.
     */
    private boolean isFirstInGroup(int position) {
        String id = callback.getGroupId(position);
        if (TextUtils.isEmpty(id) || "-1".equals(id)) {
            return false;
        }
        // The position == 0 test comes first, so getGroupId(-1) is never asked for.
        return position == 0 || !id.equals(callback.getGroupId(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION comes up for views that are being removed or animated; they get no extra
        // space.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isFirstInGroup(position)) {
                continue;
            }
            // This gap is the one getItemOffsets reserved above the child.
            float top = child.getTop() - headerHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), background);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // fm.top is negative and fm.bottom positive, so this centres the text's box in the
            // band. Example: headerHeight 84, top -40, bottom 10 gives baseline = top + 57, so the
            // glyphs span from top + 17 to top + 67, centred at 42.
            float baseline = top + (headerHeight - fm.bottom - fm.top) / 2f;
            c.drawText(callback.getGroupFirstLine(position), parent.getPaddingLeft() + textLeft, baseline, textPaint);
        }
    }
}
