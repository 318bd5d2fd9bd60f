/*
 * Checks the group QR screen. Group g5 is created on the server, a poll brings it into the local
 * ChatGroupDao, and the screen is opened for it. The test reads the name label, then pulls the
 * ImageView's bitmap and decodes it with ZXing's QRCodeReader to check that the encoded join link
 * names the group.
 */
package com.bellalia.imsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.imsdk.activities.GroupQrShowActivity;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.net.ImPolling;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvetix.standin.ImRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImGroupQrShowTest extends ImTestSupport {

    @Test
    public void groupQrShowsTheGroupAndItsJoinLink() throws Exception {
        ImRoutes.newGroup("g5", "护理交流群", 2, "8", Arrays.asList(ME, FRIEND));
        ImPolling.getInstance().pollNow();
        // The screen is built only once the polled group is in the local database.
        ImTestSupport.waitFor(() -> new ChatGroupDao().queryForId("g5") != null);
        // as the group settings' 群二维码 row opens it
        GroupQrShowActivity ui = Robolectric.buildActivity(GroupQrShowActivity.class,
                new Intent().putExtra("intent_extra_group_id", "g5")).setup().get();
        assertEquals("护理交流群", ((TextView) ui.findViewById(R.id.tv_group_name)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) ui.findViewById(R.id.iv_group_qr)).getDrawable()).getBitmap();
        // The array holds one int per pixel, filled row by row with a stride equal to the width.
        // This is the ARGB layout that RGBLuminanceSource takes.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        // The decoded link is used as the failure message, so a mismatch shows what the QR code
        // actually held.
        assertTrue(link, link.startsWith("app://joinChatGroup") && link.contains("id=g5"));
    }
}
