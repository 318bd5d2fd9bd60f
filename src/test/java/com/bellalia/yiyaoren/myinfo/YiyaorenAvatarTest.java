package com.bellalia.yiyaoren.myinfo;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.AppManager;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.myinfo.ui.activity.PersonInfoActivity;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;
import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** 我的 → 个人资料 → 头像: the album's picker and durban's cropper, then the upload and the profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YiyaorenAvatarTest {
    static File picture;

    /** The device's image store, holding one photo (album 2.1.3 reads path, folder, type, date, latitude, longitude, size). */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (u.getPath().contains("images")) {
                c.addRow(new Object[]{picture.getPath(), "Camera", "image/jpeg", 1700000000L, 0f, 0f, picture.length()});
            }
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        YiYaoRenUser user = newUser("7", "tok-7");
        user.name = "小李";
        user.telephone = "13812345678";
        user.loginInfo.expires_in = 7200;
        user.save(123456L);
        StandInServer.table("yiyaoren.users").add(row("userId", "7", "name", "小李"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/photo.jpg");
        picture.getParentFile().mkdirs();
        BufferedImage red = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = red.getGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 800, 600);
        ImageIO.write(red, "jpg", picture);
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() {
        ShellTestSupport.dropRequests();
        AppManager.getAppManager().finishAllActivity();
        YiyaorenMeTabTest.closeMeTabs();
        signOut();
        StandInServer.stop();
    }

    @Test
    public void avatarPickedAndCroppedReachesTheServerAndTheMeTab() throws Exception {
        PersonInfoActivity info = YiyaorenMeScreensTest.openFromMeTab(R.id.me_info);
        info.findViewById(R.id.basicInfo_avatar_layout).performClick();
        AlbumActivity album = ShellTestSupport.launch(ShellTestSupport.nextStarted(info, 5000));
        RecyclerView photos = album.findViewById(R.id.recycler_view);
        assertTrue(ShellTestSupport.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 2, 5000));
        YiyaorenMeScreensTest.laidOut(photos).getChildAt(1).performClick(); // the camera button comes first

        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        assertTrue(ShellTestSupport.waitFor(() -> (crop[0] = shadowOf(info).getNextStartedActivityForResult()) != null
                && crop[0].intent.getComponent().getClassName().equals(DurbanActivity.class.getName()), 5000));
        DurbanActivity cropper = ShellTestSupport.launch(crop[0].intent);
        ImageView cropped = YiyaorenMeScreensTest.laidOut(cropper.getWindow().getDecorView()).findViewById(R.id.image_view_crop);
        assertTrue(ShellTestSupport.waitFor(() -> cropped.getDrawable() != null, 5000));
        cropper.findViewById(R.id.menu_action_ok).performClick(); // 确定
        assertTrue(ShellTestSupport.waitFor(cropper::isFinishing, 5000));
        shadowOf(info).receiveResult(crop[0].intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // uploaded, then sent as the profile's headPicFileName; the me tab shows the red photo
        Map<String, Object> me = StandInServer.find("yiyaoren.users", "userId", "7");
        assertTrue(ShellTestSupport.waitFor(() -> String.valueOf(me.get("headPicFileName")).startsWith(StandInServer.baseUrl() + "/im/files/"), 10000));
        FragmentActivity host = YiyaorenMeTabTest.showMeTab();
        ImageView head = host.findViewById(R.id.me_head);
        assertTrue(ShellTestSupport.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && isRed(((BitmapDrawable) head.getDrawable()).getBitmap()), 10000));
    }

    /** The middle of the picture is the photo's red (the placeholder head is not). */
    private static boolean isRed(Bitmap b) {
        int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(p) > 200 && Color.green(p) < 60 && Color.blue(p) < 60;
    }
}
