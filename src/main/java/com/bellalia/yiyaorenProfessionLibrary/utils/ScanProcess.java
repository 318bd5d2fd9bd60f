/*
 * Handles a scanned QR code. getTeamDetail sends a GET to the scanned URL with the access token.
 * On success it passes a response string to getErCodeType, which closes the scanner and checks
 * which keys the JSON contains. It then parses the JSON as a team or a person and starts the
 * matching detail activity. On failure the server's error message is shown as a toast.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorenProfessionLibrary.app.YiyaorenlibraryLike;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.response.PersonInfo;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamResponse;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDepartmentDetailActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlDoctorDetailInfoActivity;
import com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlQRCodeScannerActivity;
import com.socks.library.KLog;

public class ScanProcess {

    public static void getTeamDetail(String url, final Context context) {
        KLog.e("二维码数据==========:" + url);
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        // The scanned text is used directly as the request URL.
        RequestBean.Builder rBuild = RequestBean.builder().setMethod("GET").setParams(builder).setUrl(url);
        DcNet.with(YiyaorenlibraryLike.app).doAsynRequest(rBuild, new NormalResponseCallback<String>() {
            @Override
            public void onFailure(int errorCode, String erromsg, String s, ResponseBean<String> bean) {
                KLog.w("二维码数据", "===============================s=" + erromsg);
                ToastUtil.showToast(YiyaorenlibraryLike.app, erromsg);
            }

            @Override
            public void onSuccessful(String h, String data) {
                KLog.i("=========二维码数据===========================" + h);
                KLog.i("==========二维码数据==========================data:" + data);
                // Hands over the success callback's first string, h, and ignores the returned type
                // code.
                getErCodeType(h, context);
            }
        });
    }

    /**
     * 根据二维码返回的数据判断是团队信息还是个人信息
     * @return
     */
    public static int getErCodeType(String s, Context context) {

        // The scanner activity is finished before any check, so it closes even when the data is
        // empty or unrecognised.
        if(context instanceof YyrPlQRCodeScannerActivity){
            ((YyrPlQRCodeScannerActivity)context).finish();
        }
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        // Keys are matched by substring, and the team test comes first, so text containing both
        // team and person keys is treated as a team.
        if (s.contains("inviteUserId") && s.contains("teamId")) {
            //团队信息
            TeamResponse t = GsonUtil.getGson().fromJson(s, TeamResponse.class);
            if (t != null) {
                Intent intent = new Intent(YiyaorenlibraryLike.app, YyrPlDepartmentDetailActivity.class);
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pageInfo", t.data);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                YiyaorenlibraryLike.app.startActivity(intent);
            }
            // TEAM is returned whenever the team keys match, even if parsing yields null and no
            // activity starts.
            return erCodeType.TEAM.getType();
        }else if(s.contains("userId")&&s.contains("userType")&&s.contains("name")){
            //个人信息
            PersonInfo code = GsonUtil.getGson().fromJson(s, PersonInfo.class);
            if (code.data != null) {
                // userType "16" opens ContactDetailActivity and then falls through to return 0.
                // userType "3" opens the doctor detail page and returns COLLEAGUE, which is 3.
                if (TextUtils.equals("16", code.data.userType)) {
                    ContactDetailActivity.startContactDetailActivity(context,code.data.userId);
                } else if (TextUtils.equals("3", code.data.userType)) {
                    // The intent is built with the given context but started through the
                    // application, which is why NEW_TASK is added.
                    Intent intent = new Intent(context, YyrPlDoctorDetailInfoActivity.class);
                    intent.putExtra("data", code.data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YiyaorenlibraryLike.app.startActivity(intent);
                    return erCodeType.COLLEAGUE.getType();
                }
            }
        }
        return 0;
    }

    /**
     * Numeric codes returned by getErCodeType. That method returns TEAM's code, COLLEAGUE's code
     * or 0, never DOCTOR's.
     */
    public enum erCodeType{
        TEAM(1),
        DOCTOR(2),
        COLLEAGUE(3);
        public int type;
        erCodeType(int type){

            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
