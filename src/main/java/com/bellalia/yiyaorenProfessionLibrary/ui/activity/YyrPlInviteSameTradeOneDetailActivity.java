/*
 * Variant of the invite detail screen for a same-trade team. After the parent has set up the page,
 * the subtitle first shows the record's work description and then, once the member list arrives,
 * the member count and the name of the first member whose roleType is 1. Header clicks open the
 * same-trade detail screen, and every other click goes to the parent.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.WorkStringDetailDes;

import java.util.ArrayList;
import java.util.List;

public class YyrPlInviteSameTradeOneDetailActivity extends YyrPlInviteOneDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the subtitle a text that stays if the member query never calls back or returns no
        // list.
        tvSubTitle.setText(WorkStringDetailDes.getWorkDes(dataDetail));
        getTeamMembers();
    }
    /**
     * With no roleType 1 member an empty name is used; for 12 members where that member is named
     * "A", the format is filled with "12" and "A".
     */
    public void  getTeamMembers(){
        TeamNetUtils.queryTeamMembers(teamHome, new TeamNetUtils.InterfaceGetData() {
            @Override
            public void getData(Object o) {
                dismissDialog();
                if (o instanceof List) {
                    List<YyrPlBasePersonData> names = (ArrayList<YyrPlBasePersonData>) o;
                    if (names != null){
                        YyrPlBasePersonData data=null;
                        for (int i = 0; i < names.size(); i++) {
                            if(names.get(i).roleType==1){
                                data=names.get(i);
                                break;
                            }
                        }
                        String dataName="";
                        if (data!=null)
                            dataName=data.name;
                        String teamMumberStr=String.format(getString(R.string.yyr_pl_number_limit_strs),""+names.size(),""+dataName);
                        tvSubTitle.setText(teamMumberStr);

                    }
                }
            }
        });
    }


    /**
     * Only the header id is overridden; agree, refuse and every other id fall through to the
     * parent's handling.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.yyr_pl_userinfo) {
            Intent intent = new Intent(this, YyrPlSameTradeDetailInfoActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);
        } else {
            super.onClick(view);
        }
    }

}
