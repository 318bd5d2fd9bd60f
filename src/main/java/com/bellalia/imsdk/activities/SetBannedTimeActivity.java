/*
 * Lets a group manager pick how long one member is muted, then submits it. Six rows act as a
 * single-choice list: each click shows only its own check icon and stores the duration in mMinutes
 * as a decimal string of minutes. Five rows set fixed values, and one opens BannedTimeDialog for a
 * day, hour and minute choice. The confirm button sends mMinutes, with the group and user ids read
 * from the launching Intent, to SessionGroup; on success it returns RESULT_OK and closes. onCreate
 * and every click are reported to tracking aspects through AspectJ join points built from static
 * descriptors.
 */
package com.bellalia.imsdk.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.TimeModel;
import com.bellalia.imsdk.net.SessionGroup;
import com.bellalia.imsdk.views.BannedTimeDialog;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设置单个组员禁言
 */
public class SetBannedTimeActivity extends BellaLiaBaseActivity implements View.OnClickListener{

	/**
	 * Static join point descriptor for onCreate, filled once by ajc$preClinit and reused on every
	 * call.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	/**
	 * Descriptor for this activity's own onClick.
	 */
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	// 自定义时间弹窗确认按钮的点击埋点
	private static JoinPoint.StaticPart ajc$tjp_2 = null;

	private Button back_btn;
	private LinearLayout banned_ten_minutes_lay,banned_half_hour_lay,banned_hour_lay,banned_half_day_lay,banned_day_lay,banned_custom_lay;
	private ImageView select_ten_minutes,select_half_hour,select_hour,select_half_day,select_day,select_custom;
	private TextView tv_banned_time,tv_confirm;
	/**
	 * Last custom duration confirmed in the dialog; it is null until the first confirm, and it is
	 * kept so that reopening the dialog starts from the previous choice.
	 */
	private TimeModel result;
	/**
	 * Selected mute length in minutes as a string, the value sent to the server; initView sets it
	 * to "10".
	 */
	private String mMinutes;
	private String groupId;
	private String mUserId;

	static {
		// Runs when the class loads, so the descriptors exist before any onCreate or onClick
		// builds a join point from them.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("SetBannedTimeActivity.java", SetBannedTimeActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.imsdk.activities.SetBannedTimeActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 47);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.activities.SetBannedTimeActivity",
				"android.view.View", "view", "", "void"), 93);
		ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.activities.SetBannedTimeActivity$1",
				"android.view.View", "v", "", "void"), 143);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		// The start-time aspect receives the join point before the base class onCreate runs.
		ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_set_banned_time_activity);
		// Views must be bound before any click can arrive; the ids read below are only used in
		// setBannedTime.
		initView();
		// A missing extra leaves groupId or mUserId null, and that null is passed unchanged to
		// setPersonalBanned.
		groupId = getIntent().getStringExtra("intent_extra_group_id");
		mUserId = getIntent().getStringExtra("userId");
	}

	private void initView() {
		back_btn = (Button) getViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		banned_ten_minutes_lay = (LinearLayout) getViewById(R.id.banned_ten_minutes_lay);
		banned_ten_minutes_lay.setOnClickListener(this);
		select_ten_minutes = (ImageView) getViewById(R.id.select_ten_minutes);
		
		banned_half_hour_lay = (LinearLayout) getViewById(R.id.banned_half_hour_lay);
		banned_half_hour_lay.setOnClickListener(this);
		select_half_hour = (ImageView) getViewById(R.id.select_half_hour);
		
		banned_hour_lay = (LinearLayout) getViewById(R.id.banned_hour_lay);
		banned_hour_lay.setOnClickListener(this);
		select_hour = (ImageView) getViewById(R.id.select_hour);
		
		banned_half_day_lay = (LinearLayout) getViewById(R.id.banned_half_day_lay);
		banned_half_day_lay.setOnClickListener(this);
		select_half_day = (ImageView) getViewById(R.id.select_half_day);
		
		banned_day_lay = (LinearLayout) getViewById(R.id.banned_day_lay);
		banned_day_lay.setOnClickListener(this);
		select_day = (ImageView) getViewById(R.id.select_day);
		
		banned_custom_lay = (LinearLayout) getViewById(R.id.banned_custom_lay);
		banned_custom_lay.setOnClickListener(this);
		select_custom = (ImageView) getViewById(R.id.select_custom);
		
		tv_banned_time = (TextView) getViewById(R.id.tv_banned_time);
		tv_confirm = (TextView) getViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		
		// Ten minutes is the preselected choice, matching the mMinutes value set next.
		select_ten_minutes.setVisibility(View.VISIBLE);
		mMinutes = "10";
	}
	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
		// The finally block reports the click to ViewTrack even when a branch throws.
		try{
		if(view.getId() == R.id.back_btn){
			finish();
		}else if(view.getId() == R.id.banned_ten_minutes_lay){
			select_ten_minutes.setVisibility(View.VISIBLE);
			select_half_hour.setVisibility(View.INVISIBLE);
			select_hour.setVisibility(View.INVISIBLE);
			select_half_day.setVisibility(View.INVISIBLE);
			select_day.setVisibility(View.INVISIBLE);
			select_custom.setVisibility(View.INVISIBLE);
			
			mMinutes = "10";
		}else if(view.getId() == R.id.banned_half_hour_lay){
			select_ten_minutes.setVisibility(View.INVISIBLE);
			select_half_hour.setVisibility(View.VISIBLE);
			select_hour.setVisibility(View.INVISIBLE);
			select_half_day.setVisibility(View.INVISIBLE);
			select_day.setVisibility(View.INVISIBLE);
			select_custom.setVisibility(View.INVISIBLE);
			
			mMinutes = "30";
		}else if(view.getId() == R.id.banned_hour_lay){
			select_ten_minutes.setVisibility(View.INVISIBLE);
			select_half_hour.setVisibility(View.INVISIBLE);
			select_hour.setVisibility(View.VISIBLE);
			select_half_day.setVisibility(View.INVISIBLE);
			select_day.setVisibility(View.INVISIBLE);
			select_custom.setVisibility(View.INVISIBLE);
			
			mMinutes = "60";
		}else if(view.getId() == R.id.banned_half_day_lay){
			select_ten_minutes.setVisibility(View.INVISIBLE);
			select_half_hour.setVisibility(View.INVISIBLE);
			select_hour.setVisibility(View.INVISIBLE);
			select_half_day.setVisibility(View.VISIBLE);
			select_day.setVisibility(View.INVISIBLE);
			select_custom.setVisibility(View.INVISIBLE);
			
			// Half a day: 12*60 gives "720".
			mMinutes = 12*60+"";
		}else if(view.getId() == R.id.banned_day_lay){
			select_ten_minutes.setVisibility(View.INVISIBLE);
			select_half_hour.setVisibility(View.INVISIBLE);
			select_hour.setVisibility(View.INVISIBLE);
			select_half_day.setVisibility(View.INVISIBLE);
			select_day.setVisibility(View.VISIBLE);
			select_custom.setVisibility(View.INVISIBLE);
			
			// One day: 24*60 gives "1440".
			mMinutes = 24*60+"";
		}else if(view.getId() == R.id.banned_custom_lay){
			// The custom row does not change mMinutes itself; only the dialog's confirm listener
			// below does.
			final BannedTimeDialog timeDialog = new BannedTimeDialog(mThis);
			timeDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here this is the anonymous listener, so the join point records the listener
					// rather than the activity, matching descriptor ajc$tjp_2.
					JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, v);
					try{
					// The confirm view's tag holds a JSON string that JsonMananger maps to
					// TimeModel. Its day, hour and minute are strings parsed with Integer.valueOf
					// below, which throws NumberFormatException on a non-numeric value.
					String str = v.getTag().toString();
					
					result = JsonMananger.jsonToBean(str, TimeModel.class);
					
					select_ten_minutes.setVisibility(View.INVISIBLE);
					select_half_hour.setVisibility(View.INVISIBLE);
					select_hour.setVisibility(View.INVISIBLE);
					select_half_day.setVisibility(View.INVISIBLE);
					select_day.setVisibility(View.INVISIBLE);
					select_custom.setVisibility(View.VISIBLE);
					
					// Branches on which of day, hour and minute are zero, so the label omits zero
					// units; the minute count is day*1440 + hour*60 + minute. Example: day 1, hour
					// 2, minute 30 shows 1 day 2 hour 30 minute and sets mMinutes to "1590".
					if (Integer.valueOf(result.getDay()) == 0) {
						if (Integer.valueOf(result.getHour()) == 0) {
							// With day and hour both 0, the label and mMinutes change only when
							// minute is above 0.
							if (Integer.valueOf(result.getMinute()) > 0) {
								tv_banned_time.setText(result.getMinute()
										+ getString(R.string.im_minute));
								mMinutes = result.getMinute();
							}
						} else {
							if (Integer.valueOf(result.getMinute()) > 0) {
								tv_banned_time.setText(result.getHour()
										+ getString(R.string.im_hour)
										+ result.getMinute()
										+ getString(R.string.im_minute));
								mMinutes = String.valueOf(Integer.valueOf(result.getHour())*60+ Integer.valueOf(result.getMinute()));
							} else {
								tv_banned_time.setText(result.getHour()
										+ getString(R.string.im_hour));
								mMinutes = String.valueOf(Integer.valueOf(result.getHour())*60);
							}
						}
					} else {
						if (Integer.valueOf(result.getHour()) == 0) {
							if (Integer.valueOf(result.getMinute()) > 0) {
								tv_banned_time.setText(result.getDay()
										+ getString(R.string.im_day)
										+ result.getMinute()
										+ getString(R.string.im_minute));
								mMinutes = String.valueOf(Integer.valueOf(result.getDay())*60*24+Integer.valueOf(result.getMinute()));
							} else {
								tv_banned_time.setText(result.getDay()
										+ getString(R.string.im_day));
								mMinutes = String.valueOf(Integer.valueOf(result.getDay())*60*24);
							}
						} else {
							if (Integer.valueOf(result.getMinute()) > 0) {
								tv_banned_time.setText(result.getDay()
										+ getString(R.string.im_day)
										+ result.getHour()
										+ getString(R.string.im_hour)
										+ result.getMinute()
										+ getString(R.string.im_minute));
								mMinutes = String.valueOf(Integer.valueOf(result.getDay())*60*24+Integer.valueOf(result.getHour())*60+Integer.valueOf(result.getMinute()));
							} else {
								tv_banned_time.setText(result.getDay()
										+ getString(R.string.im_day)
										+ result.getHour()
										+ getString(R.string.im_hour));
								mMinutes = String.valueOf(Integer.valueOf(result.getDay())*60*24+Integer.valueOf(result.getHour())*60);
							}
						}
					}
					}finally{
						ViewTrack.aspectOf().onClick(joinPoint);
					}
				}
			});
			timeDialog.show();
			// Prefills the dialog with the last confirmed custom time; the first time, it starts
			// at day "2".
			if(result != null){
				timeDialog.setCurrentDay(result.getDay());
				timeDialog.setCurrentHours(result.getHour());
				timeDialog.setCurrentMinutes(result.getMinute());
			}else{
				timeDialog.setCurrentDay("2");
			}
		}else if(view.getId() == R.id.tv_confirm){
			// An empty selection gets a toast instead of a server call.
			if(!TextUtils.isEmpty(mMinutes)){
				setBannedTime();
			}else{
				ToastUtil.show(mThis, getString(R.string.im_select_banned_time));
			}
			
		}
		}finally{
			ViewTrack.aspectOf().onClick(joinPoint);
		}
		
	}

	/**
	 * Sends the mute request: the group and user ids, true and mMinutes go to
	 * SessionGroup.setPersonalBanned, which reports back through the listener.
	 */
	private void setBannedTime() {
		SessionGroup sessionGroup = new SessionGroup(this);
		SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
			@Override
			public void onSuccess(String message) {
				// Success shows a toast, hands RESULT_OK with an empty Intent to the caller and
				// closes this screen.
				ToastUtil.showToast(mThis, R.string.im_set_banned_success);
				setResult(RESULT_OK, new Intent());
				finish();
			}

			@Override
			public void onError(String errorMsg) {
				// On error the server message is shown and the screen stays open, so another
				// duration can be tried.
				ToastUtil.showToast(mThis, errorMsg);
			}
		};
		sessionGroup.setPersonalBanned(groupId, mUserId, true, mMinutes, resultListener);
	}
}
