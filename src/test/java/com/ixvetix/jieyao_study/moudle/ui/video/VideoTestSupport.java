package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.standin.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** What the live and video tests share: waiting on the main looper, a signed-in user, the live tab. */
final class VideoTestSupport {

    /** Runs the main looper (its clock too) until done holds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void signIn(String id, String telephone, String wxOpenId) {
        YiYaoRenUser user = newUser(id, "tok-" + id);
        user.telephone = telephone;
        user.openId = wxOpenId;
        user.save(123456L);
    }

    /** The live is public and bought, and has no sign-up activity. */
    static void grantWatchRights(String liveId) {
        StandInServer.table("live_auth").add(row("liveId", liveId,
                "permissionCheckVo", row("publicStatus", 1, "canUse", 1),
                "purchasedStatusVo", row("has_auth", true),
                "activityLinkStatusVo", row("exist", false, "detail", new ArrayList<>())));
    }

    /** The main screen's live tab (route STUDY_LIVE_NEW), shown in host. */
    static Fragment liveTab(FragmentActivity host) {
        Fragment tab = (Fragment) MumstudyapiPaths.STUDY_LIVE_NEW.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }
}
