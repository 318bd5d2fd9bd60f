package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches my friends by name inside a people picker: the people are loaded once (loadPeople),
 * and each change of the search text lists those whose name holds it. Picks go to the pickers'
 * shared listsHorizon; "确定" returns them as "data" with "backfinish", so the picker that opened
 * this screen hands them on to its caller.
 */
public class YyrPlSearchSameTradeFriendsActivity extends YyrPlSelectPeopleActivity {

    /** Everyone the search looks through. */
    protected final List<YyrPlBasePersonData> people = new ArrayList<>();
    EditText searchInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.yyr_pl_select_search);
        serch.setVisibility(View.GONE);
        searchInput = (EditText) findViewById(R.id.yyr_pl_search_people_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        updataAddBtn();
        loadPeople();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yyr_pl_search_select_people);
    }

    /** My friends. */
    public void loadPeople() {
        TeamNetUtils.ColleagueListFriend(new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                setPeople(data);
            }
        });
    }

    /** The type given to the people found (as the picker that opened this screen gives them). */
    public String sort() {
        return UserInfoUtils.getUserType();
    }

    protected void setPeople(Object data) {
        people.clear();
        if (data instanceof List) {
            for (Object o : (List) data) {
                if (o instanceof YyrPlBasePersonData) {
                    people.add((YyrPlBasePersonData) o);
                }
            }
        }
        search(searchInput.getText().toString().trim());
    }

    /** Lists the people whose name holds the key; an empty key lists nobody. */
    public void search(String key) {
        list.clear();
        List<BaseSearch> found = new ArrayList<>();
        if (!TextUtils.isEmpty(key)) {
            for (YyrPlBasePersonData person : people) {
                if (person.name != null && person.name.contains(key)) {
                    person.isSelect = listsHorizon.contains(person);
                    found.add(person);
                }
            }
        }
        processData(found, sort());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            Intent data = new Intent();
            data.putExtra("data", getBackData());
            data.putExtra("backfinish", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            super.onClick(v);
        }
    }
}
