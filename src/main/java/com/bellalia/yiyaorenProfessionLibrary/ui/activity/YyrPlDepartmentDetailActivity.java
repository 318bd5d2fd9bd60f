/*
 * Shows one team's home page: its name, logo, description, member and manager counts, and device
 * list, loaded from the server by team id. The screen is driven from the team object passed in as
 * "pageInfo", or from the "teamId" extra when that object is absent. The page is fetched again on
 * every onStart, and each successful response replaces the shared teamHome and redraws every
 * section. A separate role query sets roleType, which controls whether the top-right menu button
 * is shown and which actions it offers. Quitting or dissolving the team posts a RefreshDataEvent
 * on the EventBus so other screens can reload.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.media.view.CircleImageView;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.entity.DeviceInfo;
import com.bellalia.yiyaorenProfessionLibrary.entity.RefreshDataEvent;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamRole;
import com.bellalia.yiyaorenProfessionLibrary.utils.DeviceUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;
import com.bellalia.yiyaorenProfessionLibrary.utils.TeamNetUtils;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlRightPopWindow;
import com.bellalia.yiyaorenProfessionLibrary.view.YyrPlScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to its own scroll view to swap the title between blank and the team name, and to the
 * right-side popup menu for the chosen team action.
 */
public class YyrPlDepartmentDetailActivity extends PlBaseActivity implements YyrPlScrollView.OnScrollListener, YyrPlRightPopWindow.OnItemClickListener {
    TextView yyr_pl_departname;
    YyrPlScrollView yyr_pl_departdetailscrolview;
    CircleImageView yyr_pl_iv_team_icon;
    TextView yyr_pl_departdes;
    LinearLayout yyr_pl_ll_expandview;
    TextView yyr_pl_tv_devicecount;
    TextView yyr_pl_tv_membernum;
    TextView yyr_pl_tv_managernum;
    /**
     * Read from the "teamId" extra; only used to build a team object when no "pageInfo" extra was
     * passed.
     */
    public String teamId;
    /**
     * Holds the devices from the latest response; it is cleared and refilled on each success, then
     * drawn as rows by initList.
     */
    List<DeviceInfo> deviceList;
    View yyr_pl_downarrow_gray;
    RelativeLayout yyr_pl_rl_contentlayout;
    TextView yyr_pl_addtoteam;
    /**
     * True while the description is shown at full length; flipped by every click on the expand
     * view.
     */
    boolean expand;

    /**
     * Set once quitting succeeds; after that, clicks on the menu button no longer open the popup.
     */
    boolean exitTeam;
    /**
     * Stays 0 until the role query answers, so a menu click before then builds an empty list.
     */
    int roleType;

    /**
     * Replaced by each successful detail response and passed on as "pageInfo" to every screen this
     * page opens.
     */
    TeamHomePageResponse teamHome;

    /**
     * Views are bound before initData runs, because the role and detail callbacks it starts write
     * to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyrpl_departmentdetailactivity);
        initViews();
        initData();
        // Starts with a blank title; onScroll shows the team name only after the name label leaves
        // view.
        showHideTitleBar(false);
    }

    private void initViews() {
        yyr_pl_departname = (TextView) findViewById(R.id.yyr_pl_departname);
        yyr_pl_departdetailscrolview = (YyrPlScrollView) findViewById(R.id.yyr_pl_departdetailscrolview);
        yyr_pl_departdes = (TextView) findViewById(R.id.yyr_pl_departdes);
        yyr_pl_ll_expandview = (LinearLayout) findViewById(R.id.yyr_pl_ll_expandview);

        yyr_pl_tv_devicecount = (TextView) findViewById(R.id.yyr_pl_tv_devicecount);
        yyr_pl_tv_membernum = (TextView) findViewById(R.id.yyr_pl_tv_membernum);
        // This activity is the click listener for all these views; onClick tells them apart by
        // view id.
        yyr_pl_tv_membernum.setOnClickListener(this);

        yyr_pl_tv_managernum = (TextView) findViewById(R.id.yyr_pl_tv_managernum);
        yyr_pl_tv_managernum.setOnClickListener(this);
        yyr_pl_downarrow_gray = findViewById(R.id.yyr_pl_downarrow_gray);

        findViewById(R.id.more_img).setOnClickListener(this);

        yyr_pl_addtoteam = (TextView) findViewById(R.id.yyr_pl_addtoteam);
        // Hidden until the detail response tells whether the user has joined.
        yyr_pl_addtoteam.setVisibility(View.GONE);

        yyr_pl_ll_expandview.setOnClickListener(this);

        yyr_pl_departdetailscrolview.setOnScrollListener(this);

        // The ellipsis only shows once the description is capped to 3 lines after loading.
        yyr_pl_departdes.setEllipsize(TextUtils.TruncateAt.END);

        yyr_pl_iv_team_icon = (CircleImageView) findViewById(R.id.yyr_pl_iv_team_icon);
        yyr_pl_rl_contentlayout = (RelativeLayout) findViewById(R.id.yyr_pl_rl_contentlayout);

        initEmptyView(false);


    }

    /**
     * Resolves the team, then starts the detail request and the role query at once; the two
     * callbacks can arrive in either order.
     */
    public void initData() {
        teamHome = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");

        teamId = getIntent().getStringExtra("teamId");
        deviceList = new ArrayList<DeviceInfo>();

        // Without a passed team object, an empty one is built so the requests still have an id to
        // use.
        if (teamHome == null) {
            teamHome = new TeamHomePageResponse();
            teamHome.id = "" + teamId;
        }
        if (teamHome != null) {
            getTeamDetail(teamHome.id);
            TeamNetUtils.queryMyRoleInTeam(teamHome.id, new TeamNetUtils.InterfaceGetData() {
                @Override
                public void getData(Object object) {
                    // A result that is not a TeamRole leaves roleType as it was, and the menu
                    // button is then shown or hidden from that value.
                    if (object != null && object instanceof TeamRole) {
                        TeamRole teamRole = (TeamRole) object;
                        if (teamRole != null) {
                            roleType = teamRole.roleType;
                        }
                    }

                    //1,创建人；2，管理人员；3 普通成员,0代表非团队成员
                    if (roleType == 0) {
                        findViewById(R.id.more_img).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.more_img).setVisibility(View.VISIBLE);

                    }

                }
            });


        }
        // A newly created team opens the invite screen on top straight away, while this page keeps
        // loading underneath.
        if (teamHome.isNewCreate) {
            Intent intent = new Intent(this, YyrPlInviteMembersToTeamActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);
        }
    }


    /**
     * The base class gets the click first; the id checks below handle only this page's own views.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.yyr_pl_ll_expandview) {
            // Expanding lifts the cap to 1000 lines, in effect no limit; collapsing puts back the
            // 3-line cap used when the text first loaded.
            if (!expand) {
                yyr_pl_departdes.setMaxLines(1000);
                yyr_pl_downarrow_gray.setBackgroundResource(R.drawable.yyr_pl_uparrow_gray);

            } else {
                yyr_pl_departdes.setMaxLines(3);
                yyr_pl_downarrow_gray.setBackgroundResource(R.drawable.yyr_pl_downarrow_gray);


            }
            expand = !expand;
            yyr_pl_departdes.setEllipsize(TextUtils.TruncateAt.END);

        } else if (id == R.id.yyr_pl_addtoteam) {
            Intent intent = new Intent(mThis, YyrPlSayHelloAddTeamActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);
        } else if (id == R.id.more_img) {
            if (!exitTeam) {
                onMoreClick();
            }
        } else if (id == R.id.yyr_pl_tv_membernum) {
            Intent intent = new Intent(mThis, YyrPlTeamMembersActivity.class);
            intent.putExtra("pageInfo", teamHome);
            mThis.startActivity(intent);

        } else if (id == R.id.yyr_pl_tv_managernum) {
            Intent intent = new Intent(mThis, YyrPlManagerActivity.class);
            intent.putExtra("pageInfo", teamHome);
            mThis.startActivity(intent);
        }

    }

    /**
     * With show true and no team object, the title is left as it was.
     */
    private void showHideTitleBar(boolean show) {
        if (show) {
            if (teamHome != null) {
                setTitle(teamHome.teamName);
            }
        } else {
            setTitle(R.string.yyr_pl_null_text);
        }

    }

    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 'A'; i < 'z'; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("info", (char) i);
            list.add(map);
        }
        return list;
    }

    /**
     * Runs on every scroll change to keep the title in step with the name label.
     */
    @Override
    public void onScroll(int scrollY) {
        Rect rect = new Rect();
        // Fills rect with the scroll view's bounds; the next call overwrites it with the name
        // label's own visible part.
        yyr_pl_departdetailscrolview.getHitRect(rect);

        //判断团队名称是否可见

        if (yyr_pl_departname.getLocalVisibleRect(rect)) {
            showHideTitleBar(false);
        } else {
            showHideTitleBar(true);
        }
    }


    /**
     * Builds the menu from roleType and anchors it under the menu button. For example, role 1 gets
     * items 1, 2, 3 and 5; role 2 gets 1, 2, 3 and 4; role 3 gets only 4.
     */
    protected YyrPlRightPopWindow onMoreClick() {
        ArrayList<YyrPlRightPopWindow.Item> list = new ArrayList<YyrPlRightPopWindow.Item>();

        //1,创建人；2，管理人员；3 普通成员,0代表非团队成员
        if (roleType == 1 || roleType == 2) {
            YyrPlRightPopWindow.Item item = new YyrPlRightPopWindow.Item(getString(R.string.yyr_pl_basic_material), 0);
            // These ids, not list positions, are what onItemClick branches on, so an item's id
            // must stay in step with its branch there.
            item.id = 1;
            list.add(item);

            item = new YyrPlRightPopWindow.Item(getString(R.string.yyr_pl_invitemembers), 0);
            item.id = 2;
            list.add(item);

            item = new YyrPlRightPopWindow.Item(getString(R.string.yyr_pl_deletemembers), 0);
            item.id = 3;
            list.add(item);
        }
        if (roleType == 2 || roleType == 3) {
            YyrPlRightPopWindow.Item item = new YyrPlRightPopWindow.Item(getString(R.string.yyr_pl_quiteteam), 0);
            item.id = 4;
            list.add(item);
        }

        if (roleType == 1) {

            YyrPlRightPopWindow.Item item = new YyrPlRightPopWindow.Item(getString(R.string.yyr_pl_dissolutionteam), 0);
            item.id = 5;
            list.add(item);
        }

        YyrPlRightPopWindow dialog = new YyrPlRightPopWindow(this, list);
        dialog.setOnItemClickListener(this).showAsDropDown(findViewById(R.id.more_img));
        return dialog;
    }


    /**
     * On first launch this runs right after onCreate, so the detail is requested twice; it also
     * reloads the page whenever the user comes back from a screen opened here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (teamHome != null) {
            getTeamDetail(teamHome.id);
        }
    }

    /**
     * Dispatches on item.id as set in onMoreClick; ids 4 and 5 only open a confirm dialog, and the
     * request runs after the user confirms.
     */
    @Override
    public void onItemClick(int position, YyrPlRightPopWindow.Item item) {
        if (item.id == 1) {
            Intent intent = new Intent(this, YyrPlCustomerBasicInfoActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);
        } else if (item.id == 2) {
            Intent intent = new Intent(this, YyrPlInviteMembersToTeamActivity.class);
            intent.putExtra("pageInfo", teamHome);
            startActivity(intent);

        } else if (item.id == 3) {
            if (teamHome != null) {
                Intent intent = new Intent(this, YyrPlTeamMembersActivity.class);
                intent.putExtra("pageInfo", teamHome);
                startActivity(intent);
            }

        } else if (item.id == 4) {//退出团队
            if (teamHome != null) {
                exitTeamDialog(teamHome.id);
            }

        } else if (item.id == 5) {
            if (teamHome != null) {
                dissolutionTeamDialog(teamHome.id);
            }

        }
    }

    /**
     * Posts the team id with the user's token, sent under both the hyphen and underscore key, and
     * redraws the whole page from the answer.
     */
    public void getTeamDetail(final String teamId) {
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("teamId", teamId);

        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/company/team/queryHomePageInfo");


        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<TeamHomePageResponse>() {

            @Override
            public void onFailure(int errorCode, String msg, String errorEn, ResponseBean<TeamHomePageResponse> resp) {
                // Error code 100 is treated as a dissolved team: the content hides and the
                // dissolution text shows; any other failure only closes the loading dialog.
                if (errorCode == 100) {
                    yyr_pl_rl_contentlayout.setVisibility(View.GONE);
                    showEmptyViewStr(null, getResources().getString(R.string.yyr_pl_team_dissolution));
                }
                dismissDialog();
            }

            @Override
            public void onSuccessful(String responseStr, final TeamHomePageResponse teamHome) {
                showEmptyViewStr(teamHome, getResources().getString(R.string.yyr_pl_team_dissolution));
                yyr_pl_rl_contentlayout.setVisibility(View.VISIBLE);
                // The response parameter shadows the field, so the activity's copy is set through
                // the outer-class reference.
                YyrPlDepartmentDetailActivity.this.teamHome = teamHome;
                dismissDialog();

                yyr_pl_departdes.setText(teamHome.description);
                yyr_pl_departname.setText(teamHome.teamName);
                // After setText, a description longer than 3 lines is capped to 3 and the expand
                // control is shown.
                if (yyr_pl_departdes.getLineCount() > 3) {
                    yyr_pl_departdes.setMaxLines(3);
                    expand = false;
                    yyr_pl_downarrow_gray.setBackgroundResource(R.drawable.yyr_pl_downarrow_gray);
                    yyr_pl_ll_expandview.setVisibility(View.VISIBLE);
                }

                yyr_pl_tv_membernum.setText(getResources().getString(R.string.yyr_pl_members_number_str, teamHome.memberCount + ""));
                yyr_pl_tv_managernum.setText(getResources().getString(R.string.yyr_pl_managers_number_str, teamHome.managerCount + ""));

                ImageUtils.showHeadPic(yyr_pl_iv_team_icon, teamHome.logoImage, R.drawable.yyr_pl_default_team_icon);

				/*
                 * join:0代表非团队成员,1代表团队成员,2待审核
				 */
                if (teamHome.joined == 1) {
                    yyr_pl_addtoteam.setVisibility(View.GONE);

                    if (yyr_pl_departdetailscrolview.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) yyr_pl_departdetailscrolview.getLayoutParams();
                        int margin = DeviceUtils.dip2px(mThis, 15);
                        layoutParams.setMargins(margin, margin, margin, DeviceUtils.dip2px(mThis, 10));
                        yyr_pl_departdetailscrolview.requestLayout();
                    }
                } else if (teamHome.joined == 2) {
                    yyr_pl_addtoteam.setText(getString(R.string.yyr_pl_waitsure_str));
                    yyr_pl_addtoteam.setVisibility(View.VISIBLE);
                    yyr_pl_addtoteam.setBackgroundColor(getResources().getColor(R.color.yyr_pl_bg_color));
                    yyr_pl_addtoteam.setTextColor(getResources().getColor(R.color.yyr_pl__black_999999));
                    yyr_pl_addtoteam.setOnClickListener(null);
                } else {
                    yyr_pl_addtoteam.setVisibility(View.VISIBLE);
                    yyr_pl_addtoteam.setOnClickListener(YyrPlDepartmentDetailActivity.this);
                }


                // Rows are rebuilt from scratch on each success, so a repeated fetch never shows a
                // device twice.
                deviceList.clear();
                deviceList.addAll(teamHome.devices);


                initList();
                // With 3 devices the label reads the device string followed by two spaces and
                // "(3)".
                yyr_pl_tv_devicecount.setText(getResources().getText(R.string.yyr_pl_device) + "  (" + deviceList.size() + ")");


                System.err.println("ssssssssss=" + responseStr);
            }

        });
    }

    /**
     * Runs only after confirmation in dissolutionTeamDialog; on success it posts event type 10001
     * for tab 90002 and closes this page.
     */
    public void dissolutionTeam(final String teamId) {
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("teamId", teamId);

        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/company/team/discard");


        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<TeamHomePageResponse>() {

            @Override
            public void onFailure(int errorCode, String msg, String errorEn, ResponseBean<TeamHomePageResponse> resp) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String responseStr, final TeamHomePageResponse arg1) {
                dismissDialog();
                RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
                refreshDataEvent.type = 10001;
                refreshDataEvent.tab = 90002;
                EventBus.getDefault().post(refreshDataEvent);
                finish();
                System.err.println("ssssssssss=" + responseStr);
            }

        });
    }


    /**
     * The confirm button closes the dialog first and only then sends the dissolve request;
     * cancelling sends nothing.
     */
    public void dissolutionTeamDialog(final String teamId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mThis,
                new CustomDialog.CustomClickEvent() {

                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        dissolutionTeam(teamId);
                    }
                });

        builder.setTitle(getResources().getString(R.string.yyr_pl_team_dissolution_alert_title));
        builder.setMessage(getResources().getString(R.string.yyr_pl_team_dissolution_alert_des));
        builder.setPositive(getResources().getString(R.string.sure));
        builder.setNegative(getResources().getString(R.string.cancel));

        CustomDialog dialog = builder.create();
        dialog.show();
    }

    public void dialogExitTeam() {

    }

    /**
     * Same flow as the dissolve dialog, but with a title only and the quit request on confirm.
     */
    public void exitTeamDialog(final String teamId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mThis,
                new CustomDialog.CustomClickEvent() {

                    @Override
                    public void onDismiss(CustomDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        exitTeam(teamId);
                    }
                });

        builder.setTitle(getResources().getString(R.string.yyr_pl_team_quite_alert_title));
        builder.setPositive(getResources().getString(R.string.sure));
        builder.setNegative(getResources().getString(R.string.cancel));

        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success the page stays open as a non-member's view: the join button becomes clickable,
     * the menu button hides, and event type 10006 for tab 90002 is posted.
     */
    public void exitTeam(String teamId) {

        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("teamId", teamId);
        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("POST")
                .setParams(builder)
                .setUrl("/company/teamMember/quitTeam");

        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<TeamHomePageResponse>() {

            @Override
            public void onFailure(int errorCode, String msg, String errorEn,
                                  ResponseBean<TeamHomePageResponse> resp) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String responseStr, TeamHomePageResponse teamCaseRequestResponse) {
                dismissDialog();
                // Guards onClick so the menu cannot open again even if the menu button were shown
                // once more.
                exitTeam = true;
                RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
                refreshDataEvent.type = 10006;
                refreshDataEvent.tab = 90002;
                EventBus.getDefault().post(refreshDataEvent);
                if (yyr_pl_addtoteam != null) {
                    yyr_pl_addtoteam.setVisibility(View.VISIBLE);
                    yyr_pl_addtoteam.setOnClickListener(YyrPlDepartmentDetailActivity.this);
                }
                findViewById(R.id.more_img).setVisibility(View.GONE);

                System.err.println("ssssssssss=" + responseStr);
            }

        });
    }

    /**
     * Clears the container first, so the rows always match the current deviceList.
     */
    private void initList() {
        LinearLayout content = (LinearLayout) findViewById(R.id.list_content);
        content.removeAllViews();

        addItems(content);
    }

    private void addItems(LinearLayout rootView) {
        if (deviceList == null) {
            return;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            rootView.addView(getView(i, deviceList.get(i)));
        }
    }

    /**
     * Reuses the popup item layout for a device row with the device icon and its spliceInfo text.
     */
    public View getView(int position, DeviceInfo deviceInfo) {
        View view = View.inflate(this, R.layout.yyr_pl_right_pop_item, null);
        view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.yyr_pl_icon_shebei);
        ((TextView) view.findViewById(R.id.name)).setText(deviceInfo.spliceInfo);

        // The separator is hidden on the first row, so lines appear only between rows.
        view.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        return view;
    }
}
