/*
 * A full-width payment dialog pinned to the bottom of the screen that holds a VerificationPayView.
 * showDialog opens it and, after a short delay, focuses the verification input and raises the soft
 * keyboard. Only the cancel icon acts on a click, and it closes the dialog; each click is then
 * handed to the ViewTrack hook. The static helpers show or hide the keyboard for any EditText.
 */
package com.bellalia.openbridges.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.common.media.view.ScrollTabView;
import com.bellalia.openbridges.R;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomerPayDialog extends Dialog implements View.OnClickListener,
		ScrollTabView.OnInitView {

	Activity mActivity;
	VerificationPayView verification_view;
	TextView moneydes;

	public CustomerPayDialog(Activity context) {
		// The activity is kept because onCreate reads its display metrics to set the window width.
		super(context, R.style.dialog_with_alpha);
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay);
		verification_view = (VerificationPayView) findViewById(R.id.verification_view);
		DisplayMetrics dMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		moneydes = (TextView) findViewById(R.id.moneydes);
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.iv_cancel).setOnClickListener(this);
		Window w = getWindow();
		android.view.WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.BOTTOM);
		// Back presses and outside touches cannot close the dialog, so the cancel icon or
		// closeDialog are the only ways out.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		int screenWidth = dMetrics.widthPixels;
		lp.width = screenWidth;
		w.setAttributes(lp);
	}
	
	static {
		preClinit();
	}
	
	private static JoinPoint.StaticPart onClickJoinPoint;
	
	private static void preClinit() {
		Factory factory = new Factory("CustomerPayDialog.java", CustomerPayDialog.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.openbridges.views.CustomerPayDialog", "android.view.View", "v", "", "void"), 79);
	}
	
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
		if (v.getId() == R.id.iv_cancel) {
			closeDialog();
		}
		} finally {
			ViewTrack.aspectOf().onClick(joinPoint);
		}
	}

	@Override
	public void onInit(ArrayList<View> alEditText) {

	}

	/**
	 * Does nothing when the dialog is already showing, so repeated calls neither show it again nor
	 * queue extra keyboard requests.
	 */
	public void showDialog() {
		if (!isShowing()) {
			show();
			Handler mHandler = new Handler();
			// The 100 ms delay gives the newly shown window time to come up before focus and the
			// keyboard are requested. The Handler posts to the looper of the calling thread, so
			// call this method on the main thread.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showShowSoftInput(verification_view.getView());
				}
			}, 100);
		}
	}

	public static void showShowSoftInput(EditText editText) {
		// Making the field focusable in touch mode lets requestFocus succeed while the device is
		// in touch mode.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	public static void hideShowSoftInput(EditText editText) {
		editText.clearFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding the keyboard goes through the field's window token, so it works only while the
		// field is attached to a window.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void showDialog(String content) {
		showDialog();
	}

	public void closeDialog() {
		if (isShowing()) {
			dismiss();
		}
	}
}
