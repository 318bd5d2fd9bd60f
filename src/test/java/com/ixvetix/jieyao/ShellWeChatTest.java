/*
 * Feeds WXEntryActivity.onResp a successful SendAuth response and follows what the screen does
 * with its auth code, against StandInServer tables. Rows in shell.users and shell.wechat decide
 * whether a code belongs to a bound account. The wechat_operation preference switches the screen
 * into bind mode. setUp points DApplicationLike.app at the test application and resets
 * LoginDialog.mToMain before the server starts; tearDown cancels pending requests before stopping
 * it.
 */
package com.ixvetix.jieyao;

import android.content.Intent;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaoren.login.utils.LoginDialog;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.ui.activity.MainActivity;
import com.ixvetix.jieyao.wxapi.WXEntryActivity;
import com.ixvetix.standin.StandInServer;
import com.ixvetix.study.utils.SharedPreferenceUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * WeChat's entry screen: an auth code of a bound account logs in and opens the main screen, an
 * unbound one goes on to phone binding, and in bind mode the code is bound to the signed-in phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellWeChatTest {

    @Before
    public void setUp() throws Exception {
        DApplicationLike.app = RuntimeEnvironment.getApplication();
        LoginDialog.mToMain = true; // as in a fresh process; another test's login dialog may have cleared it
        StandInServer.start();
    }

    @After
    public void tearDown() {
        ShellTestSupport.dropRequests();
        StandInServer.stop();
    }

    private static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 is the WeChat SDK's success code, so the screen goes on to use the code.
        resp.code = code;
        resp.errCode = 0;
        return resp;
    }

    @Test
    public void boundWeChatLogsInAndOpensMain() {
        // The two rows join on the phone number: code wx-1 leads to that telephone, and the
        // telephone leads to user 501.
        Map<String, Object> user = new HashMap<>();
        user.put("telephone", "13800000001");
        user.put("name", "张三");
        user.put("userId", "501");
        StandInServer.table("shell.users").add(user);
        Map<String, Object> bound = new HashMap<>();
        bound.put("code", "wx-1");
        bound.put("telephone", "13800000001");
        StandInServer.table("shell.wechat").add(bound);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(auth("wx-1"));
        // Login takes a server round trip, so the wait allows up to 10 s.
        Intent next = ShellTestSupport.nextStarted(entry, 10000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login must leave the server's user id and phone in the stored user.
        YiYaoRenUser stored = DcUserDB.getUser(YiYaoRenUser.class);
        assertEquals("501", stored.userId);
        assertEquals("13800000001", stored.telephone);
    }

    @Test
    public void unboundWeChatGoesOnToPhoneBinding() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // No shell.wechat row has this code, so no account matches.
        entry.onResp(auth("wx-new"));
        Intent next = ShellTestSupport.nextStarted(entry, 10000);
        assertNotNull(next);
        assertEquals("com.bellalia.yiyaoren.login.ui.BindPhoneActivity", next.getComponent().getClassName());
        // The code goes on as the code extra so the binding screen can use it, and the entry
        // screen finishes.
        assertEquals("wx-new", next.getStringExtra("code"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void bindModeBindsTheCodeToTheSignedInPhone() {
        SharedPreferenceUtils.putString(RuntimeEnvironment.getApplication(), "wechat_operation", "bind");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onResp(auth("wx-bind"));
        List<Map<String, Object>> binds = StandInServer.table("shell.wechat");
        // The bind request adds the row to shell.wechat, which is empty at the start of this test.
        assertTrue(ShellTestSupport.waitFor(() -> !binds.isEmpty(), 10000));
        assertEquals("wx-bind", binds.get(0).get("code"));
        // After binding, the operation preference is reset to an empty string, so a later response
        // is not taken as a bind.
        assertEquals("", SharedPreferenceUtils.getString(RuntimeEnvironment.getApplication(), "wechat_operation"));
    }
}
