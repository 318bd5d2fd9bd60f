/*
 * Walks one first run end to end in Robolectric against StandInServer, which a class-level hook
 * starts once before the single test and stops after it. Each screen is driven by clicking its
 * button. The Intent that the click started is taken and launched as the next activity, and a
 * picture is saved at each step. Every step therefore depends on the previous screen having
 * started the next one.
 */
package com.ixvetix.jieyao;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bellalia.medicinemanpost.activity.ColumnSelectActivity;
import com.ixvetix.jieyao.app.MumApplication;
import com.ixvetix.jieyao.ui.activity.GuideActivity;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.ui.activity.SplashActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Starts the program in its host (Robolectric) with the stand-in server: the Application, the
 * launcher (privacy consent, countdown), the guide of a first run, guest login, the column picker
 * and the main screen, saving what each screen shows in target/screens/*.png.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    /**
     * Started once per class rather than per test, because the one test crosses several screens
     * that all talk to the same server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        // Robolectric builds the application class named in the manifest, so this checks that
        // MumApplication is what runs before any screen.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MumApplication);
        // setup() takes the splash through create, start and resume, so its first view is already
        // laid out when the picture is taken.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(ShellTestSupport.saveScreen(splash, "1-splash-consent"));

        // Nothing here stores isFirstIn or a user, so after consent the splash treats this as a
        // first run and heads for the guide.
        splash.findViewById(R.id.tv_policy_ok).performClick();
        print(ShellTestSupport.saveScreen(splash, "2-splash"));

        // nextStarted returns the Intent the screen started within the given milliseconds, or
        // null. The longer limits further down leave time for the guest login round trip.
        Intent guideIntent = ShellTestSupport.nextStarted(splash, 10000);
        assertNotNull("the splash opens the guide on a first run", guideIntent);
        GuideActivity guide = ShellTestSupport.launch(guideIntent);
        print(ShellTestSupport.saveScreen(guide, "3-guide"));

        ViewPager pager = guide.findViewById(R.id.vp_guide_pic);
        // The last page is count - 1, for example 3 for four pages. Passing false skips the scroll
        // animation, so the picture shows that page at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        print(ShellTestSupport.saveScreen(guide, "4-guide-last"));
        guide.findViewById(R.id.btn_to_main).performClick();

        Intent columnsIntent = ShellTestSupport.nextStarted(guide, 15000);
        assertNotNull("guest login opens the column picker", columnsIntent);
        ColumnSelectActivity columns = ShellTestSupport.launch(columnsIntent);
        // The condition never holds, so this only lets half a second pass for pending work before
        // the picture is taken.
        ShellTestSupport.waitFor(() -> false, 500);
        print(ShellTestSupport.saveScreen(columns, "5-columns"));
        // The picker's ids belong to its own module's R class, not this app's.
        columns.findViewById(com.bellalia.medicinemanpost.R.id.guest_sure).performClick();

        Intent mainIntent = ShellTestSupport.nextStarted(columns, 15000);
        assertNotNull("the column picker opens the main screen", mainIntent);
        MainActivity main = ShellTestSupport.launch(mainIntent);
        ShellTestSupport.waitFor(() -> false, 500);
        print(ShellTestSupport.saveScreen(main, "6-main"));

        LinearLayout tabs = main.findViewById(R.id.main_tab_bar);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.append(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_item_name)).getText()).append(' ');
        }
        System.out.println("main screen tabs: " + names.toString().trim());
        // Nine matches the tab names that ShellLaunchTest checks one by one; the names are printed
        // above only for reading.
        assertEquals(9, tabs.getChildCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }

    private static void print(File png) {
        System.out.println("screen saved: " + png.getAbsolutePath());
    }
}
