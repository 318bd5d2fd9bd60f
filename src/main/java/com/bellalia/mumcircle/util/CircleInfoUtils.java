/*
 * Sends three circle calls through DcNet. Each builds a RequestBean with its url and passes it to
 * doAsynRequest, whose callbacks run on the main thread. The update and join calls take the token
 * parameters from tokenParams; the member read sets none. Every failure shows errorMsg as a toast.
 * Only applyAddToCircle also hands that message to its caller, so callers of the other two hear
 * nothing when a call fails.
 */
package com.bellalia.mumcircle.util;

import android.app.Activity;

import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.app.Const;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.CreateTeamRequest;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;

import java.util.List;

/**
 * The circle calls more than one screen makes: update a circle's name, description and logo, apply
 * to join a circle, and read its members. Each answers through InResponseData.
 */
public class CircleInfoUtils {

    /**
     * One callback serves all three calls, so the receiver checks the Object's type: a
     * CircleEntity, a failure's String message, or a member list.
     */
    public interface InResponseData {
        void getResponse(Object data);
    }

    /**
     * The same token goes under two names, with a hyphen and with an underscore. A new builder is
     * made on each call, so parameters one caller adds never reach another request.
     */
    private static RequestParams.Builder tokenParams() {
        RequestParams.Builder params = RequestParams.builder();
        String token = DcUserDB.getToken();
        params.putParam("access-token", token);
        params.putParam("access_token", token);
        return params;
    }

    /** Sends the circle's new info; the callback hears the updated circle, a failure is toasted. */
    public static void upDateCircleInfo(final Activity context, String circleId, CreateTeamRequest request, final InResponseData callback) {
        // The request object is turned into a JSON string with Gson, and putParamJson sends that
        // string as the body unchanged. With a body set, DcNet sends the JSON method as POST and
        // moves the token parameters into the query string. The circle id is appended to the
        // update url.
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("JSON")
                .setParams(tokenParams())
                .setUrl(Const.CIRCLE_UPDATE + circleId)
                .putParamJson(GsonUtil.getGson().toJson(request));
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<CircleEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<CircleEntity> response) {
                ToastUtil.showToast(context, errorMsg);
            }

            @Override
            public void onSuccessful(String msg, CircleEntity circle) {
                callback.getResponse(circle);
            }
        });
    }

    /** Applies to join the circle; the callback hears the circle, or the failure's message. */
    public static void applyAddToCircle(final Activity context, String circleId, final InResponseData callback) {
        RequestParams.Builder params = tokenParams();
        // With GET, DcNet puts every parameter in the query string, so circleId is sent there as
        // well as in the path.
        params.putParam("circleId", circleId);
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setParams(params)
                .setUrl(Const.FACADE + "/circle/join/apply/" + circleId);
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<CircleEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<CircleEntity> response) {
                ToastUtil.showToast(context, errorMsg);
                // Both the toast and the callback fire. The caller tells failure from success by
                // getting a String instead of a CircleEntity.
                callback.getResponse(errorMsg);
            }

            @Override
            public void onSuccessful(String msg, CircleEntity circle) {
                callback.getResponse(circle);
            }
        });
    }

    /** Reads the circle's members; the callback hears the list. */
    public static void initTeamData(final Activity context, String circleId, final InResponseData callback) {
        // Unlike the other two calls, no token parameters are set here.
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setUrl(Const.CIRCLE_LIST + circleId);
        // The data is read as a list. If it comes as a page object, HttpRequestTask.parse takes
        // its pageData rows as that list.
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<List<CompanyContactListEntity>>() {
            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<List<CompanyContactListEntity>> response) {
                // The callback is not called on failure, so a caller waiting for members keeps
                // what it showed before.
                ToastUtil.showToast(context, errorMsg);
            }

            @Override
            public void onSuccessful(String msg, List<CompanyContactListEntity> members) {
                callback.getResponse(members);
            }
        });
    }
}
