/*
 * Lets the user choose one of two group kinds for members passed in the starting Intent, then
 * creates the group. onCreate reads the member ids and a company list from the Intent and shows
 * the first company's name. Tapping either row or its icon sets selectType and swaps the two
 * selection icons. The save button calls createIM, which picks a creation path by selectType and,
 * on success, opens the new chat and closes this screen. onCreate and onClick both pass a join
 * point to tracking aspects.
 */
package com.bellalia.yiyaorenim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcenterpriseorg.entity.MyCompany;
import com.bellalia.dcenterpriseorg.utils.ButtonClick;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;
import com.bellalia.yiyaorenim.im.SessionUtils;
import com.bellalia.yiyaorenim.im.response.CheckCanCreateGroupType;
import com.bellalia.yiyaorenim.im.response.ImCreateSuccess;
import com.bellalia.yiyaorenim.impl.ImServices;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IMGruopCreateActivity extends MumBaseActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    ImageView iv_select_innner, iv_select_common;
    RelativeLayout rl_common;
    RelativeLayout rv_save_group;
    /**
     * Chosen group kind: 1 (the default, inner row) or 0 (common row). createIM branches on it,
     * and this class sets no other value.
     */
    int selectType = 1;
    public String groupId;
    ArrayList<String> userIds;
    TextView tv_company_name;

    /**
     * Company entries passed by the caller. Only the first is used, and only on the inner path.
     */
    ArrayList<CheckCanCreateGroupType> companyInfo;

    static {
        ajc$preClinit();
    }

    // Join point descriptions used by the tracking aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("IMGruopCreateActivity.java", IMGruopCreateActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.yiyaorenim.activity.IMGruopCreateActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 39);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.yiyaorenim.activity.IMGruopCreateActivity",
                        "android.view.View", "v", "", "void"), 110);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        // The start-time aspect gets its join point before super.onCreate runs and before the
        // layout is inflated.
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgroupcrate);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        setTitle("群类型");
        rl_common = findViewById(R.id.rl_common);
        findViewById(R.id.rl_inner).setOnClickListener(this);
        rl_common.setOnClickListener(this);
        rv_save_group = findViewById(R.id.rv_save_group);
        rv_save_group.setOnClickListener(this);
        // Both the member list and companyInfo arrive as Serializable extras. If the caller left
        // either out, the field stays null.
        userIds = (ArrayList<String>) getIntent().getSerializableExtra("userIds");
        groupId = getIntent().getStringExtra("groupId");
        iv_select_innner = findViewById(R.id.iv_select_innner);
        iv_select_innner.setOnClickListener(this);
        iv_select_common = findViewById(R.id.iv_select_common);
        iv_select_common.setOnClickListener(this);
        companyInfo = (ArrayList<CheckCanCreateGroupType>) getIntent().getSerializableExtra("companyInfo");


        // The label comes from org data, not from companyInfo. With no first company, the label
        // keeps the text set in the layout.
        MyCompany.CircleOrg firstCompany = OrgDataUtils.getFirstCompany(this);
        if (firstCompany != null) {
            tv_company_name.setText(firstCompany.name);
        }

    }

    /**
     * Inner path (selectType 1) needs a non-empty companyInfo: it shows a progress dialog and asks
     * SessionUtils to create the group for userIds under companyInfo.get(0). With no company info
     * the tap does nothing. The other path has ImServices create the group with the current user's
     * type and shows any failure message as a toast. Both requests finish in callbacks after this
     * method returns.
     */
    public synchronized void createIM() {
        if (selectType == 1) {
            if (companyInfo != null && companyInfo.size() > 0) {
                showDilog();
                SessionUtils.createGroup(mThis, userIds,
                        companyInfo.get(0), new SessionUtils.IGetdataObject() {
                    @Override
                    public void getData(Object data) {
                        // The dialog is dismissed on every reply, before the type check, so a null
                        // or unexpected reply still clears it.
                        dismissDialog();
                        if (data != null && data instanceof ImCreateSuccess) {
                            ImCreateSuccess groupCIm = (ImCreateSuccess) data;
                            if (groupCIm != null) {
                                final String gid = groupCIm.gid;
                                ImServices.getInstance().openImActivity(true,
                                        gid, new ImCallBack.ImActivity() {
                                            @Override
                                            public void onOpen(Intent intent) {
                                                // On this path the screen closes only inside onOpen,
                                                // after the chat Intent is delivered. The other path
                                                // closes right after opening the chat.
                                                finish();
                                            }
                                        });
                            }
                        }
                    }
                });
            }
        } else {

            ImServices.getInstance().createGroup(userIds,
                    UserInfoUtils.getUserType(),
                    new ImCallBack.ImCreteGroup() {
                        @Override
                        public void onSuccess(String groupId, String groupName) {
                            ImServices.getInstance().openImActivity(true,
                                    groupId, null);
                            finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(mThis, msg);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
        try {
            super.onClick(v);
            int id = v.getId();
            if (id == R.id.rv_save_group) {
                // Creation runs only when ButtonClick.isFastClick() returns true. Other taps are
                // dropped.
                if (ButtonClick.isFastClick()) {
                    createIM();
                }
            } else if (id == R.id.rl_inner || id == R.id.iv_select_innner) {
                // A row and its icon share one branch, so tapping either picks the same kind.
                // Example: starting at 1, a tap on rl_common sets 0, turns iv_select_common blue
                // and iv_select_innner gray.
                selectType = 1;
                iv_select_innner.setBackgroundResource(R.drawable.icon_select_blue);
                iv_select_common.setBackgroundResource(R.drawable.icon_noselect_gray);
            } else if (id == R.id.rl_common || id == R.id.iv_select_common) {
                selectType = 0;
                iv_select_common.setBackgroundResource(R.drawable.icon_select_blue);
                iv_select_innner.setBackgroundResource(R.drawable.icon_noselect_gray);
            }
        } finally {
            // This runs in finally, so the click aspect sees every click, including ones that
            // throw inside the handler.
            ViewTrack.aspectOf().onClick(joinPoint);
        }
    }
}
