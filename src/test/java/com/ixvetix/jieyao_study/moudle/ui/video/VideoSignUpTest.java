/*
 * Covers the sign-up flow for a live that asks for it, with a user signed in before each test. The
 * first test seeds a live, its access rights with a linked sign-up activity, a form template and
 * an earlier answer. It opens the room, clicks 去报名, follows the started intent into
 * SignUpActivity, fills the empty field and sends the form. The second test opens the form
 * directly for a multi-select template. Both tests check the sent row in the signups table.
 */
package com.ixvetix.jieyao_study.moudle.ui.video;

import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static com.ixvetix.jieyao_study.moudle.ui.video.VideoTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.main.live.signup.SignUpActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** A live that asks for sign-up: the room's 去报名 opens the sign-up form, filled with the last answers, and sends it. */
@RunWith(RobolectricTestRunner.class)
public class VideoSignUpTest extends StandInTestBase {
    private LiveVideoPlayActivity_ room;
    private SignUpActivity form;

    @Before
    public void signIn() throws Exception {
        // The user id u42 is the one the seeded earlier answers belong to, and the one the sent
        // row must carry.
        VideoTestSupport.signIn("u42", "13800000042", null);
    }

    @Test
    public void theRoomsEnrollOpensTheFormWhichSendsTheAnswers() throws Exception {
        // The live is still preparing, is marked as bought and costs nothing. The room therefore
        // offers sign-up rather than a purchase.
        StandInServer.table("lives").add(row("id", "L5", "bizType", "livetv", "title", "肿瘤学术年会",
                "playbackStatus", 0, "publishStatus", "preparing", "startTime", 1893456000000L, "purchaseState", 1, "tradePrice", 0));
        // The linked activity exists and the user has not signed up for it yet (signUp false). Its
        // registration channels include app, and with this the room's button reads 去报名.
        StandInServer.table("live_auth").add(row("liveId", "L5",
                "permissionCheckVo", row("publicStatus", 1, "canUse", 1),
                "purchasedStatusVo", row("has_auth", true),
                "activityLinkStatusVo", row("exist", true, "detail", Arrays.asList(row("_id", "A5", "name", "年会报名",
                        "templateId", "T5", "signUp", false, "registrationChannels", Arrays.asList("app"))))));
        // The template's two text columns come in order: name, then hospital. The form lists its
        // rows in that order.
        StandInServer.table("signup_templates").add(row("_id", "T5", "columnList", Arrays.asList(
                row("columnName", "姓名", "columnPropertyName", "signUpName", "columnType", 1, "required", 1),
                row("columnName", "医院", "columnPropertyName", "signUpHospital", "columnType", 1, "required", 1))));
        // The earlier answer belongs to a different activity (A1). The prefilled name therefore
        // comes from this user's last answers, not from the activity being signed up for.
        StandInServer.table("signups").add(row("activityId", "A1", "userId", "u42", "signData", row("signUpName", "李明")));

        room = open(LiveVideoPlayActivity_.class, new Intent().putExtra("id", "L5"));
        TextView enroll = room.findViewById(R.id.tv_buy_or_enroll);
        await(() -> enroll.isShown() && "去报名".contentEquals(enroll.getText()));
        // The click goes to the surrounding layout, not to the text view whose label the test
        // waited for.
        room.findViewById(R.id.ll_buy_or_enroll).performClick();
        Intent opened = shadowOf(room).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), opened.getComponent().getClassName());

        form = open(SignUpActivity.class, opened);
        await(() -> findText(form.findViewById(R.id.recyclerview), "李明") != null);
        // the name row holds the last answer; the hospital row, the second, is empty
        ViewGroup list = form.findViewById(R.id.recyclerview);
        // Child 1 is the hospital row, because it is the template's second column.
        EditText hospital = list.getChildAt(1).findViewById(R.id.et_value);
        hospital.requestFocus();
        // Focus is taken before typing, just as a user's tap would take it.
        hospital.setText("协和医院");
        form.findViewById(R.id.tv_sign_up).performClick();

        // The count rises from one to two once the form has been sent.
        await(() -> StandInServer.table("signups").size() == 2);
        // Index 0 holds the new row, since its activity is A5 and not the seeded A1.
        Map<String, Object> sent = StandInServer.table("signups").get(0);
        assertEquals("A5", sent.get("activityId"));
        assertEquals("u42", sent.get("userId"));
        // The sent data joins the prefilled name and the typed hospital under their column
        // property names.
        assertEquals(row("signUpName", "李明", "signUpHospital", "协和医院"), sent.get("signData"));
    }

    @Test
    public void aMultiSelectPrefilledFromTheLastAnswersIsSentUntouched() throws Exception {
        // Column type 5 lists its choices as a comma-separated selectVal.
        StandInServer.table("signup_templates").add(row("_id", "T6", "columnList", Arrays.asList(
                row("columnName", "科室", "columnPropertyName", "signUpDept", "columnType", 5, "required", 1, "selectVal", "内科,外科,儿科"))));
        // The earlier answer stores two of the three choices, joined by a vertical bar.
        StandInServer.table("signups").add(row("activityId", "A1", "userId", "u42", "signData", row("signUpDept", "内科|儿科")));

        // The form is opened directly with template T6 and activity A6; no room is involved.
        form = open(SignUpActivity.class, new Intent().putExtra("id", "T6").putExtra("activityId", "A6"));
        await(() -> findText(form.findViewById(R.id.recyclerview), "儿科") != null);
        form.findViewById(R.id.tv_sign_up).performClick();

        await(() -> StandInServer.table("signups").size() == 2);
        // The sent value must keep the bar-joined form of the prefill, unchanged.
        assertEquals(row("signUpDept", "内科|儿科"), StandInServer.table("signups").get(0).get("signData"));
    }
}
