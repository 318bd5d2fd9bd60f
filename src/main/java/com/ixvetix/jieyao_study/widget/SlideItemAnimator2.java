/*
 * Customizes only RecyclerView change animations: add, remove and move return false, and the
 * `index` field picks one of nine patterns for the outgoing and incoming views of a change.
 * Indexes 0, 3 and 6 move content to the right, and 2, 5 and 8 move it to the left. Index 1 moves
 * it down, 7 moves it up, and 4 cross-fades. `newChangeAnimationInit` places the new view on the
 * side opposite to where the old view leaves. The two set methods give the animation targets, and
 * the two End methods return both views to zero translation or full opacity.
 */
package com.ixvetix.jieyao_study.widget;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SlideItemAnimator2 extends BaseItemAnimator {

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Returning false here, and in the two methods below, tells the animator base that no
        // animation was scheduled for this holder.
        return false;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        return false;
    }

    /**
     * Selects the change pattern and defaults to 0, a slide to the right. Values outside 0..8
     * match no case, so every hook below leaves the views untouched.
     */
    int index = 0;

    public SlideItemAnimator2() {
    }


    @Override
    public void setOldChangeAnimation(View view, ViewPropertyAnimatorCompat oldViewAnim) {
        // Moves the old view a full width or height off screen. For example, with index 2 and a
        // view 1080 px wide, the target translationX is -1080, just past the left edge.
        switch (index) {
            case 2:
            case 5:
            case 8:
                oldViewAnim.translationX(-view.getWidth());
                break;
            case 0:
            case 3:
            case 6:
                oldViewAnim.translationX(view.getWidth());
                break;
            case 1:
                oldViewAnim.translationY(view.getHeight());
                break;
            case 7:
                oldViewAnim.translationY(-view.getHeight());
                break;
            case 4:
                oldViewAnim.alpha(0.0f);
                break;
        }
    }

    /**
     * Puts the old view back at rest so it can be reused: zero translation, or full opacity for
     * the fade.
     */
    @Override
    public void oldChangeAnimationEnd(View view) {
        switch (index) {
            case 2:
            case 5:
            case 8:
                ViewCompat.setTranslationX(view, 0);
                break;
            case 0:
            case 3:
            case 6:
                ViewCompat.setTranslationX(view, 0);
                break;
            case 1:
                ViewCompat.setTranslationY(view, 0);
                break;
            case 7:
                ViewCompat.setTranslationY(view, 0);
                break;
            case 4:
                ViewCompat.setAlpha(view, 1);
                break;
        }
    }

    @Override
    public void newChangeAnimationInit(View view) {
        // Sets the start position of the new view before it animates. With index 2 and a width of
        // 1080 it starts at translationX +1080 and slides to 0, following the old view leftward.
        // With index 4 it starts fully transparent.
        switch (index) {
            case 2:
            case 5:
            case 8:
                ViewCompat.setTranslationX(view, view.getWidth());
                break;
            case 0:
            case 3:
            case 6:
                ViewCompat.setTranslationX(view, -view.getWidth());
                break;
            case 1:
                ViewCompat.setTranslationY(view, -view.getHeight());
                break;
            case 7:
                ViewCompat.setTranslationY(view, view.getHeight());
                break;
            case 4:
                ViewCompat.setAlpha(view, 0);
                break;
        }
    }

    @Override
    public void setNewChangeAnimation(View view, ViewPropertyAnimatorCompat newViewAnimation) {
        // Every pattern targets the resting state, zero translation or alpha 1, so the new view
        // ends where the layout put it.
        switch (index) {
            case 2:
            case 5:
            case 8:
                newViewAnimation.translationX(0);
                break;
            case 0:
            case 3:
            case 6:
                newViewAnimation.translationX(0);
                break;
            case 1:
                newViewAnimation.translationY(0);
                break;
            case 7:
                newViewAnimation.translationY(0);
                break;
            case 4:
                newViewAnimation.alpha(1);
                break;
        }
    }

    @Override
    public void newChangeAnimationEnd(View view) {
        // Clears the translation or alpha that the init step applied, so the view can be recycled
        // at rest.
        switch (index) {
            case 2:
            case 5:
            case 8:
                ViewCompat.setTranslationX(view, 0);
                break;
            case 0:
            case 3:
            case 6:
                ViewCompat.setTranslationX(view, 0);
                break;
            case 1:
                ViewCompat.setTranslationY(view, 0);
                break;
            case 7:
                ViewCompat.setTranslationY(view, 0);
                break;
            case 4:
                ViewCompat.setAlpha(view, 1);
                break;
        }
    }

    /**
     * Has no range check. Each hook reads the field on its own, so changing it between the init
     * and end hooks of one change can leave a translation the end hook no longer resets.
     */
    public void setIndex(int index) {
        this.index = index;
    }

}
