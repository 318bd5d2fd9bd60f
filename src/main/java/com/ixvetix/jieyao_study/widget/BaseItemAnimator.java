/*
 * Only the change path is handled here; animateChange queues old/new holder pairs,
 * runPendingAnimations starts one view animation per non-null holder, and each animation's end
 * listener puts the view at rest and reports back to RecyclerView. pendingChanges and
 * runningChanges together define isRunning, and dispatchAnimationsFinished fires when both empty.
 */
package com.ixvetix.jieyao_study.widget;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * An item animator whose change animation is laid down by subclasses: the old row's view plays
 * the animation set in setOldChangeAnimation while the new row's view, prepared by
 * newChangeAnimationInit, plays setNewChangeAnimation; the *End hooks put each view at rest.
 * Both run together, for the change duration, when RecyclerView runs the pending animations.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {
    /**
     * Each entry is {oldHolder, newHolder}; either slot may be null, and a pair is dropped once
     * both are.
     */
    private final List<RecyclerView.ViewHolder[]> pendingChanges = new ArrayList<>();
    /**
     * Holders whose animation has started but not ended.
     */
    private final List<RecyclerView.ViewHolder> runningChanges = new ArrayList<>();

    public abstract void setOldChangeAnimation(View view, ViewPropertyAnimatorCompat oldViewAnim);

    public abstract void oldChangeAnimationEnd(View view);

    public abstract void newChangeAnimationInit(View view);

    public abstract void setNewChangeAnimation(View view, ViewPropertyAnimatorCompat newViewAnimation);

    public abstract void newChangeAnimationEnd(View view);

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        // Same holder on both sides means nothing to animate: it is reported finished at once and
        // false tells RecyclerView no pending run is needed.
        if (oldHolder == newHolder) {
            dispatchChangeFinished(oldHolder, true);
            return false;
        }
        if (newHolder != null) {
            // The new view takes its starting state now, before it is drawn, so it does not flash
            // at rest before runPendingAnimations.
            newChangeAnimationInit(newHolder.itemView);
        }
        pendingChanges.add(new RecyclerView.ViewHolder[]{oldHolder, newHolder});
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // Copy then clear, so pairs queued during the loop wait for the next run instead of mixing
        // into this one.
        List<RecyclerView.ViewHolder[]> changes = new ArrayList<>(pendingChanges);
        pendingChanges.clear();
        for (RecyclerView.ViewHolder[] change : changes) {
            if (change[0] != null) {
                animate(change[0], true);
            }
            if (change[1] != null) {
                animate(change[1], false);
            }
        }
    }

    private void animate(final RecyclerView.ViewHolder holder, final boolean oldItem) {
        final View view = holder.itemView;
        // ViewCompat.animate returns the view's own animator, which is why endAnimation can cancel
        // it through the view alone.
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view).setDuration(getChangeDuration());
        if (oldItem) {
            setOldChangeAnimation(view, animation);
        } else {
            setNewChangeAnimation(view, animation);
        }
        runningChanges.add(holder);
        animation.setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View v) {
                dispatchChangeStarting(holder, oldItem);
            }

            @Override
            public void onAnimationEnd(View v) {
                // Dropping the listener keeps later animations on the same recycled view from
                // calling back for this holder.
                animation.setListener(null);
                if (oldItem) {
                    oldChangeAnimationEnd(view);
                } else {
                    newChangeAnimationEnd(view);
                }
                runningChanges.remove(holder);
                dispatchChangeFinished(holder, oldItem);
                // Finished is dispatched only once both lists are empty.
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        // Cancelling ends a running animation, and its end listener then dispatches the finish for
        // that holder.
        ViewCompat.animate(item.itemView).cancel();
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder[] change = pendingChanges.get(i);
            boolean oldItem = change[0] == item;
            if (oldItem || change[1] == item) {
                // Only the new view got newChangeAnimationInit, so only it needs putting at rest;
                // a pending old view was never changed.
                if (!oldItem) {
                    newChangeAnimationEnd(item.itemView);
                }
                // Clearing the slot keeps runPendingAnimations from animating this holder later.
                change[oldItem ? 0 : 1] = null;
                dispatchChangeFinished(item, oldItem);
                if (change[0] == null && change[1] == null) {
                    pendingChanges.remove(i);
                }
            }
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder[] change : new ArrayList<>(pendingChanges)) {
            for (RecyclerView.ViewHolder holder : change) {
                if (holder != null) {
                    endAnimation(holder);
                }
            }
        }
        // Loops over a copy because each cancel's end callback removes the holder from
        // runningChanges.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(runningChanges)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        // Dispatched unconditionally, even if endAnimation already did so.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingChanges.isEmpty() || !runningChanges.isEmpty();
    }
}
