/*
 * Opens CommonShareBottomDialog for post 42 with two actions and checks that choosing the second,
 * 复制链接, puts the share card's url on the clipboard. The card comes from a StandInServer route
 * registered under /yy-post/action/share/1/42. That path matches data type "1" and id "42", which
 * the test expects the dialog to use when it builds the request.
 */
package com.bellalia.commonshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.GridView;

import com.bellalia.common.R;
import com.bellalia.commonshare.bean.CommonShareData;
import com.bellalia.commonshare.utils.CommonShareBottomDialog;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A post's share sheet: "复制链接" fetches the post's share card and copies its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreShareSheetTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.route("/yy-post/action/share/1/42", request -> {
            Map<String, Object> card = new HashMap<>();
            card.put("url", "https://share.example/post/42");
            card.put("title", "帖子");
            Map<String, Object> answer = new HashMap<>();
            // The envelope uses resultCode 1 with the card under data, the same shape the common
            // request test uses for success.
            answer.put("resultCode", 1);
            answer.put("data", card);
            return answer;
        });
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void copyLinkCopiesTheShareCardsLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonShareData data = new CommonShareData(activity);
        ArrayList<String> actions = new ArrayList<>();
        actions.add("微信");
        actions.add("复制链接");
        // The grid shows one cell per action in list order, so 复制链接 sits at position 1.
        data.setActionList(actions);
        data.setDataType("1");
        new CommonShareBottomDialog(data, "42").showDialog();

        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_platform);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks position 1, the copy-link action, without passing a cell view.
        grid.performItemClick(null, 1, 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens only after the card request returns, so the looper is pumped until the
        // clipboard has a clip, for at most 500 rounds of 10 ms.
        for (int i = 0; i < 500 && !clipboard.hasPrimaryClip(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The clip text is the card's url exactly as the route returned it.
        assertEquals("https://share.example/post/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
