/*
 * Calls YyrMIPushReceiver.onNotificationMessageArrived directly with hand-built MiPushMessage
 * objects and checks its side effects. A groupId of GROUP_0001 raises the static
 * RedUtils.argeeFriend and posts an AddFriend event on the default EventBus, which this class
 * counts through onAddFriend; another groupId does neither. With the app's process marked
 * foreground in the shadow ActivityManager, an ad push posts a notification under the hash code of
 * its forwardType, whose content intent targets HwPushService and carries the message as JSON.
 * tearDown unregisters the subscriber and resets the counter.
 */
package com.ixvetix.jieyao.push.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bellalia.dcenterpriseorg.entity.AddFriend;
import com.bellalia.dcenterpriseorg.utils.RedUtils;
import com.ixvetix.jieyao.push.huawei.HwPushService;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A Xiaomi push that arrives: a friend request raises the request dot; an ad push in the foreground shows a notification that opens its target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShellMiPushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so this count starts at 0 in each one.
     */
    private int addFriendEvents;

    @Subscribe
    public void onAddFriend(AddFriend event) {
        // EventBus's default POSTING mode delivers on the posting thread, so the count is already
        // updated when the receiver call returns.
        addFriendEvents++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // argeeFriend is static and would otherwise carry into the next test.
        RedUtils.setArgeeFriend(0);
    }

    @Test
    public void aFriendRequestPushRaisesTheDotAndAnAdPushShowsItsNotification() {
        EventBus.getDefault().register(this);
        MiPushMessage other = new MiPushMessage();
        other.getExtra().put("groupId", "g-chat-9");
        new YyrMIPushReceiver().onNotificationMessageArrived(app, other);
        // A group that is not the friend-request group leaves the dot at 0.
        assertEquals(0, RedUtils.argeeFriend);

        MiPushMessage request = new MiPushMessage();
        request.getExtra().put("groupId", "GROUP_0001");
        new YyrMIPushReceiver().onNotificationMessageArrived(app, request);
        assertEquals(1, RedUtils.argeeFriend);
        assertEquals(1, addFriendEvents);

        // Marks the app's own package as foreground importance, so the receiver posts a
        // notification itself.
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
        MiPushMessage ad = new MiPushMessage();
        ad.setTitle("新课上线");
        ad.getExtra().put("forwardTo", "c1");
        ad.getExtra().put("forwardType", "course");
        new YyrMIPushReceiver().onNotificationMessageArrived(app, ad);

        // The notification id is "course".hashCode(), taken from the push's forwardType.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("course".hashCode());
        assertEquals("新课上线", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HwPushService.class.getName(), open.getComponent().getClassName());
        // The assertion message prints the whole EXTRA_MSG when the check fails.
        assertTrue(open.getStringExtra(HwPushService.EXTRA_MSG), open.getStringExtra(HwPushService.EXTRA_MSG).contains("\"forwardTo\":\"c1\""));
    }

    @Test
    public void anOlderForegroundPushStillOpensItsOwnTarget() {
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
        MiPushMessage course = new MiPushMessage();
        course.getExtra().put("forwardTo", "c1");
        course.getExtra().put("forwardType", "course");
        new YyrMIPushReceiver().onNotificationMessageArrived(app, course);
        MiPushMessage live = new MiPushMessage();
        live.getExtra().put("forwardTo", "l2");
        live.getExtra().put("forwardType", "live");
        // The second push has a different forwardType, so it gets a notification of its own.
        new YyrMIPushReceiver().onNotificationMessageArrived(app, live);

        // Checks that posting the live push did not change the intent saved in the course
        // notification.
        Notification older = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("course".hashCode());
        String msg = shadowOf(older.contentIntent).getSavedIntent().getStringExtra(HwPushService.EXTRA_MSG);
        assertTrue(msg, msg.contains("\"forwardTo\":\"c1\""));
    }
}
