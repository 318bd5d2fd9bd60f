/*
 * Checks that saving a YiYaoRenUser under key 123456 makes it the current user for UserInfo and
 * DcUserDB. It also checks that the save notifies user listeners and writes the user into the
 * "dc_user_db" shared preferences. A user saved with isGuest set reads as a guest, and deleting
 * the record leaves UserInfo as a guest with no id or token. tearDown deletes the same key after
 * every test, so each test starts without a stored user.
 */
package com.bellalia.yiyaorencommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreUserStoreTest {

    @After
    public void tearDown() {
        // Uses the same key 123456 that every test saves under, so a user saved by one test cannot
        // show through UserInfo in the next.
        DcUserDB.getUserHandle(YiYaoRenUser.class).edit(123456).delete().commit();
    }

    /**
     * A non-guest user whose token sits in loginInfo.access_token; the first test expects
     * UserInfo.getToken to return exactly that value.
     */
    private static YiYaoRenUser loggedIn() {
        YiYaoRenUser user = new YiYaoRenUser();
        user.id = "u42";
        user.name = "张三";
        user.telephone = "13800000000";
        user.loginInfo = new YiYaoRenUser.Login();
        user.loginInfo.access_token = "tok-42";
        user.loginInfo.expires_in = 7200;
        return user;
    }

    @Test
    public void loggedInUserIsStoredAndReadBack() {
        List<DcUser> told = new ArrayList<>();
        // Added before the save so the save's notification is captured; the assertion reads the
        // last entry, which is the one this save produced.
        DcUserDB.addUserListener(told::add);
        loggedIn().save(123456L);

        assertFalse(UserInfo.isGuest());
        assertEquals("u42", UserInfo.getUserId());
        assertEquals("tok-42", UserInfo.getToken());
        assertEquals("13800000000", UserInfo.getTelephone());
        assertEquals("张三", DcUserDB.getUserName());
        // The listener receives a DcUser whose commonUser.userId carries the saved id.
        assertEquals("u42", ((DcUser) told.get(told.size() - 1)).commonUser.userId);
        assertEquals(7200, DcUserDB.getUser(YiYaoRenUser.class).loginInfo.expires_in);
        // The default "" makes a missing "user" entry fail the contains check instead of throwing.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("dc_user_db", Context.MODE_PRIVATE)
                .getString("user", "").contains("tok-42"));
    }

    @Test
    public void guestUserIsGuest() {
        YiYaoRenUser guest = new YiYaoRenUser();
        // For a guest, the token is set on commonUser and the id on userId rather than in
        // loginInfo, and UserInfo still returns both.
        guest.commonUser.token = "guest-token";
        guest.userId = "g1";
        guest.isGuest = true;
        guest.save(123456);

        assertTrue(UserInfo.isGuest());
        assertEquals("g1", UserInfo.getUserId());
        assertEquals("guest-token", UserInfo.getToken());
    }

    @Test
    public void deleteClearsTheUser() {
        loggedIn().save(123456L);
        DcUserDB.getUserHandle(YiYaoRenUser.class).edit(123456).delete().commit();

        assertTrue(UserInfo.isGuest());
        assertNull(UserInfo.getUserId());
        assertNull(UserInfo.getToken());
        // After the delete, getUser still returns an object rather than null, while UserInfo
        // reports a guest with null id and token.
        assertNotNull(DcUserDB.getUser(YiYaoRenUser.class));
    }
}
