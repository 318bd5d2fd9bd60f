/*
 * Builds the app's account, favorites, purchase and invoice requests, and keeps a few
 * login-related values in shared preferences. Each request method puts its fields into a HashMap
 * and passes it through the base-parameter step inherited from BaseSubscribe (appendBaseParam, or
 * appendBaseParamObj when values are objects). It then calls the matching endpoint on HttpMethods'
 * general or favorites API and applies the shared compose() transformer before returning the
 * Observable. The local-state methods read and write SharedPreferenceUtils keys and UserInfo.
 * clearLocalUserInfo resets that state together with the player and MySubscribe's company and
 * media flags.
 */
package com.ixvetix.jieyao_study.api.net.netsubscribe;

import android.text.TextUtils;

import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.favorite.FavoriteBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceListBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.net.netutils.HttpMethods;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePayActivity;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.SharedPreferenceUtils;
import com.ixvetix.jieyao_study.utils.StringFormatUtils;
import com.ixvetix.jieyao_study.utils.TextUtil;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Used as a single shared object obtained through newInstance(); the private constructor leaves no
 * other way to create one.
 */
public class UserSubscribe extends BaseSubscribe {
    /**
     * Values for the type field of the SMS send, check, login and password-recovery requests; the
     * server uses this field to tell the purposes of a code apart.
     */
    public static final String SMS_TYPE_LOGIN = "login";
    public static final String SMS_TYPE_BIND_MOBILE = "bind_mobile";
    public static final String SMS_TYPE_CHANGE_MOBILE = "change_mobile";
    public static final String SMS_TYPE_MODIFY_PWD = "modify_password";
    public static final String SMS_TYPE_FIND_PWD = "find_password";

    /**
     * Preference key under which setLocalSessionKey stores the session value.
     */
    public static final String SESSION_KEY = "sessionKey";
    public static final String SMS_TOKEN = "sms_token";
    /**
     * Values for the source argument of login_open, naming the third-party account used to sign
     * in.
     */
    public static final String OPEN_SOURCE_QQ = "qq";
    public static final String OPEN_SOURCE_WECHAT = "wechat";
    public static final String OPEN_SOURCE_WEIBO = "weibo";

    /**
     * Preference key where users_device_token keeps the last non-empty push token.
     */
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String WX_SESSION_KEY = "wx_sessionKey";//微信
    /**
     * Sent as device_type by the login, register and device-token requests.
     */
    public static final String DEVICE_TYPE = "android";

    /**
     * FAVOR_COURSE and FAVOR_STORYTELLING hold the same text, so a comparison against these
     * constants cannot tell a course from a storytelling item.
     */
    public static final String FAVOR_COURSE = "article";
    public static final String FAVOR_STORYTELLING = "article";
    public static final String FAVOR_MEETING = "meeting";
    public static final String FAVOR_LIVETV = "livetv";
    public static final String FAVOR_POSITION = "position";
    public static final String FAVOR_NEWS = "news";

    /**
     * Preference key for the flag behind setIsLeading and getIsLeading.
     */
    public static final String IS_LEADING = "isLeading";
    public static final boolean isBellaliaNet = true;


    private UserSubscribe() {
    }

    /**
     * Returns the holder's instance, so every caller shares one UserSubscribe.
     */
    public static UserSubscribe newInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM creates instance only when the holder class is first initialised, which happens on
     * the first newInstance() call, and class initialisation runs once even with several threads.
     */
    private static class SingletonHolder {
        public static UserSubscribe instance = new UserSubscribe();
    }

    /**
     * Requests an SMS code for mobile; type should be one of the SMS_TYPE_ constants so the later
     * check and login calls use the same purpose.
     */
    public Observable<HttpResult> sms_sendcode(String mobile, String type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("mobile", mobile);
        maps.put("type", type);
        return HttpMethods.getInstance().getHttpApi().sms_sendcode(appendBaseParam(maps))
                .compose(compose());
    }

    /**
     * Verifies a code against the sms_token returned when the code was sent; mobile and type must
     * match the ones used by sms_sendcode.
     */
    public Observable<HttpResult> checkCode(String mobile, String token, String sms_code, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_token", token);
        map.put("sms_code", sms_code);
        map.put("type", type);
        return HttpMethods.getInstance().getHttpApi().sms_checkcode(appendBaseParam(map)).compose(compose());
    }

    /**
     * The password argument is sent under sms_code, so callers pass the received SMS code here,
     * not an account password.
     */
    public Observable<HttpResult> loginSmsCode(String mobile, String type, String password) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("mobile", mobile);
        maps.put("sms_code", password);
        maps.put("device_type", DEVICE_TYPE);
        HashMap<String, String> map = appendBaseParam(maps);
        return HttpMethods.getInstance().getHttpApi()
                .login_smscode(map).compose(compose());
    }

    /**
     * Sends the mobile and password as given, with device_type added.
     */
    public Observable<HttpResult> login_password(String mobile, String password) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("password", password);
        maps.put("mobile", mobile);
        maps.put("device_type", DEVICE_TYPE);
        HashMap<String, String> map = appendBaseParam(maps);
        return HttpMethods.getInstance().getHttpApi().login_password(map).compose(compose());
    }

    /**
     * Third-party login with only the provider name and its login payload.
     */
    public Observable<HttpResult> login_open(String source, String source_data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("source_data", source_data);
        map.put("device_type", DEVICE_TYPE);
        HashMap<String, String> appendBaseParam = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().login_open(appendBaseParam).compose(compose());
    }

    /**
     * Same endpoint as the two-argument login_open, but adds mobile, sms type and code so the
     * third-party account can be tied to a phone number in the same call.
     */
    public Observable<HttpResult> login_open(String source, String source_data, String mobile, String type, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("source_data", source_data);
        map.put("sms_code", code);
        map.put("type", type);
        map.put("mobile", mobile);
        map.put("device_type", DEVICE_TYPE);
        HashMap<String, String> appendBaseParam = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().login_open(appendBaseParam).compose(compose());
    }

    /**
     * Uses the modify_mobile endpoint that takes a single map, with user_id sent inside the map
     * rather than as a separate argument.
     */
    public Observable<HttpResult> bind_mobile(String mobile, String userid, String code, String type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("mobile", mobile);
        maps.put("user_id", userid);
        maps.put("sms_code", code);
        maps.put("type", type);
        HashMap<String, String> params = appendBaseParam(maps);
        return HttpMethods.getInstance().getHttpApi()
                .modify_mobile(params).compose(compose());
    }

    /**
     * The password argument is sent as sms_code and the user id is passed to the endpoint apart
     * from the map; the new number goes under new_mobile.
     */
    public Observable<HttpResult> modify_mobile(String userid, String mobile, String password) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("new_mobile", mobile);
        maps.put("sms_code", password);
        return HttpMethods.getInstance().getHttpApi()
                .modify_mobile(userid, appendBaseParam(maps))
                .compose(compose());
    }


    /**
     * The mobile number is a separate endpoint argument; the map holds only getParams() plus the
     * base parameters.
     */
    public Observable<HttpResult> mobile_exist(String mobile) {
        return HttpMethods.getInstance().getHttpApi().
                mobile_exist(mobile, appendBaseParam(getParams()))
                .compose(compose());
    }


    /**
     * Resets the password with an SMS code; sms_type should match the type used when that code was
     * requested, for example SMS_TYPE_FIND_PWD.
     */
    public Observable<HttpResult> find_password(String mobile, String password, String smscode, String sms_type) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("mobile", mobile);
        maps.put("password", password);
        maps.put("sms_code", smscode);
        maps.put("type", sms_type);
        HashMap<String, String> params = appendBaseParam(maps);
        return HttpMethods.getInstance().getHttpApi()
                .find_password(params).compose(compose());
    }

    /**
     * Sends mobile, password and device_type to the register endpoint.
     */
    public Observable<HttpResult> register(String moblie, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",moblie);
        map.put("password",password);
        map.put("device_type",DEVICE_TYPE);
        HashMap<String, String> param = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi()
                .register(param).compose(compose());
    }

    /**
     * type must not be null because equals is called on it. The parent id is sent only for
     * "course" or "storytelling"; for any other type parantObjId is ignored. The display data goes
     * as a FavoriteBean under obj, which is why the map holds Objects and goes through
     * appendBaseParamObj.
     */
    public Observable<HttpResult> users_favorite(UserBean user, String objId, String type, String parantObjId, String title, String logo, String specialTypeV2){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("objId", objId);
        hashMap.put("type", StringFormatUtils.formatTypeToNum(type));
        if (type.equals("course") || type.equals("storytelling")) {
            hashMap.put("parantObjId", parantObjId);
        }
        FavoriteBean favoriteBean = new FavoriteBean();
        favoriteBean.setLogo(logo);
        favoriteBean.setSummary("");
        favoriteBean.setTitle(title);
        favoriteBean.setType(specialTypeV2);
        hashMap.put("obj", favoriteBean);
        return HttpMethods.getInstance().getFavoHttpApi().users_favorite(appendBaseParamObj(hashMap))
                .compose(compose());
    }


    /**
     * Unlike users_favorite, type is optional and left out when null or empty, no parent id is
     * sent, and specialTypeV2 goes to the bean's typeV2 field instead of type.
     */
    public Observable<HttpResult> users_favoritev6(UserBean user, String objId, String type, String title, String logo, String specialTypeV2){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("objId", objId);
        if(!TextUtils.isEmpty(type)){
            hashMap.put("type", StringFormatUtils.formatTypeToNum(type));
        }
        FavoriteBean favoriteBean = new FavoriteBean();
        favoriteBean.setLogo(logo);
        favoriteBean.setSummary("");
        favoriteBean.setTitle(title);
        favoriteBean.setTypeV2(specialTypeV2);
        hashMap.put("obj", favoriteBean);
        return HttpMethods.getInstance().getFavoHttpApi().users_favorite(appendBaseParamObj(hashMap))
                .compose(compose());
    }

    /**
     * Delegates to the seven-argument version with an empty specialTypeV2, so the bean's type is
     * "".
     */
    public Observable<HttpResult> users_favorite(UserBean user, String objId, String type, String parantObjId, String title, String logo) {
        return users_favorite(user, objId, type, parantObjId, title, logo,"");
    }

    /**
     * Like users_favorite but also fills both lecturer fields on the bean; lectorName goes to
     * lecturer_name and lecture_name to course_lecturer. type must again be non-null.
     */
    public Observable<HttpResult> users_course_favorite(UserBean user, String objId, String type, String parantObjId, String title, String logo, String lectorName, String lecture_name, String specialTypeV2){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("objId", objId);
        hashMap.put("type", StringFormatUtils.formatTypeToNum(type));
        if (type.equals("course") || type.equals("storytelling")) {
            hashMap.put("parantObjId", parantObjId);
        }
        FavoriteBean favoriteBean = new FavoriteBean();
        favoriteBean.setLogo(logo);
        favoriteBean.setSummary("");
        favoriteBean.setTitle(title);
        favoriteBean.setCourse_lecturer(lecture_name);
        favoriteBean.setLecturer_name(lectorName);
        favoriteBean.setType(specialTypeV2);
        hashMap.put("obj", favoriteBean);
        return HttpMethods.getInstance().getFavoHttpApi().users_favorite(appendBaseParamObj(hashMap))
                .compose(compose());
    }


    /**
     * Concatenation with "" turns the id into a String; a null objId becomes the text null.
     */
    public Observable<HttpResult> users_favorite_cancel(UserBean user, String objId) {
        HashMap map = new HashMap();
        map.put("objId", "" + objId);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getFavoHttpApi().users_favorite_cancel(stringStringHashMap)
                .compose(compose());
    }

    /**
     * user_id is added only when a user is given, so a null user sends just type and struct_id.
     * The same pattern holds for the other users_purchased_data_ methods.
     */
    public Observable<HttpResult> users_purchased_data_course(UserBean user, String structId) {
        HashMap<String, String> map = new HashMap();
        map.put("type", "course");
        map.put("struct_id", structId);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_data_course(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Same request shape as the course version with type "storytelling", on its own endpoint.
     */
    public Observable<HttpResult> users_purchased_data_storytelling(UserBean user, String structId) {
        HashMap<String, String> map = new HashMap();
        map.put("type", "storytelling");
        map.put("struct_id", structId);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_data_storytelling(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Sends type "meeting" to the meeting endpoint.
     */
    public Observable<HttpResult> users_purchased_data_meeting(UserBean user, String structId) {
        HashMap<String, String> map = new HashMap();
        map.put("type", "meeting");
        map.put("struct_id", structId);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_data_meeting(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Shares the meeting endpoint; only the type value "roadshow" distinguishes the request.
     */
    public Observable<HttpResult> users_purchased_data_roadshow(UserBean user, String structId) {
        HashMap<String, String> map = new HashMap();
        map.put("type", "roadshow");
        map.put("struct_id", structId);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_data_meeting(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Also goes to the meeting endpoint, with type "livetv".
     */
    public Observable<HttpResult> users_purchased_data_livetv(UserBean user, String structId) {
        HashMap<String, String> map = new HashMap();
        map.put("type", "livetv");
        map.put("struct_id", structId);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_data_meeting(stringStringHashMap)
                .compose(compose());
    }

    /**
     * page is sent unchanged as offset, so page 2 with pagecount 20 gives offset "2" and limit
     * "20"; any conversion from page to row position is left to the server.
     */
    public Observable<HttpResult> users_purchased_datalist_course(UserBean user, int page, int pagecount) {
        HashMap map = new HashMap();
        map.put("type", "course");
        map.put("offset", "" + page);
        map.put("limit", "" + pagecount);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_datalist_course(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Same paging fields as the course list, with type "storytelling" on its own endpoint.
     */
    public Observable<HttpResult> users_purchased_datalist_storytelling(UserBean user, int page, int pagecount) {
        HashMap map = new HashMap();
        map.put("type", "storytelling");
        map.put("offset", "" + page);
        map.put("limit", "" + pagecount);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_datalist_storytelling(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Same paging fields with type "report".
     */
    public Observable<HttpResult> users_purchased_datalist_report(UserBean user, int page, int pagecount) {
        HashMap map = new HashMap();
        map.put("type", "report");
        map.put("offset", "" + page);
        map.put("limit", "" + pagecount);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_datalist_report(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Here the caller supplies type, so this list serves whatever type value the meeting list
     * endpoint accepts.
     */
    public Observable<HttpResult> users_purchased_datalist_meeting(UserBean user, String type, int page, int pagecount) {
       HashMap map = new HashMap();
       map.put("type", type);
       map.put("offset", "" + page);
       map.put("limit", "" + pagecount);
       if (user != null)
           map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_datalist_meeting(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Sends only offset, limit and the optional user_id; the type argument is not placed in the
     * map.
     */
    public Observable<HttpResult> users_purchased_datalist(UserBean user, String type, int page, int pagecount) {
        HashMap map = new HashMap();
        map.put("offset", "" + page);
        map.put("limit", "" + pagecount);
        if (user != null)
            map.put("user_id", user._id);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_purchased_datalist(stringStringHashMap)
                .compose(compose());
    }

    /**
     * Sends the business id as text under businessId.
     */
    public Observable<HttpResult<String>> userTagBusiness_add(String businessId){
        HashMap map = new HashMap();
        map.put("businessId", "" + businessId);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().userTagBusiness_add(stringStringHashMap)
                .compose(compose());
    }

    /**
     * typeV5 and businessId are passed both as endpoint arguments and in the map, as businessType
     * and businessId.
     */
    public  Observable<HttpResult<CommodityBean>> coupon_commodity_details(String typeV5,String businessId){
        HashMap map = new HashMap();
        map.put("businessId", "" + businessId);
        map.put("businessType", "" + typeV5);
        HashMap<String, String> stringStringHashMap = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().coupon_commodity_details(typeV5,businessId, stringStringHashMap)
                .compose(compose());
    }
    /**
     * Asks the favorites API whether objId is already a favorite.
     */
    public Observable<HttpResult> users_is_favorite(String objId) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("objId", objId);
        HashMap<String, String> map = appendBaseParam(stringStringHashMap);
        return HttpMethods.getInstance().getFavoHttpApi().users_is_favorite(map)
                .compose(compose());
    }

    /**
     * User id, nickname and telephone come from UserInfo, not from the bean. goodsName and
     * headerType are fixed values, and the amount is formatted by TextUtil.getStrPrice before
     * sending.
     */
    public Observable<HttpResult> invoices_app_submit(InvoiceBean invoiceBean) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("goodsId", invoiceBean.getGoodsId());
        stringStringHashMap.put("goodsType", invoiceBean.getGoodsType());
        stringStringHashMap.put("goodsName", "name");
        stringStringHashMap.put("userId", UserInfo.getUserId());
        stringStringHashMap.put("userName", UserInfo.getNiceName());
        stringStringHashMap.put("orderId", invoiceBean.getOrderId());
        stringStringHashMap.put("userTelephone", UserInfo.getTelephone());
        stringStringHashMap.put("invoiceCompany", invoiceBean.getInvoiceCompany());
        stringStringHashMap.put("headerType", "1");
        stringStringHashMap.put("taxId", invoiceBean.getTaxId());
        stringStringHashMap.put("email", invoiceBean.getEmail());
        stringStringHashMap.put("invoiceAmount", TextUtil.getStrPrice(invoiceBean.getInvoiceAmount()));
        HashMap<String, String> map = appendBaseParam(stringStringHashMap);
        return HttpMethods.getInstance().getHttpApi().invoices_app_submit(map).compose(compose());
    }

    /**
     * userId, page and size go as separate endpoint arguments; the map carries only the base
     * parameters.
     */
    public Observable<HttpResult<InvoiceListBean>> invoices_app_list(int page, int size) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        String userId = UserInfo.getUserId();
        HashMap<String, String> map = appendBaseParam(stringStringHashMap);
        return HttpMethods.getInstance().getHttpApi().invoices_app_list(userId, page + "", size + "", map).compose(compose());
    }

    /**
     * Only the invoice id and the base parameters are sent.
     */
    public Observable<HttpResult<InvoiceBean>> invoices_detail(String invoiceId) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        String userId = UserInfo.getUserId();
        stringStringHashMap.put("id", invoiceId);
        HashMap<String, String> map = appendBaseParam(stringStringHashMap);
        return HttpMethods.getInstance().getHttpApi().invoices_detail(map).compose(compose());
    }




    /**
     * With no user the id is "", and that empty id is used both in the map and as the endpoint
     * argument. A non-empty token is saved before the Observable is even returned, so it is stored
     * whether or not the request is later subscribed or succeeds.
     */
    public Observable<HttpResult> users_device_token(UserBean user, String token) {
        String id = "";
        if (user != null)
            id = user._id;
        HashMap<String, String> map = new HashMap<>();
        map.put("device_token", token);
        map.put("device_type", DEVICE_TYPE);
        map.put("user_id", id);
        if (!TextUtils.isEmpty(token)) {
            SharedPreferenceUtils.putString(DEVICE_TOKEN, token);
        }
        HashMap<String, String> map1 = appendBaseParam(map);
        return HttpMethods.getInstance().getHttpApi().users_device_token(id, map1)
                .compose(compose());
    }


    /**
     * Null and empty input both store "", so getWXLocalUser never sees an old value after a clear.
     */
    public void setWXLocalUser(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            SharedPreferenceUtils.putString("user_wx", jsonStr);
        } else {
            SharedPreferenceUtils.putString("user_wx", "");
        }
    }

    public String getWXLocalUser() {
        return SharedPreferenceUtils.getString("user_wx");
    }


    /**
     * Same clearing rule as setWXLocalUser, under the "user" key; clearLocalUserInfo calls it with
     * "".
     */
    public void setLocalUser(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            SharedPreferenceUtils.putString("user", jsonStr);
        } else {
            SharedPreferenceUtils.putString("user", "");
        }
    }

    /**
     * Built from UserInfo, with only the id and avatar filled in. Guests get null, so callers must
     * check for null, and the purchase request methods then omit user_id.
     */
    public UserBean getLocalUser() {
        UserBean userBean = new UserBean();
        userBean.set_id(UserInfo.getUserId());
        userBean.setAvatar(UserInfo.getUserImage());
        if(UserInfo.isGuest()){
            return null;
        }
        return userBean;
    }

    /**
     * Guests get "" rather than whatever id UserInfo holds.
     */
    public String getUserId() {
        if (UserInfo.isGuest()) return "";
        return UserInfo.getUserId();
    }

    public void setIsLeading(boolean isLeading) {
        SharedPreferenceUtils.putBoolean(IS_LEADING, isLeading);
    }

    /**
     * Reads false when the key was never written.
     */
    public boolean getIsLeading() {
        return SharedPreferenceUtils.getBooleanDefaultFalse(IS_LEADING);
    }

    /**
     * Null or empty input stores "" under WX_SESSION_KEY.
     */
    public void setWXLocalSessionKey(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            SharedPreferenceUtils.putString(WX_SESSION_KEY, jsonStr);
        } else {
            SharedPreferenceUtils.putString(WX_SESSION_KEY, "");
        }
    }

    public String getWXLocalSessionKey() {
        return SharedPreferenceUtils.getString(WX_SESSION_KEY);
    }

    /**
     * Besides saving the value, this keeps BasePayActivity's static isLoginSuccess in step: true
     * for a non-empty value, false when cleared.
     */
    public void setLocalSessionKey(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            SharedPreferenceUtils.putString(SESSION_KEY, jsonStr);
            BasePayActivity.isLoginSuccess=true;
        } else {
            SharedPreferenceUtils.putString(SESSION_KEY, "");
            BasePayActivity.isLoginSuccess=false;
        }
    }

    /**
     * Returns UserInfo's token, or "" for a guest.
     */
    public String getLocalSessionKey() {
        if (UserInfo.isGuest()) return "";
        return UserInfo.getToken();
    }

    /**
     * Keeps the sms_token for later code checks; null or empty input stores "".
     */
    public void setLocalSms_Token(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            SharedPreferenceUtils.putString(SMS_TOKEN, jsonStr);
        } else {
            SharedPreferenceUtils.putString(SMS_TOKEN, "");
        }
    }

    public String getLocalSMS_Token() {
        return SharedPreferenceUtils.getString(SMS_TOKEN);
    }

    /**
     * Preference key for the flag behind setIsJustLook and getIsJustLook.
     */
    public static final String IS_JUEST_LOOK = "isJustLook";

    public void setIsJustLook(boolean isJustLook) {
        SharedPreferenceUtils.putBoolean(IS_JUEST_LOOK, isJustLook);
    }

    /**
     * Defaults to false when never set.
     */
    public boolean getIsJustLook() {
        return SharedPreferenceUtils.getBooleanDefaultFalse(IS_JUEST_LOOK);
    }

    /**
     * Clears the session first, so isLoginSuccess turns false, then the stored user. After that it
     * releases the shared player and resets MySubscribe's local media, auth and company state to
     * empty or false.
     */
    public void clearLocalUserInfo() {
        setLocalSessionKey("");
        setLocalUser("");
        JieYaoPlayManagerInstance.newInstancePlayer().release();
        MySubscribe.clearLocalMediaAndAuth();
        MySubscribe.setCompanyActive(false);
        MySubscribe.setMediaInfoId("");
        MySubscribe.setCompanyExist(false);
        MySubscribe.setCompanyAuthMedia(false);
        MySubscribe.setCompanyActiveTip("");
    }
}
