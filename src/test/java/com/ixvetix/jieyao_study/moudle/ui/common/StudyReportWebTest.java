package com.ixvetix.jieyao_study.moudle.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao_study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The web screen loads its page under the given title; the page's setTitle request retitles it and offers sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyReportWebTest {

    @Test
    public void loadsThePageAndThePageRetitlesItAndOffersSharing() {
        // Nothing has to serve this address: Robolectric's WebView records the url without
        // fetching it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1:18803/h5/activity.html").putExtra("title", "活动");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:18803/h5/activity.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", screen.toolbarView.textViewTitle.getText().toString());
        // The share icon stays invisible until a page asks for sharing.
        assertEquals(View.INVISIBLE, screen.toolbarView.imageViewRight.getVisibility());

        // The query carries action=setTitle, the new title and canShare=1; the client handles it
        // as if the page had navigated there, which must retitle the toolbar and show the share
        // icon.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://request?action=setTitle&title=报名须知&canShare=1");
        assertEquals("报名须知", screen.toolbarView.textViewTitle.getText().toString());
        assertEquals(View.VISIBLE, screen.toolbarView.imageViewRight.getVisibility());
    }

    @Test
    public void backWhileThePageIsStillLoadingClosesOnlyTheLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1:18803/h5/activity.html").putExtra("title", "活动");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(screen.loadingIsShow());

        // The back key must only dismiss the loading dialog and leave the screen open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.loadingIsShow());
        assertFalse(screen.isFinishing());
    }
}
