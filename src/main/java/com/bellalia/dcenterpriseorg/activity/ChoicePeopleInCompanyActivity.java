/*
 * Lets the user tick people from a company address book and/or a friend list, and hands the ticked
 * ones back to the caller. A set of static starters packs the options into extras, and all of them
 * lead to the fullest one; onCreate reads the extras back, turning null lists into empty ones.
 * showPeople rebuilds the shown rows from the stored colleagues, the last friend list and the id
 * lists. It runs once at start and again after each colleague refresh or friend answer. toggle
 * keeps selectIds in step with the ticks so each rebuild keeps them, and the save click turns the
 * ticked, unlocked rows into the result.
 */
package com.bellalia.dcenterpriseorg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.PageResult;
import com.bellalia.dcenterpriseorg.interfaces.IgetData;
import com.bellalia.dcenterpriseorg.utils.GetContact;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Picks people for a chat, a group or a meeting: my colleagues (the company address book) and/or
 * my friends, each with a tick box. People already in (haveSelectIds) show ticked and locked;
 * selectIds come ticked. "确定" returns the ticked people (not the locked ones) as
 * ArrayList<HashMap<String, String>> (userId, name, headPicFileName) under
 * Intent.EXTRA_RETURN_RESULT.
 */
public class ChoicePeopleInCompanyActivity extends BaseActivity {
    /**
     * Extra keys shared by the starters and onCreate; an intent built by hand must use the same
     * keys and types (String lists as ArrayList, flags as boolean).
     */
    public static final String TITLE = "title";
    public static final String COMPANY_ID = "companyId";
    public static final String SELECT_IDS = "selectIds";
    public static final String HIDE_IDS = "hideIds";
    public static final String HAVE_SELECT_IDS = "haveSelectIds";
    public static final String SHOW_COLLEAGUE = "showColleague";
    public static final String SINGLE_SELECT = "singleSelect";
    public static final String SHOW_FRIEND = "showFriend";
    public static final String USER_TYPE = "userType";

    /** The main thread, for answers of the pickers' background searches. */
    public static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * The rows on screen, in order; the adapter, the row clicks and the save click all index or
     * walk this list, and only showPeople refills it.
     */
    private final List<CompanyContactListEntity> people = new ArrayList<>();
    private PeopleAdapter adapter;
    private TextView emptyView;
    private String companyId;
    /**
     * None of the three id lists is null after onCreate; selectIds also changes with every tick,
     * which is what lets a rebuild keep the user's choices.
     */
    private ArrayList<String> hideIds;
    private ArrayList<String> haveSelectIds;
    private ArrayList<String> selectIds;
    private boolean showColleague;
    private boolean showFriend;
    private boolean singleSelect;
    /**
     * The last friend page that came back; it starts empty and is replaced whole on each
     * successful answer.
     */
    private List<CompanyContactListEntity> friends = new ArrayList<>();

    /** Opens a company's contacts (companyId, titled with its name) to look through; nothing is picked. */
    public static void startCompanyContact(Context context, String companyId, String title, boolean showColleague, boolean showFriend) {
        // Request code 0 and no id lists; from an Activity the screen still starts for a result,
        // and a save click still returns one.
        startCompanyContactChoice(context, 0, title, companyId, null, null, null, showColleague, false, showFriend, null);
    }

    /**
     * Colleagues only, several ticks allowed, nothing locked or hidden.
     */
    public static void startCompanyContactChoice(Context context, int requestCode, String title, String companyId,
                                                 ArrayList<String> selectIds) {
        startCompanyContactChoice(context, requestCode, title, companyId, selectIds, null, null, true, false, false, null);
    }

    public static void startCompanyContactChoice(Context context, int requestCode, String title, String companyId,
                                                 ArrayList<String> selectIds, boolean showColleague, boolean showFriend) {
        startCompanyContactChoice(context, requestCode, title, companyId, selectIds, null, null, showColleague, false, showFriend, null);
    }

    public static void startCompanyContactChoice(Context context, int requestCode, String title, String companyId,
                                                 ArrayList<String> selectIds, ArrayList<String> haveSelectIds,
                                                 boolean showColleague, boolean showFriend) {
        startCompanyContactChoice(context, requestCode, title, companyId, selectIds, null, haveSelectIds, showColleague, false, showFriend, null);
    }

    public static void startCompanyContactChoice(Context context, int requestCode, String title, String companyId,
                                                 ArrayList<String> selectIds, ArrayList<String> haveSelectIds,
                                                 boolean showColleague, boolean singleSelect, boolean showFriend) {
        startCompanyContactChoice(context, requestCode, title, companyId, selectIds, null, haveSelectIds, showColleague, singleSelect, showFriend, null);
    }

    public static void startCompanyContactChoice(Context context, int requestCode, String title, String companyId,
                                                 ArrayList<String> selectIds, ArrayList<String> hideIds, ArrayList<String> haveSelectIds,
                                                 boolean showColleague, boolean singleSelect, boolean showFriend) {
        startCompanyContactChoice(context, requestCode, title, companyId, selectIds, hideIds, haveSelectIds, showColleague, singleSelect, showFriend, null);
    }

    /**
     * The only starter that builds the intent; each other overload passes null for every list it
     * lacks and for userType, and false for singleSelect where it takes none.
     */
    public static void startCompanyContactChoice(Context context, int requestCode, String title, String companyId,
                                                 ArrayList<String> selectIds, ArrayList<String> hideIds, ArrayList<String> haveSelectIds,
                                                 boolean showColleague, boolean singleSelect, boolean showFriend, String userType) {
        Intent intent = new Intent(context, ChoicePeopleInCompanyActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(COMPANY_ID, companyId);
        intent.putExtra(SELECT_IDS, selectIds);
        intent.putExtra(HIDE_IDS, hideIds);
        intent.putExtra(HAVE_SELECT_IDS, haveSelectIds);
        intent.putExtra(SHOW_COLLEAGUE, showColleague);
        intent.putExtra(SINGLE_SELECT, singleSelect);
        intent.putExtra(SHOW_FRIEND, showFriend);
        intent.putExtra(USER_TYPE, userType);
        // An Activity context starts the screen for a result under requestCode; any other context
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity, and then no result reaches the
        // caller.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_activity_choice_people);
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        // An empty or absent title falls back to the default picker title.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.org_choice_people_title) : title);
        setRightText(getString(R.string.sure));
        companyId = intent.getStringExtra(COMPANY_ID);
        // With no company given, the id of the first company OrgDataUtils returns is used.
        if (TextUtils.isEmpty(companyId)) {
            companyId = OrgDataUtils.getFirstCompany(this).id;
        }
        selectIds = listExtra(intent, SELECT_IDS);
        hideIds = listExtra(intent, HIDE_IDS);
        haveSelectIds = listExtra(intent, HAVE_SELECT_IDS);
        // These defaults matter only for an intent built by hand, because every starter above puts
        // all three flags.
        showColleague = intent.getBooleanExtra(SHOW_COLLEAGUE, true);
        singleSelect = intent.getBooleanExtra(SINGLE_SELECT, false);
        showFriend = intent.getBooleanExtra(SHOW_FRIEND, false);

        ListView listView = findViewById(R.id.org_choice_list);
        emptyView = findViewById(R.id.org_choice_empty);
        // The adapter and emptyView must exist before the first showPeople, which uses both.
        adapter = new PeopleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(people.get(position)));

        // The first fill uses only what is already stored on the device, with no friends yet, so
        // the list shows at once; the colleague refresh and the friend request below each call
        // showPeople again when they answer.
        showPeople();
        // With no company id, no colleague refresh is asked for.
        if (showColleague && !TextUtils.isEmpty(companyId)) {
            GetContact.getInstance().getPeople(new IgetData() {
                @Override
                public void getData(String request, Object o) {
                    showPeople();
                }
            }, companyId);
        }
        if (showFriend) {
            loadFriends();
        }
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> listExtra(Intent intent, String key) {
        ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra(key);
        // A missing extra gives null, which becomes an empty list so contains, add and clear need
        // no null checks.
        return list != null ? list : new ArrayList<>();
    }

    private void loadFriends() {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        // One page of up to 999 friends is asked for; friends beyond that are not fetched.
        builder.putParam("pageIndex", "0");
        builder.putParam("pageSize", "999");
        RequestBean.Builder request = RequestBean.builder().setMethod("GET").setParams(builder)
                .setUrl("/health/user/common/friends");
        DcNet.with(this).doAsynRequest(request, new NormalResponseCallback<PageResult<CompanyContactListEntity>>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<PageResult<CompanyContactListEntity>> responseBean) {
                // On failure the earlier friend list, empty at first, stays as it is and the rows
                // are not rebuilt.
                Toast.makeText(ChoicePeopleInCompanyActivity.this, "好友列表加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccessful(String s, PageResult<CompanyContactListEntity> page) {
                // A null page or page data leaves the earlier friends in place, but the rows are
                // still rebuilt.
                if (page != null && page.pageData != null) {
                    friends = page.pageData;
                }
                showPeople();
            }
        });
    }

    /** Colleagues, then friends, each person once, without me and without the hidden ids. */
    private void showPeople() {
        // Insertion order puts colleagues first, in stored order, then friends in server order. A
        // repeated colleague id keeps its first position but takes the later entry. A friend who
        // is also a colleague keeps the colleague entry. Example: colleagues A, B and friends B, C
        // give rows A, B (colleague entry), C.
        LinkedHashMap<String, CompanyContactListEntity> byId = new LinkedHashMap<>();
        if (showColleague) {
            for (CompanyContactListEntity c : new CompanyContactDao().queryByCompanyId(companyId)) {
                byId.put(c.userId, c);
            }
        }
        if (showFriend) {
            for (CompanyContactListEntity c : friends) {
                if (!byId.containsKey(c.userId)) {
                    byId.put(c.userId, c);
                }
            }
        }
        people.clear();
        for (CompanyContactListEntity c : byId.values()) {
            // Rows with an empty userId, my own row and hidden ids are dropped here, so they can
            // never be ticked or returned.
            if (TextUtils.isEmpty(c.userId) || TextUtils.equals(c.userId, DcUserDB.getUserId())
                    || hideIds.contains(c.userId)) {
                continue;
            }
            // Ticks are rebuilt from the id lists on every pass rather than kept on old row
            // objects, so a refresh that brings new objects keeps them. Example: selectIds [A] and
            // haveSelectIds [B] show A ticked, B ticked and locked, and every other row clear.
            c.haveSelect = haveSelectIds.contains(c.userId);
            c.select = c.haveSelect || selectIds.contains(c.userId);
            people.add(c);
        }
        emptyView.setVisibility(people.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void toggle(CompanyContactListEntity person) {
        // Locked rows ignore taps, so they stay ticked.
        if (person.haveSelect) {
            return;
        }
        boolean select = !person.select;
        // In single mode a new tick first clears selectIds and every other unlocked tick, so at
        // most one unlocked person stays ticked; unticking needs no clearing. Example: A is ticked
        // and B is tapped, so A is cleared and selectIds becomes [B].
        if (select && singleSelect) {
            selectIds.clear();
            for (CompanyContactListEntity p : people) {
                if (!p.haveSelect) {
                    p.select = false;
                }
            }
        }
        person.select = select;
        // selectIds must follow the tick, or the next showPeople would undo it.
        if (select) {
            selectIds.add(person.userId);
        } else {
            selectIds.remove(person.userId);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only a click on tv_title_save returns a result; other clicks are left to super.onClick.
        if (v.getId() == R.id.tv_title_save) {
            ArrayList<HashMap<String, String>> result = new ArrayList<>();
            // Only rows now shown are checked, so an id in selectIds with no shown row is not
            // returned; locked rows are skipped, so the result holds only newly picked people.
            for (CompanyContactListEntity p : people) {
                if (p.select && !p.haveSelect) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", p.userId);
                    // A set nickname wins, as in the row text.
                    map.put("name", TextUtils.isEmpty(p.nickName) ? p.name : p.nickName);
                    map.put("headPicFileName", p.headPicFileName);
                    result.add(map);
                }
            }
            Intent data = new Intent();
            data.putExtra(Intent.EXTRA_RETURN_RESULT, result);
            // A save with nothing ticked still finishes with RESULT_OK and an empty list.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class PeopleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return people.size();
        }

        @Override
        public Object getItem(int position) {
            return people.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set again on each call, including the
            // box's ticked and enabled state.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.org_choice_people_item, parent, false);
            }
            CompanyContactListEntity p = people.get(position);
            CheckBox check = convertView.findViewById(R.id.org_choice_check);
            check.setChecked(p.select);
            // A disabled box marks a locked row.
            check.setEnabled(!p.haveSelect);
            ImageUtils.showHeadPic((ImageView) convertView.findViewById(R.id.org_choice_head), p.headPicFileName, mThis);
            ((TextView) convertView.findViewById(R.id.org_choice_name)).setText(TextUtils.isEmpty(p.nickName) ? p.name : p.nickName);
            ((TextView) convertView.findViewById(R.id.org_choice_des)).setText(TextUtils.isEmpty(p.deptName) ? "" : p.deptName);
            return convertView;
        }
    }
}
