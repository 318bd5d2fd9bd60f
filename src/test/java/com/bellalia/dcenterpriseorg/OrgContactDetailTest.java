/*
 * Tests ContactDetailActivity against the StandInServer. setUp signs in as u1, starts the IM SDK
 * and seeds u2's profile, with one company, plus a friendship with u2. Most tests open the detail
 * screen for u2 and use waitFor until server answers reach the views. They check the profile and
 * company tab, deleting the friend and the buttons that follow, and the add friend path through
 * YyrPlSayHelloActivity. tearDown destroys any detail screen a test built and signs out, which
 * also stops the server.
 */
package com.bellalia.dcenterpriseorg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bellalia.dcenterpriseorg.ProfessionTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSayHelloActivity;
import com.bellalia.imsdk.ImSdk;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The contact detail: a person's profile, meeting number and companies from the server; deleting the friend. */
@RunWith(RobolectricTestRunner.class)
public class OrgContactDetailTest {
    /**
     * Stays null in the test that only opens the say-hello screen, which is why tearDown checks it
     * before destroying.
     */
    private ActivityController<ContactDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        Application app = ProfessionTestSupport.signIn();
        ImSdk.getInstance().initSdk(app, "", "", "", "");

        Map<String, Object> org = new HashMap<>();
        org.put("companyId", "c1");
        org.put("orgName", "贝拉医药");
        org.put("deptName", "销售部");
        org.put("position", "经理");
        Map<String, Object> person = new HashMap<>();
        person.put("userId", "u2");
        person.put("name", "李医生");
        person.put("sex", "1");
        person.put("meetingNumber", "123456789");
        // orgInfo holds one company, the one the company tab should show after onTopicsClick.
        person.put("orgInfo", Collections.singletonList(org));
        StandInServer.table("profession.people").add(person);
        Map<String, Object> friend = new HashMap<>();
        friend.put("userId", "u2");
        // This row makes u2 a friend of the signed-in user; the add friend test clears the table
        // to undo it.
        StandInServer.table("profession.friends").add(friend);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        ProfessionTestSupport.signOut();
    }

    @Test
    public void showsTheServersProfileAndDeletesTheFriend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class);
        intent.putExtra(ContactDetailActivity.USER_ID, "u2");
        controller = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        ContactDetailActivity activity = controller.get();
        // The person tab is made when the profile arrives, so its views are looked up while waiting.
        waitFor(() -> {
            TextView name = activity.findViewById(R.id.tv_name), meeting = activity.findViewById(R.id.meeting_num);
            return name != null && "李医生".equals(name.getText().toString()) && meeting != null && meeting.getText().length() > 0;
        });
        TextView meeting = activity.findViewById(R.id.meeting_num);
        // The server's 123456789 is expected in groups of three, each followed by a space.
        assertEquals("123 456 789 ", meeting.getText().toString());
        // sex "1" is expected to show as 男.
        assertEquals("男", ((TextView) activity.findViewById(R.id.sex)).getText().toString());

        activity.onTopicsClick();
        // Idling runs anything onTopicsClick queued on the main thread before the company views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("贝拉医药", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());
        assertEquals("销售部", ((TextView) activity.findViewById(R.id.company_department)).getText().toString());

        activity.deleteFriend("u2");
        // The friends table emptying shows the delete reached the server; the toast is awaited as
        // well before its text is checked.
        waitFor(() -> StandInServer.table("profession.friends").isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已删除好友", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheFriendBringsBackTheAddFriendButton() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class);
        intent.putExtra(ContactDetailActivity.USER_ID, "u2");
        controller = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        ContactDetailActivity activity = controller.get();
        // Looked up once, before waiting; the lambda keeps reading this same view's visibility.
        View im = activity.findViewById(R.id.yyr_pl_detailbutton_im);
        // the profile hides IM until the friendship comes back: both answers are in
        waitFor(() -> {
            TextView name = activity.findViewById(R.id.tv_name);
            return name != null && "李医生".equals(name.getText().toString()) && im.getVisibility() == View.VISIBLE;
        });
        activity.deleteFriend("u2");
        waitFor(() -> StandInServer.table("profession.friends").isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yyr_pl_detailbutton_fridnd).getVisibility());
        assertEquals(View.GONE, im.getVisibility());
    }

    @Test
    public void addFriendButtonOpensSayHelloWhichSendsTheRequest() throws Exception {
        // Without the friends row u2 is not a friend, so the add friend button is the one to
        // press.
        StandInServer.table("profession.friends").clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class);
        intent.putExtra(ContactDetailActivity.USER_ID, "u2");
        controller = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup();
        ContactDetailActivity activity = controller.get();
        // Only the profile view is awaited here; its presence is enough to click the add friend
        // button.
        waitFor(() -> activity.findViewById(R.id.tv_name) != null);
        activity.onClick(activity.findViewById(R.id.yyr_pl_detailbutton_fridnd));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YyrPlSayHelloActivity.class.getName(), next.getComponent().getClassName());

        // The say-hello screen is built from the intent the detail screen queued, so it gets the
        // same extras.
        ActivityController<YyrPlSayHelloActivity> hello = Robolectric.buildActivity(YyrPlSayHelloActivity.class, next).setup();
        try {
            EditText msg = hello.get().findViewById(R.id.request_edit);
            // The default greeting includes the signed-in name 我自己 set by
            // ProfessionTestSupport.signIn.
            assertEquals("我是我自己，请求添加你为好友", msg.getText().toString());
            msg.setText("你好，我是小王");
            hello.get().findViewById(R.id.top_left_txt).performClick();
            // Waits for the request to land in friendApplies and for the screen to finish; that
            // row must then carry u2 and the edited message.
            waitFor(() -> !StandInServer.table("profession.friendApplies").isEmpty() && hello.get().isFinishing());
            Map<String, Object> sent = StandInServer.table("profession.friendApplies").get(0);
            assertEquals("u2", sent.get("friendId"));
            assertEquals("你好，我是小王", sent.get("verifyMsg"));
            assertEquals("验证申请已发送", ShadowToast.getTextOfLatestToast());
        } finally {
            hello.pause().stop().destroy();
        }
    }

    @Test
    public void sayHelloToAPersonWhoseRequestCarriesNoMessageOffersMyGreeting() {
        // Built by hand rather than fetched, with type 1, and passed under UserTag, so no server
        // answer is awaited.
        UserInfoResponse person = new UserInfoResponse();
        person.userId = "u2";
        person.type = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YyrPlSayHelloActivity.class);
        intent.putExtra(YyrPlSayHelloActivity.UserTag, person);
        // the screen opens, and a request with no message leaves my greeting in place
        ActivityController<YyrPlSayHelloActivity> hello = Robolectric.buildActivity(YyrPlSayHelloActivity.class, intent).setup();
        try {
            EditText msg = hello.get().findViewById(R.id.request_edit);
            assertEquals("我是我自己，请求添加你为好友", msg.getText().toString());
        } finally {
            hello.pause().stop().destroy();
        }
    }

}
