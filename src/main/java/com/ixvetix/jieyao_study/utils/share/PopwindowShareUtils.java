/*
 * Builds a full-window share popup from a layout and attaches the caller's click listener to the
 * share entries, while the cancel button always closes the popup. Each show variant inflates a
 * fresh view, creates a new PopupWindow and overwrites the static popup and view fields, so only
 * the most recent popup is held. The two `show` overloads choose the compact or fullscreen variant
 * from the player screen mode; the tip-setting overload then edits views through those same
 * fields, so it must run after the variant has assigned them. `releaseOnDetach` clears every field
 * when the held popup's view leaves its window, which makes `isShowing` and `dismissPopWindow`
 * report and act on nothing afterwards.
 */
package com.ixvetix.jieyao_study.utils.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.ixvetix.jieyao_study.R;

public class PopwindowShareUtils {

	/**
	 * Holds the popup created by the latest show call; it becomes null once that popup's view
	 * detaches, and an earlier popup never clears it.
	 */
	public static PopupWindow PopwindowShare;
	/**
	 * Root layout of the popup, which spans the whole window, so a tap here lands outside the
	 * content panel.
	 */
	private static LinearLayout linearLayout;
	/**
	 * Content panel that the compact variants animate in; the fullscreen variant uses a window
	 * animation instead.
	 */
	private static LinearLayout linearLayoutPopContent;
	private static LinearLayout linearLayoutPic;
	private static LinearLayout linearLayoutFriendCircle;
	private static LinearLayout linearLayoutWechat;
	private static LinearLayout linearLayoutQQ;
	private static LinearLayout linearLayoutSina;
	private static LinearLayout linearLayoutCopy;
	private static TextView textViewCancel;
	/**
	 * Only the three-argument `showPopwindow` and `showPopwindowFullScreen` assign this, and the
	 * tip-setting `show` overload reads it right after calling one of them.
	 */
	private static TextView tv_share_tip;

	/**
	 * 显示窗口
	 * */
	public static void showPopwindow(View anchorView, Context context, View.OnClickListener onClickListener) {


		View popWindowView = LinearLayout.inflate(context, R.layout.pop_share, null);
		// Width and height of -1 are MATCH_PARENT, so the popup covers the window; the false flag
		// makes it non-focusable.
		PopwindowShare = new PopupWindow(popWindowView, -1, -1, false);
		// Registered before the popup is shown, so this popup's detachment can later clear the
		// static fields while it is still the current one.
		releaseOnDetach(PopwindowShare, popWindowView);
		PopwindowShare.setOutsideTouchable(true);
		tv_share_tip = popWindowView.findViewById(R.id.tv_share_tip);
		linearLayout = popWindowView.findViewById(R.id.linearlayout_pop_share);
		linearLayoutPopContent = popWindowView.findViewById(R.id.linearlayout_pop_content);
		linearLayoutPic = popWindowView.findViewById(R.id.linearlayout_pop_share_pic);
		linearLayoutQQ = popWindowView.findViewById(R.id.linearlayout_pop_share_qq);
		linearLayoutWechat = popWindowView.findViewById(R.id.linearlayout_pop_share_wechat);
		linearLayoutFriendCircle = popWindowView.findViewById(R.id.linearlayout_pop_share_friend_circle);
		linearLayoutSina = popWindowView.findViewById(R.id.linearlayout_pop_share_sina);
		linearLayoutCopy = popWindowView.findViewById(R.id.linearlayout_pop_share_copy);
		textViewCancel = popWindowView.findViewById(R.id.textview_pop_share_cancel);

		// The caller's listener is attached to the root first, but a dismiss-only listener set
		// further down replaces it.
		linearLayout.setOnClickListener(onClickListener);
		linearLayoutPic.setOnClickListener(onClickListener);
		linearLayoutFriendCircle.setOnClickListener(onClickListener);
		linearLayoutQQ.setOnClickListener(onClickListener);
		linearLayoutWechat.setOnClickListener(onClickListener);
		linearLayoutCopy.setOnClickListener(onClickListener);
		linearLayoutSina.setOnClickListener(onClickListener);




		// Centred with zero offset; the anchor only supplies the window token, and the views were
		// looked up before showing.
		PopwindowShare.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		// Hidden by default; the tip-setting `show` overload makes it visible again and fills in
		// its text.
		tv_share_tip.setVisibility(View.GONE);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});

		// Replaces the caller's listener on the root, so a tap outside the content panel only
		// closes the popup.
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});

		// 动画效果
		final Animation animationUpNow = AnimationUtils.loadAnimation(context, R.anim.in_dwonoup);
		// Only the content panel animates, and the backdrop appears at once.
		linearLayoutPopContent.startAnimation(animationUpNow);
	}

	/**
	 * 显示窗口
	 * */
	public static void showPopwindow(View anchorView, Context context, View.OnClickListener onClickListener,boolean isshow) {


		// Same setup as the three-argument variant, except that it leaves `tv_share_tip`
		// unassigned and lets the caller choose whether the picture entry is shown.
		View popWindowView = LinearLayout.inflate(context, R.layout.pop_share, null);
		PopwindowShare = new PopupWindow(popWindowView, -1, -1, false);
		releaseOnDetach(PopwindowShare, popWindowView);
		PopwindowShare.setOutsideTouchable(true);
		linearLayout = popWindowView.findViewById(R.id.linearlayout_pop_share);
		linearLayoutPopContent = popWindowView.findViewById(R.id.linearlayout_pop_content);
		linearLayoutPic = popWindowView.findViewById(R.id.linearlayout_pop_share_pic);
		linearLayoutQQ = popWindowView.findViewById(R.id.linearlayout_pop_share_qq);
		linearLayoutWechat = popWindowView.findViewById(R.id.linearlayout_pop_share_wechat);
		linearLayoutFriendCircle = popWindowView.findViewById(R.id.linearlayout_pop_share_friend_circle);
		linearLayoutSina = popWindowView.findViewById(R.id.linearlayout_pop_share_sina);
		linearLayoutCopy = popWindowView.findViewById(R.id.linearlayout_pop_share_copy);
		textViewCancel = popWindowView.findViewById(R.id.textview_pop_share_cancel);

		linearLayout.setOnClickListener(onClickListener);
		linearLayoutPic.setOnClickListener(onClickListener);
		linearLayoutFriendCircle.setOnClickListener(onClickListener);
		linearLayoutQQ.setOnClickListener(onClickListener);
		linearLayoutWechat.setOnClickListener(onClickListener);
		linearLayoutCopy.setOnClickListener(onClickListener);
		linearLayoutSina.setOnClickListener(onClickListener);




		PopwindowShare.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});

		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});

		// 动画效果
		final Animation animationUpNow = AnimationUtils.loadAnimation(context, R.anim.in_dwonoup);
		linearLayoutPopContent.startAnimation(animationUpNow);
		// Visibility changes after `showAtLocation`, so the open popup lays out again; true shows
		// the picture entry, and false removes it and the space it takes.
		if (isshow){
			linearLayoutPic.setVisibility(View.VISIBLE);
		}else {
			linearLayoutPic.setVisibility(View.GONE);
		}
	}


	/**
	 * A compact variant that always hides the picture entry and adds a translucent backdrop; like
	 * the four-argument variant, it leaves `tv_share_tip` unassigned.
	 */
	public static void showNormalPopwindow(View anchorView, Context context, View.OnClickListener onClickListener) {


		View popWindowView = LinearLayout.inflate(context, R.layout.pop_share, null);
		PopwindowShare = new PopupWindow(popWindowView, -1, -1, false);
		releaseOnDetach(PopwindowShare, popWindowView);
		PopwindowShare.setOutsideTouchable(true);
		linearLayout = popWindowView.findViewById(R.id.linearlayout_pop_share);
		linearLayoutPopContent = popWindowView.findViewById(R.id.linearlayout_pop_content);
		linearLayoutPic = popWindowView.findViewById(R.id.linearlayout_pop_share_pic);
		linearLayoutQQ = popWindowView.findViewById(R.id.linearlayout_pop_share_qq);
		linearLayoutWechat = popWindowView.findViewById(R.id.linearlayout_pop_share_wechat);
		linearLayoutFriendCircle = popWindowView.findViewById(R.id.linearlayout_pop_share_friend_circle);
		linearLayoutSina = popWindowView.findViewById(R.id.linearlayout_pop_share_sina);
		linearLayoutCopy = popWindowView.findViewById(R.id.linearlayout_pop_share_copy);
		textViewCancel = popWindowView.findViewById(R.id.textview_pop_share_cancel);

		linearLayout.setOnClickListener(onClickListener);
		linearLayoutPic.setOnClickListener(onClickListener);
		linearLayoutPic.setVisibility(View.GONE);
		linearLayoutFriendCircle.setOnClickListener(onClickListener);
		linearLayoutQQ.setOnClickListener(onClickListener);
		linearLayoutWechat.setOnClickListener(onClickListener);
		linearLayoutCopy.setOnClickListener(onClickListener);
		linearLayoutSina.setOnClickListener(onClickListener);
		// ARGB value: alpha 0x60 is 96 of 255, about 38% opaque black, over RGB 0.
		ColorDrawable cd = new ColorDrawable(0x60000000);
		PopwindowShare.setBackgroundDrawable(cd);



		PopwindowShare.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});

		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});

		// 动画效果
		final Animation animationUpNow = AnimationUtils.loadAnimation(context, R.anim.in_dwonoup);
		linearLayoutPopContent.startAnimation(animationUpNow);
	}

	/**
	 * 显示窗口且满屏
	 * */
	public static void showPopwindowFullScreen(View anchorView, Context context, View.OnClickListener onClickListener) {

		// Uses the fullscreen layout, so the tip and the entries come from a different view tree
		// than in the compact variants.
		View popWindowView = LinearLayout.inflate(context, R.layout.pop_share_fullscreen, null);
		tv_share_tip = popWindowView.findViewById(R.id.tv_share_tip);

		PopwindowShare = new PopupWindow(popWindowView, -1, -1, false);
		releaseOnDetach(PopwindowShare, popWindowView);
		PopwindowShare.setOutsideTouchable(true);
		linearLayout = popWindowView.findViewById(R.id.linearlayout_pop_share);
		linearLayoutPopContent = popWindowView.findViewById(R.id.linearlayout_pop_content);
		linearLayoutPic = popWindowView.findViewById(R.id.linearlayout_pop_share_pic);
		linearLayoutQQ = popWindowView.findViewById(R.id.linearlayout_pop_share_qq);
		linearLayoutWechat = popWindowView.findViewById(R.id.linearlayout_pop_share_wechat);
		linearLayoutFriendCircle = popWindowView.findViewById(R.id.linearlayout_pop_share_friend_circle);
		linearLayoutSina = popWindowView.findViewById(R.id.linearlayout_pop_share_sina);
		linearLayoutCopy = popWindowView.findViewById(R.id.linearlayout_pop_share_copy);
		textViewCancel = popWindowView.findViewById(R.id.textview_pop_share_cancel);

		// This variant never overrides the root listener below, so a tap on the backdrop reaches
		// the caller's listener instead of dismissing.
		linearLayout.setOnClickListener(onClickListener);
		linearLayoutPic.setOnClickListener(onClickListener);
		linearLayoutFriendCircle.setOnClickListener(onClickListener);
		linearLayoutQQ.setOnClickListener(onClickListener);
		linearLayoutWechat.setOnClickListener(onClickListener);
		linearLayoutCopy.setOnClickListener(onClickListener);
		linearLayoutSina.setOnClickListener(onClickListener);

		// A window-level animation style replaces the content-panel animation used by the compact
		// variants.
		PopwindowShare.setAnimationStyle(R.style.AnimationFade);

		PopwindowShare.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
		textViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopWindow();
			}
		});
	}

	/**
	 * `AliyunScreenMode.Small` selects the compact popup, and any other mode, null included, falls
	 * through to the fullscreen one.
	 */
	public static void show(View anchorView, Context context, AliyunScreenMode screenMode, View.OnClickListener onClickListener) {
		if(screenMode == AliyunScreenMode.Small){
			showPopwindow(anchorView,context,onClickListener);
		}else {
			showPopwindowFullScreen(anchorView,context,onClickListener);
		}

	}

	/**
	 * Uses the same mode choice as the plain overload, then customises the popup that call has
	 * just stored in the static fields.
	 */
	public static void show(View anchorView, Context context, AliyunScreenMode screenMode, View.OnClickListener onClickListener,int trialWatchDays,boolean isApplyLimit,String remindText) {
		if(screenMode == AliyunScreenMode.Small){
			showPopwindow(anchorView,context,onClickListener);
		}else {
			showPopwindowFullScreen(anchorView,context,onClickListener);
		}

		// Works only because the chosen variant has just assigned both fields; the copy entry is
		// removed and the tip is forced visible.
		linearLayoutCopy.setVisibility(View.GONE);
		tv_share_tip.setVisibility(View.VISIBLE);

		// A value of 0 gives the open-ended message, and any other value is inserted into the text
		// as a day count, so 3 with isApplyLimit false reads "分享后即可享3天内免费看哦" between dashes;
		// isApplyLimit adds the sign-up requirement to either message.
		if (trialWatchDays==0){
			if (isApplyLimit){
				tv_share_tip.setText("- 分享并报名后即可免费看内容哦 -");
			}else {
				tv_share_tip.setText("- 分享后即可免费看内容哦 -");
			}
		}else {
			if (isApplyLimit){
				tv_share_tip.setText("- 分享并报名后即可享"+trialWatchDays+"天内免费看哦 -");
			}else {
				tv_share_tip.setText("- 分享后即可享"+trialWatchDays+"天内免费看哦 -");
			}
		}

	}

	/**
	 * 判断是否在显示
	 */
	public static boolean isShowing() {
		// With no popup held, for example before any show or after detachment, this answers false
		// instead of failing.
		if (PopwindowShare != null) {
			return PopwindowShare.isShowing();
		}
		return false;
	}

	/**
	 * 消除窗口方法
	 */
	public static void dismissPopWindow() {
		// linearLayout is set only by a show call and cleared once that popup's view leaves the
		// window, so this returns quietly if no popup is held.
		if (linearLayout == null) {
			return;
		}
		// `dismiss` removes the popup's view, and the detach listener then nulls the static
		// fields.
		if (PopwindowShare != null) PopwindowShare.dismiss();
	}

	/**
	 * Ties the lifetime of the static references to this popup's view, so those references never
	 * outlive the popup's time in the window.
	 */
	private static void releaseOnDetach(final PopupWindow popup, View popWindowView) {
		popWindowView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Identity check: an older popup that detaches after a newer one has replaced it
				// must not wipe the newer popup's references.
				if (PopwindowShare != popup) {
					return;
				}
				// Clears every field in one go, so that `dismissPopWindow` and `isShowing` both
				// see no popup afterwards.
				PopwindowShare = null;
				linearLayout = null;
				linearLayoutPopContent = null;
				linearLayoutPic = null;
				linearLayoutFriendCircle = null;
				linearLayoutWechat = null;
				linearLayoutQQ = null;
				linearLayoutSina = null;
				linearLayoutCopy = null;
				textViewCancel = null;
				tv_share_tip = null;
			}
		});
	}

}
