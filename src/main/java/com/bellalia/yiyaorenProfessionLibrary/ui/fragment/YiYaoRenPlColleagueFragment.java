/*
 * Shows the user's colleague team home page: after the view is built it loads the user's team
 * list, then asks the server for one team's home card, and that response fills in the header
 * counts, the device count and the member list. State is shared through fields: infos holds the
 * fetched teams, info the selected one, teamHome the last home card and listDevice the team's
 * devices, and the click handlers read them. The calls chain in order: initDataMyTeam, then
 * initTeamHomeData, then queryDevice and initTeamMembersData from its success callback.
 * refreshData clears the lists and restarts the chain, and clearTeamForNoTeam resets the screen
 * when no team comes back.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.DeviceInfo;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.entity.YyrDepInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlColleagueMainActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlCreateColleaguesTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlManagerActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamMembersActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlTeamMembersWaitVerifyActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrSearchTeamActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.UserInfo;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlChoiceDepDialog;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import bellalia.aspectjx.track.FragmentTack;
import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YiYaoRenPlColleagueFragment extends YiYaoRenPlMainBaseFragment implements YyrPlRightPopWindow.OnItemClickListener{
	public static final String PeopleInfo = "PeopleInfo";
	/**
	 * Intent extra key under which teamHome is passed to the team detail, member, manager and
	 * pending-verification screens.
	 */
	public static final String teamHomePageInfo = "pageInfo";
	// join points reported to the tracking aspects
	private static JoinPoint.StaticPart viewCreatedPart = null;
	private static JoinPoint.StaticPart clickPart = null;
	/**
	 * The currently selected team; it stays null until a home card response matches an entry in
	 * infos, and it decides whether initTeamHomeData asks for switchTeam or queryCardInfo.
	 */
	public YyrDepInfo info;
	/**
	 * Last home card from the server; it is sent as the extra to the team screens, so those clicks
	 * are only acted on while infos is non-empty.
	 */
	public TeamHomePageResponse teamHome;
	ImageView yyr_pl_iv_dp,yyr_pl_iv_device;
	LinearLayout yyr_pl_llnum,yyl_pl_des3;
	RelativeLayout yyr_pl_rlrefresh,yyr_pl_rldevices;
	TextView yyr_pl_dp_title, yyr_pl_dp_team_num, yyr_pl_dp_manager_num, yyr_pl_dp_audit_num, yyr_pl_dp_notpass_num;
	TextView yyr_pl_tv_refresh,yyr_pl_tv_devicename;
	/**
	 * Teams of the user, replaced on each team list response; the check flag of each entry marks
	 * which one matches the shown team.
	 */
	public List<YyrDepInfo> infos = new ArrayList<>();
	/**
	 * Devices of the shown team, replaced by queryDevice and read by choiceDepart to build the
	 * popup.
	 */
	public List<DeviceInfo> listDevice = new ArrayList<>();

	static {
		Factory factory = new Factory("YiYaoRenPlColleagueFragment.java", YiYaoRenPlColleagueFragment.class);
		viewCreatedPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onViewCreated",
				"com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlColleagueFragment",
				"android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 77);
		clickPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
				"com.bellalia.yiyaorenProfessionLibrary.ui.fragment.YiYaoRenPlColleagueFragment", "android.view.View",
				"v", "", "void"), 118);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The join point is built first and handed to the fragment aspect in the finally block, so
		// tracking runs even if view setup throws.
		JoinPoint joinPoint = Factory.makeJP(viewCreatedPart, this, this, view, savedInstanceState);
		try {
		super.onViewCreated(view, savedInstanceState);
                fragmentView.findViewById(R.id.yyl_pl_customer_layout).setVisibility(View.GONE);
		fragmentView.findViewById(R.id.yyr_pl_iv_dp).setOnClickListener(this);
		yyr_pl_rlrefresh = (RelativeLayout) fragmentView.findViewById(R.id.yyr_pl_rlrefresh);
		yyr_pl_rlrefresh.setOnClickListener(this);
		// The switch-team row stays hidden until a team list arrives with more than one team.
		yyr_pl_rlrefresh.setVisibility(View.GONE);
		fragmentView.findViewById(R.id.yyr_pl_dp_title).setOnClickListener(this);
		fragmentView.findViewById(R.id.yyl_pl_des1).setOnClickListener(this);
		fragmentView.findViewById(R.id.yyl_pl_des2).setOnClickListener(this);
		// The no-team empty view offers join and create buttons, which are wired to this
		// fragment's onClick below.
		View emptyapp = View.inflate(mContext, R.layout.yyr_pl_empty_layout_noapp_people, null);
		yyr_pl_addempty.addView(emptyapp);
                initEmptyView(emptyapp);
		yyl_pl_des3 = (LinearLayout) fragmentView.findViewById(R.id.yyl_pl_des3);
		yyr_pl_llnum = (LinearLayout) fragmentView.findViewById(R.id.yyr_pl_llnum);

		yyl_pl_des3.setOnClickListener(this);

		fragmentView.findViewById(R.id.yyr_pl_search).setOnClickListener(this);

		yyr_pl_dp_title = (TextView) fragmentView.findViewById(R.id.yyr_pl_dp_title);
		yyr_pl_iv_dp = (ImageView) fragmentView.findViewById(R.id.yyr_pl_iv_dp);
		fragmentView.findViewById(R.id.yyr_pl_rl_des).setOnClickListener(this);
		yyr_pl_dp_team_num = (TextView) fragmentView.findViewById(R.id.yyr_pl_dp_team_num);
		yyr_pl_dp_manager_num = (TextView) fragmentView.findViewById(R.id.yyr_pl_dp_manager_num);
		yyr_pl_dp_audit_num = (TextView) fragmentView.findViewById(R.id.yyr_pl_dp_audit_num);
		yyr_pl_dp_notpass_num = (TextView) fragmentView.findViewById(R.id.yyr_pl_dp_notpass_num);
		yyr_pl_tv_devicename = (TextView) fragmentView.findViewById(R.id.yyr_pl_tv_devicename);
		yyr_pl_rldevices = (RelativeLayout) fragmentView.findViewById(R.id.yyr_pl_rldevices);
		yyr_pl_tv_refresh = (TextView) fragmentView.findViewById(R.id.yyr_pl_tv_refresh);
		yyr_pl_iv_device = (ImageView) fragmentView.findViewById(R.id.yyr_pl_iv_device);
		emptyapp.findViewById(R.id.yyr_pl_addtoteam).setOnClickListener(YiYaoRenPlColleagueFragment.this);
		emptyapp.findViewById(R.id.yyr_pl_createteam).setOnClickListener(YiYaoRenPlColleagueFragment.this);

		// An empty team id here, together with info still being null on first load, makes the
		// first home request use queryCardInfo.
		getAppList();
		initDataMyTeam("");
		} finally {
			FragmentTack.aspectOf().onViewCreated(joinPoint);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		super.onPullDownToRefresh(refreshView);
		refreshData(new RefreshDataEvent());
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		super.onPullUpToRefresh(refreshView);
	}

	@Override
	public void refreshData(RefreshDataEvent refreshEvent) {
		// Both lists are cleared before reloading; initTeamMembersData only appends, so skipping
		// this would duplicate the member header and rows.
		infos.clear();
		peopleList.clear();
		getAppList();
		// Type 10001 reloads with no team id; any other event carries the team id to switch to in
		// params.
		if (refreshEvent.type == 10001) {
			initDataMyTeam("");
		} else {
			initDataMyTeam(refreshEvent.params);
		}
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, v);
		try {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.yyl_pl_colleague_layout) {
			Intent intent = new Intent(mContext, YyrPlColleagueMainActivity.class);
			mContext.startActivity(intent);
		} else if (id == R.id.yyr_pl_rldevices) {
			choiceDepart();
		} else if (id == R.id.yyr_pl_rlrefresh) {
			// The dialog lists infos for switching teams; with no teams loaded the click is
			// ignored.
			if (infos.size() > 0) {
				new YyrPlChoiceDepDialog(mContext, infos, this).show();
			}
		} else if (id == R.id.yyr_pl_dp_title || id == R.id.yyr_pl_iv_dp || id == R.id.yyr_pl_rl_des) {
			// The team screens need teamHome, so they open only after at least one team was
			// loaded.
			if (infos.size() > 0) {
				Intent intent = new Intent(mContext, YyrPlDepartmentDetailActivity.class);
				intent.putExtra(teamHomePageInfo, teamHome);
				mContext.startActivity(intent);
			}
		} else if (id == R.id.yyl_pl_des1) {
			// The intent is built either way but started only when teams exist.
			Intent intent = new Intent(mContext, YyrPlTeamMembersActivity.class);
			if (infos.size() > 0) {
				intent.putExtra(teamHomePageInfo, teamHome);
				mContext.startActivity(intent);
			}
		} else if (id == R.id.yyl_pl_des2) {
			if (infos.size() > 0) {
				Intent intent = new Intent(mContext, YyrPlManagerActivity.class);
				intent.putExtra(teamHomePageInfo, teamHome);
				mContext.startActivity(intent);
			}
		} else if (id == R.id.yyl_pl_des3) {
			if (infos.size() > 0) {
				Intent intent = new Intent(mContext, YyrPlTeamMembersWaitVerifyActivity.class);
				intent.putExtra(teamHomePageInfo, teamHome);
				mContext.startActivity(intent);
			}
		} else if (id == R.id.yyr_pl_search) {
			Intent intent = new Intent(mContext, YyrSearchTeamActivity.class);
			mContext.startActivity(intent);
		} else if (id == R.id.yyr_pl_addtoteam) {
			Intent intent = new Intent(mContext, YyrSearchTeamActivity.class);
			mContext.startActivity(intent);
		} else if (id == R.id.yyr_pl_createteam) {
			Intent intent = new Intent(mContext, YyrPlCreateColleaguesTeamActivity.class);
			mContext.startActivity(intent);
		}
		} finally {
			ViewTrack.aspectOf().onClick(joinPoint);
		}
	}

	/**
	 * 进入团队主页拉取团队和成员列表
	 *
	 */
	public void initDataMyTeam(String temmid) {
		TeamNetUtils.initDataMyTeam(mContext, new TeamNetUtils.InterfaceGetData() {
			@Override
			public void getData(Object data) {
				// The callback data is cast to a team list, and the previous infos are dropped so
				// the list mirrors the latest response.
				List<YyrDepInfo> yyrdInfo = (ArrayList<YyrDepInfo>) data;
				infos.clear();
				if(yyrdInfo!=null&&yyrdInfo.size()>0){
				if (!infos.contains(yyrdInfo)) {
					infos.addAll(yyrdInfo);
				}

				// The row label is the switch-team text followed by the team count, e.g. three
				// teams give the text plus " 3"; with exactly one team the row is hidden again.
				yyr_pl_tv_refresh.setText(mContext.getResources().getString(R.string.yyr_pl_switchteam_str) + " " + yyrdInfo.size());
				yyr_pl_rlrefresh.setVisibility(View.VISIBLE);
				if (infos.size() == 1) {
					yyr_pl_rlrefresh.setVisibility(View.GONE);
				}
				}else{
					// No teams: reset the header and show the empty views, which also empties
					// infos.
					clearTeamForNoTeam();
				}
				// The stored info from the previous load is passed on; if it is not among the new
				// infos, the home request falls back to queryCardInfo.
				initTeamHomeData(info, true, temmid);
			}
		});
	}

	/**
	 * 初始化团队主页数据
	 */
	public void initTeamHomeData(YyrDepInfo info, boolean isInitData, String TemmID) {
		this.info = info;
		RequestParams.Builder builder = RequestParams.builder();
		// The token is sent under both a hyphenated and an underscored parameter name.
		String token = DcUserDB.getToken();
		builder.putParam("access-token", token);
		builder.putParam("access_token", token);

		String getPageInfoUrl = "";
		// A null or unlisted team forces the queryCardInfo request: e.g. on first load info is
		// null, so no teamId is sent even when TemmID is set.
		if (!infos.contains(info) || info == null) {
			isInitData = false;
		}
		if (isInitData) {
			// An explicit TemmID wins over the selected team's id.
			if (TextUtils.isEmpty(TemmID)) {
			builder.putParam("teamId", info.id);
			} else {
				builder.putParam("teamId", TemmID);
			}
			getPageInfoUrl = "/company/team/switchTeam";
		} else {
			getPageInfoUrl = "/company/team/queryCardInfo";
		}
		RequestBean.Builder rbBuilder = RequestBean.builder().setMethod("POST").setParams(builder).setUrl(getPageInfoUrl);
		DcNet.with(this).doAsynRequest(rbBuilder, new NormalResponseCallback<TeamHomePageResponse>() {
			@Override
			public void onSuccessful(String msg, TeamHomePageResponse data) {
				if (data != null) {
                    // Devices are fetched for the team id found in the response, not the one
                    // requested.
                    queryDevice(data.id);

					// Only the entry whose id equals the returned team id gets check 1 and becomes
					// info, so the next request can use switchTeam; all other entries are reset to
					// 0.
					for (int i = 0; i < infos.size(); i++) {
						infos.get(i).check = 0;
						if (TextUtils.equals(infos.get(i).id, data.id)) {
							infos.get(i).check = 1;
							YiYaoRenPlColleagueFragment.this.info = infos.get(i);
						}
					}

					yyr_pl_llnum.setVisibility(View.VISIBLE);
					yyr_pl_rldevices.setVisibility(View.VISIBLE);
					teamHome = data;
					yyr_pl_dp_title.setText(data.teamName);
					yyr_pl_dp_team_num.setText(data.memberCount + "");
					yyr_pl_dp_manager_num.setText(data.managerCount + "");
					yyr_pl_dp_audit_num.setText(data.waitVerifyCount + "");
					yyr_pl_dp_notpass_num.setText(data.refusedCount + "");
					ImageUtils.showHeadPic(yyr_pl_iv_dp, data.logoImage, mContext);

					/*
					 * 进入团队主页就拉取医药代表的信息
					 */

					initTeamMembersData(teamHome.id);
					// With a team shown, both empty views are hidden; the member list was just
					// requested with teamHome.id.
					yyr_pl_rl_emptyView.setVisibility(View.GONE);
					yyr_pl_empty_nocustomer.setVisibility(View.GONE);

				}else {
					// A null card is treated as the user having no team, and the screen is reset.
					clearTeamForNoTeam();
				}
				System.err.println("ssssssssss=" + msg);
			}

			// Failures leave the previous header on screen; the member list is redrawn and the
			// error message is shown to the user.
			@Override
			public void onFailure(int errorNo, String strMsg, String response, ResponseBean<TeamHomePageResponse> bean) {
				peopleAdapter.notifyDataSetChanged();
				Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Resets the header to a blank title and zero counts, hides the device row, shows the empty
	 * views and empties the team and member lists, then reloads the app list.
	 */
	public void clearTeamForNoTeam() {
		infos.clear();
		yyr_pl_rldevices.setVisibility(View.GONE);
		yyr_pl_dp_title.setText("");
		yyr_pl_dp_team_num.setText("0");
		yyr_pl_dp_manager_num.setText("0");
		yyr_pl_dp_audit_num.setText("0");
		yyr_pl_dp_notpass_num.setText("0");
		ImageUtils.showHeadPic(yyr_pl_iv_dp, "", mContext);
		yyr_pl_dp_notpass_num.setText("0");
		yyr_pl_empty_nocustomer.setVisibility(View.VISIBLE);
		yyr_pl_rl_emptyView.setVisibility(View.VISIBLE);
		peopleList.clear();
		// The adapter is notified so the emptied member list is redrawn.
		peopleAdapter.notifyDataSetChanged();
		getAppList();
	}

	/**
	 * 进入团队主页就拉取医药代表的信息
	 */
	public void initTeamMembersData(String id) {
		// The callback appends to peopleList, so callers must clear it first, as refreshData and
		// clearTeamForNoTeam do.
		TeamNetUtils.initTeamData(id, new TeamNetUtils.InterfaceGetData() {
			@Override
			public void getData(Object data) {
				YyrPlBasePersonData pData = new YyrPlBasePersonData();
				// A section header row of type -101 labelled for members is always added first,
				// even when the result is empty or not a list.
				pData.type = -101;
				pData.name = "成员";
				peopleList.add(pData);
				if (data instanceof ArrayList) {
					List<YyrPlBasePersonData> listinfo = (ArrayList<YyrPlBasePersonData>) data;
					if (listinfo != null) {
						// The pending-verification entry is hidden here and shown again only if
						// the current user appears in the list with roleType 1 or 2.
						yyl_pl_des3.setVisibility(View.INVISIBLE);
						if (listinfo != null && listinfo.size() > 0) {
							for (int i = 0; i < listinfo.size(); i++) {
								// Each member gets userType "16" before being handed to the
								// adapter.
								listinfo.get(i).userType="16";
								if (TextUtils.equals(listinfo.get(i).userId, UserInfo.getUserId())
										&& (listinfo.get(i).roleType == 1 || listinfo.get(i).roleType == 2)) {
									yyl_pl_des3.setVisibility(View.VISIBLE);
								}
							}

							peopleList.addAll(listinfo);
							// The adapter is only notified when members were added; with an empty
							// result the header row waits for the next notify.
							peopleAdapter.notifyDataSetChanged();
						}
					}
				}

			}
		});
	}
	/**
	 * Fetches the team's devices, replaces listDevice and updates the device row.
	 */
	public void queryDevice(String teamId){
		RequestParams.Builder builder = RequestParams.builder();
		String token = DcUserDB.getToken();
		builder.putParam("access-token", token);
		builder.putParam("access_token", token);
		builder.putParam("teamId", teamId);
		RequestBean.Builder rbBuilder = RequestBean.builder().setMethod("POST").setParams(builder).setUrl("/company/team/queryDevices");
		DcNet.with(this).doAsynRequest(rbBuilder, new NormalResponseCallback<List<DeviceInfo>>() {
			@Override
			public void onSuccessful(String msg, List<DeviceInfo> data) {
				listDevice.clear();
				if(data!=null){
					listDevice.addAll(data);
				}
				// The device row is clickable only when devices exist; with none, its listener is
				// removed so choiceDepart never opens on an empty list.
				if(listDevice.size()>0){
					yyr_pl_iv_device.setVisibility(View.VISIBLE);
					yyr_pl_rldevices.setOnClickListener(YiYaoRenPlColleagueFragment.this);
				}else{
					yyr_pl_iv_device.setVisibility(View.INVISIBLE);
					yyr_pl_rldevices.setOnClickListener(null);
				}
				// The count is formatted into the device label as a string, e.g. two devices fill
				// in "2".
				yyr_pl_tv_devicename.setText(String.format(mContext.getString(R.string.yyr_pl_number_device), listDevice.size()+""));
			}

			@Override
			public void onFailure(int i, String s, String s1, ResponseBean<List<DeviceInfo>> responseBean) {

			}
		});
	}
	/**
	 * A new popup is built on every call and kept here.
	 */
	YyrPlRightPopWindow popWindow;
	public YyrPlRightPopWindow choiceDepart() {
		// Each device becomes one item labelled with its spliceInfo and the device icon, and the
		// popup is anchored under the device icon.
		ArrayList<YyrPlRightPopWindow.Item> depList = new ArrayList<>();
		for (int i = 0; i < listDevice.size(); i++) {
			depList.add(new YyrPlRightPopWindow.Item(listDevice.get(i).spliceInfo, R.drawable.yyr_pl_icon_shebei));
		}
		popWindow = new YyrPlRightPopWindow(mContext, depList);
		popWindow.setOnItemClickListener(this).showAsDropDown(fragmentView.findViewById(R.id.yyr_pl_iv_device));
		return popWindow;
	}
	/**
	 * Selecting a device in the popup does nothing.
	 */
	@Override
	public void onItemClick(int position, YyrPlRightPopWindow.Item item) {

	}
}
