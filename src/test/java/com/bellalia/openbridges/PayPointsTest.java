/*
 * Runs the pay module's screens end to end. PayActivity looks up a bill seeded in pay.bills and
 * starts the sheet that fits its balances. A tap on the sheet's pay button leads either to a
 * toast, to a set-password dialog, or to a second PayActivity that asks for the password. The
 * payment then lands in pay.payments, and a PayFailActivity shows the outcome. The test never
 * relies on activities launching themselves: each started Intent is taken from a Robolectric
 * shadow and built by hand, and await idles the main looper until the step it waits on is done.
 * setUp and tearDown handle static state that outlives each test.
 */
package com.bellalia.openbridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bellalia.common.AppManager;
import com.bellalia.openbridges.activity.BasePayWeiXinAliActivity;
import com.bellalia.openbridges.activity.CustomerSetFreePayPassWordActivity;
import com.bellalia.openbridges.activity.OpenIntegralRewardActivity;
import com.bellalia.openbridges.activity.PayBridgeActivity;
import com.bellalia.openbridges.activity.PayCompanyActivity;
import com.bellalia.openbridges.activity.PayActivity;
import com.bellalia.openbridges.activity.PayFailActivity;
import com.bellalia.openbridges.activity.PayMixActivity;
import com.bellalia.openbridges.activity.PayOnlyCompanyPointActivity;
import com.bellalia.openbridges.activity.PayOnlySelfPointActivity;
import com.bellalia.openbridges.activity.TestLitterApp;
import com.bellalia.openbridges.entity.PayBridgeModel;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayDataProcess;
import com.bellalia.openbridges.views.VerificationPayView;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PayPointsTest {

    @Before
    public void setUp() throws Exception {
        // The static application reference is set before the server starts and before any activity
        // is built in a test.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        // Static fields survive between tests in the same JVM. Any request queued, activity kept
        // by AppManager, model or callback set during a test is dropped or nulled here, so none of
        // them carries into the next test; only then does the server stop.
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        AppManager.getAppManager().finishAllActivity();
        PayBridgeUtils.payBridgeModel = null;
        BasePayWeiXinAliActivity.callback = null;
        PayDataProcess.getInstance().callBack = null;
        StandInServer.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // A bounded poll: up to 500 main-looper idles with 10 ms sleeps between them, then one
        // last check that fails with "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * PayActivity looks the bill (the fields given, for order-1) up and opens the sheet it fits;
     * checks that it is sheet and returns its intent.
     */
    private Intent openSheet(Class<?> sheet, Object... billFields) throws Exception {
        // Every bill starts as order-1 with status 0, and row(billFields) then adds or overrides
        // keys from its key/value pairs. For example, openSheet("100") gives prePayId, status,
        // leftPoint "100" and accountType [1].
        Map<String, Object> bill = row("prePayId", "order-1", "status", 0);
        bill.putAll(row(billFields));
        StandInServer.table("pay.bills").add(bill);
        PayBridgeModel model = new PayBridgeModel();
        model.prePayId = "order-1";
        model.appName = "药品商城";
        model.describe = "购买课程";
        // The fee of 30 is the figure later seen as creditFee "30". On the mixed sheet it is split
        // into 20 cash and 10 points.
        model.feeAmount = 30;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("model", model);
        // setup() takes the entry screen through create and resume, which is where it starts the
        // bill lookup.
        PayActivity entry = Robolectric.buildActivity(PayActivity.class, start).setup().get();
        // The sheet is started only once the lookup answers, so the test waits for it. peek leaves
        // the intent queued, and getNextStartedActivity then takes it.
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry).getNextStartedActivity();
        // The intent is returned rather than built here, so each test can build the sheet class it
        // expects and keep a typed reference.
        assertEquals(sheet.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The sheet asks for the pay password (PayActivity with CustomerPayDialog): types it and taps 确定. */
    private static void enterPassword(String password) throws Exception {
        // Polls the application's shadow for the next started activity and expects PayActivity,
        // the screen that hosts the password dialog.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), ask.getComponent().getClassName());
        // setup() brings the screen to resume, after which its dialog is the one that
        // ShadowDialog.getLatestDialog returns.
        Robolectric.buildActivity(PayActivity.class, ask).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((VerificationPayView) dialog.findViewById(R.id.verification_view)).getView().setText(password);
        // The digits go into the view's inner text field, and then 确定 submits them.
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    private Intent openSheet(String leftPoint) throws Exception {
        // Self-points sheet with accountType [1]: against the fee of 30, leftPoint "100" is enough
        // and "10" is not.
        return openSheet(PayOnlySelfPointActivity.class, "leftPoint", leftPoint, "accountType", Arrays.asList(1));
    }

    @Test
    public void pointsPaymentThatBillingLeavesUnpaidEndsOnTheFailScreen() throws Exception {
        // Storing 123456 as the pay password first sends the tap straight to password entry,
        // instead of the set-password dialog that the next test gets.
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class, openSheet("100")).setup().get();
        assertEquals("可用100积分", ((TextView) sheet.findViewById(R.id.open_tv_pay_last_self)).getText().toString());

        sheet.findViewById(R.id.tv_pay_button).performClick();
        enterPassword("123456");
        // The bill stays at status 0, so once the payment is sent the flow ends on
        // PayFailActivity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent fail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayFailActivity.class.getName(), fail.getComponent().getClassName());
        // Checks the request the client sent: the bill's id, the typed password, the fee of 30 as
        // creditFee, and orderPayType "1", all stored as strings.
        Map<String, Object> sent = StandInServer.table("pay.payments").get(0);
        assertEquals("order-1", sent.get("prePayId"));
        assertEquals("123456", sent.get("password"));
        assertEquals("30", sent.get("creditFee"));
        assertEquals("1", sent.get("orderPayType"));

        // The fail screen's text 订单未支付 is taken as the unpaid outcome, which differs from the
        // wrong-password text in the next test.
        PayFailActivity screen = Robolectric.buildActivity(PayFailActivity.class, fail).setup().get();
        assertEquals("订单未支付", ((TextView) screen.findViewById(R.id.tv_openorderfail)).getText().toString());
    }

    @Test
    public void aFirstPaymentAsksForANewPayPasswordStoresItAndGoesOn() throws Exception {
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class, openSheet("100")).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        // No password is stored in this test, so tapping pay opens the set-password dialog instead
        // of starting the entry screen.
        Dialog set = ShadowDialog.getLatestDialog();
        assertEquals("请设置支付密码", ((TextView) set.findViewById(R.id.moneydes)).getText().toString());
        ((VerificationPayView) set.findViewById(R.id.verification_view)).getView().setText("123456");
        set.findViewById(R.id.btn_sure).performClick();
        // 654321 differs from the 123456 just stored. The server rejects it, and the fail screen
        // shows 支付密码错误, while pay.passwords holds the value that was set.
        enterPassword("654321");
        assertEquals("123456", StandInServer.table("pay.passwords").get(0).get("password"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("支付密码错误", ((TextView) fail.findViewById(R.id.tv_openorderfail)).getText().toString());
    }

    @Test
    public void tooFewPointsStopsBeforeAnythingIsSent() throws Exception {
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class, openSheet("10")).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        // 10 points against a fee of 30 fails locally with a toast, and the empty payments table
        // shows that nothing was sent.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.table("pay.payments").isEmpty());
    }

    @Test
    public void companyCoinsPaymentSendsTheCompanyChoiceAndEndsUnpaid() throws Exception {
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        // Company-coin sheet with accountType [2]: 50 company points covers the fee of 30, and the
        // balance label reads 可用50企业币.
        Intent intent = openSheet(PayOnlyCompanyPointActivity.class, "leftCompanyPoint", "50", "accountType", Arrays.asList(2));
        PayOnlyCompanyPointActivity sheet = Robolectric.buildActivity(PayOnlyCompanyPointActivity.class, intent).setup().get();
        assertEquals("可用50企业币", ((TextView) sheet.findViewById(R.id.open_tv_pay_last)).getText().toString());

        sheet.findViewById(R.id.tv_pay_button).performClick();
        enterPassword("123456");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PayFailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> sent = StandInServer.table("pay.payments").get(0);
        // choiceCompany "true", with all 30 as credit and cash 0, marks a payment taken wholly
        // from company coins.
        assertEquals("true", sent.get("choiceCompany"));
        assertEquals("30", sent.get("creditFee"));
        assertEquals("0", sent.get("cashFee"));
    }

    @Test
    public void withBothBalancesTheSheetPaysFromTheOneChosen() throws Exception {
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        // Both account types, with 10 self points and 50 company points. The first tap pays from
        // the self balance, which is short of 30, so it toasts and sends nothing.
        Intent intent = openSheet(PayBridgeActivity.class, "leftPoint", "10", "leftCompanyPoint", "50", "accountType", Arrays.asList(1, 2));
        PayBridgeActivity sheet = Robolectric.buildActivity(PayBridgeActivity.class, intent).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.table("pay.payments").isEmpty());

        // Selecting the company option switches the source, so the retry passes the balance check
        // and the payment carries choiceCompany true.
        sheet.findViewById(R.id.open_iv_pay_company_select).performClick();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        enterPassword("123456");
        // Waits on the payments table itself, since this test does not follow the flow to the fail
        // screen.
        await(() -> !StandInServer.table("pay.payments").isEmpty());
        assertEquals("true", StandInServer.table("pay.payments").get(0).get("choiceCompany"));
    }

    @Test
    public void cashPartNeedsWeChatAndWithoutItNothingIsSent() throws Exception {
        // cashStatus [1] with only 10 points: the sheet shows 20 to pay in cash (30 - 10) and 10
        // in points.
        Intent intent = openSheet(PayMixActivity.class, "leftPoint", "10", "accountType", Arrays.asList(1), "cashStatus", Arrays.asList(1));
        PayMixActivity sheet = Robolectric.buildActivity(PayMixActivity.class, intent).setup().get();
        assertEquals("20", ((TextView) sheet.findViewById(R.id.open_tv_paywxnum)).getText().toString());
        assertEquals("10", ((TextView) sheet.findViewById(R.id.open_tv_paypointnum)).getText().toString());

        // The cash part stops at the 未安装微信 toast in this environment, so the tap sends nothing,
        // and no password is needed to reach that point.
        sheet.findViewById(R.id.tv_pay_button).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(StandInServer.table("pay.payments").isEmpty());
    }

    /** The light-app developer screen's pay button goes through the pay module (DCInvokeBridge). */
    @Test
    public void theLightAppsPayButtonRunsThroughThePayModuleAndEndsUnpaid() throws Exception {
        // The developer screen pays for prePayId abc00001, so that bill is seeded directly with
        // 100 points. The expected creditFee "1" and appId come from the model that screen builds,
        // not from openSheet.
        StandInServer.table("pay.bills").add(row("prePayId", "abc00001", "leftPoint", "100", "accountType", Arrays.asList(1), "status", 0));
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        TestLitterApp screen = Robolectric.buildActivity(TestLitterApp.class).setup().get();

        screen.findViewById(R.id.btn_pay).performClick();
        // No await here: the started intent is already on the screen's own shadow right after the
        // click.
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // From here on, the flow is the same as openSheet's: the entry screen looks up the bill,
        // then starts the self-points sheet.
        PayActivity entry = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        enterPassword("123456");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(PayFailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> sent = StandInServer.table("pay.payments").get(0);
        assertEquals("abc00001", sent.get("prePayId"));
        assertEquals("YOUR_APP_ID", sent.get("appId"));
        assertEquals("1", sent.get("creditFee"));
    }

    @Test
    public void thePayPasswordSetOnTheDeveloperScreenIsCheckedByTheServer() throws Exception {
        TestLitterApp screen = Robolectric.buildActivity(TestLitterApp.class).setup().get();
        // The reward button leads to pay.passwords holding 123456. snapshot is polled until that
        // row appears, and the later entry of 654321 must be rejected.
        screen.findViewById(R.id.btn_reward).performClick();
        await(() -> !StandInServer.snapshot("pay.passwords").isEmpty());
        assertEquals("123456", StandInServer.table("pay.passwords").get(0).get("password"));
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class, openSheet("100")).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        enterPassword("654321");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("支付密码错误", ((TextView) fail.findViewById(R.id.tv_openorderfail)).getText().toString());
    }

    @Test
    public void thePasswordFreeChoiceIsSentAndAPaymentWithinItsLimitAsksNoPassword() throws Exception {
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        PayBridgeModel choice = new PayBridgeModel();
        choice.appId = "shop";
        choice.limit = 50;
        // Turns on password-free payment for app "shop" with a limit of 50, and the server records
        // open as "true".
        CustomerSetFreePayPassWordActivity free = Robolectric.buildActivity(CustomerSetFreePayPassWordActivity.class,
                new Intent().putExtra("model", choice)).setup().get();
        free.findViewById(R.id.tv_open).performClick();
        await(() -> !StandInServer.snapshot("pay.freePasswords").isEmpty());
        assertEquals("true", StandInServer.table("pay.freePasswords").get(0).get("open"));

        // The bill carries limit 50, and the fee of 30 stays within it. Tapping pay therefore
        // sends the payment at once, with no dialog and a null password.
        Intent intent = openSheet(PayOnlySelfPointActivity.class, "leftPoint", "100", "accountType", Arrays.asList(1), "limit", 50);
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class, intent).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        await(() -> !StandInServer.snapshot("pay.payments").isEmpty());
        assertEquals(null, StandInServer.table("pay.payments").get(0).get("password"));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("订单未支付", ((TextView) fail.findViewById(R.id.tv_openorderfail)).getText().toString());
    }

    @Test
    public void aClearedTransferAmountIsAskedForAgainInsteadOfPaid() throws Exception {
        // A blank PayBridgeModel is enough, because the test only reaches the amount check on
        // confirm.
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayCompanyActivity.class).putExtra("model", new PayBridgeModel());
        PayCompanyActivity screen = Robolectric.buildActivity(PayCompanyActivity.class, pay).setup().get();
        TextView amount = screen.findViewById(R.id.integral_edit);
        // Setting 5 and then clearing it leaves the field empty after an edit. Confirm must then
        // prompt with 请输入转账金额 instead of paying.
        amount.setText("5");
        amount.setText("");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRewardScreenOffersTheShippedAmounts() throws Exception {
        Intent reward = new Intent(RuntimeEnvironment.getApplication(), OpenIntegralRewardActivity.class).putExtra("model", new PayBridgeModel());
        android.widget.GridView grid = Robolectric.buildActivity(OpenIntegralRewardActivity.class, reward).setup().get().findViewById(R.id.integral_gridview);
        // The grid offers six preset amounts, "1" at position 0 through "50" at position 5.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("1", grid.getAdapter().getItem(0));
        assertEquals("50", grid.getAdapter().getItem(5));
    }
}
