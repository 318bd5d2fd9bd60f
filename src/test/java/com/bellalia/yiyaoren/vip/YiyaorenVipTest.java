/*
 * Checks the VIP purchase screen for a non-member. setUp starts the server, saves user 42 and
 * seeds one monthly rule. The buy button must show the server price, and tapping it with WeChat
 * absent must toast wechat_not_install and create no order. tearDown drops requests, signs out and
 * stops the server.
 */
package com.bellalia.yiyaoren.vip;

import static com.ixvetix.jieyao.ShellTestSupport.newUser;
import static com.ixvetix.jieyao.ShellTestSupport.signOut;
import static org.junit.Assert.assertEquals;

import android.widget.Button;

import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.vip.ui.VipActivity;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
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

@RunWith(RobolectricTestRunner.class)
public class YiyaorenVipTest {

    @Before
    public void setUp() throws Exception {
        // The static application is set before the server starts, as in the other shell tests.
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        YiYaoRenUser user = newUser("42", "tok-42");
        user.name = "赵医生";
        user.save(123456L);
        Map<String, Object> month = new HashMap<>();
        month.put("id", "rule-m");
        month.put("timeUnit", "month");
        // amt 1990 is expected to appear as "19.9" on the button, that is 1990 / 100.
        month.put("amt", 1990);
        StandInServer.table("yiyaoren.vipRules").add(month);
    }

    @After
    public void tearDown() {
        com.ixvetix.jieyao.ShellTestSupport.dropRequests();
        signOut();
        StandInServer.stop();
    }

    private static VipActivity openVip() {
        // Builds the screen and waits up to 5000 ms for the price, which is loaded from the
        // vipRules table.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        Button buy = vip.findViewById(R.id.btn_sure_buy);
        ShellTestSupport.waitFor(() -> buy.getText().toString().contains("19.9"), 5000);
        return vip;
    }

    @Test
    public void nonMemberSeesServerPriceAndNoOrderWithoutWeChat() {
        VipActivity vip = openVip();
        assertEquals("立即以19.9元开通", ((Button) vip.findViewById(R.id.btn_sure_buy)).getText().toString());

        vip.findViewById(R.id.btn_sure_buy).performClick();

        // The missing-WeChat toast is shown and the orders table stays at size 0, so no order is
        // sent.
        assertEquals(vip.getString(R.string.wechat_not_install), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandInServer.table("yiyaoren.orders").size());
    }
}
