/*
 * Checks that the meetings tab's scan button opens YyrPlQRCodeScannerActivity for a user signed in
 * through ProfessionTestSupport. The check reads the intent Robolectric recorded for the tab.
 */
package com.bellalia.yiyaorenProfessionLibrary;

import com.bellalia.dcenterpriseorg.ProfessionTestSupport;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlQRCodeScannerActivity;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.ui.fragment.MeetingNumberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The meetings tab's scan button (route QRCODESCANNERUI) opens the QR scanner for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionScanTest {

    @Before
    public void setUp() throws Exception {
        ProfessionTestSupport.signIn();
    }

    @After
    public void tearDown() {
        ProfessionTestSupport.signOut();
    }

    @Test
    public void theMeetingsTabsScanButtonOpensTheScanner() {
        MeetingNumberActivity tab = Robolectric.buildActivity(MeetingNumberActivity.class).setup().get();
        // The click starts the scanner synchronously, so the next started intent can be read
        // without waiting.
        tab.findViewById(R.id.drawer_heard_scan).performClick();
        assertEquals(YyrPlQRCodeScannerActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
