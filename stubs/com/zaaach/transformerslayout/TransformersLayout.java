// Stand-in for TransformersLayout (com.zaaach.transformerslayout.TransformersLayout): a grid of tiles, lines rows by spanCount columns
// a page, scrolling sideways page after page (tiles read row by row within a page), with a small
// scroll bar under it when there is more than one page.
package com.zaaach.transformerslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * load lays tiles in a horizontal grid of lines rows, each tile the RecyclerView's width (the
 * screen width before layout) divided by spanCount. dataIndex turns each grid position, which
 * fills down columns, into a row-by-row data index. For 2 lines by 5 columns, position 3 is row 1,
 * column 1, giving 0 + 1 * 5 + 1 = 6. With more than one line the count is padded to whole pages,
 * and the padding tiles stay invisible with no click listener. The scroll bar shows only past one
 * page and redraws on each scroll, its thumb half the track in fixed mode.
 */
public class TransformersLayout<T> extends LinearLayout {

    private TransformersOptions mOptions = new TransformersOptions.Builder().build();
    private final RecyclerView mRecyclerView;
    private final ScrollBar mScrollBar;
    private OnTransformersItemClickListener mClickListener;

    public TransformersLayout(Context context) {
        this(context, null);
    }

    public TransformersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mScrollBar = new ScrollBar(context);
        float d = getResources().getDisplayMetrics().density;
        LayoutParams lp = new LayoutParams((int) (48 * d), (int) (3 * d));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = (int) (6 * d);
        addView(mScrollBar, lp);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollBar.invalidate();
            }
        });
    }

    public TransformersLayout<T> apply(TransformersOptions options) {
        if (options != null) mOptions = options;
        mScrollBar.track.setColor(mOptions.scrollBarTrackColor);
        mScrollBar.thumb.setColor(mOptions.scrollBarThumbColor);
        return this;
    }

    public TransformersLayout<T> addOnTransformersItemClickListener(OnTransformersItemClickListener listener) {
        mClickListener = listener;
        return this;
    }

    public TransformersLayout<T> load(List<T> data, TransformersHolderCreator<T> creator) {
        final List<T> list = data == null ? new ArrayList<T>() : data;
        final int lines = mOptions.lines, span = mOptions.spanCount, page = lines * span;
        final int pages = Math.max(1, (list.size() + page - 1) / page);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), lines, GridLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new TilesAdapter(list, creator, lines, span, lines > 1 ? pages * page : list.size()));
        mScrollBar.setVisibility(list.size() > page ? VISIBLE : GONE);
        return this;
    }

    /** The data index shown at a display position (tiles run down the columns of each page). */
    static int dataIndex(int displayPosition, int lines, int span) {
        int page = lines * span;
        int p = displayPosition % page;
        return displayPosition / page * page + (p % lines) * span + p / lines;
    }

    private class TilesAdapter extends RecyclerView.Adapter<Holder<T>> {
        private final List<T> list;
        private final TransformersHolderCreator<T> creator;
        private final int lines, span, count;

        TilesAdapter(List<T> list, TransformersHolderCreator<T> creator, int lines, int span, int count) {
            this.list = list;
            this.creator = creator;
            this.lines = lines;
            this.span = span;
            this.count = count;
        }

        @Override
        public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            int width = mRecyclerView.getWidth() > 0 ? mRecyclerView.getWidth()
                    : getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = width / span;
            v.setLayoutParams(lp);
            return creator.createHolder(v);
        }

        @Override
        public void onBindViewHolder(Holder<T> holder, int position) {
            final int index = dataIndex(position, lines, span);
            if (index >= list.size()) {
                holder.itemView.setVisibility(INVISIBLE);
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.itemView.setVisibility(VISIBLE);
            holder.onBind(getContext(), list, list.get(index), index);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) mClickListener.onItemClick(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private class ScrollBar extends View {
        final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        ScrollBar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            rect.set(0, 0, w, h);
            canvas.drawRoundRect(rect, h / 2, h / 2, track);
            int range = mRecyclerView.computeHorizontalScrollRange();
            int extent = mRecyclerView.computeHorizontalScrollExtent();
            int offset = mRecyclerView.computeHorizontalScrollOffset();
            float thumbW = mOptions.scrollBarThumbFixedMode || range <= 0 ? w / 2 : w * extent / range;
            float max = Math.max(1, range - extent);
            float left = (w - thumbW) * Math.min(1f, offset / max);
            rect.set(left, 0, left + thumbW, h);
            canvas.drawRoundRect(rect, h / 2, h / 2, thumb);
        }
    }
}
