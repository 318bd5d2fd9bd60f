/*
 * Shows a push on/off switch and a ring-tone label, with a save button that stays disabled until
 * the user changes something. On create it asks PushUtils for the stored push setting and moves
 * the switch to match, without letting that update enable save. Tapping the tone row enables save
 * and opens NotificSettingDiyActivity with the current `sound`; the label is updated from the
 * value that screen returns. Save sends the switch state through PushUtils.setPushSetting and
 * calls resetNotifyInfo only when the request succeeds.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.imsdk.utils.PushUtils;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.ui.BaseActivity;

public class NotificSettingActivity extends BaseActivity implements OnCheckedChangeListener {

	private static final String TAG = NotificSettingActivity.class.getSimpleName();

	/**
	 * The three TIP labels are the values carried in the "sound" extra, and
	 * NotificSettingDiyActivity compares against them to pick the highlighted row; the SOUND
	 * constants pair file names with the same numbers.
	 */
	public static final String NOTIFY_SOUND_TIP1 = "提示音 1";
	public static final String NOTIFY_SOUND_TIP2 = "提示音 2";
	public static final String NOTIFY_SOUND_TIP3 = "提示音 3";
	public static final String NOTIFY_SOUND1 = "sound_bell01.mp3";
	public static final String NOTIFY_SOUND2 = "sound_bell02.mp3";
	public static final String NOTIFY_SOUND3 = "sound_bell03.mp3";
	private TextView save_btn;

	private TextView diy_notification;
	private UISwitchButton isPush;


	/**
	 * The currently chosen tone label starts as null and changes only in onActivityResult; it is
	 * sent to the picker each time the picker is opened.
	 */
	public String sound;
	private TextView title;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		initView();
		// This runs after initView because its callback writes to isPush and save_btn, which must
		// already be found.
		pushSetting();
	}

	private void initView() {
		isPush = (UISwitchButton) findViewById(R.id.ispush);
		tv_title.setText("通知");
		diy_notification = (TextView) findViewById(R.id.diy_notification);
		save_btn = (TextView) findViewById(R.id.save_btn);
		setListener();
		getNotifyInfo();
		// Save is disabled last, so that only a user change of the switch or opening the picker
		// can enable it.
		save_btn.setEnabled(false);
	}

	private void setListener() {
		isPush.setOnCheckedChangeListener(this);
		findViewById(R.id.diy_notification_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the picker enables save even if the user comes back without choosing a
				// different tone.
				save_btn.setEnabled(true);
				Intent intent = new Intent(NotificSettingActivity.this, NotificSettingDiyActivity.class);
				intent.putExtra("sound", sound);
				startActivityForResult(intent, 0);
			}
		});

		save_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch state is read when save is tapped. The refresh runs only on a
				// successful response; a failure is reported to the user.
				final boolean on = isPush.isChecked();
				PushUtils.setPushSetting(on, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						resetNotifyInfo();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(NotificSettingActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
					}
				});


			}
		});
	}

	public void onLeftClick(View v) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a RESULT_OK answer with a non-empty tone that differs from the current one changes
		// the label; a cancel or the same tone leaves both `sound` and the label as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				return;
			}
			String newSound = data.getStringExtra("sound");
			if (TextUtils.isEmpty(newSound) || newSound.equals(sound)) {
				return;
			}
			sound = newSound;
			diy_notification.setText(newSound);
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id check keeps save tied to this one switch, even though the activity is a general
		// checked-change listener.
		if (buttonView.getId() == R.id.ispush) {
			save_btn.setEnabled(true);
		}
	}



	protected void getNotifyInfo() {
	}


	protected void resetNotifyInfo() {
		// The switch is read again here, after the server has accepted the value that save sent.
		final boolean ispush = isPush.isChecked();
		if(NOTIFY_SOUND_TIP2.equals(sound)){
		}else if(NOTIFY_SOUND_TIP3.equals(sound)){
		}
	}

	private void pushSetting() {
		PushUtils.getPushSetting(new PushUtils.OnGetPushSettingListener() {
			@Override
			public void onResult(PushUtils.PushSettingBean bean) {
				// A null bean, or the onError path, leaves the switch in its layout default.
				if (null != bean) {
					// setChecked can reach onCheckedChanged, which enables save; restoring the
					// earlier enabled state keeps a server-driven update from counting as a user
					// change.
					final boolean saveEnabled = save_btn.isEnabled();
					if (bean.receivePush) {
						isPush.setChecked(true);
					} else {
						isPush.setChecked(false);
					}
					save_btn.setEnabled(saveEnabled);
				}
			}

			@Override
			public void onError() {

			}
		});
	}


}
