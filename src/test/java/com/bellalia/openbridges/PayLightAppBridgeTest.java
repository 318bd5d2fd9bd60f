package com.bellalia.openbridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.bellalia.common.AppManager;
import com.bellalia.openbridges.activity.BasePayWeiXinAliActivity;
import com.bellalia.openbridges.activity.PayActivity;
import com.bellalia.openbridges.activity.PayFailActivity;
import com.bellalia.openbridges.activity.PayOnlySelfPointActivity;
import com.bellalia.openbridges.activity.TestLitterApp;
import com.bellalia.openbridges.utils.ManagerPyPasswordUtil;
import com.bellalia.openbridges.utils.PayBridgeUtils;
import com.bellalia.openbridges.utils.PayDataProcess;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.ixvetix.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The light-app developer screen: its pay button goes through the pay module (DCInvokeBridge). */
@RunWith(RobolectricTestRunner.class)
public class PayLightAppBridgeTest {

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
    }

    @After
    public void tearDown() {
        com.bellalia.net.https.HttpTaskManager.getInstance().cancelAll();
        AppManager.getAppManager().finishAllActivity();
        PayBridgeUtils.payBridgeModel = null;
        BasePayWeiXinAliActivity.callback = null;
        PayDataProcess.getInstance().callBack = null;
        StandInServer.stop();
    }

    @Test
    public void payButtonsOrderRunsThroughThePayModuleAndEndsUnpaid() throws Exception {
        Map<String, Object> bill = new HashMap<>();
        bill.put("prePayId", "abc00001");
        bill.put("leftPoint", "100");
        bill.put("accountType", Arrays.asList(2));
        bill.put("status", 0);
        StandInServer.table("pay.bills").add(bill);
        ManagerPyPasswordUtil.getInstance().setPyPassword(RuntimeEnvironment.getApplication(), "123456", null);
        TestLitterApp screen = Robolectric.buildActivity(TestLitterApp.class).setup().get();

        screen.findViewById(R.id.btn_pay).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayActivity entry = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        PayPointsTest.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        PayOnlySelfPointActivity sheet = Robolectric.buildActivity(PayOnlySelfPointActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        sheet.findViewById(R.id.tv_pay_button).performClick();
        PayPointsTest.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(PayFailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        Map<String, Object> sent = StandInServer.table("pay.payments").get(0);
        assertEquals("abc00001", sent.get("prePayId"));
        assertEquals("YOUR_APP_ID", sent.get("appId"));
        assertEquals("1", sent.get("creditFee"));
    }

    @Test
    public void checkingOneBoxClearsTheOther() {
        TestLitterApp screen = Robolectric.buildActivity(TestLitterApp.class).setup().get();
        CheckBox back = screen.findViewById(R.id.checkbox_back);
        CheckBox state = screen.findViewById(R.id.checkbox_state);
        back.setChecked(true);
        state.setChecked(true);
        assertFalse(back.isChecked());
        back.setChecked(true);
        assertFalse(state.isChecked());
    }
}
