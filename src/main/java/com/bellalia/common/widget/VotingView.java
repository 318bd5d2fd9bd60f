/*
 * Draws the two counts at the top corners and, below them, a two-colour bar split at the left
 * side's share of the votes. The setters store their values and invalidate, and onDraw reads them.
 * playAnim drives progress from 0 to 1, so the split slides from the centre to its place.
 */
package com.bellalia.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The result bar of a vote: the left side's share in blue, the right side's in red, the counts
 * over each end. playAnim grows the bar from the middle; statistic mode shows counts only.
 * myChoice (1 left, 2 right) marks the user's side with a thicker bar.
 */
public class VotingView extends View {
    private final Paint left = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint right = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int leftNum;
    private int rightNum;
    private int myChoice;
    private boolean statisticMode;
    /**
     * Fraction of the way from the centre to the real split; 1 draws the final state, so without
     * playAnim the bar appears already in place.
     */
    private float progress = 1f;

    public VotingView(Context context) {
        this(context, null);
    }

    public VotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        left.setColor(0xFF3CBAFF);
        right.setColor(0xFFFA5151);
        text.setColor(0xFF666666);
        text.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void resetData() {
        leftNum = 0;
        rightNum = 0;
        myChoice = 0;
        // Clears the counts and the choice but leaves statisticMode as it was.
        progress = 1f;
        invalidate();
    }

    public void setNum(int leftNum, int rightNum) {
        this.leftNum = leftNum;
        this.rightNum = rightNum;
        invalidate();
    }

    public void setMyChoice(int myChoice) {
        this.myChoice = myChoice;
        invalidate();
    }

    public void setStatisticMode(boolean statisticMode) {
        this.statisticMode = statisticMode;
        invalidate();
    }

    public void playAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The bar starts 4 px below the line of text.
        float textH = text.getTextSize() + 4;
        canvas.drawText(String.valueOf(leftNum), 0, text.getTextSize(), text);
        String r = String.valueOf(rightNum);
        canvas.drawText(r, w - text.measureText(r), text.getTextSize(), text);
        if (statisticMode) return;
        int total = leftNum + rightNum;
        // With no votes at all, the split stays in the middle.
        float share = total == 0 ? 0.5f : leftNum / (float) total;
        float mid = w / 2f;
        // For example, width 200 with 30 left and 10 right gives share 0.75, a split at 150 when
        // progress is 1 and at 125 halfway through.
        float split = mid + (share * w - mid) * progress;
        float barTop = textH, barBottom = h;
        // A side that was not chosen is inset a quarter of the bar height at top and bottom, so it
        // is half as tall as a chosen side; myChoice 0 insets both sides.
        float inset = (barBottom - barTop) / 4;
        canvas.drawRect(0, myChoice == 1 ? barTop : barTop + inset, split, myChoice == 1 ? barBottom : barBottom - inset, left);
        canvas.drawRect(split, myChoice == 2 ? barTop : barTop + inset, w, myChoice == 2 ? barBottom : barBottom - inset, right);
    }
}
