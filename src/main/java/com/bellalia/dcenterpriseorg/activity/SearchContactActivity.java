/*
 * Lists the contacts the search box reports and opens a contact's detail screen on a tap.
 * SearchView calls onSearchBack with its results, and onSearchBack rebuilds contacts.
 * ContactAdapter draws that list, and the item click reads it by position.
 */
package com.bellalia.dcenterpriseorg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.interfaces.OnSearchViewBackListener;
import com.bellalia.dcenterpriseorg.views.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the stored address book of my companies (CompanyContactDao, through SearchView in its
 * colleague mode) by name, nickname or phone as the user types; a contact found opens
 * ContactDetailActivity.
 */
public class SearchContactActivity extends BaseActivity implements OnSearchViewBackListener {
    SearchView searchView;
    ListView listView;
    List<CompanyContactListEntity> contacts = new ArrayList<>();
    ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.org_activity_search_contact);
        searchView = (SearchView) findViewById(R.id.search_contact_view);
        // The colleague mode sets what the view searches; its results arrive through onSearchBack,
        // since this activity is set as the listener two lines down.
        searchView.setSearchMod(SearchView.SEARCH_COLLEAGUE);
        searchView.setHintText(getString(R.string.search_contact_hint));
        searchView.setOnSearchBackListener(this);
        listView = (ListView) findViewById(R.id.search_contact_list);
        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The contact is read from contacts by the clicked position, so contacts must stay
                // the same list the adapter draws.
                Intent intent = new Intent(mThis, ContactDetailActivity.class);
                intent.putExtra(ContactDetailActivity.PEOPLE_DESCRUPTION, contacts.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSearchBack(List<BaseSearch> searchs) {
        // null: the box was emptied, so the list empties too.
        contacts.clear();
        if (searchs != null) {
            for (BaseSearch item : searchs) {
                // Other BaseSearch kinds in the results are dropped; only contacts are listed.
                if (item instanceof CompanyContactListEntity) {
                    contacts.add((CompanyContactListEntity) item);
                }
            }
        }
        // The list is redrawn after each callback, whether or not anything matched.
        adapter.notifyDataSetChanged();
    }

    class ContactAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each field is set again on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.org_search_contact_item, parent, false);
            }
            CompanyContactListEntity contact = contacts.get(position);
            ((TextView) convertView.findViewById(R.id.search_contact_name)).setText(contact.name);
            // The second line joins department and position with " | ": department "Sales" and
            // position "Manager" give "Sales | Manager", a position alone gives "Manager", and
            // neither gives an empty line.
            String des = TextUtils.isEmpty(contact.deptName) ? "" : contact.deptName;
            if (!TextUtils.isEmpty(contact.position)) {
                des = TextUtils.isEmpty(des) ? contact.position : des + " | " + contact.position;
            }
            ((TextView) convertView.findViewById(R.id.search_contact_des)).setText(des);
            // A round head picture; Glide replaces any earlier request on a recycled row's image
            // view.
            ImageUtils.loadCirclePictureBound((ImageView) convertView.findViewById(R.id.search_contact_head), contact.headPicFileName, mThis);
            return convertView;
        }
    }
}
