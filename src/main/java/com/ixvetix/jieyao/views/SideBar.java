/*
 * Draws a vertical strip of index letters and turns a finger's vertical position into one of them.
 * onDraw computes the row height and the top and bottom of the letter block. onTouchEvent uses
 * those values to reject touches outside the block, so touch handling depends on the view having
 * been drawn at least once. While the finger is down inside the block, each position reports the
 * letter under it to the listener and shows it in the optional TextView. That TextView is hidden
 * again on release or cancel.
 */
package com.ixvetix.jieyao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 显示右边拼音字母的列表
 */
public class SideBar extends View {
    private Paint letterPaint;

    private static final int DEFAULT_FONT_SIZE = 11;
    private static final int DEFAULT_VIEW_BACKGROUND = 0x40000000;
    private static final int DEFAULT_FONT_COLOR = 0xFF555555;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Row height is the view height divided by this count, not by characters.length. A shorter
     * character list keeps the same spacing and is centered vertically.
     */
    private static final int MAX_SECTION_COUNT = 27;

    private DisplayMetrics metrics;
    public String[] characters = new String[] { "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the letter under the finger, or -1 when no finger is down.
     */
    private int choose = -1;
    float singleHeight = 48;

    /**
     * Optional bubble that mirrors the touched letter; it is hidden when the touch ends.
     */
    private TextView mTextDialog;

    private int fontColor;
    private float sectionFontSize;
    private float sectionHeight;
    private float drawBeginY;

    private float drawEndY;

    public SideBar(Context context){
        super(context);
        initAttributes();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes();
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }


    private void initAttributes() {
        metrics =  getResources().getDisplayMetrics();
        initPaints();
    }

    private void initPaints(){
        // Uses sp units, so the 11 sp size follows the user's font scale.
        sectionFontSize = sp2px(DEFAULT_FONT_SIZE);
        letterPaint = new Paint();
        letterPaint.setAntiAlias(true);
        // Center alignment lets onDraw pass the column midpoint as x for every letter.
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setColor(Color.rgb(154, 154, 154));
        letterPaint.setTypeface(Typeface.DEFAULT_BOLD);
        letterPaint.setTextSize(sectionFontSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();// 获取对应宽度
        int height = getHeight();// 获取对应高度

        int x = width / 2;

        // 计算部分字母宽高
        sectionHeight = height / MAX_SECTION_COUNT;
        // Same value that initPaints set; the paint's text size is not changed here.
        sectionFontSize = sp2px(DEFAULT_FONT_SIZE);
        // sectionHeight above comes from integer division. A height of 550 gives 550 / 27 = 20, so
        // 27 letters span 540 px, with drawBeginY at 5 and drawEndY at 545.
        if (characters.length > 0) {
            float totalHeight = sectionHeight * characters.length;
            drawBeginY = (height - totalHeight) / 2f;
            drawEndY = drawBeginY +totalHeight;

            // Baseline of the first letter: top of the block plus half a row, plus half the font
            // size.
            float targetY = ((height / 2 - totalHeight / 2f) + (sectionHeight / 2f) + (sectionFontSize / 2f));// 计算出第一个字母写在什么位置
            for (int i = 0; i < characters.length; i++) {
                canvas.drawText(characters[i], x, (targetY + sectionHeight * i), letterPaint);
            }
        } else {
            // drawBeginY and drawEndY keep whatever values the last non-empty draw left.
            sectionHeight = 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        final float y = event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // A press that starts outside the letter block goes to the default View handling
                // and selects nothing.
                if (y<drawBeginY || y>drawEndY)
                    return super.onTouchEvent(event);

                // 当手指触摸按下时改变背景颜色
                setBackgroundColor(Color.TRANSPARENT);

                if (mTextDialog != null) {
                    mTextDialog.setVisibility(VISIBLE);
                }
            // There is no break above, so ACTION_DOWN falls through and the press itself selects a
            // letter at once.
            case MotionEvent.ACTION_MOVE:

                // Dragging beyond the block keeps the last letter and the bubble as they are.
                if (y<drawBeginY || y>drawEndY)
                    return super.onTouchEvent(event);
                showFloatView(y,listener);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                // The selection is reset at the end of a touch, together with hiding the bubble.
                choose = -1;// 重置选中边栏index
                invalidate();// 进行重绘
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void showFloatView(float y,OnTouchingLetterChangedListener listener){
        int sectionIndex = getSectionIndex(y);
        if (listener!=null)
            listener.onTouchingLetterChanged(characters[sectionIndex]);
        if (mTextDialog != null) {
            mTextDialog.setText(characters[sectionIndex]);
            mTextDialog.setVisibility(VISIBLE);
        }
        choose = sectionIndex;
        invalidate();// 刷新视图使onDraw被调用
    }

    private int getSectionIndex(float y){
        // Example: y 105, drawBeginY 10 and sectionHeight 20 give (95 / 20) = 4, the fifth entry.
        // The clamp keeps the index inside characters for any y.
        int sectionIndex = (int)((y - drawBeginY) / sectionHeight);
        if (sectionIndex<=0)
            sectionIndex = 0;
        else if (sectionIndex>=characters.length)
            sectionIndex = characters.length-1;
        return sectionIndex;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public SideBar setCharacters(final String[] characters) {
        // Null or empty input keeps the current letters. No redraw is requested here, so a new
        // list appears on the next draw. The method returns this for chaining.
        if (characters == null || characters.length == 0) {
            return this;
        }
        this.characters = characters;

        return this;
    }


    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics);
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
