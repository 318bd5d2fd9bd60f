/*
 * Checks two shared parts of the common module: the base activity's place on the AppManager stack
 * with its loading dialog, and AppConfig's environment switching. Both tests run on a plain
 * Application. AppManager and AppConfig hold static state, so each test puts it at a known point:
 * the first empties the stack before it starts, and the second switches back to environment 0 at
 * the end.
 */
package com.bellalia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreCommonBaseTest {

    /** The base screen registers itself, shows and hides its loading dialog, and leaves the stack. */
    @Test
    public void baseActivityLoadingDialogAndStack() {
        // Emptying the stack first makes currentActivity point at the activity built next,
        // whatever earlier tests left behind.
        AppManager.getAppManager().finishAllActivity();
        ActivityController<BellaLiaBaseActivity> controller = Robolectric.buildActivity(BellaLiaBaseActivity.class).setup();
        BellaLiaBaseActivity activity = controller.get();
        assertSame(activity, AppManager.getAppManager().currentActivity());

        // showDilog is spelled as declared; ShadowDialog.getLatestDialog then returns the dialog
        // it showed.
        activity.showDilog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        activity.dismissDialog();
        assertFalse(dialog.isShowing());

        // Once the activity has paused, stopped and been destroyed, it has left the stack, which
        // is empty again, so currentActivity is null.
        controller.pause().stop().destroy();
        assertNull(AppManager.getAppManager().currentActivity());
    }

    /** Base URLs come from the setting; switching the environment is kept and read back. */
    @Test
    public void appConfigFollowsTheSettingAndTheChosenEnvironment() {
        // The expected base URL is the jieyao.server system property, defaulting to the local
        // address on port 18765. Environment 0 is expected to use it and to count as production.
        String server = System.getProperty("jieyao.server", "http://127.0.0.1:18765");
        assertEquals(server, AppConfig.getEnvi());
        assertTrue(AppConfig.isProEnv());

        Application app = RuntimeEnvironment.getApplication();
        // Switching to 1 with the app context is expected to keep the choice, so reading it back
        // through the context under proEnvi gives the same URL. The websocket address then starts
        // with ws.
        AppConfig.changeEnvi(1, app);
        assertFalse(AppConfig.isProEnv());
        assertNotEquals(server, AppConfig.getEnvi());
        assertEquals(AppConfig.getEnvi(), AppConfig.getEnvi(app, AppConfig.proEnvi));
        assertTrue(AppConfig.getWebSocket().startsWith("ws"));

        // Switching back to 0 restores the setting's URL, so later tests see the default.
        AppConfig.changeEnvi(0, app);
        assertEquals(server, AppConfig.getEnvi());
    }
}
