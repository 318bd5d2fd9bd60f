/*
 * Tests that click the buttons of the study account screens: register, SMS code, find password,
 * set password, bind mobile and both login screens. The screens are built with Robolectric's
 * buildActivity or launched from the intent the previous screen started. The tests check toasts,
 * started intents, finishing, and rows in the StandInServer tables. Bad input must stop at a
 * validation toast without showing loading. A refused set-password attempt must go through once
 * the server has the user and the sent code.
 */
package com.ixvetix.jieyao_study.moudle.ui.users;

import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.bellalia.common.BellaLiaApplication;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.moudle.ui.users.bind.BindMobileActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_code.LoginActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.login.by_password.LoginByPasswordActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.password.find.FindPasswordActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.password.set.SetPasswordActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.register.RegisterActivity;
import com.ixvetix.jieyao_study.moudle.ui.users.sms_code.SMSCodeActivity;
import com.ixvetix.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The study account screens' buttons, which their layouts wire to the screen's onClick. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BellaLiaApplication.class)
public class StudyAccountButtonsTest extends StandInTestBase {

    @Test
    public void registerClearsSendsTheCodeAndTheCodeScreenResendsAndGoesBack() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = register.findViewById(R.id.edittext_register_phone);
        phone.setText("13800000001");
        // The clear icon next to the phone box empties it.
        register.findViewById(R.id.imageview_cellphone_clear).performClick();
        assertEquals("", phone.getText().toString());
        register.findViewById(R.id.textview_register_service).performClick();
        // The service-terms link opens a screen whose "url" extra ends with serviceagreement.html.
        assertTrue(shadowOf(register).getNextStartedActivity().getStringExtra("url").endsWith("serviceagreement.html"));

        phone.setText("13800000009");
        register.findViewById(R.id.textview_send_code).performClick();
        // Sending a code moves on to the code screen asynchronously. nextStarted waits up to 5000
        // ms for that intent, which carries the number under "mobile".
        Intent toCode = ShellTestSupport.nextStarted(register, 5000);
        assertEquals("13800000009", toCode.getStringExtra("mobile"));
        SMSCodeActivity code = ShellTestSupport.launch(toCode);
        List<Map<String, Object>> sent = StandInServer.table("account.sent");
        code.findViewById(R.id.textview_sms_code_count_down).performClick();
        // Two rows are expected in account.sent: one from the send on the register screen and one
        // from the resend on the count-down.
        assertTrue(ShellTestSupport.waitFor(() -> sent.size() == 2, 5000));
        code.findViewById(R.id.view_toolbar_imageview_back).performClick();
        assertTrue(code.isFinishing());
    }

    @Test
    public void passwordBindAndSetScreensAnswerTheirButtons() throws Exception {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.edittext_find_phone)).setText("12");
        find.findViewById(R.id.textview_send_code).performClick();
        assertEquals(find.getString(R.string.str_phone_num_input_check), ShadowToast.getTextOfLatestToast());

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.edittext_password_set)).setText("1");
        set.findViewById(R.id.textview_password_set_next).performClick();
        assertEquals(set.getString(R.string.toast_password_regex), ShadowToast.getTextOfLatestToast());

        BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        bind.findViewById(R.id.view_toolbar_title_right).performClick();
        // Skipping the bind step from the toolbar's right item starts the main activity, checked
        // by its class name as a string.
        assertEquals("com.ixvetix.jieyao.ui.activity.MainActivity", shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // The same toolbar back button must finish each of the three screens.
        for (Activity screen : new Activity[]{find, set, bind}) {
            screen.findViewById(R.id.view_toolbar_imageview_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aMistypedNumberLeavesNoLoadingOverTheLoginScreens() throws Exception {
        LoginActivity byCode = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) byCode.findViewById(R.id.edittext_login_phone)).setText("12");
        byCode.findViewById(R.id.textview_send_code).performClick();
        assertEquals(byCode.getString(R.string.str_phone_num_input_check), ShadowToast.getTextOfLatestToast());
        // Validation fails before any request, so the loading indicator must not be left showing.
        assertFalse(byCode.loadingIsShow());

        LoginByPasswordActivity byPassword = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        ((EditText) byPassword.findViewById(R.id.edittext_login_phone)).setText("12");
        ((EditText) byPassword.findViewById(R.id.edittext_login_password)).setText("abc12345");
        byPassword.findViewById(R.id.textview_login_submit).performClick();
        assertEquals(byPassword.getString(R.string.str_phone_num_input_check), ShadowToast.getTextOfLatestToast());
        assertFalse(byPassword.loadingIsShow());
    }

    @Test
    public void setPasswordSendsAgainAfterARefusedTry() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra("mobile", "13800000005").putExtra("sms_code", "1000");
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        ((EditText) set.findViewById(R.id.edittext_password_set)).setText("abc12345");
        set.findViewById(R.id.textview_password_set_next).performClick();
        // No user row exists yet, so the server refuses and the screen stays open with "该手机号尚未注册".
        assertTrue(ShellTestSupport.waitFor(() -> "该手机号尚未注册".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));

        StandInServer.table("users").add(row("_id", "u5", "mobile", "13800000005"));
        // The sent row matches the mobile and sms_code extras, so the second try is accepted.
        StandInServer.table("account.sent").add(row("mobile", "13800000005", "sms_code", "1000"));
        set.findViewById(R.id.textview_password_set_next).performClick();
        assertTrue(ShellTestSupport.waitFor(set::isFinishing, 5000));
        // After success the server's user row holds the new password, looked up by mobile.
        assertEquals("abc12345", StandInServer.find("users", "mobile", "13800000005").get("password"));
    }
}
