/*
 * Caches one row view and its child views for list adapters that recycle rows. Each holder stores
 * itself as its row view's tag, so either get() method can find the holder again on the next bind.
 * Each get() call sets position to the row being bound. getView() looks a child up with
 * findViewById only the first time and reads it from the cache after that. The chainable setters
 * all go through getView(), so any lookup in a row happens at most once.
 */
package com.bellalia.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder for list adapters: get() inflates the layout once per recycled row (or wraps a given
 * view) and keeps itself as the view's tag; child views are found once and cached.
 */
public class ViewHolder {
    /**
     * Cache of child views by id, filled by getView(). An id that findViewById misses is stored as
     * null, so that id is searched again on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    public final Context context;
    public int position;

    private ViewHolder(Context context, View convertView) {
        this.context = context;
        this.convertView = convertView;
        // The tag links the view back to this holder; both get() methods depend on it to reuse the
        // holder instead of making a new one.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        // A row view whose tag is not a ViewHolder is not reused; a fresh layout is inflated in
        // its place, so a foreign tag never reaches the cast below.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, view);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, fresh or reused, so click listeners that read position see the
        // current row and not the one the view was first made for.
        holder.position = position;
        return holder;
    }

    /**
     * Wraps a view that is already inflated; a second call on the same view returns the first
     * holder and its cache.
     */
    public static ViewHolder get(Context context, View view) {
        if (view.getTag() instanceof ViewHolder) {
            return (ViewHolder) view.getTag();
        }
        return new ViewHolder(context, view);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is not checked here; asking for the wrong view type fails with
        // ClassCastException where the caller assigns the result.
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        return setTextColor(viewId, context.getResources().getColor(colorRes));
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // GONE frees the view's space in the layout; setVisibleOrInv uses INVISIBLE, which keeps
        // the space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setVisibleOrInv(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setActivated(int viewId, boolean activated) {
        getView(viewId).setActivated(activated);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
