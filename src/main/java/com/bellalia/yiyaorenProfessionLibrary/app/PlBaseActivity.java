/*
 * Base activity that reports onCreate and onClick to tracking aspects and offers helpers that fill
 * a shared title bar: title, back button, right icon and right text. Each helper looks up its view
 * by id and does nothing when the current layout lacks that view. The activity itself is the click
 * listener for the back button, the right icon and the right text, but its onClick acts only on
 * the back button, by finishing the activity. initEmptyView creates the empty-state view, and the
 * showEmptyView methods set its visibility and fill its hint through setEmptyView.
 */
package com.bellalia.yiyaorenProfessionLibrary.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.EmptyViewDes;
import com.bellalia.yiyaorenProfessionLibrary.view.EmptyViewUtils;

import bellalia.aspectjx.track.ViewTrack;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 说明：Activity得基类
 */
public class PlBaseActivity extends BellaLiaBaseActivity implements View.OnClickListener{
	/**
	 * Built once in the static initializer; onCreate and onClick wrap these in join points for the
	 * tracking aspects.
	 */
	private static JoinPoint.StaticPart onCreatePart = null;
	private static JoinPoint.StaticPart onClickPart = null;
	public View contentView;
	public Context context;
	public View emptyView;

	static {
		initJoinPoints();
	}

	// Static join point descriptions handed to the tracking aspects
	private static void initJoinPoints() {
		Factory factory = new Factory("PlBaseActivity.java", PlBaseActivity.class);
		onCreatePart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 25);
		onClickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity",
				"android.view.View", "v", "", "void"), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
		// The start-time aspect is told about creation before any superclass setup runs.
		ActivityStartTimeTrack.aspectOf().onCreate(point);
		isPortrait = false;
		// isPortrait is assigned ahead of super.onCreate, so it already holds false while the
		// superclass's onCreate runs.
		super.onCreate(savedInstanceState);
		// context is null until onCreate has run.
		context = this;

	}

	@Override
	public void setTitle(int title) {
		TextView tv = (TextView) findViewById(R.id.yyl_title);
		if (tv != null) {
			tv.setText(getResources().getString(title));
		}
	}
	public void setTitle(String title) {
		TextView tv = (TextView) findViewById(R.id.yyl_title);
		if (tv != null) {
			tv.setText(title);
		}
	}
	public void setLeftText(int title) {
		Button btn = (Button) findViewById(R.id.back_step_btn);
		if (btn != null) {
			// A title of 0 clears the label instead of looking up a resource.
			if (title != 0) {
				btn.setText(getResources().getString(title));
			}else{
				btn.setText("");
			}
			// The text color is applied whether or not a label was set.
			btn.setTextColor(getResources().getColor(R.color.black_666666));
		}
	}
	public void setLeftIcon(int icon){
		Button btn = (Button) findViewById(R.id.back_step_btn);
		if (btn != null) {
			// An icon of 0 restores the default back_exit drawable at its intrinsic size.
			if (icon != 0) {
				Drawable drawable = getResources().getDrawable(icon);
				// setCompoundDrawables draws a drawable only if it has bounds, so a fixed 32 by 60
				// box is set first.
				drawable.setBounds(0, 0, 32, 60);
				btn.setCompoundDrawables(drawable, null, null, null);
			}else{
				btn.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.back_exit), null, null, null);
			}
		}
	}
	public void setRightIcon(int icon){
		ImageView btn = (ImageView) findViewById(R.id.more_img);
		if (btn != null) {
			// The image is made visible and wired to onClick, which takes no action for this id
			// unless a subclass overrides onClick.
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(this);
			btn.setBackgroundResource(icon);
		}
	}
	public void setEmptyView(String hint){
		TextView tvHint = (TextView) findViewById(R.id.yyr_pl_tv_empty);
		if (tvHint != null) {
			tvHint.setText(hint);
		}
	}
	public void setRightText(int title) {
		TextView btn = (TextView) findViewById(R.id.top_left_txt);
		if (btn != null) {
			btn.setOnClickListener(this);
			// setText with an int treats title as a string resource id.
			btn.setText(title);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start and clears the back button's label, so a label set by
		// setLeftText before onStart is erased.
		Button btn = (Button) findViewById(R.id.back_step_btn);
		if (btn != null) {
			btn.setOnClickListener(this);
			btn.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
		// The try/finally reports the click to ViewTrack even if finish throws.
		try {
			if (v.getId() == R.id.back_step_btn) {
				finish();
			}
		} finally {
			ViewTrack.aspectOf().onClick(point);
		}
	}

	/**
	 * 展示查找的结果
	 *@param list
	 *@param paramStr
	 */
	public void showEmptyView(List list,String paramStr){
		// Expects emptyView to be set already, for example by initEmptyView. For an empty list
		// with paramStr "abc", the view is shown with the no-result text formatted with "abc". For
		// an empty list with an empty paramStr, it stays hidden.
		if (list == null || list.size() == 0) {
			emptyView.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(paramStr)) {
				emptyView.setVisibility(View.VISIBLE);
				setEmptyView(getResources().getString(R.string.yyr_pl_nosearch_result,paramStr));
			}
			
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	/**
	 * 展示没有内容时的情况( 主要设置传递过来的hintStr,  如果没有，就设置默认的内容)
	 *@param list
	 *@param hintStr
	 */
	public void showEmptyViewStr(List list,String hintStr){
		// Unlike showEmptyView, an empty list always shows the view; the default not-content text
		// is used when hintStr is empty.
		if (list == null || list.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(hintStr)) {
				setEmptyView(hintStr);
			}else{
				setEmptyView(getResources().getString(R.string.yyr_pl_notcontent));
			}
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}
	/**
	 * 展示没有内容时的情况( 主要设置传递过来的hintStr,  如果没有，就设置默认的内容)
	 *@param data
	 *@param hintStr
	 */
	public void showEmptyViewStr(Object data,String hintStr){
		// Only null counts as empty here. Because overloads are chosen by the argument's static
		// type, a List-typed argument goes to the List version instead.
		if (data == null) {
			emptyView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(hintStr)) {
				setEmptyView(hintStr);
			}else{
				setEmptyView(getResources().getString(R.string.yyr_pl_notcontent));
			}
		}else{
			emptyView.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置当没有内容时，所显示的文字
	 *@param hasSearchImg
	 */
	public void initEmptyView(boolean hasSearchImg){
		EmptyViewDes emptyViewDes = new EmptyViewDes();
		emptyViewDes.textDes = R.string.yyr_pl_notcontent;
		// Without the flag, the description carries only the text and no image.
		if (hasSearchImg) {
			emptyViewDes.resourceImage = R.drawable.yyr_nocontent_emptyview_search;
		}
		emptyView = EmptyViewUtils.setEmptyViewTextImage(this,emptyViewDes);
		// The view starts hidden; one of the show methods reveals it.
		emptyView.setVisibility(View.GONE);
	}

}
