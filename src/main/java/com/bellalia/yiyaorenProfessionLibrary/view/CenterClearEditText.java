/*
 * A ClearEditText that horizontally centers its left drawable together with the hint. It does this
 * by shifting the canvas before the normal drawing runs.
 */
package com.bellalia.yiyaorenProfessionLibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bellalia.common.widget.ClearEditText;

public class CenterClearEditText extends ClearEditText{
	public CenterClearEditText(Context context) {
		super(context);
	}

	public CenterClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CenterClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawableLeft = drawables[0];
			if (drawableLeft != null) {
				// The width is measured from the hint, not the typed text. For example, hint 100
				// px + icon 24 + padding 8 gives 132; in a 300 px view the shift is (300-132)/2 =
				// 84 px.
				float textWidth = getPaint().measureText(getHint().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float leftDistance = textWidth + drawableLeft.getIntrinsicWidth() + drawablePadding;
				canvas.translate((getWidth() - leftDistance) / 2, 0);
			}
		}
		super.onDraw(canvas);
	}

}
