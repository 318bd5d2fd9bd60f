/*
 * Gives every screen in this module a common frame: a header with a title, left and right text
 * buttons and a right image, above a ViewFlipper that receives the subclass layout. onCreate loads
 * that frame and binds the header views. After that, both setContentView overloads add the
 * subclass view into the flipper instead of replacing the window content. The left button closes
 * the screen, and the right controls call hooks for subclasses to override. Each click, and
 * onCreate itself, is reported to tracking aspects through static AspectJ join-point descriptors.
 * Numbered async requests go to AsyncTaskManager with this activity as listener; responses are
 * checked by onIntercept before they reach the empty handlers that subclasses override.
 */
package com.bellalia.yiyaoren.myinfo.ui;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.async.AsyncTaskManager;
import com.bellalia.common.async.NetCheckIntercept;
import com.bellalia.common.async.OnDataListener;
import com.bellalia.common.http.BaseResponse;
import com.bellalia.common.http.HttpException;
import com.bellalia.common.utils.Logger;
import com.bellalia.yiyaoren.myinfo.R;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseActivity extends BaseMp3Activity implements View.OnClickListener,OnDataListener {
	/** 整个基础框架的根view */
	protected ViewFlipper mContentView;
	/** 头部控件 */
	protected RelativeLayout layout_head;
	/** 左侧按钮 */
	protected TextView btn_left;
	/** 右侧按钮 */
	protected TextView btn_right;
	protected ImageView img_right;
	/** 头部title */
	protected TextView tv_title;
	/** 异步请求管理 */
	private AsyncTaskManager mAsyncTaskManager;
	public ProgressDialog mDialog;//缓冲中弹出框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The start-time aspect is notified before super.onCreate, so the measurement includes the
        // base setup.
        ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
		super.onCreate(savedInstanceState);
		// super.setContentView is needed here because this class's own override adds views to
		// mContentView, which is still null at this point. Subclasses must therefore call
		// super.onCreate before their own setContentView.
		super.setContentView(R.layout.common_base);
		mContentView = (ViewFlipper) super.findViewById(R.id.layout_container);
		layout_head = (RelativeLayout) super.findViewById(R.id.layout_head);
		btn_left = (TextView) super.findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, v);
				// The tracking call sits in finally, so the click is recorded even if finish or
				// the hook throws; the two handlers below follow the same pattern.
				try {
					finish();
				} finally {
					ViewTrack.aspectOf().onClick(point);
				}
			}
		});
		btn_right = (TextView) super.findViewById(R.id.btn_right);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View view) {
				JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, view);
				try {
					rightClick(view);
				} finally {
					ViewTrack.aspectOf().onClick(point);
				}
			}
		});
		tv_title = (TextView) super.findViewById(R.id.tv_title);
		img_right = (ImageView) super.findViewById(R.id.img_right);
		img_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, view);
				try {
					rightImgClick(view);
				} finally {
					ViewTrack.aspectOf().onClick(point);
				}
			}
		});
		// The dialog is only configured here; showing and dismissing it is left to callers of the
		// public mDialog field.
		initProgressDialog();
		mAsyncTaskManager = AsyncTaskManager.getInstance(this);
	}
	private void initProgressDialog() {
		mDialog = new ProgressDialog(this, R.style.IMDialog);
		// Touching outside the dialog will not dismiss it while loading is shown.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("正在加载");
	}

	@Override
	public void setContentView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// Each call appends another child rather than replacing the content, so setting content
		// twice leaves both views in the flipper.
		mContentView.addView(view, params);
	}

	@Override
	public void setContentView(int layoutResID) {
		// With a null root, the inflated layout's own root layout params are dropped, and the
		// match-parent params from the View overload apply instead.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		this.setContentView(view);
	}

	@Override
	protected <T extends View> T getViewById(int id) {
		// The cast is unchecked, so a wrong T fails with ClassCastException where the caller
		// assigns the result.
		return (T) findViewById(id);
	}

	@Override
	protected <T extends View> T getViewById(View fatherView, int id) {
		return (T) fatherView.findViewById(id);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void setHeadVisibility(int visibility) {
		layout_head.setVisibility(visibility);
	}

	@Override
	public void setTitle(int resId) {
		// This sets the header's text view and does not call super, so the window title is
		// untouched.
		tv_title.setText(getString(resId));
	}

	public void setTitle(String str) {
		tv_title.setText(str);
	}

	/** 右侧键点击事件 */
	protected void rightClick(View view) {
	}

	protected void rightImgClick(View view) {
	}

	public void setBtnLeft(int res) {
		Drawable drawable = getResources().getDrawable(res);
		// setCompoundDrawables draws a drawable only within bounds it already has, so the bounds
		// are set to its minimum size. Without them the icon would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_left.setCompoundDrawables(drawable, null, null, null);
		// The text is cleared so the button shows the icon alone; the String overload below clears
		// the icon in turn.
		btn_left.setText("");
		btn_left.setVisibility(View.VISIBLE);
	}

	public void setBtnLeft(String text) {
		btn_left.setCompoundDrawables(null, null, null, null);
		btn_left.setText(text);
		btn_left.setVisibility(View.VISIBLE);
	}

	public void setBtnRight(int res) {
		Drawable drawable = getResources().getDrawable(res);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// The icon is placed on the left side of the right button, since the first slot of
		// setCompoundDrawables is the left one.
		btn_right.setCompoundDrawables(drawable, null, null, null);
		btn_right.setText("");
		btn_right.setVisibility(View.VISIBLE);
	}

	public void setBtnRight(String text) {
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText(text);
		btn_right.setVisibility(View.VISIBLE);
	}

	public void setBtnBack() {
		Drawable drawable = getResources().getDrawable(R.drawable.title_bar_back);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btn_left.setCompoundDrawables(drawable, null, null, null);
		btn_left.setText("");
		btn_left.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		// As a listener, the activity only reports the click for tracking; subclasses that
		// register it on their views override this to act on clicks.
		ViewTrack.aspectOf().onClick(Factory.makeJP(ajc$tjp_1, this, this, v));
	}


	@Override
	public void request(int requestCode) {
		// mAsyncTaskManager is created at the end of onCreate; a request issued before then is
		// silently dropped.
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(requestCode, this);
		}
	}

	@Override
	public void request(int requestCode, boolean isDialogShow) {
		if (mAsyncTaskManager != null) {
			mAsyncTaskManager.request(requestCode, isDialogShow,this);
		}
	}

	@Override
	public boolean onIntercept(int requestCode, Object result) {
		Logger.e("TAG","----------onIntercept-----------");

		// Only BaseResponse results are judged by their result code and message, and
		// NetCheckIntercept decides whether to stop them. Any other result, including null, is
		// passed through with false.
		if (result != null && result instanceof BaseResponse) {
			BaseResponse baseResponse = (BaseResponse) result;
			return NetCheckIntercept.onIntercept(baseResponse.getResultCode(), baseResponse.getResultMsg());
		}
		return false;
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// By default no work is done and the result is null; subclasses supply the actual request
		// for each requestCode.
		return null;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {

	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
	}
	/**
	 * Static initialisers run in textual order, so these null assignments run before the static
	 * block below fills them; placing that block above these fields would leave them null.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;

	/** AspectJ join point descriptions for the tracked methods */
	private static void ajc$preClinit() {
		Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
		// Each descriptor names a method execution: tjp_0 is onCreate and tjp_1 is the activity's
		// onClick. tjp_2 to tjp_4 are the onClick methods of the three anonymous listeners in
		// declaration order, BaseActivity$1 to $3, for the left button, right button and right
		// image.
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaoren.myinfo.ui.BaseActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 38);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaoren.myinfo.ui.BaseActivity", "android.view.View", "view", "", "void"), 196);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaoren.myinfo.ui.BaseActivity$1", "android.view.View", "v", "", "void"), 48);
		ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaoren.myinfo.ui.BaseActivity$2", "android.view.View", "view", "", "void"), 55);
		ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaoren.myinfo.ui.BaseActivity$3", "android.view.View", "view", "", "void"), 63);
	}

	static {
		ajc$preClinit();
	}
}
