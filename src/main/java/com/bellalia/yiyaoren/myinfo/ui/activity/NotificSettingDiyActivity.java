/*
 * Lets the user pick one of three notification tones, with the current choice shown. It reads the
 * "sound" extra, compares it with the three TIP labels from NotificSettingActivity, and marks at
 * most one row as chosen through the enabled state, the background of its radio image and the
 * `radios` map. On back it returns `sound` under the same "sound" key with RESULT_OK, which is
 * what NotificSettingActivity.onActivityResult reads.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class NotificSettingDiyActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = NotificSettingDiyActivity.class.getSimpleName();


	/**
	 * Maps a row's layout name to whether that row is chosen. After init it holds either three
	 * entries with at most one true, or no entries at all.
	 */
	private Map<String, Boolean> radios = new HashMap<String, Boolean>();


	private ImageView music01_radio;
	private TextView music01_name;
	private ImageView music02_radio;
	private TextView music02_name;
	private ImageView music03_radio;
	private TextView music03_name;
	private TextView title;

	/**
	 * The tone label received from the caller, and also the value handed back on back press.
	 */
	private String sound;
	private String voice;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_diy);
		// initView must run first, because init writes to the radio image views that it finds.
		initView();
		init();
	}


	private void initView() {
		tv_title.setText("选择铃声");
		music01_radio = (ImageView) getViewById(R.id.music01_radio);
		music01_name = (TextView) getViewById(R.id.music01_name);
		music02_radio = (ImageView) getViewById(R.id.music02_radio);
		music02_name = (TextView) getViewById(R.id.music02_name);
		music03_radio = (ImageView) getViewById(R.id.music03_radio);
		music03_name = (TextView) getViewById(R.id.music03_name);
		Button btn_left = (Button) getViewById(R.id.btn_left);
		// The back button and all three rows send their clicks to this activity's onClick.
		btn_left.setOnClickListener(this);

		getViewById(R.id.music01_layout).setOnClickListener(this);
		getViewById(R.id.music02_layout).setOnClickListener(this);
		getViewById(R.id.music03_layout).setOnClickListener(this);
	}


	private void init() {
		sound = getIntent().getStringExtra("sound");
		// Example: the extra "提示音 2" matches NOTIFY_SOUND_TIP2, so row 2 gets true, enabled and
		// the work_icon_select_h background, and rows 1 and 3 get false and work_icon_select. A
		// non-empty value that matches none of the three labels runs no branch, so the map stays
		// empty and the views keep their layout state.
		if (!TextUtils.isEmpty(sound)) {
			if (sound.equals(NotificSettingActivity.NOTIFY_SOUND_TIP1)) {
				radios.put("music01_layout", true);
				radios.put("music02_layout", false);
				radios.put("music03_layout", false);
				music01_radio.setEnabled(true);
				music02_radio.setEnabled(false);
				music03_radio.setEnabled(false);
				music01_radio.setBackgroundResource(R.drawable.work_icon_select_h);
				music02_radio.setBackgroundResource(R.drawable.work_icon_select);
				music03_radio.setBackgroundResource(R.drawable.work_icon_select);
			} else if (sound.equals(NotificSettingActivity.NOTIFY_SOUND_TIP2)) {
				radios.put("music01_layout", false);
				radios.put("music02_layout", true);
				radios.put("music03_layout", false);
				music01_radio.setEnabled(false);
				music02_radio.setEnabled(true);
				music03_radio.setEnabled(false);
				music01_radio.setBackgroundResource(R.drawable.work_icon_select);
				music02_radio.setBackgroundResource(R.drawable.work_icon_select_h);
				music03_radio.setBackgroundResource(R.drawable.work_icon_select);
			} else if (sound.equals(NotificSettingActivity.NOTIFY_SOUND_TIP3)) {
				radios.put("music01_layout", false);
				radios.put("music02_layout", false);
				radios.put("music03_layout", true);
				music01_radio.setEnabled(false);
				music02_radio.setEnabled(false);
				music03_radio.setEnabled(true);
				music01_radio.setBackgroundResource(R.drawable.work_icon_select);
				music02_radio.setBackgroundResource(R.drawable.work_icon_select);
				music03_radio.setBackgroundResource(R.drawable.work_icon_select_h);
			}

		} else {
			radios.put("music01_layout", false);
			radios.put("music02_layout", false);
			radios.put("music03_layout", false);
			music01_radio.setEnabled(false);
			music02_radio.setEnabled(false);
			music03_radio.setEnabled(false);
			music01_radio.setBackgroundResource(R.drawable.work_icon_select);
			music02_radio.setBackgroundResource(R.drawable.work_icon_select);
			music03_radio.setBackgroundResource(R.drawable.work_icon_select);

		}

	}


	@Override
	public void onClick(View v) {

		v.getId();

	}


	@Override
	public void onBackPressed() {
		// The result is sent even when `sound` is unchanged; the caller ignores a value equal to
		// its own.
		Intent intent = new Intent();
		intent.putExtra("sound", sound);
		// setResult comes before finish so that the result is attached before the activity closes.
		NotificSettingDiyActivity.this.setResult(Activity.RESULT_OK, intent);
		NotificSettingDiyActivity.this.finish();
		super.onBackPressed();
	}


}
