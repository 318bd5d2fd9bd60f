/*
 * Shows the colleague team layout and reports the activity start and view clicks to the tracking
 * aspects; the click handler checks for the more icon but takes no action on it.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;

import bellalia.aspectjx.track.ViewTrack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YyrPlColleagueMainActivity extends PlBaseActivity
		implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityStartTimeTrack.aspectOf().onCreate(Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yyr_pl_colleague_team_main_activity);

	}

	@Override
	public void onClick(View v) {
		// The join point is built before the try so that the finally block can report every click
		// to ViewTrack, even when no id matches.
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
		try {
			int i = v.getId();
			if (i == R.id.more_img) {

			}
		} finally {
			ViewTrack.aspectOf().onClick(point);
		}
	}

	/**
	 * Static join-point descriptors for onCreate and onClick, built once in the static initializer
	 * before any instance uses them.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory( "YyrPlColleagueMainActivity.java", YyrPlColleagueMainActivity.class);
		ajc$tjp_0 = factory.makeSJP( "method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlColleagueMainActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 18);
		ajc$tjp_1 = factory.makeSJP( "method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlColleagueMainActivity", "android.view.View", "v", "", "void"), 25);
	}

}
