/*
 * An ItemTouchHelper callback that lets a grid's cells be dragged in all four directions and never
 * swiped. Each step of a drag reports the two adapter positions to the listener, and the end of
 * the gesture reports a release.
 */
package com.bellalia.microschool.utils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drag to sort the cells of a grid: each move and the release go to the listener. */
public class GridDragToSortTouchCallBack extends ItemTouchHelper.Callback {

    public interface OnItemDragListener {
        void onItemDrag(int fromPosition, int toPosition);

        void onItemRelease();
    }

    private final OnItemDragListener listener;

    public GridDragToSortTouchCallBack(OnItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        listener.onItemDrag(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was taken, so it goes on dragging from the
        // new position; the listener has to move the item in its adapter.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once the dragged view settles, which marks the end of the drag.
        listener.onItemRelease();
    }
}
