package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

/** Searches my doctor friends (userType 3) by name; "确定" returns the picks as "data". */
public class YyrPlSearchDoctorFriendsActivity extends YyrPlSearchSameTradeFriendsActivity {

    @Override
    public void loadPeople() {
        TeamNetUtils.doctorListFriend(mThis, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object data) {
                setPeople(data);
            }
        });
    }

    @Override
    public String sort() {
        return "3";
    }
}
