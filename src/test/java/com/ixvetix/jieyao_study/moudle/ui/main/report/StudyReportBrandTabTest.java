/*
 * Hosts the brand service providers tab in a bare activity. It checks the H5 address the web view
 * loads, that the circlemainfragment view is hidden, and that a file pick requested by the page is
 * answered with null when the chooser comes back cancelled. The callback handed to the chrome
 * client writes into an array, so the result delivered through onActivityResult can be inspected.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The brand service providers column of the research-report tab (an H5 page). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudyReportBrandTabTest {

    @Test
    public void loadsTheProvidersPageAndAnswersACancelledFilePickWithNull() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrandServiceProviderFragmentStudy tab = new BrandServiceProviderFragmentStudy();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView web = tab.getView().findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);

        assertEquals(AppConfig.getEnvi() + "/wjy-webapp-h5/web/dist/#/serviceProvider", shadow.getLastLoadedUrl());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.circlemainfragment).getVisibility());

        // Starts as a non-null value, so a null afterwards can only have come from the callback.
        Uri[][] picked = {{Uri.EMPTY}};
        shadow.getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null);
        // The page's file request opens a system chooser for a result, started on the host
        // activity.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // Request code 0 with RESULT_CANCELED and no data is a cancelled pick, which the tab must
        // pass on as null.
        tab.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }
}
