// Stand-in for TagView (me.kaede.tagview.TagView): shows tags as text chips that wrap onto new
// lines; a tap on a chip toggles its selected state and reports the tag.
package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tag becomes a TextView chip with 8 dp spacing, padded 1.5 spacings sideways and half a
 * spacing vertically. Its text colour comes from tagTextColorRes when that is non-zero, else from
 * tagTextColor. onMeasure and onLayout walk the chips the same way, left to right with spacing
 * gaps. A chip that would pass the inner width starts a new line, unless it is the first on its
 * line. A tap flips the chip's selected state, then reports the position the tag was added at.
 * removeAllTags restarts these positions from 0.
 */
public class TagView extends ViewGroup {

    private final List<Tag> mTags = new ArrayList<>();
    private OnTagClickListener mClickListener;
    private final int mSpacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void addTag(Tag tag) {
        mTags.add(tag);
        final int position = mTags.size() - 1;
        final TextView chip = new TextView(getContext());
        chip.setText(tag.text);
        chip.setGravity(Gravity.CENTER);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.tagTextSize);
        if (tag.tagTextColorRes != 0) {
            chip.setTextColor(getResources().getColorStateList(tag.tagTextColorRes));
        } else {
            chip.setTextColor(tag.tagTextColor);
        }
        if (tag.background != null) chip.setBackground(tag.background);
        else chip.setBackgroundColor(tag.layoutColor);
        int pad = mSpacing;
        chip.setPadding(pad + pad / 2, pad / 2, pad + pad / 2, pad / 2);
        chip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                if (mClickListener != null) mClickListener.onTagClick(position, mTags.get(position), v);
            }
        });
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTags(List<Tag> tags) {
        if (tags == null) return;
        for (Tag t : tags) addTag(t);
    }

    public void addTags(String[] texts) {
        if (texts == null) return;
        for (String t : texts) addTag(new Tag(t));
    }

    public List<Tag> getTags() {
        return mTags;
    }

    public void removeAllTags() {
        mTags.clear();
        removeAllViews();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int max = width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += lineH + mSpacing;
                lineH = 0;
            }
            x += c.getMeasuredWidth() + mSpacing;
            lineH = Math.max(lineH, c.getMeasuredHeight());
        }
        int height = y + lineH + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > 0 && x + c.getMeasuredWidth() > max) {
                x = 0;
                y += lineH + mSpacing;
                lineH = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + mSpacing;
            lineH = Math.max(lineH, c.getMeasuredHeight());
        }
    }
}
