package com.bellalia.dccommonlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao.views.SideBar;

/**
 * The A–Z side bar (SideBar) of a RecyclerView: while touched it shows its pressed background and
 * the letter in the floating text view, and scrolls the list to the letter's first row, which the
 * list's adapter gives as a SectionIndexer.
 */
public class RecyclerViewSidebar extends SideBar {

    private int selectedBackground;

    public RecyclerViewSidebar(Context context) {
        super(context);
    }

    public RecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatLetterTextView(TextView textView) {
        setTextView(textView);
    }

    /** The background (a drawable resource) while the bar is touched. */
    public void setSelectedSideBarColor(int drawableRes) {
        this.selectedBackground = drawableRes;
    }

    public void setRecyclerView(final RecyclerView recyclerView) {
        setOnTouchingLetterChangedListener(letter -> {
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (!(adapter instanceof SectionIndexer) || letter.isEmpty()) {
                return;
            }
            int position = ((SectionIndexer) adapter).getPositionForSection(letter.charAt(0));
            if (position < 0) {
                return;
            }
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (selectedBackground != 0) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN && handled) {
                setBackgroundResource(selectedBackground);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setBackgroundResource(0);
            }
        }
        return handled;
    }
}
