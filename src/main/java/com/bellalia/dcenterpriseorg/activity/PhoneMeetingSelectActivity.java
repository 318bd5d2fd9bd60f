/*
 * Lets the user choose the people of a phone meeting from one company's stored address book and
 * returns them to the caller. The static listsHorizon is the running set of chosen people and is
 * shared with PMSelectAdapter; it is cleared when the screen opens and when it is destroyed.
 * showPeople fills the rows from the device store at once and again after GetContact refreshes,
 * moving the ticks onto the new row objects. The save click turns listsHorizon into the result.
 */
package com.bellalia.dcenterpriseorg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.adapter.PMSelectAdapter;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.interfaces.IgetData;
import com.bellalia.dcenterpriseorg.utils.GetContact;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the people of a phone meeting from my company's address book (PMSelectAdapter): I am in
 * it from the start and stay; a tap adds or removes a colleague. listsHorizon holds who is in (the
 * adapter keeps it in step with the rows); "确定" returns their userId and name as
 * ArrayList<HashMap<String, String>> under Intent.EXTRA_RETURN_RESULT.
 */
public class PhoneMeetingSelectActivity extends BaseActivity {
    public static final String COMPANY_ID = "companyId";

    /** Who is in the meeting so far. */
    public static List<BaseSearch> listsHorizon = new ArrayList<>();

    private final List<BaseSearch> people = new ArrayList<>();
    private PMSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_activity_choice_people);
        setTitle(getString(R.string.org_phone_meeting_people));
        setRightText(getString(R.string.sure));
        // Cleared first, so choices left from an earlier screen never carry into this one.
        listsHorizon.clear();
        String companyId = getIntent().getStringExtra(COMPANY_ID);
        if (TextUtils.isEmpty(companyId)) {
            companyId = OrgDataUtils.getFirstCompany(this).id;
        }
        ListView listView = findViewById(R.id.org_choice_list);
        // Built before showPeople, which notifies it.
        adapter = new PMSelectAdapter(this, people);
        listView.setAdapter(adapter);
        showPeople(companyId);
        if (!TextUtils.isEmpty(companyId)) {
            final String id = companyId;
            GetContact.getInstance().getPeople(new IgetData() {
                @Override
                public void getData(String request, Object o) {
                    showPeople(id);
                }
            }, companyId);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            CompanyContactListEntity person = (CompanyContactListEntity) people.get(position);
            // Rows marked defaultSelect ignore taps; this handler flips only haveSelect and does
            // not change listsHorizon itself.
            if (!person.defaultSelect) {
                person.haveSelect = !person.haveSelect;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The company's address book as kept on the device (GetContact refreshes it). */
    private void showPeople(String companyId) {
        // Ticks are carried across a reload by userId: the old ticked objects leave listsHorizon,
        // and the new objects with the same ids are ticked and added, so listsHorizon points at
        // the rows now shown. Example: rows A (ticked) and B reload as A', B', C', so listsHorizon
        // loses A, gains A', and A' shows ticked.
        List<String> ticked = new ArrayList<>();
        for (BaseSearch b : people) {
            CompanyContactListEntity p = (CompanyContactListEntity) b;
            if (p.haveSelect) {
                ticked.add(p.userId);
                listsHorizon.remove(p);
            }
        }
        people.clear();
        people.addAll(new CompanyContactDao().queryByCompanyId(companyId));
        for (BaseSearch b : people) {
            CompanyContactListEntity p = (CompanyContactListEntity) b;
            if (ticked.contains(p.userId)) {
                p.haveSelect = true;
                listsHorizon.add(p);
            }
        }
        findViewById(R.id.org_choice_empty).setVisibility(people.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_title_save) {
            ArrayList<HashMap<String, String>> result = new ArrayList<>();
            // The result follows listsHorizon's order and uses name only, never the nickname.
            for (BaseSearch b : listsHorizon) {
                CompanyContactListEntity p = (CompanyContactListEntity) b;
                HashMap<String, String> map = new HashMap<>();
                map.put("userId", p.userId);
                map.put("name", p.name);
                result.add(map);
            }
            Intent data = new Intent();
            data.putExtra(Intent.EXTRA_RETURN_RESULT, result);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is static, so it is emptied here too, dropping the references to this screen's
        // rows.
        listsHorizon.clear();
    }
}
