/*
 * Activity opened from a push notification. It hands its intent to Umeng's notification-click
 * helper, which calls back onMessage with the message. onMessage starts MainActivity, reads the
 * raw JSON as a PushModel, routes any forward target through AdUtiles.adToGo as an AdModel, and
 * then finishes this activity. onCreate also reports itself to the start-time tracker through a
 * join point built by hand.
 */
package com.ixvetix.jieyao.push;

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
import com.ixvetix.jieyao.model.AdModel;
import com.ixvetix.jieyao.model.PushModel;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.utils.AdUtiles;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MipushTestActivity extends Activity {
    private final UmengNotifyClick mNotificationClick = new UmengNotifyClick() {
        @Override
        public void onMessage(final UMessage message) {
            String body = message.getRaw().toString();
            try {
                Intent i = new Intent(MipushTestActivity.this,MainActivity.class);
                // MainActivity starts before any parsing, so it opens even when the payload has no
                // forward target or parsing throws.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MipushTestActivity.this.startActivity(i);

                String s = message.getRaw().toString();
                if (!TextUtils.isEmpty(s)) {
                    PushModel pushModel = GsonUtil.getGson().fromJson(s, PushModel.class);
                    // All five checks must pass; a payload without forwardType or forwardTo only
                    // opens MainActivity.
                    if (pushModel != null
                            && pushModel.body != null
                            && pushModel.body.custom != null
                            && !TextUtils.isEmpty(pushModel.body.custom.forwardType)
                            && !TextUtils.isEmpty(pushModel.body.custom.forwardTo)) {
                        AdModel adModel = new AdModel();
                        adModel.forwardUrl = pushModel.body.custom.forwardTo;
                        adModel.forwardType = pushModel.body.custom.forwardType;
                        AdUtiles.adToGo(MipushTestActivity.this, adModel);
                    }
                }

                Log.i(TAG,body);
            } catch (Exception e){
                Log.e(TAG, "Failed to handle notification click", e);
            } finally {
                // Runs on success and after any caught exception, so handling a click always
                // closes this activity.
                MipushTestActivity.this.finish();
            }

        }
    };

    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static String TAG = MipushTestActivity.class.getName();

    static {
        initJoinPoints();
    }

    /**
     * Builds the static part describing this class's onCreate(Bundle) for the tracker. It runs
     * once from the static block, before any onCreate can use it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MipushTestActivity.java",
                MipushTestActivity.class);
        onCreateJoinPoint = factory.makeSJP(
                "method-execution", factory.makeMethodSig("4", "onCreate",
                        "com.ixvetix.jieyao.push.MipushTestActivity", "android.os.Bundle",
                        "bundle", "", "void"), 83);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The tracker is called before super.onCreate, ahead of the framework's own create work.
        JoinPoint join = Factory.makeJP(onCreateJoinPoint,this,this,savedInstanceState);

        // ActivityStartTime
        ActivityStartTimeTrack track = ActivityStartTimeTrack.aspectOf();
        track.onCreate(join);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        mNotificationClick.onCreate(this, getIntent());
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Forwards a re-delivered intent, so a click that reaches a running instance also reaches
        // the helper.
        mNotificationClick.onNewIntent(intent);
    }
}
