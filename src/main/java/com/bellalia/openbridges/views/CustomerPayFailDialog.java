/*
 * A centred result dialog that by default shows a payment-failed icon with either the message
 * passed in or the default failure text. One constructor takes the message; the other takes a flag
 * that, when false, shrinks the window to 1x1 pixel so that the dialog is showing but cannot be
 * seen. The setters switch the same icon and title between the failure, recharge-failure, empty
 * and success states. showDialog will not show the dialog over a destroyed activity.
 */
package com.bellalia.openbridges.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.view.ScrollTabView;
import com.bellalia.openbridges.R;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CustomerPayFailDialog extends Dialog implements View.OnClickListener,
		ScrollTabView.OnInitView {
	Activity mActivity;
	TextView moneydes;

	ImageView iv_paysuccess;

	TextView tv_title;// 支付描述
	String message;
	/**
	 * Defaults to true, so the constructor that takes a message always gets the visible size.
	 */
	boolean show = true;
	RelativeLayout rl_openpayfailiconshow;// 支付失败是否显示
	
	public CustomerPayFailDialog(Activity context,String message) {
		super(context, R.style.dialog_with_alpha);
		this.mActivity = context;
		this.message = message;
	}

	public CustomerPayFailDialog(Activity context,boolean show) {
		super(context, R.style.dialog_with_alpha);
		this.mActivity = context;
		this.show = show;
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
		// Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable again, so
		// despite the line above, both the back key and an outside touch close this dialog.
		setCanceledOnTouchOutside(true);
		iv_paysuccess = (ImageView) findViewById(R.id.iv_paysuccess);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_openpayfailiconshow = (RelativeLayout) findViewById(R.id.rl_openpayfailiconshow);
		int height = dMetrics.heightPixels;
		int width = dMetrics.widthPixels;
		if(show){
			// The visible size is three fifths of the screen width by the full height, so a
			// 1080x1920 screen gives 648x1920, with the rest covered by the background drawable
			// and a 0.3 dim.
			lp.width = 3 * width / 5;
			lp.height = height;
		}else{
			// 不显示时窗口缩到 1x1
			lp.width = 1;
			lp.height = 1;
		}
		w.setBackgroundDrawableResource(R.drawable.translate);
		w.setAttributes(lp);
		w.setDimAmount(0.3f);
		// Called here because the views are found only in onCreate; the other setters need the
		// dialog to have been shown once, or they hit null views.
		setPayFail();
	}

	public void setPayFail() {// 支付失败
		String content = "";
		// A null message and an empty message both fall back to the default failure text.
		if(!TextUtils.isEmpty(message)){
			content = message;
		}else{
			content = "支付失败";	
		}
		tv_title.setText(content);
		iv_paysuccess.setBackgroundResource(R.drawable.pay_fail);
	}
	
	public void setPayWXSuccessPointFail() {// 微信充值失败
		tv_title.setText("支付失败");
		iv_paysuccess.setBackgroundResource(R.drawable.pay_fail);
		// Unlike setPayFail, this also makes rl_openpayfailiconshow visible, and nothing else in
		// this class changes that view.
		rl_openpayfailiconshow.setVisibility(View.VISIBLE);
	}

	public void setEmptyView() {
		tv_title.setText("");
		// Clears the title and replaces the icon background with a plain colour, which leaves an
		// empty frame.
		iv_paysuccess.setBackgroundColor(this.getContext().getResources().getColor(R.color.translate_window));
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
		Factory factory = new Factory("CustomerPayFailDialog.java",
				CustomerPayFailDialog.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.bellalia.openbridges.views.CustomerPayFailDialog",
						"android.view.View", "v", "", "void"), 129);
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
		// A destroyed activity cannot host the window, and any exception from show() is swallowed,
		// so a failed show leaves the dialog hidden without an error.
		if (!isShowing() && (mActivity != null && !mActivity.isDestroyed())) {
			try {
				show();
			}catch (Exception e){

			}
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
		if (isShowing()) {
			dismiss();
		}
	}
	
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
		
	};

}
