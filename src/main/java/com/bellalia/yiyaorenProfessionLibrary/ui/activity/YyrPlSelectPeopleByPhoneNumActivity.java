/*
 * Reads the device's phone contacts, keeps at most three numbers per display name, sorts them by
 * letter and shows them in a searchable list with a letter sidebar. onCreate loads the contacts
 * synchronously before calling allInvitelistFriend. The callback from
 * TeamNetUtils.ColleagueListFriend stores the returned people in datas and calls initViews.
 * initViews marks every contact whose number matches one of those people and fills the adapter, so
 * the list and search box are only wired up once that callback has run. Typing filters
 * contactslist into contactsSortlist, and tapping a row opens ContactDetailActivity with that
 * row's userId.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.ClearEditText;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlSelectPeopleByPhoneAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.ContactsInfo;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.GB2Alpha;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.NetUserInfoUtils;
import com.bellalia.yiyaorenProfessionLibrary.response.UserInfoResponse;
import com.bellalia.yiyaorenProfessionLibrary.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class YyrPlSelectPeopleByPhoneNumActivity extends PlBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher {
    /**
     * Built once by the static initializer; each tracked handler wraps its arguments in a
     * JoinPoint made from the matching part.
     */
    private static JoinPoint.StaticPart onCreatePart;
    private static JoinPoint.StaticPart onItemClickPart;
    private static JoinPoint.StaticPart onClickPart;

    private PullToRefreshListView refreshlistview;
    ClearEditText edit_search;
    private YyrPlSelectPeopleByPhoneAdapter adapter;
    /**
     * After GetContactsInfo this is the same list object as localList, with SIMList appended and
     * the whole list sorted; search and initViews both read it.
     */
    private List<ContactsInfo> contactslist;
    /**
     * Holds the search results; it is cleared and refilled on every text change.
     */
    private List<ContactsInfo> contactsSortlist = new ArrayList<ContactsInfo>();
    private SideBar sideBar;
    List<ContactsInfo> localList;
    /**
     * Created empty by GetContactsInfo and appended after the local contacts.
     */
    List<ContactsInfo> SIMList;
    /**
     * Reused as the row currently being built while the contacts cursor is walked.
     */
    ContactsInfo contactsInfo;
    /**
     * Maps a display name to the numbers already accepted for it, which caps each name at three
     * list entries.
     */
    Map<String, List<String>> phonesByName = new HashMap<String, List<String>>();

    /**
     * Set by the ColleagueListFriend callback and matched against contact phone numbers in
     * initViews.
     */
    public List<YyrPlBasePersonData> datas;

    static {
        initJoinPoints();
    }

    // Static join point descriptions passed to the tracking aspects
    private static void initJoinPoints() {
        Factory factory = new Factory("YyrPlSelectPeopleByPhoneNumActivity.java",
                YyrPlSelectPeopleByPhoneNumActivity.class);
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleByPhoneNumActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 83);
        onItemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleByPhoneNumActivity",
                "android.widget.AdapterView:android.view.View:int:long", "arg0:arg1:arg2:arg3", "", "void"), 136);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleByPhoneNumActivity",
                "android.view.View", "v", "", "void"), 196);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        // The start-time tracker is notified before super.onCreate and the contact loading below
        // run.
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_phonefriend_activity);
        setTitle(getResources().getString(R.string.yyr_pl_to_addphoneconnect));
        // Must come before allInvitelistFriend, because that call's callback runs initViews, which
        // iterates contactslist.
        GetContactsInfo();
        allInvitelistFriend();
    }

    /**
     * Called from the ColleagueListFriend callback, not from onCreate, so the adapter and sidebar
     * only exist once datas has been delivered.
     */
    public void initViews() {
        FrameLayout fl_content = (FrameLayout) findViewById(R.id.fl_content);
        LayoutInflater.from(this).inflate(R.layout.listview_position,
                fl_content);

        TextView tv_position = (TextView) fl_content.findViewById(R.id.tv_position);
        tv_position.setVisibility(View.INVISIBLE);
        edit_search = (ClearEditText) findViewById(R.id.edit_search);
        edit_search = (ClearEditText) getViewById(R.id.edit_search);
        edit_search.setHint(getResources().getString(R.string.yyr_pl_inputname_search));
        edit_search.addTextChangedListener(this);

        sideBar = (SideBar) getViewById(R.id.sideBar);
        // The sidebar shows the touched letter in tv_position, which starts out invisible.
        sideBar.setTextView(tv_position);

        adapter = new YyrPlSelectPeopleByPhoneAdapter(this);
        refreshlistview = (PullToRefreshListView) getViewById(R.id.refreshlistview);
        refreshlistview.setOnItemClickListener(this);


        // For each contact, the first person whose telephone equals the contact's phone wins, and
        // break stops the scan. Because spaces were stripped on load, a contact saved as "555
        // 0100" matches telephone "5550100", but "555-0100" does not. A match sets status "2" and
        // copies userId and the head picture.
        for (int i = 0; i < contactslist.size(); i++) {
            if (datas != null) {
                for (int m = 0; m < datas.size(); m++) {
                    YyrPlBasePersonData pdata = datas.get(m);
                    ContactsInfo fi = contactslist.get(i);
                    if (TextUtils.equals(pdata.telephone, fi.getPhone())) {
                        fi.status = "2";
                        fi.userId = pdata.userId;
                        fi.setBitmap(pdata.headPicFileName);
                        break;
                    }
                }
            }
        }

        // Clearing first means a repeated callback replaces the rows instead of appending
        // duplicates.
        adapter.removeAll();
        adapter.addData(contactslist);
        refreshlistview.setAdapter(adapter);

        // The sidebar is bound to the inner ListView of the pull-to-refresh wrapper.
        sideBar.setListView(refreshlistview.getRefreshableView());

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JoinPoint joinPoint = Factory.makeJP(onItemClickPart, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        try {
            // userId is assigned here only for contacts matched in initViews; another contact's
            // number is looked up, and a user of the app opens their detail. The position counts
            // the list's header rows.
            final ContactsInfo contact = (ContactsInfo) parent.getItemAtPosition(position);
            if (contact != null && TextUtils.isEmpty(contact.userId)) {
                NetUserInfoUtils.getUserInfoByTelePhone(contact.getPhone(), data -> {
                    if (data instanceof UserInfoResponse && !TextUtils.isEmpty(((UserInfoResponse) data).userId)) {
                        contact.userId = ((UserInfoResponse) data).userId;
                        ContactDetailActivity.startContactDetailActivity(context, contact.userId);
                    }
                });
            } else if (contact != null) {
                ContactDetailActivity.startContactDetailActivity(context, contact.userId);
            }
        } finally {
            // In finally, so the view tracker is told about the click even if starting the detail
            // screen throws.
            ViewTrack.aspectOf().onItemClick(joinPoint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the editor's trimmed text instead of s, so leading or trailing spaces never affect
        // the match.
        String st = edit_search.getText().toString().trim();
        contactsSortlist.clear();
        if (contactslist != null && contactslist.size() > 0) {
            for (int i = 0; i < contactslist.size(); i++) {
                ContactsInfo flistcontact = contactslist.get(i);
                if (!TextUtils.isEmpty(st)) {
                    // The match is a case-sensitive substring test, so "an" matches "Jordan" but
                    // not "Annie". An empty query adds nothing.
                    if (st.equals(flistcontact.getName()) || flistcontact.getName().contains(st)) {
                        contactsSortlist.add(flistcontact);
                    }
                }
            }
        }
        // A non-empty query shows only the matches and hides the letter sidebar. Clearing the box
        // restores the full sorted list and the sidebar.
        if (!TextUtils.isEmpty(st)) {
            adapter.removeAll();
            adapter.addData(contactsSortlist);
            adapter.notifyDataSetChanged();
            sideBar.setVisibility(View.GONE);
        } else {
            adapter.removeAll();
            adapter.addData(contactslist);
            adapter.notifyDataSetChanged();
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Orders contacts by their letter, with "@" first and "#" last. For example, letters B, @, #,
     * A sort to @, A, B, #. All other letters use String.compareTo.
     */
    class PinyinComparator implements Comparator<ContactsInfo> {

        @Override
        public int compare(ContactsInfo ontact, ContactsInfo rhs) {
            if (ontact.getLetter().equals(rhs.getLetter())) {
                return 0;
            } else if (ontact.getLetter().equals("@")
                    || rhs.getLetter().equals("#")) {
                return -1;
            } else if (ontact.getLetter().equals("#")
                    || rhs.getLetter().equals("@")) {
                return 1;
            } else {
                return ontact.getLetter().compareTo(rhs.getLetter());
            }
        }
    }


    public void onleftClick(View v) {
        finish();
    }



    @Override
    public void onClick(View v) {
        // The parent handles the click, and the view tracker is notified in finally.
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, v);
        try {
            super.onClick(v);
        } finally {
            ViewTrack.aspectOf().onClick(joinPoint);
        }
    }


    /**
     * Starts with fresh lists and shows mDialog only around the synchronous contacts query. The
     * toast fires whenever no local contacts were read, including when a missing permission made
     * the query throw the SecurityException caught below.
     */
    public void GetContactsInfo() {
        localList = new ArrayList<ContactsInfo>();
        SIMList = new ArrayList<ContactsInfo>();
        mDialog.show();
        getLocalContactsInfos();
        mDialog.dismiss();

        if (localList != null && localList.size() == 0) {
            ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_check_mobilephone_access));
        }
        // Aliases localList rather than copying it, so the addAll and sort below also change
        // localList.
        contactslist = localList;
        contactslist.addAll(SIMList);

        Collections.sort(contactslist, new PinyinComparator());
    }

    public List<ContactsInfo> getLocalContactsInfos() {
        try {
            String Phone = "";
            ContentResolver resolver = getContentResolver();
            final String[] CONTACT = new String[]{
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.PHOTO_ID
            };
            // The Phone data table has one row per number, so a contact with two numbers produces
            // two rows and two list entries.
            Cursor mCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT, null, null, null);
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    contactsInfo = new ContactsInfo();
                    Phone = mCursor.getString(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    contactsInfo.setPhone(Phone);
                    contactsInfo.setPhone(contactsInfo.getPhone().replace(" ", ""));
                    contactsInfo.setName(mCursor.getString(mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                    GB2Alpha myGB2Alpha = new GB2Alpha();
                    System.err.println(contactsInfo.getName() + "==========" + contactsInfo.getPhone() + "------" + myGB2Alpha.String2Alpha(contactsInfo.getName()));
                    // The letter from GB2Alpha.String2Alpha is what PinyinComparator sorts on.
                    contactsInfo.setLetter(myGB2Alpha.String2Alpha(contactsInfo.getName()));
                    // The cap is keyed by display name. If one name appears with four numbers, the
                    // first three are added and the fourth reaches continue before localList.add.
                    // Two different contacts with the same name share this cap.
                    if (phonesByName.get(contactsInfo.getName()) == null) {
                        List<String> phoneList = new ArrayList<String>();
                        phoneList.add(contactsInfo.getPhone());
                        phonesByName.put(contactsInfo.getName(), phoneList);
                    } else if (phonesByName.get(contactsInfo.getName()).size() < 3) {
                        List<String> phoneList = phonesByName.get(contactsInfo.getName());
                        phoneList.add(contactsInfo.getPhone());
                        phonesByName.put(contactsInfo.getName(), phoneList);
                    } else {
                        continue;
                    }
                    localList.add(contactsInfo);
                }
                mCursor.close();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return localList;
    }



    public void allInvitelistFriend() {
        // Each time the callback fires, the result is cast straight to ArrayList, stored in datas,
        // and the UI is rebuilt through initViews.
        TeamNetUtils.ColleagueListFriend(new TeamNetUtils.InterfaceGetData() {

            @Override
            public void getData(Object object) {
                ArrayList<YyrPlBasePersonData> yiyaorenPeople = (ArrayList<YyrPlBasePersonData>) object;
                datas = yiyaorenPeople;
                initViews();
            }
        });
    }


}
