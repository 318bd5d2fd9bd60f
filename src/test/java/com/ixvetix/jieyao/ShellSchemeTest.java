package com.ixvetix.jieyao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.ui.activity.SchemeParseActivity;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.ixvetix.jieyao.utils.CacheUtil;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Links into the app: a mum:// link is kept and the app starts at the splash (or, when it runs,
 * at the main screen), where a shared page's link opens its page; a copied link is kept from the
 * clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellSchemeTest {

    @Before
    public void setUp() throws Exception {
        // The app's components read DApplicationLike.app, so it must point at the Robolectric
        // application before any screen is built.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        ShellTestSupport.dropRequests();
        StandInServer.stop();
        MainActivity.startMainActivity = false;
    }

    @Test
    public void mumLinkIsKeptAndStartsTheApp() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mum://course/detail?id=7"));
        SchemeParseActivity parse = Robolectric.buildActivity(SchemeParseActivity.class, view).setup().get();
        // The parse screen finishes itself once it has stored the link and handed off.
        assertTrue(parse.isFinishing());
        assertEquals("mum://course/detail?id=7", SharedPreferenceUtil.getString(parse, "MumSchemeInfo", ""));
        // nextStarted polls for up to 1000 ms and also asserts that the started activity is
        // declared in the manifest.
        assertEquals(SplashActivity.class.getName(), ShellTestSupport.nextStarted(parse, 1000).getComponent().getClassName());
    }

    @Test
    public void mumLinkOpensMainWhenTheAppRuns() {
        // With the flag set, the same parse path must start MainActivity instead of the splash.
        MainActivity.startMainActivity = true;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mum://team/home"));
        SchemeParseActivity parse = Robolectric.buildActivity(SchemeParseActivity.class, view).setup().get();
        assertEquals(MainActivity.class.getName(), ShellTestSupport.nextStarted(parse, 1000).getComponent().getClassName());
    }

    @Test
    public void sharedTeamLinkFromTheBrowserOpensTheTeamAndAnUnknownLinkOnlyMain() throws Exception {
        MainActivity.startMainActivity = true;
        // The link's host is the Base64 of the team path; NO_WRAP keeps a trailing newline out of
        // the URI.
        String team = "mum://" + Base64.encodeToString("teamPage/42".getBytes(), Base64.NO_WRAP);
        Intent opened = openFromBrowser(team);
        assertEquals("com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity", opened.getComponent().getClassName());
        // The 42 from the encoded path reaches the team screen as the teamId extra.
        assertEquals("42", opened.getStringExtra("teamId"));
        // A link that is not encoded that way makes the main screen start nothing, so nextStarted
        // returns null after its 2000 ms wait.
        assertNull(openFromBrowser("mum://course/detail?id=7"));
    }

    /** What the main screen opens once a browser hands the link to the app (the link screen, as the manifest resolves it). */
    private Intent openFromBrowser(String link) throws Exception {
        // The BROWSABLE category makes resolution match only activities that accept browser links,
        // as on a device.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(SchemeParseActivity.class.getName(), handler.activityInfo.name);
        // The resolved handler becomes the explicit target, so launch can load its class by name.
        view.setClassName(RuntimeEnvironment.getApplication(), handler.activityInfo.name);
        SchemeParseActivity parse = ShellTestSupport.launch(view);
        // SchemeParseActivity starts MainActivity here because the flag is set; that screen is
        // launched in turn, and its own next start is the result.
        MainActivity main = ShellTestSupport.launch(ShellTestSupport.nextStarted(parse, 1000));
        return ShellTestSupport.nextStarted(main, 2000);
    }

    @Test
    public void copiedLinkIsTakenFromTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.org/share/42"));
        // An Intent with no data leaves the clipboard as the link's only source.
        Robolectric.buildActivity(SchemeParseActivity.class, new Intent()).setup();
        // A clipboard link is kept through CacheUtil under the same MumSchemeInfo key, not in the
        // preference.
        assertEquals("https://example.org/share/42", CacheUtil.readObject("MumSchemeInfo"));
    }
}
