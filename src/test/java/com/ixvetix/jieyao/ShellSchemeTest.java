package com.ixvetix.jieyao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.ui.activity.SchemeParseActivity;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.ixvetix.jieyao.utils.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Links into the app: a mum:// link is kept and the app starts at the splash (or, when it runs,
 * at the main screen); a copied link is kept from the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellSchemeTest {

    @Before
    public void setUp() {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MainActivity.startMainActivity = false;
    }

    @Test
    public void mumLinkIsKeptAndStartsTheApp() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mum://course/detail?id=7"));
        SchemeParseActivity parse = Robolectric.buildActivity(SchemeParseActivity.class, view).setup().get();
        assertTrue(parse.isFinishing());
        assertEquals("mum://course/detail?id=7", SharedPreferenceUtil.getString(parse, "MumSchemeInfo", ""));
        assertEquals(SplashActivity.class.getName(), shadowOf(parse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mumLinkOpensMainWhenTheAppRuns() {
        MainActivity.startMainActivity = true;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("mum://team/home"));
        SchemeParseActivity parse = Robolectric.buildActivity(SchemeParseActivity.class, view).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(parse).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void copiedLinkIsTakenFromTheClipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://example.org/share/42"));
        Robolectric.buildActivity(SchemeParseActivity.class, new Intent()).setup();
        assertEquals("https://example.org/share/42", CacheUtil.readObject("MumSchemeInfo"));
    }
}
