/*
 * Drives the invite-friends screen under Robolectric. Which page its web view loads depends on
 * whether a campaign rule and name are stored in shared preferences. The right toolbar button and
 * the cancel button show and hide the bottom share panel. Save is pressed before any page content
 * exists. Each test builds a fresh activity, and the third test stores its values before setup()
 * because the loaded URL is checked straight after setup.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.ixvetix.jieyao_study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inviting friends: the poster page to share, and the share panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudyReportShareFriendTest {

    @Test
    public void withoutACampaignSharesTheAfterSharePageAndTogglesThePanel() {
        // setup() runs create, start and resume, so the URL loaded during creation is already
        // recorded by the web view's shadow.
        ShareFriendActivity screen = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webview_share_img);
        // The loaded URL doubles as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl()
                .equals(AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/aftershare.html"));
        // With no campaign stored the rule icon stays hidden; the third test checks the opposite
        // case.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_rule).getVisibility());

        View panel = screen.findViewById(R.id.fl_bottom);
        // The starting visibility is read rather than assumed, so the check holds either way: a
        // click turns GONE into VISIBLE and anything else into GONE.
        int before = panel.getVisibility();
        screen.findViewById(R.id.ibtn_action_right).performClick();
        assertEquals(before == View.GONE ? View.VISIBLE : View.GONE, panel.getVisibility());
        // Cancel must hide the panel whatever state the toggle left it in.
        screen.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    @Config(application = com.bellalia.common.BellaLiaApplication.class)
    public void savingBeforeThePageHasLoadedNeitherCrashesNorReportsASave() {
        // Storage permissions are granted up front so pressing save is not stopped at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareFriendActivity screen = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        // Opens the share panel so the save button inside it can be reached.
        screen.findViewById(R.id.ibtn_action_right).performClick();

        screen.findViewById(R.id.ll_save).performClick();
        // Drains queued main-thread work so any toast or finish posted by the save has happened
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
        // The save-success string must not be the latest toast, because nothing had loaded and so
        // nothing counts as saved.
        assertTrue(!screen.getString(R.string.save_img_to_jieyao).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStoredCampaignRuleSharesThePosterUnderTheCampaignName() {
        Application app = RuntimeEnvironment.getApplication();
        // The rule is stored as HTML and the name as plain text, under the keys the screen reads
        // when it is set up.
        SharedPreferenceUtil.putString(app, "LOGIN_ACTIVITY_RULE", "<p>邀请三位好友得福利</p>");
        SharedPreferenceUtil.putString(app, "LOGIN_ACTIVITY_NAME", "邀请有礼");
        ShareFriendActivity screen = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();

        // With a campaign stored, the poster page replaces the after-share page, the title shows
        // the campaign name and the rule icon appears.
        assertEquals(AppConfig.getEnvi() + "/wjy-wap-h5/web/dist/share/sharePoster",
                shadowOf((WebView) screen.findViewById(R.id.webview_share_img)).getLastLoadedUrl());
        assertEquals("邀请有礼", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_rule).getVisibility());
    }
}
