/*
 * A centred dialog that shows payment success or failure through one icon and one title, sized
 * from the host activity's screen metrics. setSuccess and setPayFail reach views that are found
 * only in onCreate, so they must be called after the dialog has been shown. Any message sent to
 * its Handler closes the dialog, which lets a caller schedule an automatic close.
 */
package com.bellalia.openbridges.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.media.utils.MActivityManager;
import com.bellalia.common.media.view.ScrollTabView;
import com.bellalia.openbridges.R;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomerPaySuccessDialog extends Dialog implements View.OnClickListener,
		ScrollTabView.OnInitView {

	Activity mActivity;
	TextView moneydes;

	ImageView iv_paysuccess;

	TextView tv_title;// 支付描述

	public CustomerPaySuccessDialog(Activity context) {
		super(context, R.style.dialog_with_alpha);
		this.mActivity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_dialog_pay_success);
		// 获取当前设备屏幕对象
		DisplayMetrics dMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
		Window w = getWindow();
		android.view.WindowManager.LayoutParams lp = w.getAttributes();
		w.setGravity(Gravity.CENTER);
		setCancelable(false);
		// As in the fail dialog, enabling cancel on an outside touch also makes the dialog
		// cancelable, overriding the line above.
		setCanceledOnTouchOutside(true);
		iv_paysuccess = (ImageView) findViewById(R.id.iv_paysuccess);
		tv_title = (TextView) findViewById(R.id.tv_title);
		int height = dMetrics.heightPixels;
		int width = dMetrics.widthPixels;
		// 获取当前activity list栈中是否存在奖励列表界面
		boolean rewardListFlag = MActivityManager.getInstance()
				.containActivitys("OpenIntegralRewardActivity");
		// 获取当前activity list栈中是否存在移动支付界面
		boolean blifistCardFlag = MActivityManager.getInstance()
				.containActivitys("PayBridgeActivity");
		// The two activity lookups match class-name strings through MActivityManager. Both
		// branches set half the screen width and the full height, so 1080x1920 becomes 540x1920.
		if (rewardListFlag || blifistCardFlag) {
			lp.width = 1 * width / 2;
			lp.height = height;
		} else {
			lp.width = 1 * width / 2;
			lp.height = height / 1;

		}
		w.setBackgroundDrawableResource(R.drawable.translate_s);
		w.setAttributes(lp);
		w.setDimAmount(0.3f);
	}
	
	public void setPayFail() {// 支付失败
		tv_title.setText("支付失败");
		iv_paysuccess.setBackgroundResource(R.drawable.pay_fail);
	}
	
	public void setSuccess() {// 支付成功
		tv_title.setText("支付成功");
		iv_paysuccess.setBackgroundResource(R.drawable.pay_paysuccess);
	}

	static {
		preClinit();
	}

	private static JoinPoint.StaticPart onClickJoinPoint;

	private static void preClinit() {
		Factory factory = new Factory("CustomerPaySuccessDialog.java",
				CustomerPaySuccessDialog.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.bellalia.openbridges.views.CustomerPaySuccessDialog",
						"android.view.View", "v", "", "void"), 87);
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

	public void showDialog() {
		// Skipped when the dialog is already showing; unlike the fail dialog, there is no check
		// for a destroyed activity here.
		if (!isShowing()) {
			show();
		}
	}

	public static void showShowSoftInput(EditText editText) {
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
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void showDialog(String content) {
		showDialog();
	}

	public void closeDialog() {
		// Does nothing when the dialog is hidden or there is no activity; otherwise the dialog is
		// dismissed unless the activity is known to be destroyed.
		if (isShowing() && mActivity != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !mActivity.isDestroyed()) {
				dismiss();
			}
		}
	}
	
	/**
	 * Bound to the looper of the thread that builds the dialog; any message, whatever its what
	 * value, closes the dialog, so sendEmptyMessageDelayed(0, 2000) closes it after two seconds.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			closeDialog();
		}
		
	};

}
