/*
 * Covers joining a group and handling join requests. Three tests take the applicant's side:
 * sending a request with a reason, opening a group from a scanned QR link and joining it, and
 * having a request refused. Three take the owner's side, where ME owns g8 and u5 asks to join: the
 * request list, the request detail, and agreeing to the request. Each test seeds groups and
 * requests through ImRoutes and checks either the screen's views or StandInServer's tables.
 */
package com.bellalia.imsdk;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixvetix.jieyao.ShellTestSupport.findText;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.imsdk.activities.ApplyToChatGroupActivity;
import com.bellalia.imsdk.activities.ApplyToGroupListActivity;
import com.bellalia.imsdk.activities.GroupQrResultActivity;
import com.bellalia.imsdk.activities.IMInviteDetailActivity;
import com.bellalia.yiyaorenim.im.AppImListener;
import com.bellalia.yiyaorenim.impl.ImServices;
import com.ixvetix.standin.ImRoutes;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImJoinGroupTest extends ImTestSupport {

    @Test
    public void joinFromScannedQrCodeSendsTheRequest() throws Exception {
        // u9 is g7's only member and its creator, so ME is not yet in the group when applying.
        ImRoutes.newGroup("g7", "用药交流群", 2, "8", Arrays.asList("u9")).put("creator", "u9");
        Intent intent = new Intent().putExtra("groupId", "g7").putExtra("fromUserId", "u9")
                .putExtra("mTs", 1700000000000L).putExtra("bizSubType", "normal");
        ApplyToChatGroupActivity ui = Robolectric.buildActivity(ApplyToChatGroupActivity.class, intent).setup().get();
        ((EditText) ui.findViewById(R.id.edit_txt)).setText("我是药师小王");
        // The typed text is sent as the reason and must appear unchanged in the stored invite row.
        ui.findViewById(R.id.top_right_complete).performClick();
        ImTestSupport.waitFor(ui::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
        List<Map<String, Object>> invites = StandInServer.table("im.invites");
        // get(0) reads the first stored invite row, and this test sends only one request.
        assertEquals("g7", invites.get(0).get("groupId"));
        assertEquals("我是药师小王", invites.get(0).get("reason"));
    }

    @Test
    public void scannedGroupShowsAndJoiningAddsMe() throws Exception {
        // Sets up the IM layer on the Robolectric application before the link is dispatched.
        AppImListener.initIm(RuntimeEnvironment.getApplication());
        ImRoutes.newGroup("g6", "护理交流群", 2, "8", Arrays.asList("u9")).put("creator", "u9");
        // the scanner hands the group's QR link on
        ImServices.getInstance().dispatchUrl(null, "app://joinChatGroup?id=g6&userId=u9&ts=" + System.currentTimeMillis(), false);
        GroupQrResultActivity ui = Robolectric.buildActivity(GroupQrResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The name label is checked repeatedly until it shows g6's name, and only then is the
        // button text compared.
        ImTestSupport.waitFor(() -> "护理交流群".equals(((TextView) ui.findViewById(R.id.tv_group_name)).getText().toString()));
        assertEquals("申请加入该群聊", ((TextView) ui.findViewById(R.id.btn_join)).getText().toString());
        ui.findViewById(R.id.btn_join).performClick();
        // The join is checked on the server side: ME must appear in g6's member list.
        ImTestSupport.waitFor(() -> ((List<?>) ImRoutes.group("g6").get("members")).contains(ImTestSupport.ME));
    }

    @Test
    public void joinRefusedStaysOpenWithTheReason() throws Exception {
        // No group named "gone" was ever created, so the request is refused and the toast carries
        // the refusal text.
        Intent intent = new Intent().putExtra("groupId", "gone").putExtra("fromUserId", "u9");
        ApplyToChatGroupActivity ui = Robolectric.buildActivity(ApplyToChatGroupActivity.class, intent).setup().get();
        ui.findViewById(R.id.top_right_complete).performClick();
        // The test waits for any toast first and then compares its text, so a wrong message fails
        // showing the actual text instead of timing out.
        ImTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("群不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(ui.isFinishing());
    }

    @Test
    public void joinRequestWithAPercentInItsRemarkIsListed() throws Exception {
        ImRoutes.newGroup("g8", "我的群", 2, "8", Arrays.asList(ImTestSupport.ME)).put("creator", ImTestSupport.ME);
        // This remark replaces the one that addJoinRequest set, and its % must show literally in
        // the list.
        ImRoutes.addJoinRequest("g8", "u5", "想加入").put("remark", "课程已学完100%，申请加入群聊。");
        ApplyToGroupListActivity ui = Robolectric.buildActivity(ApplyToGroupListActivity.class).setup().get();
        // The expected text is the remark with its final 。 dropped, followed by a space and the
        // group name in 「」. So "课程已学完100%，申请加入群聊。" becomes "课程已学完100%，申请加入群聊 「我的群」".
        ImTestSupport.waitFor(() -> findText(ui.getWindow().getDecorView(), "课程已学完100%，申请加入群聊 「我的群」") != null);
    }

    @Test
    public void ownerAgreesToAJoinRequest() throws Exception {
        ImRoutes.newGroup("g8", "我的群", 2, "8", Arrays.asList(ImTestSupport.ME)).put("creator", ImTestSupport.ME);
        Map<String, Object> req = ImRoutes.addJoinRequest("g8", "u5", "想加入");
        // The detail screen is given the request by the id that ImRoutes assigned it.
        Intent intent = new Intent().putExtra("invite_id", (String) req.get("id"));
        IMInviteDetailActivity ui = Robolectric.buildActivity(IMInviteDetailActivity.class, intent).setup().get();
        TextView confirm = ui.findViewById(R.id.tv_confirm);
        ImTestSupport.waitFor(() -> confirm.getVisibility() == TextView.VISIBLE);
        // The reason is shown wrapped in double quotes.
        assertEquals("\"想加入\"", ((TextView) ui.findViewById(R.id.tv_reason)).getText().toString());

        confirm.performClick();
        // status is read from the same map that addJoinRequest returned, and it must reach 1 while
        // the label switches to im_confirmed.
        ImTestSupport.waitFor(() -> ((Number) req.get("status")).intValue() == 1
                && ui.getString(R.string.im_confirmed).equals(confirm.getText().toString()));
        assertTrue(((List<?>) ImRoutes.group("g8").get("members")).contains("u5"));
    }

    @Test
    public void aRemarkWithAPercentSignIsShown() throws Exception {
        ImRoutes.newGroup("g8", "我的群", 2, "8", Arrays.asList(ImTestSupport.ME)).put("creator", ImTestSupport.ME);
        Map<String, Object> req = ImRoutes.addJoinRequest("g8", "u5", "想加入");
        req.put("remark", "好评率100%的药师申请加入群聊。");
        IMInviteDetailActivity ui = Robolectric.buildActivity(IMInviteDetailActivity.class,
                new Intent().putExtra("invite_id", (String) req.get("id"))).setup().get();
        TextView count = ui.findViewById(R.id.tv_count);
        ImTestSupport.waitFor(() -> count.getText().length() > 0);
        // This follows the same pattern as the list entry: the trailing 。 gives way to " 「我的群」",
        // and the % stays as typed.
        assertEquals("好评率100%的药师申请加入群聊 「我的群」", count.getText().toString());
    }
}
