/*
 * Serves as the landing screen for a vendor-channel push tap: onCreate and onNewIntent hand the
 * incoming intent to a Umeng click helper, whose onMessage callback receives the message. For a
 * non-empty raw body it opens MainActivity, then reads the body as a PushModel. When both
 * forwardType and forwardTo are present, it routes to that target through an AdModel. After a
 * handled message the activity finishes itself, whether routing succeeded or threw, and a tracking
 * aspect is called at the start of onCreate.
 */
package com.ixvetix.jieyao.push.huawei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.GsonUtil;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.ui.activity.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HwPushActivity extends Activity {
    private static final String TAG = "MfrMessageActivity";
    /**
     * Built once in the static block below and shared by every instance to describe onCreate to
     * the start-time tracker.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
	private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {
		@SuppressLint("LongLogTag")
		@Override
		public void onMessage(final UMessage msg) {
			String body = msg.getRaw().toString();
			if (!TextUtils.isEmpty(body)) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							Intent intent = new Intent(HwPushActivity.this, MainActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);//首先启动首页
							String extraBody = body;
							if (!TextUtils.isEmpty(extraBody)) {
								com.ixvetix.jieyao.model.PushModel pushBean = GsonUtil.getGson().fromJson(extraBody, com.ixvetix.jieyao.model.PushModel.class);
								// Routing happens only when the whole body.custom chain is present
								// and both forward fields are non-empty; otherwise only the home
								// screen is opened.
								if (pushBean != null && pushBean.body != null && pushBean.body.custom != null
										&& !TextUtils.isEmpty(pushBean.body.custom.forwardType)
										&& !TextUtils.isEmpty(pushBean.body.custom.forwardTo)) {
									com.ixvetix.jieyao.model.AdModel adModel = new com.ixvetix.jieyao.model.AdModel();   //构造广告对象,由于type+url形式,所以这里直接给对象赋值
									adModel.forwardUrl = pushBean.body.custom.forwardTo;
									adModel.forwardType = pushBean.body.custom.forwardType;
									com.ixvetix.jieyao.utils.AdUtiles.adToGo(HwPushActivity.this, adModel);
								}
							}
							Log.i(TAG,body);
						} catch (Exception e) {
						} finally {
							// Runs whether parsing and routing succeed or throw, so the relay
							// screen closes once a message has been handled.
							finish();
						}
					}
				});
			}
		}
	};

    static {
        initStaticParts();
    }

    // join point metadata for the start-time tracking aspect
    private static void initStaticParts() {
        Factory factory;
        onCreateStaticPart = (factory = new Factory("HwPushActivity.java", HwPushActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.ixvetix.jieyao.push.huawei.HwPushActivity",
                "android.os.Bundle", "bundle", "", "void"), 79);
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mfr_message_layout);
		mNotificationClick.onCreate(this, getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Covers taps that reach an already running instance, so they are parsed the same way as
		// the launch intent.
		mNotificationClick.onNewIntent(intent);
	}
}
