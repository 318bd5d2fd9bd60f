/*
 * Receives Xiaomi push callbacks and sorts them by kind. Pass-through messages are handled under a
 * partial wake lock, and a meeting_call starts the incoming-call lookup and pauses playback when
 * the app is in the background or the screen is off. Notification taps go straight to
 * PushClickHandle. Arrivals in the foreground that carry forward fields are re-posted as a local
 * notification whose tap starts HwPushService. A successful register result stores the device
 * token.
 */
package com.ixvetix.jieyao.push.xiaomi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.VChatRequestManager;
import com.bellalia.common.utils.DeviceInfoUtil;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.Logger;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.dcenterpriseorg.utils.AddFriendUtils;
import com.bellalia.imsdk.entity.HwPushBean;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.handle.PushClickHandle;
import com.ixvetix.jieyao.push.PushApplication;
import com.ixvetix.jieyao.push.huawei.HwPushService;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;

import java.util.List;
import java.util.Map;

public class YyrMIPushReceiver extends PushMessageReceiver {
	public static final String TAG = "YyrMIPushReceiver";

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Log.v(TAG, "onReceivePassThroughMessage is called. " + message.toString
				          ());

		PowerManager.WakeLock wakeLock = getWakeLock(context);

		// Held across handling so the CPU keeps running while the call lookup starts; it is
		// released right after handleVideoIncomingMessage returns.
		wakeLock.acquire();

		handleVideoIncomingMessage(context, message);

		wakeLock.release();
	}

	private PowerManager.WakeLock getWakeLock(Context context) {
		PowerManager powerManager = (PowerManager) context.getSystemService(Context
				.POWER_SERVICE);
		return powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"MIPushMessageReceiver:wakelock");
	}

	private void handleVideoIncomingMessage(Context context, MiPushMessage msg) {
		// A call is left alone when the app is both in the foreground and interactive; in the
		// background or with the screen off, it is handled here.
		if (DeviceInfoUtil.isRunningForeground(context) && DeviceInfoUtil.isInteractive
				(context)) {
			return;
		}
		Map<String, String> extras = msg.getExtra();
		if (extras == null) return;
		String type = extras.get("type");
		// Only meeting_call is acted on; user holds a JSON VMeetingUser that is parsed before the
		// lookup, while meetingId and callId are passed as read, possibly null.
		if ("meeting_call".equals(type)) {
			String meetingId = extras.get("meetingId");

			String user = extras.get("user");
			String calllId = extras.get("callId");

			VChatRequestManager.findInviteMeeting(context, meetingId, JSON.parseObject
					(user, VMeetingUser.class), calllId);

			JieYaoPlayManagerInstance.newInstancePlayer().pauseAllType();

		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// A null message or one without extras is dropped before logging, so the click handler
		// always gets a map.
		if (message == null || message.getExtra() == null) {
			return;
		}
		Log.v(TAG, "onNotificationMessageClicked is called. " + message
				.toString());

		PushClickHandle.onNotifyClick(context, message.getExtra());

	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Logger.d(TAG, "onNotificationMessageArrived is called. " + message
				.toString());

		Map<String, String> map = message.getExtra();
		if (map == null) {
			return;
		}
		// 接收到推送消息
		String rtype = map.get("rtype");

		// Runs for every arrived message with extras, before and independent of the forward check
		// below.
		AddFriendUtils.pushMessage(map.get("groupId"), rtype);

		// The message is re-posted locally only in the foreground and only with both forward
		// fields set; tapping it starts HwPushService.
		if (!TextUtils.isEmpty(map.get("forwardTo")) && !TextUtils.isEmpty(map.get("forwardType")) && DeviceInfoUtil.isRunningForeground(context)) {
			//android8.0通知兼容
			NotificationChannel channel = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				channel = new NotificationChannel(RequesPermission.getPackageName(context), "会话类型", NotificationManager.IMPORTANCE_DEFAULT);
			}

			// Wraps the two forward fields in HwPushBean.param and serializes it with Gson;
			// HwPushService reads this string back from EXTRA_MSG with fastjson and hands param on
			// as a map.
			HwPushBean pushBean = new HwPushBean();
			JSONObject param = new JSONObject();
			param.put("forwardTo", map.get("forwardTo"));
			param.put("forwardType", map.get("forwardType"));
			pushBean.param = param;

			String json = GsonUtil.getGson().toJson(pushBean);
			String forwardTo = map.get("forwardTo") == null ? null : map.get("forwardTo");
			String forwardType = map.get("forwardType") == null ? null : map.get("forwardType");
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder notification = new Notification.Builder(context)
					.setContentTitle(message.getTitle())
					.setContentText(message.getDescription())
					.setSmallIcon(R.drawable.logo_icon);

			notification.setDefaults(71);
			notification.setWhen(System.currentTimeMillis()).setAutoCancel(true);
			// The request code follows the notification id, so each forwardType keeps its own
			// PendingIntent and a tap opens that notification's target.
			notification.setContentIntent(PendingIntent.getService(context, forwardType.hashCode(), new Intent(context, HwPushService.class).putExtra(HwPushService.EXTRA_MSG, json), PendingIntent.FLAG_UPDATE_CURRENT));
			notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131755010"));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notification.setChannelId(RequesPermission.getPackageName(context));
				// The channel, named after the package, is created only on Android 8.0 and later,
				// matching the id set on the builder just above.
				manager.createNotificationChannel(channel);
			}
			if (!TextUtils.isEmpty(forwardTo) && !TextUtils.isEmpty(forwardType)) {
				// forwardType.hashCode() is the notification id, so a second message with the same
				// forwardType, such as two with "chat", replaces the first instead of stacking,
				// and FLAG_UPDATE_CURRENT puts the newer payload on the shared PendingIntent.
				manager.notify(forwardType.hashCode(), notification.getNotification());
			}

			JieYaoPlayManagerInstance.newInstancePlayer().pauseAllType();
		}

	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Logger.d(TAG, "onCommandResult is called. " + message.toString());
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Logger.w(TAG, "onReceiveRegisterResult is called. " + message
				.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Only a register command with result code 0 and at least one argument counts as success;
		// the first argument is the token passed to PushApplication.setToken.
		if ("register".equals(command) && message.getResultCode() == 0L && arguments != null
				&& arguments.size() > 0) {
			PushApplication.setToken(context, arguments.get(0));
		}
	}
}
