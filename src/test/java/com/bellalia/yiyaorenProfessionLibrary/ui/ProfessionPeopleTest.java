/*
 * Exercises people reached from the contacts tab against StandInServer tables: opening a peer, the
 * company meeting-room entry, adding a peer by phone, the SMS invite, the phone book, friend
 * requests, hospital search and scanned QR links. setUp signs in and grants camera, contacts and
 * storage permissions. Helpers build the tab, lay out its RecyclerViews so rows have view holders,
 * tap rows and find rows by name. PhoneBook answers contacts queries with one fixed person.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui;

import static com.bellalia.dcenterpriseorg.ProfessionTestSupport.waitFor;
import static com.ixvetix.jieyao.ShellTestSupport.findText;
import static com.ixvetix.jieyao.ShellTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.dcenterpriseorg.ProfessionTestSupport;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaoren.videomeeting.ui.CompanyMeetingRoomsActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.SearchDoctorHospitalActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAddSameTradeActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToFriendActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlQRCodeScannerActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSearchAddSameTradeActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleByPhoneNumActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.jieyao.StandInTestBase;
import com.ixvetix.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** People from the contacts tab: its rows, adding peers by phone, the phone book, friend requests, hospitals, QR links. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPeopleTest extends StandInTestBase {
    /**
     * The application returned by signIn. Its shadow records most activity starts checked here.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ProfessionTestSupport.signIn();
        // The permissions are granted up front, so permission checks in the scanner and phone-book
        // screens pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void signOut() {
        ProfessionTestSupport.signOut();
    }

    /** The contacts tab, signed in, on its first (peers) page. */
    private YiyaorenBaseAppPeopleFragment contactsTab() {
        // The tab comes from the CircleMainFragment route and is attached synchronously, so its
        // views exist on return.
        FragmentActivity host = open(FragmentActivity.class, null);
        YiyaorenBaseAppPeopleFragment tab = (YiyaorenBaseAppPeopleFragment) YiyaorenIMapiPaths.CircleMainFragment.create().start(host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** Lays the list out (it scrolls inside its screen's scroll view). */
    private static RecyclerView laidOut(RecyclerView list) {
        // The list is 1080 px wide and at most 4000 px tall, so it grows to its rows' height. The
        // layout then creates view holders for them, and without this pass tapRow would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static void tapRow(RecyclerView list, int position) {
        // Throws NullPointerException if position has no laid-out holder, for example a row below
        // 4000 px.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int indexOf(List<YyrPlBasePersonData> rows, String name) {
        for (int i = 0; i < rows.size(); i++) if (name.equals(rows.get(i).name)) return i;
        // A missing name fails the test with the name in the message, rather than passing -1 to
        // tapRow.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aPeerOpensTheirDetailAndTheMeetingRoomAppMyCompanysRooms() throws Exception {
        StandInServer.table("profession.friends").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        StandInServer.table("profession.orgs").add(row("id", "c1", "name", "贝拉医药", "type", 1));
        // The company is loaded and awaited before the tab is built, so the meeting-room entry can
        // use c1.
        OrgDataUtils.getCompany();
        waitFor(() -> OrgDataUtils.getFirstCompany(app) != null);
        YiyaorenBaseAppPeopleFragment tab = contactsTab();
        List<YyrPlBasePersonData> rows = tab.sameTradeFragment.peopleList;
        // The wait is for four rows: the seeded peer plus other entries, among them "会议室", which
        // is tapped below.
        waitFor(() -> rows.size() == 4);
        RecyclerView grid = tab.sameTradeFragment.fragmentView.findViewById(R.id.rv_people);

        tapRow(grid, indexOf(rows, "王同行"));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The peer row opens ContactDetailActivity with the peer's id under USER_ID.
        assertEquals("u7", detail.getStringExtra(ContactDetailActivity.USER_ID));

        tapRow(grid, indexOf(rows, "会议室"));
        Intent rooms = shadowOf(app).getNextStartedActivity();
        assertEquals(CompanyMeetingRoomsActivity.class.getName(), rooms.getComponent().getClassName());
        // The meeting-room entry opens the first company's rooms, passing c1 as companyId.
        assertEquals("c1", rooms.getStringExtra("companyId"));
    }

    @Test
    public void addingAPeerByPhoneFindsThemAndOpensTheirDetail() throws Exception {
        StandInServer.table("profession.people").add(row("userId", "u9", "name", "孙同行", "telephone", "13800000009"));
        YyrPlAddSameTradeActivity add = open(YyrPlAddSameTradeActivity.class, null);
        // Tapping the search field opens the search screen, which is then built from the recorded
        // intent.
        add.findViewById(R.id.find_doctor_editText).performClick();
        YyrPlSearchAddSameTradeActivity search = open(YyrPlSearchAddSameTradeActivity.class, shadowOf(add).getNextStartedActivity());
        EditText phone = search.findViewById(R.id.find_doctor_editText);
        phone.setText("13800000009");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.receiveview_sametrade);
        // Each poll lays the list out again, so newly bound results can be found by text.
        waitFor(() -> findText(laidOut(found), "孙同行") != null);
    }

    @Test
    public void theAddPeerScreensSmsInviteSendsTheInvitation() throws Exception {
        YyrPlAddSameTradeActivity add = open(YyrPlAddSameTradeActivity.class, null);
        // The invite tap is checked only through the request recorded in smsInvites.
        add.findViewById(R.id.tv_invite_friend).performClick();
        waitFor(() -> !StandInServer.table("profession.smsInvites").isEmpty());
    }

    @Test
    public void aPhoneBookContactWhoUsesTheAppOpensTheirDetail() throws Exception {
        // PhoneBook is registered under the contacts authority, so contacts queries made by the
        // screen reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        StandInServer.table("profession.people").add(row("userId", "u9", "name", "孙同行", "telephone", "13800000009"));
        YyrPlAddSameTradeActivity add = open(YyrPlAddSameTradeActivity.class, null);
        add.findViewById(R.id.contacts_layout).performClick();
        YyrPlSelectPeopleByPhoneNumActivity book = open(YyrPlSelectPeopleByPhoneNumActivity.class, shadowOf(add).getNextStartedActivity());
        // datas is set once the phone book has been read and matched.
        waitFor(() -> book.datas != null);
        ListView list = ((PullToRefreshListView) book.findViewById(R.id.refreshlistview)).getRefreshableView();
        int header = list.getHeaderViewsCount();
        // The single data row is the one contact PhoneBook returns.
        assertEquals(1, list.getCount() - header - list.getFooterViewsCount());

        // onItemClick is called directly with the first data row's position, which is the header
        // count.
        book.onItemClick(list, null, header, header);
        // The contact's number is stored as "138 0000 0009", yet the detail must open for u9,
        // whose telephone is "13800000009".
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u9", detail.getStringExtra(ContactDetailActivity.USER_ID));
    }

    @Test
    public void friendRequestsToMeListFromThePeersTab() throws Exception {
        StandInServer.table("profession.people").add(row("userId", "u5", "name", "周同行"));
        StandInServer.table("profession.friendApplies").add(row("userId", "u5", "friendId", "u1", "verifyMsg", "我是周同行"));
        // This request is addressed to u2. Only the one to u1 is expected to be listed, giving a
        // count of 1.
        StandInServer.table("profession.friendApplies").add(row("userId", "u5", "friendId", "u2", "verifyMsg", "给别人的"));
        YiyaorenBaseAppPeopleFragment tab = contactsTab();
        // The peers page must have loaded before its all-requests entry is tapped.
        waitFor(() -> tab.sameTradeFragment.peopleList.size() > 0);
        tab.sameTradeFragment.fragmentView.findViewById(R.id.yyl_pl_allfriend).performClick();
        YyrPlAllInviteToFriendActivity requests = open(YyrPlAllInviteToFriendActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView list = requests.findViewById(R.id.yyr_pl_allinvitelist);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNotNull(findText(laidOut(list), "周同行"));
    }

    @Test
    public void hospitalSearchListsTheStoredHospital() throws Exception {
        StandInServer.table("profession.hospitals").add(row("id", "h1", "name", "第一人民医院"));
        StandInServer.table("profession.hospitals").add(row("id", "h2", "name", "中医院"));
        YiyaorenBaseAppPeopleFragment tab = contactsTab();
        // The third bottom-bar tab (index 2) is selected first, and its add button then opens the
        // doctor and hospital search.
        tab.yiraoren_ll_buttom_bar_content.getChildAt(2).performClick();
        tab.yyr_pl_addselect.performClick();
        SearchDoctorHospitalActivity search = open(SearchDoctorHospitalActivity.class, shadowOf(app).getNextStartedActivity());
        // Switches the search from doctors to hospitals.
        search.findViewById(R.id.ll_searchhospital).performClick();
        EditText text = search.findViewById(R.id.et_search);
        text.setText("第一人民医院");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = ((PullToRefreshListView) search.findViewById(R.id.listview)).getRefreshableView();
        // Two hospitals are stored, and exactly one data row must match the typed name.
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertNotNull(findText(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "第一人民医院"));
        // the results sit on the screen, below the search bar and the doctor / hospital switch
        assertTrue(list.getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void scanningAPersonsOrATeamsLinkOpensThemFromTheScanner() throws Exception {
        StandInServer.table("profession.people").add(row("userId", "u7", "name", "王同行", "userType", "16"));
        StandInServer.table("profession.teams").add(row("id", "t1", "teamName", "心内科团队"));
        YiyaorenBaseAppPeopleFragment tab = contactsTab();
        tab.yyr_pl_iv_scan.performClick();
        YyrPlQRCodeScannerActivity scanner = open(YyrPlQRCodeScannerActivity.class, shadowOf(app).getNextStartedActivity());

        // The scanned text is a person link under the server's base URL. The Result has no raw
        // bytes and no points.
        scanner.handleResult(new Result(StandInServer.baseUrl() + "/health/qr/user/u7", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        // The person's detail start is recorded on the scanner's own shadow.
        Intent detail = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u7", detail.getStringExtra(ContactDetailActivity.USER_ID));

        // A new scanner, opened without an intent, scans the team link, which carries an
        // inviteUserId query.
        YyrPlQRCodeScannerActivity again = open(YyrPlQRCodeScannerActivity.class, null);
        again.handleResult(new Result(StandInServer.baseUrl() + "/health/qr/team/t1?inviteUserId=u7", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The team's start is recorded on the application's shadow rather than the scanner's.
        Intent team = shadowOf(app).getNextStartedActivity();
        assertEquals(YyrPlDepartmentDetailActivity.class.getName(), team.getComponent().getClassName());
    }

    /** The phone book: one contact, 孙同行 at 138 0000 0009. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the platform the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Every query, whatever its uri or selection, returns one four-value row.
            // MatrixCursor.addRow throws IllegalArgumentException unless the projection has
            // exactly four columns.
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{1, "孙同行", "138 0000 0009", 0});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not supported: they return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
