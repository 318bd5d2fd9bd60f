/*
 * Picks colleagues by organisation: it seeds the shared selection with people passed in through
 * the router intent, then loads one organisation's departments and users into the list. Loading is
 * asynchronous through TeamNetUtils, and the callback fills list, applies the circle-hiding
 * setting and hides a bottom bar. Tapping a person row uses the base toggle, and tapping a
 * department asks a ChoicePeopleInCompanyActivity host to open a deeper level.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.YiyaorenlibraryLike;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.DepartMentInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.OrgResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlSelectPeopleActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;

import java.util.ArrayList;

/**
 * 按组织选择同事的页面
 */
public class YyrSelectPeopleFragment extends YyrSelectPeopleBaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Used by selectTeam during onViewCreated, so setOrgId must be called before the view is
	 * created; an empty string is passed when it isn't.
	 */
	public String orgId = "";

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Unlike the base class, this assumes the layout has layout_search and fails if it
		// doesn't.
		fragmentView.findViewById(R.id.layout_search).setVisibility(View.GONE);
		initSelectData();
		selectTeam();
	}

	/**
	 * 传递进的list
	 */
	public void initSelectData() {
		// Preselected people copy only type, head picture and user id into new items marked
		// selected.
		defaultSelectPeople = (ArrayList<ProfessionPeople>) YiyaorenProfessionLibraryapiPaths.PROFESSION_SELECT_COLLEAGUE.with(mContext.getIntent()).getPeopleSelected();
		if (defaultSelectPeople != null) {
			for (int i = 0; i < defaultSelectPeople.size(); i++) {
				ProfessionPeople professionPeople = defaultSelectPeople.get(i);
				YyrPlBasePersonData basePersonData = new YyrPlBasePersonData();
				basePersonData.userType = professionPeople.userType;
				basePersonData.headPicFileName = professionPeople.headPicFileName;
				basePersonData.userId = professionPeople.userId;
				basePersonData.isSelect = true;
				basePersonData.otherSelectType = otherSelectType;
				// A person is added only if no equal item is already in listsHorizon and
				// hListIncludeOther allows the current otherSelectType.
				if(!listsHorizon.contains(basePersonData) && YyrPlSelectPeopleActivity.hListIncludeOther(otherSelectType)) {
					listsHorizon.add(basePersonData);
				}
			}
			addAdapter.notifyDataSetChanged();
		}

	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void selectTeam() {
		// Clears before the request, so stale rows are dropped, but the adapter isn't notified
		// until the callback runs.
		list.clear();
		TeamNetUtils.initDataDepart(YiyaorenlibraryLike.app, new TeamNetUtils.InterfaceGetData() {

			@Override
			public void getData(Object data) {
				if (data != null && data instanceof OrgResponse) {
					OrgResponse response = (OrgResponse) data;
					if (response != null && response.orgList != null) {
						// Departments are appended before users, so they appear first in the list.
						list.addAll(response.orgList);
					}
					if (response != null && response.userList != null) {
						list.addAll(response.userList);
					}

				}
				adapter.setNotShowChoice(notShowCircle);
				adapter.notifyDataSetChanged();
				fragmentView.findViewById(R.id.yyr_pl_selectpeoplebottombar).setVisibility(View.GONE);
			}
		}, orgId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The base handler runs first and toggles person rows; departments fall through to the
		// check below.
		super.onItemClick(parent, view, position, id);
		if (position - 1 < adapter.getCount()) {
			Object object = adapter.getItem(position - 1);
			if (object instanceof DepartMentInfo) {
				DepartMentInfo selectgroup = (DepartMentInfo) object;
				FragmentActivity fa = getActivity();
				// Only a ChoicePeopleInCompanyActivity host can drill down; under any other host,
				// department taps do nothing.
				if(fa instanceof ChoicePeopleInCompanyActivity) {
					((ChoicePeopleInCompanyActivity)fa).addFragment(selectgroup);
				}
			}

		}
	}
}
