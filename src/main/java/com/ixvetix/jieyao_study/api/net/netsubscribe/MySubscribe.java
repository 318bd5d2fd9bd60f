/*
 * Wraps the user-center HTTP endpoints (profile, messages, password, WeChat binding, feedback, app
 * update) as RxJava Observables and keeps the company/auth flags in SharedPreferences. Each
 * request method builds a String map of call-specific fields, passes it through appendBaseParam to
 * add the common fields, sends it through the shared HttpMethods API, and applies compose() to the
 * result. The static helpers read and write SharedPreferences under the key constants declared at
 * the top. Callers use one shared instance obtained from newInstance().
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 我的数据
 */

public class MySubscribe extends BaseSubscribe {

    /**
     * 公司独立出的机构认证状态
     */
    public static String COMPANY_AUTH_PROGRESS = "company_auth_progress";
    /**
     * 公司独立出的账号体系
     */
    public static String COMPANY_USER_AUTHORITY = "CompanyUserAuthority";
    /**
     * Preference key under which setMediaInfoId stores the media info id and getMediaId reads it
     * back.
     */
    public static String MEDIA_INFO_ID = "media_info_id";
    /**
     * 公司独立出权限值,true:有  false:无
     */
    public static String COMPANY_EXIST = "company_exist";
    /**
     * 公司独立出媒体认证值,true:有  false:无
     */
    public static String COMPANY_AUTH_MEDIA = "company_auth_media";
    /**
     * 公司独立出账号是否活跃,true:有  false:无
     */
    public static String COMPANY_ACTIVE = "company_active";
    /**
     * 公司独立出账号没有权限时弹出的文字
     */
    public static String COMPANY_ACTIVE_TIP = "company_active_tip";
    /**
     * 未开始认证 默认为0
     */
    public static int COMPANY_AUTH_NONE = 0;
    /**
     * 认证未通过，认证失败
     */
    public static int COMPANY_AUTH_FAIL = -1;
    /**
     * 认证提交
     */
    public static int COMPANY_AUTH_SUBMIT = 1;
    /**
     * 认证通过
     */
    public static int COMPANY_AUTH_PASS = 2;

    /**
     * Private so the holder below is the only place an instance is created.
     */
    private MySubscribe() {
    }

    public static String AUTH_INFO_SAVE = "auth_info_save";
    public static String AUTH_SUBMIT = "auth_submit";
    public static String COMPANY_INFO = "company_info";

    /**
     * Returns the one shared instance, which is created the first time SingletonHolder is touched.
     */
    public static MySubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM runs this class's static initializer once, on first
     * access, so creation is lazy and happens only once even with concurrent callers.
     */
    private static class SingletonHolder {
        public static MySubscribe instance = new MySubscribe();
    }

    /**
     * 获取用户信息
     *
     * @param jiewuId 用户jiewuId
     * @return json: 和登录时获取的信息一致（头像/id/会员信息/昵称/手机号/性别/jieyaoId/jiewuId）
     */
    public Observable<HttpResult> get_user_info(String jiewuId) {
        // There are no call-specific fields, so the map starts from getParams() before the base
        // fields are added; jiewuId goes to the API method as its own argument, not inside the
        // map.
        return HttpMethods.getInstance().getHttpApi().get_user_info(jiewuId, appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 修改用户信息
     *
     * @param jiewuid    用户id
     * @param avatar     头像url（必填）
     * @param nickname   昵称（必填）
     * @param gender     性别（必填）
     * @param birthday   生日（选填）
     * @return
     */
    public Observable<HttpResult> edit_user_info(String jiewuid,String avatar,String nickname,String gender,String birthday){
        // All four fields are put unconditionally, so a null birthday (documented as optional) is
        // still placed in the map as a null value.
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar",avatar);
        params.put("nickname",nickname);
        params.put("gender",gender);
        params.put("birthday",birthday);
        return HttpMethods.getInstance().getHttpApi().edit_user_info(jiewuid,appendBaseParam(params)).compose(compose());
    }

    /**
     * 获取我的消息会话列表
     *
     * @return json
     */
    public Observable<HttpResult> getConversationList(String userid) {
        // Same pattern as get_user_info: an empty base map, with the user id passed as a separate
        // argument.
        return HttpMethods.getInstance().getHttpApi().getConversationList(userid, appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 获取我的系统消息列表
     *
     * @param toUid  获取的类型 2数美 3直播 4赛事 5会员 6系统
     * @param offset 偏移量，即从第几条数据开始
     * @param limit  查询条数
     * @return json
     */
    public Observable<HttpResult> getSystemMessageList(String userid, String fromUid, String toUid, String offset, String limit) {
        // Paging values arrive as Strings, so callers convert offsets and limits themselves, e.g.
        // "0" and "20" for the first page of twenty.
        HashMap<String, String> params = new HashMap<>();
        params.put("from_uid", fromUid);
        params.put("to_uid", toUid);
        params.put("offset", offset);
        params.put("limit", limit);
        return HttpMethods.getInstance().getHttpApi().getSystemMessageList(userid, appendBaseParam(params)).compose(compose());
    }

    /**
     * 将系统通知已读
     *
     * @param toUid
     * @return json
     */
    public Observable<HttpResult> readMessage(String userid, String toUid) {
        HashMap<String, String> params = new HashMap<>();
        // The user id is passed as the call argument, while toUid is sent in the map under the key
        // "user_id".
        params.put("user_id", toUid);
        return HttpMethods.getInstance().getHttpApi().readMessage(userid, appendBaseParam(params)).compose(compose());
    }

    /**
     * 获取是否有未读消息
     *
     * @return json
     */
    public Observable<HttpResult> getUnreadCount(String jiewuId) {
        // Uses the same call shape as get_user_info, with no extra fields.
        return HttpMethods.getInstance().getHttpApi().getUnreadCount(jiewuId, appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 获取用户是否设置过密码
     *
     * @param jiewuId 必填
     * @return
     */
    public Observable<HttpResult> isHasPwd(String jiewuId) {
        // The result only reports whether a password exists; modifyPwd is the call that changes
        // it.
        return HttpMethods.getInstance().getHttpApi().isHasPwd(jiewuId, appendBaseParam(getParams())).compose(compose());
    }

    /**
     * 修改密码
     *
     * @param jiewuId     用户ID.必填
     * @param oldPassword 原密码
     * @param password    新密码
     * @return
     */
    public Observable<HttpResult> modifyPwd(String jiewuId, String oldPassword, String password) {
        // Old and new passwords go into the same map, next to the base fields added by
        // appendBaseParam.
        HashMap<String, String> params = new HashMap<>();
        params.put("old_password", oldPassword);
        params.put("password", password);
        return HttpMethods.getInstance().getHttpApi().modifyPwd(jiewuId, appendBaseParam(params)).compose(compose());
    }

    /**
     * 绑定微信
     *
     * @param user_id     用户id，必填
     * @param source      第三方来源类型,必填
     * @param source_data 第三方来源的授权信息,必填
     * @return
     */
    public Observable<HttpResult> bindWx(String user_id, String source, String source_data) {
        // Unlike the profile calls, the user id goes inside the map, because this API method takes
        // only the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("source", source);
        params.put("source_data", source_data);
        return HttpMethods.getInstance().getHttpApi().bindWx(appendBaseParam(params)).compose(compose());
    }

    /**
     * 解绑微信
     *
     * @param user_id    用户id，必填
     * @param source_uid 第三方来源用户id，必填
     * @return
     */
    public Observable<HttpResult> unbindWx(String user_id, String source_uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("source_uid", source_uid);
        return HttpMethods.getInstance().getHttpApi().unbindWx(appendBaseParam(params)).compose(compose());
    }

    /**
     * 意见反馈，来源固定为android
     *
     * @param content 反馈内容
     * @param type    类型
     * @param mobile  联系方式
     * @return
     */
    public Observable<HttpResult> feedback(String content, String type, String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("type", type);
        params.put("mobile", mobile);
        // The source is always "android", whatever the caller passes.
        params.put("from", "android");
        return HttpMethods.getInstance().getHttpApi().feedback(appendBaseParam(params)).compose(compose());
    }

    /**
     * 应用更新
     * @param current_version current_version
     * @return
     */
    public Observable<HttpResult> update(String current_version) {
        HashMap<String,String> params = new HashMap<>();
        // The platform is always "android"; only the caller's current version changes.
        params.put("platform","android");
        params.put("current_version",current_version);
        return HttpMethods.getInstance().getHttpApi().update(appendBaseParam(params)).compose(compose());
    }

    //***********************************************************本地个人中心相关信息****************************************************************************************
    /**
     * 返回 机构认证状态
     * @return
     */
    public static int getCompanyAuthStatus(){
        // Returns COMPANY_AUTH_NONE (0) when nothing is stored yet; the other stored values are -1
        // (failed), 1 (submitted) and 2 (passed).
        return SharedPreferenceUtils.getIntDefault(COMPANY_AUTH_PROGRESS,COMPANY_AUTH_NONE);
    }

    /**
     * 设置公司独立出机构认证状态
     * @param status
     */

    public static void setCompanyAuthStatus(int status){
        // Stores whatever int is given, with no check against the four COMPANY_AUTH_* values.
        SharedPreferenceUtils.putInt(COMPANY_AUTH_PROGRESS,status);
    }

    public static void clearLocalMediaAndAuth(){
    }

    /**
     * 设置媒体信息的id
     * @param id 提交的ID
     */
    public static void setMediaInfoId(String id){
        // getMediaId reads this value back under the same key.
        SharedPreferenceUtils.putString(MEDIA_INFO_ID,id);
    }

    /**
     * 返回媒体MediaId
     * @return
     */
    public static String getMediaId(){
        return SharedPreferenceUtils.getString(MEDIA_INFO_ID);
    }


    /**
     * 账号是否又积屋和公司独立出的两个账号
     * @param isExit true:有 false :无
     */
    public static void setCompanyExist(boolean isExit){
        SharedPreferenceUtils.putBoolean(COMPANY_EXIST,isExit);
    }

    /**
     * 账号是否又积屋和公司独立出的两个账号
     * @return true:有 false :无
     */
    public static boolean getCompanyExist(){
        // Returns false until setCompanyExist has stored a value.
        return SharedPreferenceUtils.getBooleanDefaultFalse(COMPANY_EXIST);
    }

    /**
     * 是否有媒体认证
     * @param isMedia true:有 false :无
     */
    public static void setCompanyAuthMedia(boolean isMedia){
        SharedPreferenceUtils.putBoolean(COMPANY_AUTH_MEDIA,isMedia);
    }

    /**
     * 是否有媒体认证
     * @return true:有 false :无
     */
    public static boolean getCompanyAuthMedia(){
        // Defaults to false when setCompanyAuthMedia has never run.
        return SharedPreferenceUtils.getBooleanDefaultFalse(COMPANY_AUTH_MEDIA);
    }

    /**
     * 公司独立出机构权限是否是活跃的
     * @param isActive true:活跃 false :不活跃
     */
    public static void setCompanyActive(boolean isActive){
        SharedPreferenceUtils.putBoolean(COMPANY_ACTIVE,isActive);
    }

    /**
     * 公司独立出机构权限是否是活跃的
     * @return true:活跃 false :不活跃
     */
    public static boolean getCompanyActive(){
        // Defaults to false, so an account with no stored flag is treated as inactive.
        return SharedPreferenceUtils.getBooleanDefaultFalse(COMPANY_ACTIVE);
    }

    /**
     * 设置公司认证不活跃的弹出文字
     * @param activeTip 文字提醒
     */
    public static void setCompanyActiveTip(String activeTip){
        SharedPreferenceUtils.putString(COMPANY_ACTIVE_TIP,activeTip);
    }

    /**
     * 获取公司认证不活跃的弹出文字
     * @return 文字提醒
     */
    public static String getCompanyActiveTip(){
        // Reads the tip stored by setCompanyActiveTip.
        String tip = SharedPreferenceUtils.getString(COMPANY_ACTIVE_TIP);
        // A null or empty stored tip falls back to the default text, so callers always get
        // non-empty text to show.
        if(TextUtils.isEmpty(tip)){
            tip= "没有权限";
        }
        return tip;
    }



}
