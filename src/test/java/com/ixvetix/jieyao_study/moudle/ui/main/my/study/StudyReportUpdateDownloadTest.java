package com.ixvetix.jieyao_study.moudle.ui.main.my.study;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static com.ixvetix.jieyao.ShellTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.YiyaorenMyInfoLibraryapi.proxy.YiyaorenMyInfoLibraryapiPaths;
import com.bellalia.common.AppManager;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.R;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

/** 我的 → 设置 → 检查更新 with a newer version stored: 去下载 fetches the stored installer and opens it. */
@RunWith(RobolectricTestRunner.class)
public class StudyReportUpdateDownloadTest {

    @Before
    public void setUp() throws Exception {
        com.ixvetix.jieyao.ShellTestSupport.forgetFileProviderRoots();
        // Points the static application holder at this test's application before anything that may
        // read it runs.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The me fragment is opened with this user already saved.
        newUser("7", "tok-7").save(123456L);
    }

    @After
    public void tearDown() {
        // Finishes every activity the app manager tracks, the settings screen included, before the
        // user and the server are torn down.
        AppManager.getAppManager().finishAllActivity();
        signOut();
        StandInServer.stop();
    }

    @Test
    public void downloadFetchesTheNewestInstaller() throws Exception {
        File apk = File.createTempFile("jieyao-99", ".apk");
        byte[] bytes = {80, 75, 3, 4, (byte) 0xff, 0, 7};
        Files.write(apk.toPath(), bytes);
        // Version 99.0.0 is the stored newer version the check is expected to offer.
        StandInServer.table("yiyaoren.appVersion").add(row("version", "99.0.0", "apk", apk.getPath()));
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Fakes an active, connected Wi-Fi network so code that checks connectivity sees the
        // device online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The me fragment is made through the generated router path, as the app makes it, and
        // commitNow attaches it at once so its views exist for the click below.
        Fragment me = (Fragment) YiyaorenMyInfoLibraryapiPaths.ME_FRAGMENT.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        host.findViewById(R.id.me_setting).performClick();
        // Waits up to 5000 ms for the intent the settings entry started and brings that settings
        // activity up.
        Activity settings = ShellTestSupport.launch(ShellTestSupport.nextStarted(host, 5000));
        settings.findViewById(R.id.version_check_layout).performClick();
        // The update dialog can appear only after background work, so it is polled for up to 5000
        // ms before its positive button is pressed.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != null, 5000));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A one-element array lets the lambda below keep the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] install = new Intent[1];
        // The install intent is found by polling the application's queue of started activities,
        // because the download finishes asynchronously.
        assertTrue(waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 5000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download lands as upgrade.apk in the settings screen's external files directory and
        // must match the served bytes exactly.
        File got = new File(settings.getExternalFilesDir(null), "upgrade.apk");
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
    }
}
