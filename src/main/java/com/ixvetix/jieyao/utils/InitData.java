/*
 * Installs the organization module's callbacks into the static
 * OrgDataUtils.dcEnterpriseOrgInterface, then starts loading company data through
 * OrgDataUtils.getCompany. The callback is assigned first and the load runs after it. Opening a
 * session creates an IM group holding the single given member and opens that group's chat on
 * success. The user-name callback reads the stored user.
 */
package com.ixvetix.jieyao.utils;

import android.text.TextUtils;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices;
import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.ImCallBack;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.interfaces.DCEnterpriseOrgInterface;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.ixvetix.jieyao.app.MumApplication;

import java.util.Collections;

public class InitData {
    /**
     * 这里的接口的功能，设置选择部门人员之后创建群聊天
     */
    public static void initData() {
        OrgDataUtils.dcEnterpriseOrgInterface = new DCEnterpriseOrgInterface() {
            // 跳转IM回调
            @Override
            public void createIMSession(String memberId) {
                // When navigation returns null, the request is dropped without any message.
                final IImServices imServices = YiyaorenIMapiPaths.IImServices.navigation();
                if (imServices != null) {
                    // 跳转IM操作
                    imServices.createGroup(Collections.singletonList(memberId), getGroupType(), new ImCallBack.ImCreteGroup() {
                        @Override
                        public void onSuccess(String groupId, String groupName) {
                            imServices.openImActivity(true, groupId, null);
                        }

                        @Override
                        public void onFail(String msg) {
                            // Failure text from the IM service is shown as a toast on the
                            // application context.
                            ToastUtil.showToast(MumApplication.getUniqueInstance(), msg);
                        }
                    });
                }
            }

            @Override
            public String getUserName() {
                return getUserNames();
            }

        };
        getData();
    }

    /**
     * Prefers name and falls back to realName. Returns an empty string when no user is stored or
     * both fields are empty.
     */
    public static String getUserNames() {
        String userName = "";
        YiYaoRenUser yiYaoRenUser = DcUserDB.getUser(YiYaoRenUser.class);
        if (yiYaoRenUser != null) {
            if (!TextUtils.isEmpty(yiYaoRenUser.name)) {
                userName = yiYaoRenUser.name;
            } else if (!TextUtils.isEmpty(yiYaoRenUser.realName)) {
                userName = yiYaoRenUser.realName;
            }
        }
        return userName;
    }

    /** Loads my companies and their address books (at start and from 恢复通讯录). */
    public static void getData() {
        OrgDataUtils.getCompany();
    }

    /**
     * Group type code passed to createGroup for every session created by createIMSession.
     */
    public static String getGroupType() {
        return "16";
    }
}
