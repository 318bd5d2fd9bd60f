/*
 * Runs the login module's screens against StandInServer: code and password login, sign-up with
 * step two, password reset, phone change, auth-code login and dialling-code choice. setUp points
 * DApplicationLike.app at the Robolectric application, starts the server and seeds one registered
 * user, phone 13800000001 with code 2468 and password pa55word. tearDown drops pending requests,
 * signs out and stops the server, so each test begins signed out with a fresh seed. Helpers open a
 * screen, type into its fields and tap its buttons. ShellTestSupport.waitFor then polls for the
 * asynchronous outcome, such as a finishing screen, a new toast or a started activity.
 */
package com.bellalia.yiyaoren.login;

import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.login.ui.ChangePhoneActivity;
import com.bellalia.yiyaoren.login.ui.LoginActivity;
import com.bellalia.yiyaoren.login.ui.LoginPasswordActivity;
import com.bellalia.yiyaoren.login.ui.PreResetPasswordActivity;
import com.bellalia.yiyaoren.login.ui.RegisterStep2Activity;
import com.bellalia.yiyaoren.login.ui.SelectAreaActivity;
import com.bellalia.yiyaoren.login.ui.ResetPasswordActivity;
import com.bellalia.yiyaoren.login.ui.ResetPasswordStep3Activity;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao.ShellTestSupport;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YiyaorenLoginTest {

    @Before
    public void setUp() throws Exception {
        // Set first so that code reading DApplicationLike.app sees the test application before any
        // screen is built.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The seeded registered user. Its verifyCode 2468 is what code login must accept, while
        // 1111 is rejected in the wrong-code test.
        Map<String, Object> user = new HashMap<>();
        user.put("telephone", "13800000001");
        user.put("verifyCode", "2468");
        user.put("name", "王药师");
        user.put("userId", "501");
        user.put("password", "pa55word");
        StandInServer.table("shell.users").add(user);
    }

    @After
    public void tearDown() {
        // Pending requests are dropped before sign-out and the server stop, so that a late answer
        // from one test cannot change the next test's state.
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        signOut();
        StandInServer.stop();
    }

    /** Opens the code login screen (returning to its caller), asks for a code and types it. */
    private static LoginActivity codeLogin(String phone, String code) {
        // toMain set to false makes the screen return to its caller instead of opening the main
        // screen. codeLoginStoresServersUserAndLeaves checks the RESULT_OK this yields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra(LoginActivity.toMain, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText(phone);
        login.findViewById(R.id.get_code_tx).performClick();
        // The code is typed only after an sms row exists, so the send request has reached the
        // server first. This wait's result is not asserted.
        ShellTestSupport.waitFor(() -> StandInServer.table("yiyaoren.sms").size() > 0, 5000);
        ((EditText) login.findViewById(R.id.password_edit)).setText(code);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void codeLoginStoresServersUserAndLeaves() {
        LoginActivity login = codeLogin("13800000001", "2468");

        // Finishing is the signal that login completed, and the stored user fields are checked
        // only after it.
        assertTrue(ShellTestSupport.waitFor(login::isFinishing, 5000));
        assertEquals("13800000001", StandInServer.table("yiyaoren.sms").get(0).get("phone"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(UserInfo.isGuest());
        assertEquals("501", UserInfo.getUserId());
        assertEquals("王药师", UserInfo.getNiceName());
        // The login type is kept in shared preferences as "code" here and as "pass" after password
        // login.
        assertEquals("code", SharedPreferenceUtil.getString(login, "login_type", ""));
    }

    @Test
    public void wrongCodeShowsServersMessageAndStays() {
        LoginActivity login = codeLogin("13800000001", "1111");

        // The toast text is the server's own message, so the wait targets that exact string. The
        // screen must then stay open and the user remain a guest.
        ShellTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(UserInfo.isGuest());
    }

    @Test
    public void sendingCodeCountsDownAndLocksVoiceButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        // Built without the toMain extra, unlike codeLogin, since only the send button is used.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText("12345");
        login.findViewById(R.id.get_code_tx).performClick();
        assertEquals(login.getString(R.string.please_input_right_phone_num), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandInServer.table("yiyaoren.sms").size());

        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText("13800000009");
        login.findViewById(R.id.get_code_tx).performClick();
        TextView send = login.findViewById(R.id.get_code_tx);
        // Once the code is sent, the button text becomes a countdown ending in s. The button is
        // disabled and the voice-code button stops taking clicks while it runs.
        assertTrue(ShellTestSupport.waitFor(() -> send.getText().toString().endsWith("s"), 5000));
        assertFalse(send.isEnabled());
        assertFalse(login.findViewById(R.id.get_voice_code).isClickable());
    }

    @Test
    public void failedSignUpOfANewNumberDoesNotSendARegisteredOneToStepTwo() {
        // A newUser number whose right code is 8642 is tried first with 1111 and fails. Any
        // new-user state left behind would show when the registered number logs in next on the
        // same screen, which must still finish with RESULT_OK.
        Map<String, Object> fresh = new HashMap<>();
        fresh.put("telephone", "13900000002");
        fresh.put("verifyCode", "8642");
        fresh.put("newUser", true);
        StandInServer.table("shell.users").add(fresh);
        LoginActivity login = codeLogin("13900000002", "1111");
        ShellTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);

        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("2468");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(ShellTestSupport.waitFor(login::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /**
     * Opens the password login screen so it returns to its caller, types the seeded phone and the
     * given password, and taps login without waiting.
     */
    private static LoginPasswordActivity passwordLogin(String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPasswordActivity.class);
        intent.putExtra(LoginActivity.toMain, false);
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void passwordLoginStoresUserAndRecordsPasswordType() {
        LoginPasswordActivity login = passwordLogin("pa55word");

        assertTrue(ShellTestSupport.waitFor(login::isFinishing, 5000));
        assertEquals("501", UserInfo.getUserId());
        // The token asserted is the one the server issues for a password login of user 501.
        assertEquals("pwd-token-501", UserInfo.getToken());
        assertEquals("pass", SharedPreferenceUtil.getString(login, "login_type", ""));
    }

    @Test
    public void loginTappedBeforeThePhoneIsTypedWorksOnceItIs() {
        // The first tap comes before any phone is typed. A second tap after typing it must still
        // log in, so the first tap must not leave the screen blocked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPasswordActivity.class);
        intent.putExtra(LoginActivity.toMain, false);
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.password_edit)).setText("pa55word");
        login.findViewById(R.id.login_btn).performClick();
        ((EditText) login.findViewById(R.id.phone_numer_edit)).setText("13800000001");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(ShellTestSupport.waitFor(login::isFinishing, 5000));
    }

    @Test
    public void wrongPasswordShowsServersMessageAndStays() {
        LoginPasswordActivity login = passwordLogin("nope");

        ShellTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(UserInfo.isGuest());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCode() throws Exception {
        // Three screens in order: phone entry, four single-digit code boxes, then the new
        // password. Each screen is launched from the intent the previous one started.
        PreResetPasswordActivity pre = Robolectric.buildActivity(PreResetPasswordActivity.class).setup().get();
        ((EditText) pre.findViewById(R.id.phone_numer_edit)).setText("13800000001");
        pre.findViewById(R.id.sure_btn).performClick();
        Intent toCode = ShellTestSupport.nextStarted(pre, 5000);
        assertEquals(ResetPasswordActivity.class.getName(), toCode.getComponent().getClassName());

        ResetPasswordActivity codeScreen = ShellTestSupport.launch(toCode);
        // The code is read from the first sms row the server recorded and typed one digit per box.
        // No button is tapped here: filling the boxes alone must start the next screen.
        String code = String.valueOf(StandInServer.table("yiyaoren.sms").get(0).get("code"));
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) {
            ((EditText) codeScreen.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        Intent toPassword = ShellTestSupport.nextStarted(codeScreen, 5000);
        assertEquals(ResetPasswordStep3Activity.class.getName(), toPassword.getComponent().getClassName());

        ResetPasswordStep3Activity step3 = ShellTestSupport.launch(toPassword);
        ((EditText) step3.findViewById(R.id.password_edit)).setText("newPass123");
        step3.findViewById(R.id.sure_btn).performClick();

        assertTrue(ShellTestSupport.waitFor(step3::isFinishing, 5000));
        // Row 0 is the seeded user, so the new password must have replaced that row's password.
        assertEquals("newPass123", StandInServer.table("shell.users").get(0).get("password"));
    }

    @Test
    public void newNumberSignsUpThenFillsProfileInStepTwo() throws Exception {
        // Sign-up path: a newUser number with its right code must start step two and finish the
        // login screen. The new userId 602 is already stored at that point.
        Map<String, Object> fresh = new HashMap<>();
        fresh.put("telephone", "13900000002");
        fresh.put("verifyCode", "8642");
        fresh.put("userId", "602");
        fresh.put("newUser", true);
        StandInServer.table("shell.users").add(fresh);

        LoginActivity login = codeLogin("13900000002", "8642");
        Intent toStep2 = ShellTestSupport.nextStarted(login, 5000);
        assertEquals(RegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("602", UserInfo.getUserId());

        RegisterStep2Activity step2 = ShellTestSupport.launch(toStep2);
        ((EditText) step2.findViewById(R.id.et_name_edit)).setText("新用户");
        step2.findViewById(R.id.sure_btn).performClick();

        assertTrue(ShellTestSupport.waitFor(step2::isFinishing, 5000));
        // The entered name must reach both the server's yiyaoren.users row for 602 and the local
        // UserInfo.
        assertEquals("新用户", StandInServer.find("yiyaoren.users", "userId", "602").get("name"));
        assertEquals("新用户", UserInfo.getNiceName());
    }

    /** Sends a code for the phone typed on the screen and types the code the stand-in sent. */
    private static void typeSentCode(Activity screen, int sendId, int codeId) {
        // Records the sms row count and toast count before sending. The code read afterwards is
        // then the one from this send, at index sent, and the wait ends on a new toast, not an
        // older one.
        int sent = StandInServer.table("yiyaoren.sms").size();
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(sendId).performClick();
        // the screen keeps the code's smsId when the answer comes, and says so
        assertTrue(ShellTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000));
        ((EditText) screen.findViewById(codeId)).setText(String.valueOf(StandInServer.table("yiyaoren.sms").get(sent).get("code")));
    }

    @Test
    public void registerSignsUpTheTypedPhoneAndPasswordBeforeStepTwo() throws Exception {
        // Built with no extras. The register button's started intent is launched to get the
        // register screen.
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        com.bellalia.yiyaoren.login.ui.RegisterActivity register = ShellTestSupport.launch(
                ShellTestSupport.nextStarted(clicked(login, R.id.register_account_btn), 5000));
        ((EditText) register.findViewById(R.id.phone_numer_edit)).setText("13900000003");
        ((EditText) register.findViewById(R.id.password_edit)).setText("secret66");
        // The register screen sends with send_again_btn and takes the code in auth_code_edit,
        // while other screens use their own ids.
        typeSentCode(register, R.id.send_again_btn, R.id.auth_code_edit);
        register.findViewById(R.id.sure_btn).performClick();

        Intent toStep2 = ShellTestSupport.nextStarted(register, 5000);
        assertEquals(RegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());
        assertFalse(UserInfo.isGuest());
        assertEquals("13900000003", UserInfo.getTelephone());
        // The password typed on the register screen must be stored on the server row for the new
        // phone.
        assertEquals("secret66", StandInServer.find("shell.users", "telephone", "13900000003").get("password"));
    }

    @Test
    public void codeRequestThatNeverReachesTheServerLetsTheUserAskAgain() {
        // The route answers NOT_FOUND so the code request fails. A toast still appears, and the
        // send button must stay enabled for another try.
        StandInServer.route("/health/sms/common/sendSMSCode", req -> StandInServer.NOT_FOUND);
        Activity register = Robolectric.buildActivity(com.bellalia.yiyaoren.login.ui.RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.phone_numer_edit)).setText("13900000003");
        int toasts = ShadowToast.shownToastCount();
        register.findViewById(R.id.send_again_btn).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000));
        assertTrue(register.findViewById(R.id.send_again_btn).isEnabled());
    }

    /**
     * Taps the view and returns the screen, so the call can feed nextStarted inline.
     */
    private static Activity clicked(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }

    @Test
    public void weChatCodeOfANewPhoneSignsUpAndThenLogsInByItself() throws Exception {
        // Feeds the entry activity a hand-built SendAuth response with code wx-77, as the SDK
        // would deliver it.
        com.ixvetix.jieyao.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.ixvetix.jieyao.wxapi.WXEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp auth = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        auth.code = "wx-77";
        entry.onResp(auth);
        // A first-time auth code leads to the bind-phone screen. Binding a new phone with its sms
        // code then starts the app's MainActivity.
        com.bellalia.yiyaoren.login.ui.BindPhoneActivity bind = ShellTestSupport.launch(ShellTestSupport.nextStarted(entry, 5000));
        ((EditText) bind.findViewById(R.id.phone_numer_edit)).setText("13900000004");
        typeSentCode(bind, R.id.get_code_tx, R.id.password_edit);
        bind.findViewById(R.id.login_btn).performClick();

        Intent main = ShellTestSupport.nextStarted(bind, 5000);
        assertEquals("com.ixvetix.jieyao.ui.activity.MainActivity", main.getComponent().getClassName());
        assertEquals("13900000004", UserInfo.getTelephone());
        assertFalse(UserInfo.isGuest());

        // After sign-out, the same auth code alone must sign the bound phone back in without the
        // bind screen, so only UserInfo is polled.
        signOut();
        com.ixvetix.jieyao.wxapi.WXEntryActivity again = Robolectric.buildActivity(com.ixvetix.jieyao.wxapi.WXEntryActivity.class).setup().get();
        again.onResp(auth);
        assertTrue(ShellTestSupport.waitFor(() -> "13900000004".equals(UserInfo.getTelephone()), 5000));
    }

    /** Signs user 501 in on this device, as the code login leaves it. */
    private static void signIn501() {
        // Stores user 501 with token tok-501 and the seeded phone directly, without going through
        // the login screens.
        com.bellalia.yiyaorencommon.YiYaoRenUser user = ShellTestSupport.newUser("501", "tok-501");
        user.telephone = "13800000001";
        user.save(123456L);
    }

    /** Taps the entry on the account screen (设置 → 账号管理); returns the screen it opens. */
    private static <T extends Activity> T fromAccountManager(int entry) throws Exception {
        // Built with no extras. The tapped entry's started intent is launched, and its result is
        // returned as the type the caller asks for.
        Activity account = Robolectric.buildActivity(com.bellalia.yiyaoren.myinfo.ui.activity.AccountManagerActivity.class).setup().get();
        return ShellTestSupport.launch(ShellTestSupport.nextStarted(clicked(account, entry), 5000));
    }

    @Test
    public void changedPhoneIsTheOneToLogInWith() throws Exception {
        signIn501();
        // Two ChangePhoneActivity screens are used: the first verifies the old phone's code, the
        // second takes and verifies the new phone. Completing the change must sign the user out.
        ChangePhoneActivity old = fromAccountManager(R.id.reset_phone_num);
        typeSentCode(old, R.id.get_code_tx, R.id.password_edit);
        old.findViewById(R.id.login_btn).performClick();
        ChangePhoneActivity fresh = ShellTestSupport.launch(ShellTestSupport.nextStarted(old, 5000));
        ((EditText) fresh.findViewById(R.id.phone_numer_edit)).setText("13900000005");
        typeSentCode(fresh, R.id.get_code_tx, R.id.password_edit);
        fresh.findViewById(R.id.login_btn).performClick();
        assertTrue(ShellTestSupport.waitFor(UserInfo::isGuest, 5000));

        // The seeded verifyCode 2468 must log in under the new phone with userId still 501, so the
        // change moved the phone on the same user.
        codeLogin("13900000005", "2468");
        assertTrue(ShellTestSupport.waitFor(() -> "13900000005".equals(UserInfo.getTelephone()), 5000));
        assertEquals("501", UserInfo.getUserId());
    }

    @Test
    public void passwordChangedWhileSignedInReplacesTheOldOne() throws Exception {
        signIn501();
        Activity pre = fromAccountManager(R.id.reset_password);
        typeSentCode(pre, R.id.send_again_btn, R.id.auth_code_edit);
        pre.findViewById(R.id.next_step_btn).performClick();
        com.bellalia.yiyaoren.myinfo.ui.activity.ResetPasswordActivity reset = ShellTestSupport.launch(ShellTestSupport.nextStarted(pre, 5000));
        ((com.bellalia.common.widget.PasswordView) reset.findViewById(R.id.modifyPwdActivity_newPwd)).getEditView().setText("newPass456");
        reset.findViewById(R.id.modifyPwdActivity_submit).performClick();
        assertTrue(ShellTestSupport.waitFor(reset::isFinishing, 5000));

        signOut();
        // After sign-out the old password must fail with the server's message and leave the screen
        // open, while the new password logs in.
        LoginPasswordActivity oldPassword = passwordLogin("pa55word");
        ShellTestSupport.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(oldPassword.isFinishing());
        LoginPasswordActivity newPassword = passwordLogin("newPass456");
        assertTrue(ShellTestSupport.waitFor(newPassword::isFinishing, 5000));
    }

    @Test
    public void smsAnswerWithoutDataStillStartsTheCountdown() throws Exception {
        // The send route answers ok with null data. The screen must still show a toast and disable
        // the send button as its countdown starts.
        StandInServer.route("/health/sms/common/sendSMSCode", req -> StandInServer.ok(null));
        signIn501();
        Activity pre = fromAccountManager(R.id.reset_password);
        int toasts = ShadowToast.shownToastCount();
        pre.findViewById(R.id.send_again_btn).performClick();
        assertTrue(ShellTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000));
        assertFalse(pre.findViewById(R.id.send_again_btn).isEnabled());
    }

    /**
     * One area row for the areas table. ename repeats cname, and group holds either isHot or a
     * letter.
     */
    private static Map<String, Object> area(String cname, String code, String group) {
        Map<String, Object> a = new HashMap<>();
        a.put("cname", cname);
        a.put("ename", cname);
        a.put("code", code);
        a.put("group", group);
        return a;
    }

    @Test
    public void chosenDiallingCodeFromServerListComesBackToLogin() throws Exception {
        // Two areas are seeded, one in group isHot and one under Z, and the adapter is expected to
        // hold three items for them.
        StandInServer.table("yiyaoren.areas").add(area("中国", "86", "isHot"));
        StandInServer.table("yiyaoren.areas").add(area("中国香港", "852", "Z"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_area_code).performClick();
        Intent toAreas = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectAreaActivity.class.getName(), toAreas.getComponent().getClassName());

        SelectAreaActivity areas = ShellTestSupport.launch(toAreas);
        RecyclerView list = areas.findViewById(R.id.rv_area);
        assertTrue(ShellTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
        ((EditText) areas.findViewById(R.id.et_search)).setText("香港");
        assertEquals(1, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand so that a view holder exists at position 0 to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_view).performClick();
        assertTrue(areas.isFinishing());
        // The area screen finishes with result code 1111, and the test hands that result to the
        // login screen itself.
        assertEquals(1111, shadowOf(areas).getResultCode());

        shadowOf(login).receiveResult(toAreas, 1111, shadowOf(areas).getResultIntent());
        // The chosen code comes back prefixed with +, and the send_again view is expected to
        // become invisible.
        assertEquals("+852", ((TextView) login.findViewById(R.id.tv_area_code)).getText().toString());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.send_again).getVisibility());
    }
}
