/*
 * Shows a group's introduction text, taken from the launching Intent's "content" extra, in a
 * TextView; the back button closes the screen. onCreate and clicks are reported to tracking
 * aspects through join points built from two static descriptors set up when the class loads.
 */
package com.bellalia.imsdk.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.imsdk.R;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShowGroupIntroduceActivity extends ImBaseActivity implements View.OnClickListener{

	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	private Button back_btn;
	
	private TextView tv_content;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("ShowGroupIntroduceActivity.java", ShowGroupIntroduceActivity.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.imsdk.activities.ShowGroupIntroduceActivity",
				"android.os.Bundle", "savedInstanceState", "", "void"), 17);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.imsdk.activities.ShowGroupIntroduceActivity",
				"android.view.View", "v", "", "void"), 33);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The join point is built and handed to the start-time aspect before the base onCreate
		// runs.
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
		ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_show_group_introduce);
		initView();
	}

	private void initView() {
		back_btn = (Button) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		
		tv_content = (TextView) findViewById(R.id.tv_content);
		// A missing extra gives null, which TextView shows as empty text.
		String intro = getIntent().getStringExtra("content");
		tv_content.setText(intro);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
		// The finally block reports the click to ViewTrack even if finish throws.
		try{
			if (v.getId() == R.id.back_btn) {
				finish();
			}
		}finally{
			ViewTrack.aspectOf().onClick(joinPoint);
		}
	}

}
