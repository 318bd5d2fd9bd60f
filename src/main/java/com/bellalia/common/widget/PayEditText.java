/*
 * A six-cell password entry display: an inflated layout supplies six TextViews, and a
 * StringBuilder holds the entered text. Callers push text with addItem and pop it with removeItem
 * or clearItem. Each of these updates the matching cell and then tells an optional listener
 * whether all six cells are filled. updatePwdShow switches every cell between masked and visible
 * input types.
 */
package com.bellalia.common.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.common.R;
import com.bellalia.common.interfaces.PswOutput;

public class PayEditText extends FrameLayout implements PswOutput {
	private Context context;
	private StringBuilder mPassword;
	private OnInputListener onInputListener;
	/**
	 * The array length of six is the capacity that addItem and removeItem check against.
	 */
	private TextView[] input = new TextView[6];
	
	public PayEditText(Context context) {
		this(context, null);
	}
	
	// Clicks are caught by a transparent view laid over the whole widget
	@Override
	public void setOnClickListener(OnClickListener l) {
		View view = new View(getContext());
		// The overlay takes the widget's id, so the click listener sees the same id as the widget
		// itself.
		view.setId(getId());
		addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		view.setOnClickListener(l);
	}

	public PayEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	/**
	 * The other constructors chain down to this one, which creates the buffer and inflates the
	 * cells.
	 */
	public PayEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		mPassword = new StringBuilder();
		initPayEditText();
	}

	private void initPayEditText() {
		View view = View.inflate(context, R.layout.view_pay_edit, null);
		input[0] = (TextView) view.findViewById(R.id.tv_pay1);
		input[1] = (TextView) view.findViewById(R.id.tv_pay2);
		input[2] = (TextView) view.findViewById(R.id.tv_pay3);
		input[3] = (TextView) view.findViewById(R.id.tv_pay4);
		input[4] = (TextView) view.findViewById(R.id.tv_pay5);
		input[5] = (TextView) view.findViewById(R.id.tv_pay6);
		mPassword = new StringBuilder();
		addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	public void updatePwdShow(boolean isShow){
		for (TextView ip : input) {
			ip.setInputType(isShow ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	public String getText() {
		return mPassword == null ? null : mPassword.toString();
	}

	@Override
	public void addItem(String str) {
		// Once the buffer is full, further input is dropped and no listener call is made.
		if (mPassword.length() >= input.length) {
			return;
		}
		// The length before appending is the index of the next empty cell; after two entries it
		// writes input[2].
		input[mPassword.length()].setText(str);
		mPassword.append(str);
		if(onInputListener != null){
			onInputListener.onInputChange(mPassword.length() == input.length);
		}
	}

	@Override
	public void removeItem() {
		if (mPassword.length() <= 0) {
			return;
		}
		// Deleting first makes the new length point at the cell just emptied; three entries become
		// two and input[2] is cleared.
		mPassword.deleteCharAt(mPassword.length() - 1);
		input[mPassword.length()].setText("");
		if(onInputListener != null){
			onInputListener.onInputChange(mPassword.length() == input.length);
		}
	}

	@Override
	public void clearItem() {
		for (TextView text : input) {
			text.setText("");
		}
		// Replacing the buffer empties it, so the listener always receives false here.
		mPassword = new StringBuilder();
		if(onInputListener != null){
			onInputListener.onInputChange(mPassword.length() == input.length);
		}
	}

	public void setOnInputListener(OnInputListener onInputListener) {
		this.onInputListener = onInputListener;
	}

	public interface OnInputListener{
		void onInputChange(boolean isFull);
	}
}
