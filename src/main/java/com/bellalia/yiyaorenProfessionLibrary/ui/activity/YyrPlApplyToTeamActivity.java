/*
 * Reuses the parent invite-detail screen to compose and send a team invitation. It inherits
 * teamHome, dataDetail and the views from the parent. The screen shows an editable message
 * prefilled with the user's name and the team name, hides the refuse button and the time, and
 * relabels the agree button as send. queryTeamInfo then loads the team members and puts the member
 * count and the leader's name in the subtitle.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YyrPlApplyToTeamActivity extends YyrPlInviteOneDetailActivity {
    /**
     * Join point descriptor for onCreate, passed to the ActivityStartTimeTrack aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory;
        ajc$tjp_0 = (factory = new Factory("YyrPlApplyToTeamActivity.java", YyrPlApplyToTeamActivity.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlApplyToTeamActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 21);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set up the parent's fields. When there is no teamHome, a
        // minimal one is built that carries only the id, taken from dataDetail's teamId.
        if (teamHome == null && dataDetail != null) {
            teamHome = new TeamHomePageResponse();
            teamHome.id = dataDetail.teamId;
        }
        et_edit.setVisibility(View.VISIBLE);
        findViewById(R.id.yyr_pl_rl_input).setVisibility(View.VISIBLE);
        // From this line on, dataDetail is dereferenced without a check, so it must not be null.
        ImageUtils.showHeadPic(head_img, dataDetail.headPicFileName, mThis);
        setTitle(getResources().getString(R.string.yyr_pl_team_ivite_str));
        // Appending "" turns a null user name into the text "null" instead of throwing.
        String name = UserInfo.getUserName()+"";
        time_txt.setVisibility(View.GONE);
        // A name longer than 12 characters keeps its first 11 characters plus "...". For example,
        // a 15-character name becomes 14 characters.
        if (name.length() > 12) {
            name = name.substring(0, 11) + "...";
        }
        et_edit.setText(getString(R.string.yyr_pl_shareteaminvite, name, "" + dataDetail.teamName));
        if (teamHome != null) {
            initTeamData(teamHome.id);
        }
        click_layout.setVisibility(View.VISIBLE);
        findViewById(R.id.refuse_btn).setVisibility(View.GONE);
        agree_btn.setText(getResources().getString(R.string.yyr_pl_send));
        // Called even when teamHome is null, because only initTeamData is guarded.
        queryTeamInfo();
    }

    public void queryTeamInfo() {
        TeamNetUtils.queryTeamMembers(teamHome, new TeamNetUtils.InterfaceGetData() {

            // The loading dialog is closed first. Only a List result is handled, and any other
            // result leaves the subtitle unchanged.
            public void getData(Object obj) {
                dismissDialog();
                if (obj instanceof List) {
                    List<YyrPlBasePersonData> listdata = (ArrayList<YyrPlBasePersonData>) obj;
                    if (listdata != null) {
                        String headerName = "";
                        YyrPlBasePersonData pInfo = null;
                        // roleType 为 1 的成员作为团队负责人显示
                        for (int i = 0; i < listdata.size(); i++) {
                            // The first member with roleType 1 is used, so any later matches are
                            // ignored.
                            if (listdata.get(i).roleType == 1) {
                                pInfo = listdata.get(i);
                                break;
                            }
                        }
                        // If no member has roleType 1, headerName stays an empty string.
                        if (pInfo != null) {
                            headerName = pInfo.name;
                        }
                        // The first argument is the member count as text and the second is the
                        // leader's name. For example, 5 members gives "5".
                        String numberLimit = String.format(getString(R.string.yyr_pl_number_limit_strs), listdata.size() + "", headerName + "");

                        tvSubTitle.setText(numberLimit);
                    }
                }
            }
        });
    }
}
