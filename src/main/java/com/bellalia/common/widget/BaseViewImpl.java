/*
 * A FrameLayout that inflates a fixed page frame holding a title bar and a ViewFlipper content
 * area, and implements BaseView to set the title, the side buttons, the notification badge and the
 * content view. The host must call setActivity before the back button is tapped or a loading
 * dialog is shown, because both use the stored Activity. Extra views go into the left, center,
 * right or whole title area through getTitleContainer and addIcon. Back-button clicks pass through
 * onClick, which reports each click to the ViewTrack aspect after handling it.
 */
package com.bellalia.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.dccommon.R;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BaseViewImpl extends FrameLayout implements BaseView, OnClickListener {
	public ProgressDialog mDialog;
	protected View vStatusbar;
	protected Button btnBack;
	protected ImageView imgRight;
	protected TextView tvTitle;
	protected ViewFlipper layoutContainer;
	protected RelativeLayout headContainer;
	protected LinearLayout leftContainer;
	protected LinearLayout rightContainer;
	protected LinearLayout centerContainer;
	protected TextView tv_notification_count;
	private Activity activity;
	protected View childView;

	public BaseViewImpl(Context context) {
		this(context, null);
	}

	public BaseViewImpl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseViewImpl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating against this parent without attaching gives the root layout params from its
		// XML attributes, and addView then uses those params.
		View base = inflater.inflate(R.layout.activity_baseview_impl, this, false);
		initView(base);
		addView(base);
	}

	private void initView(View base) {
		vStatusbar = base.findViewById(R.id.v_statusbar);
		btnBack = (Button) base.findViewById(R.id.btn_back);
		// This view is the default back listener until setBackButton is given a listener.
		btnBack.setOnClickListener(this);
		leftContainer = (LinearLayout) base.findViewById(R.id.left_container);

		imgRight = (ImageView) base.findViewById(R.id.img_right);
		tv_notification_count = (TextView) base.findViewById(R.id.tv_notification_count);

		rightContainer = (LinearLayout) base.findViewById(R.id.right_container);

		tvTitle = (TextView) base.findViewById(R.id.tv_title);
		centerContainer = (LinearLayout) base.findViewById(R.id.center_container);

		headContainer = (RelativeLayout) base.findViewById(R.id.head_container);
		layoutContainer = (ViewFlipper) base.findViewById(R.id.layout_container);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only one content view is kept: the previous one is taken out of the flipper before the new
	 * one goes in.
	 */
	public void setContentView(View childView) {
		if (this.childView != null) layoutContainer.removeView(this.childView);
		this.childView = childView;
		layoutContainer.addView(childView);
	}

	@Override
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	@Override
	public void setTitle(int resId) {
		tvTitle.setText(resId);
	}

	@Override
	public void setTitleBarStatus(int v) {
		headContainer.setVisibility(v);
	}

	@Override
	public void setTitleBarColr(int color) {
		headContainer.setBackgroundColor(color);
	}

	@Override
	public void showLoadingDialog(String message, boolean cancelable) {
		// Closing any earlier dialog first means this view has at most one dialog open at a time.
		// A null or empty message falls back to the loading string.
		dimissLoadingDialog();
		mDialog = ProgressDialogUtil.init(getActivity());
		if (TextUtils.isEmpty(message)) {
			message = activity.getString(R.string.loading);
		}
		mDialog.setMessage(message);
		mDialog.show();
	}

	@Override
	public void dimissLoadingDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public ViewGroup getTitleContainer(int position) {
		switch (position) {
			case 1:
				return centerContainer;
			case 0:
				return leftContainer;
			case 2:
				return rightContainer;
			case 3:
				return headContainer;
		}
		return null;
	}

	@Override
	public void setBackButton(String title, int res, OnClickListener listener, int visibility) {
		if (!TextUtils.isEmpty(title)) {
			btnBack.setText(title);
		}
		// setCompoundDrawables draws a drawable only when its bounds are set, so the bounds are
		// taken from the drawable's minimum size.
		if (res != 0) {
			Drawable drawable = getResources().getDrawable(res);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btnBack.setCompoundDrawables(drawable, null, null, null);
		}
		// A non-null listener replaces this view as the back listener, so the default
		// onBackPressed call and the click tracking in onClick stop running for that button.
		if (listener != null) {
			btnBack.setOnClickListener(listener);
		}
		btnBack.setVisibility(visibility);
	}

	@Override
	public void setRightButton(int res, OnClickListener listener, int visibility) {
		if (res != 0) {
			imgRight.setImageResource(res);
		}
		if (listener != null) {
			imgRight.setOnClickListener(listener);
		}
		imgRight.setVisibility(visibility);
	}

	@Override
	public void setNotificationCount(int count, int visibility) {
		tv_notification_count.setVisibility(visibility);
		tv_notification_count.setText(String.valueOf(count));
	}

	@Override
	public View getImplView() {
		return this;
	}

	@Override
	public void addIcon(int position, int index, View child) {
		ViewGroup container = getTitleContainer(position);
		// An unknown position is ignored instead of failing.
		if (container == null) return;
		container.addView(child, index);
	}

	/**
	 * Built once in the static initializer and reused on every click to describe onClick to the
	 * AspectJ runtime.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BaseViewImpl.java", BaseViewImpl.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.common.widget.BaseViewImpl", "android.view.View", "view", "", "void"), 211);
	}

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		// The finally block reports the click to ViewTrack even when onBackPressed throws.
		// onBackPressed needs setActivity to have been called.
		try {
			if (view.getId() == R.id.btn_back) {
				activity.onBackPressed();
			}
		} finally {
			ViewTrack.aspectOf().onClick(joinPoint);
		}
	}
}
