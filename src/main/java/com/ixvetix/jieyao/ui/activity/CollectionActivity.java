/*
 * Shows the user's favorites in tabs, one per favorite type read from a JSON list in
 * SharedPreferences, and lets the user select items and delete them in a batch. An edit toggle
 * switches between browsing and manage mode. In browsing, a tapped item opens its detail screen by
 * type. In manage mode, taps build the selection in sIds and update the delete button. Confirming
 * a delete posts the selected ids to the server and, on success, leaves manage mode and passes the
 * selection to the pager adapter. onCreate and onClick report to tracking aspects.
 */
package com.ixvetix.jieyao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.common.widget.NoScrollerViewPager;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.model.CollectionItemModel;
import com.ixvetix.jieyao.model.CollectionTypeModel;
import com.ixvetix.jieyao.ui.adapter.SectionsPagerAdapter;
import com.ixvetix.jieyao.views.CollectionTabLayout;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CollectionActivity extends BaseMp3Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * SharedPreferences key whose value is the JSON array of CollectionTypeModel used as the tab
	 * list.
	 */
	public static final String COLLECT_TYPE = "collect_type";
	private static JoinPoint.StaticPart onCreateStaticPart = null;
	private static JoinPoint.StaticPart onClickStaticPart = null;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private int mPosition;
	private NoScrollerViewPager mViewPager;
	/**
	 * Static, so the last parsed tab list outlives this instance; onCreate replaces it only when
	 * the stored value is non-empty.
	 */
	public static ArrayList<CollectionTypeModel> TAB_TITLES;
	/**
	 * Items selected in manage mode; null until the edit toggle first runs, and replaced by an
	 * empty list on every toggle. It is read only while mIsManage is true, and that flag is set by
	 * the same toggle.
	 */
	private ArrayList<CollectionItemModel> sIds;
	private TextView mDeleteTx, mManageTx;
	private CollectionTabLayout mTabs;
	/**
	 * Static manage-mode flag; onCreate and a successful delete both set it back to false.
	 */
	public static boolean mIsManage;

	static {
		initStaticParts();
	}

	// join point metadata for the start-time and click tracking aspects
	private static void initStaticParts() {
		Factory factory = new Factory("CollectionActivity.java", CollectionActivity.class);
		onCreateStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao.ui.activity.CollectionActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 61);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.ixvetix.jieyao.ui.activity.CollectionActivity",
				"android.view.View", "v", "", "void"), 100);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
		ActivityStartTimeTrack.aspectOf().onCreate(point);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);

		String string = SharedPreferenceUtil.getString(this, COLLECT_TYPE, "");
		// With no stored types the method stops after setContentView, leaving the pager, tabs and
		// click listeners unset.
		if (TextUtils.isEmpty(string)) {
			return;
		}
		TAB_TITLES = GsonUtil.getGson().fromJson(string, new TypeToken<ArrayList<CollectionTypeModel>>() {
		}.getType());

		// Drops the first tab named 资讯; the break matters because removing from the list inside a
		// for-each would make the iterator throw ConcurrentModificationException on its next step.
		for (CollectionTypeModel typeModel : TAB_TITLES) {
			if (typeModel.name.equals("资讯")) {
				TAB_TITLES.remove(typeModel);
				break;
			}
		}

		KLog.i("==========================" + TAB_TITLES.toString());

		mSectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
		mViewPager = (NoScrollerViewPager) findViewById(R.id.view_pager);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setEnabled(true);

		mTabs = ((CollectionTabLayout) findViewById(R.id.tabs));
		// scrollable tabs
		mTabs.setTabMode(0);
		mTabs.setupWithViewPager(mViewPager);
		mViewPager.addOnPageChangeListener(this);

		findViewById(R.id.back_btn).setOnClickListener(this);
		mManageTx = ((TextView) findViewById(R.id.manage_text));
		mManageTx.setOnClickListener(this);
		mDeleteTx = ((TextView) findViewById(R.id.delete_tx));
		mDeleteTx.setOnClickListener(this);

		// The delete button starts disabled and becomes clickable only once upDataDeleteUI sees a
		// non-empty selection.
		mDeleteTx.setClickable(false);
		mIsManage = false;

		initTabs();

	}

	@Override
	public void onClick(View v) {
		// The join point is built before the handler and the click aspect runs in finally, so
		// every click is recorded even when the handler throws.
		JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
		try {
			super.onClick(v);
			int id = v.getId();
			switch (id) {

				case R.id.back_btn:

					onBackPressed();

					break;

				case R.id.delete_tx:
					// Deletion goes through a confirm dialog; only the positive button calls
					// cancelCollect.
					new CustomDialog.Builder(CollectionActivity.this, new CustomDialog.CustomClickEvent() {
						@Override
						public void onClick(CustomDialog customDialog) {
							cancelCollect();
							customDialog.dismiss();
						}

						@Override
						public void onDismiss(CustomDialog customDialog) {
							customDialog.dismiss();
						}
					})
							.setNegative("取消")
							.setPositive("确认")
							.setMessage("确认删除收藏")
							.create().show();

					break;

				case R.id.manage_text:

					// Each toggle, in either direction, starts a fresh empty selection and greys
					// out the delete button; entering manage mode also blocks tab switching and
					// paging until it is left.
					mIsManage = !mIsManage;
					sIds = new ArrayList<>();
					mDeleteTx.setClickable(false);
					mDeleteTx.setText("删除");
					mDeleteTx.setTextColor(getResources().getColor(R.color.gray_999999));
					if (mIsManage) {

						mManageTx.setText("取消");
						mDeleteTx.setVisibility(View.VISIBLE);
						mTabs.setInterrupte(true);
						mViewPager.setEnabled(false);


					} else {

						mManageTx.setText("编辑");
						mDeleteTx.setVisibility(View.GONE);
						mTabs.setInterrupte(false);
						mViewPager.setEnabled(true);

					}
					mSectionsPagerAdapter.upDataCheckBox();

					break;
			}
		} finally {
			ViewTrack.aspectOf().onClick(point);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		mPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	/**
	 * In manage mode this adds or removes the item, relying on CollectionItemModel equality for
	 * removal, and relabels the button with the count, e.g. three checked items give 删除(3);
	 * outside manage mode the same call opens the item's detail.
	 */
	public void upDataDeleteUI(CollectionItemModel id, int position, boolean isChecked) {
		if (mIsManage) {
			if (isChecked) {
				sIds.add(id);
			} else {
				sIds.remove(id);
			}

			if (sIds.size() > 0) {

				mDeleteTx.setClickable(true);
				mDeleteTx.setText(String.format("删除(%d)", sIds.size()));
				mDeleteTx.setTextColor(getResources().getColor(R.color.fd3838));

			} else {

				mDeleteTx.setClickable(false);
				mDeleteTx.setText("删除");
				mDeleteTx.setTextColor(getResources().getColor(R.color.gray_999999));

			}

		} else {

			goToDetail(id);

		}
	}

	private void goToDetail(CollectionItemModel bean) {

		int type = bean.type;
		String objId = bean.objId;

		Intent intent = new Intent();

		// Each favorite type maps to its own screen: 1 post detail, 2 report, 5 video or paid
		// course, 6 storytelling, 20 live meeting video; any other type opens nothing.
		switch (type) {

			case 1:
				MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId(objId).setAccessType(4).start(this);
				break;

			case 2:
				intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity");
				intent.putExtra("report_id", objId);
				startActivity(intent);
				break;


			case 5:
				// Type 5 opens the video course by objId when obj.type is video, otherwise the
				// paid course intro by parantObjId.
				if (TextUtils.equals(bean.obj.type, "video")) {
					intent.putExtra("course_id", objId);
					intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.video.video_course.VideoCourseActivity");
					startActivity(intent);
				} else {
					String pid = bean.parantObjId;
					intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.course.course_intro_paid.CourseIntroPaidActivity");
					intent.putExtra("course_id", pid);
					startActivity(intent);
				}
				break;

			case 6:
				String pid = bean.parantObjId;
				intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity");
				intent.putExtra("id", pid);
				startActivity(intent);
				break;

			case 20:
				intent.setClassName(this, "com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_");
				intent.putExtra("VIDEO_TYPE", "meeting");
				intent.putExtra("id", objId);
				startActivity(intent);

				break;

		}

	}


	public void cancelCollect() {
		UserInfo.isGuest();
		StringBuilder builder = new StringBuilder();
		// Joins the selected record ids with commas and then drops the trailing one, e.g. ids 7
		// and 9 give "7,9," and then "7,9".
		for (CollectionItemModel itemModel : sIds) {
			builder.append(itemModel.id);
			builder.append(",");
		}
		// An empty selection leaves the builder empty, so no request is sent; a single id such as
		// 5 gives "5," of length 2 and passes.
		if (builder.length() > 1) {
			String ids = builder.delete(builder.length() - 1, builder.length()).toString();
			RequestBean.Builder requestBuilder = new RequestBean.Builder()
					.setMethod("POST")
					.setUrl("wjy-facade/favorite/cancelForBatch")
					.putParam("userId", UserInfo.getUserId())
					.putParam("ids", ids);

			DcNet.with(this).doAsynRequest(requestBuilder, new SimpleResponseCallback<String>() {

				@Override
				public void onSuccessful(String data, ResponseBean<String> responseBean) {

					// Only resultCode 1 counts as success; any other code or a failure leaves
					// manage mode and the selection unchanged.
					if (responseBean.resultCode == 1) {
						mIsManage = false;
						mManageTx.setText("编辑");
						mDeleteTx.setVisibility(View.GONE);
						// The adapter is handed the same sIds list whose ids were sent.
						mSectionsPagerAdapter.upDataCollention(sIds);
						mTabs.setInterrupte(false);
						mViewPager.setEnabled(true);
					}

				}

				@Override
				public void onFailure(int errorNo, String strMsg, String serviceCode, ResponseBean<String> baseResponseBean) {


				}
			});
		}


	}



	public void fetchFavoriteTypes() {

		RequestBean.Builder requestBuilder = new RequestBean.Builder()
				.setMethod("POST")
				.setUrl("wjy-facade/favorite/getFavoriteTypesV6");

		DcNet.with(this).doAsynRequest(requestBuilder, new SimpleResponseCallback<String>() {
			@Override
			public void onSuccessful(String data, ResponseBean<String> responseBean) {
			}

			@Override
			public void onFailure(int errorNo, String strMsg, String serviceCode, ResponseBean<String> baseResponseBean) {

			}
		});
	}

	public void initTabs() {
	}
}
