/*
 * An edit text that shows a clear icon as its right compound drawable only while it has focus and
 * is not empty. The focus listener and the text watcher keep the icon in step, and onTouchEvent
 * treats a release over the icon's area as a tap on it. The icon is the right drawable set in the
 * layout or, when none is set, a default resource.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.bellalia.common.R;

/**
 * An edit text with a clear icon on the right, shown while it has focus and text. A tap on the
 * icon empties the text and tells the ClearText listener.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public interface ClearText {
        void clear();
    }

    private Drawable mClearDrawable;
    private boolean hasFocus;
    private ClearText clearText;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right one of the left, top, right and bottom drawables.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.core_common_ic_clear);
        }
        // setCompoundDrawables draws with the bounds the drawable already has, so they are set
        // here to its intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClear(ClearText clearText) {
        this.clearText = clearText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only while the icon is shown; the hit area runs from the start of the right padding area
        // to the inner right padding, which covers the icon and its drawable padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                // setText("") also triggers onTextChanged, which hides the icon while focused; the
                // event still goes on to super afterwards.
                setText("");
                if (clearText != null) clearText.clear();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // Losing focus always hides the icon.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Without focus the icon stays hidden even when text changes, for example through setText.
        if (hasFocus) setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
