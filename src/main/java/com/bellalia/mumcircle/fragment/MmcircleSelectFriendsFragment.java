/*
 * Reuses the shared people-selection fragment to list a user's friends. After the base view is
 * built, the search bar is hidden and selectTeam clears the inherited list and asks
 * MmcCircleRequest for friends. In the callback it fills the list, refreshes the adapter and hides
 * the bottom selection bar. Two static helpers map a selection type to whether the user's own
 * entry or other entries belong in the list, and item clicks resolve the tapped adapter entry.
 */
package com.bellalia.mumcircle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.entity.TeamData;
import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData;
import com.bellalia.dcenterpriseorg.fragment.YyrSelectPeopleBaseFragment;
import com.bellalia.mumcircle.util.MmcCircleRequest;

public class MmcircleSelectFriendsFragment extends YyrSelectPeopleBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Copied into the TeamData that selectTeam builds. Set it before the view is created, because
     * selectTeam runs from onViewCreated.
     */
    public String orgId = "";
    public static final String orgdefaultSelectPeople = "orgdefaultSelectPeople";

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentView.findViewById(R.id.layout_search).setVisibility(View.GONE);
        // Called after the base setup and after the search bar is hidden, so the list loads into
        // the view the base class built.
        selectTeam();
    }

    // 查找团队数据
    public void selectTeam() {
        // 清除数据
        list.clear();
        final TeamData entity = new TeamData();
        entity.orgId = orgId;
        MmcCircleRequest.getMyFriends(mContext, new MmcCircleRequest.IgetRequestData() {
            @Override
            public void getData(Object data) {
                if (data != null) {
                    for (int i = 0; i < 10; i++) {
                        YyrPlBasePersonData item = new YyrPlBasePersonData();
                        item.userId = "" + i;
                        item.name = "" + i;
                        list.add(item);
                    }
                }
                // These steps run even when data is null, so an empty answer still leaves a
                // refreshed list with no bottom bar.
                adapter.setNotShowChoice(notShowCircle);
                adapter.notifyDataSetChanged();
                MmcircleSelectFriendsFragment.this.fragmentView.findViewById(R.id.yyr_pl_selectpeoplebottombar).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns true for every type except the ones tested below; for example,
     * SELFT_NOTDEFAULT_SELECT gives false.
     */
    public static boolean hListIncludeSelf(int type) {
        boolean isSelf = true;
        if (type == YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType()
                || type == YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType()
                || type == YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_NOTDEFAULT_SELECT.getSelectType()
        ) {
            isSelf = false;
        }
        return isSelf;
    }

    /**
     * Follows the same pattern as hListIncludeSelf: it returns true unless the type is
     * OTHER_SELECT_CANNOT_CANCEL_V.
     */
    public static boolean hListIncludeOther(int type) {
        boolean isSelf = true;
        if (type == YyrSelectPeopleBaseFragment.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType()
                || type == YyrSelectPeopleBaseFragment.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType()
        ) {
            isSelf = false;
        }
        return isSelf;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The list position is shifted down by one before it is used as an adapter index, and only
        // positions below the adapter count are read.
        position = position - 1;
        if (position < adapter.getCount()) {
            BaseSearch item = adapter.getItem(position);
            if (item instanceof CompanyDepment.Depaments) {
                CompanyDepment.Depaments team = (CompanyDepment.Depaments) item;
                // 获取上下环境
                FragmentActivity activity = getActivity();
                if (activity instanceof ChoicePeopleInCompanyActivity) {
                    ChoicePeopleInCompanyActivity contextActivity = (ChoicePeopleInCompanyActivity) activity;
                }
            }
        }
    }
}
