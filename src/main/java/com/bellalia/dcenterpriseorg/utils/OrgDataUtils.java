/*
 * Reads and refreshes the signed-in user's organization data. The circle list is cached as JSON in
 * shared preferences under a per-user key, and every lookup here parses that entry again instead
 * of holding it in memory. Contact names come from CompanyContactDao, with the nickname preferred
 * over the plain name. DcNet requests fetch the circle list, the user's profile and company info;
 * getCompany writes the cache that getFirstCompany, haveOrg and getMyAllListCompany read. The
 * feature list and the doctor-friend flag live in static fields shared by setFunctionList,
 * getFunctionList and isDoctorFriend.
 */
package com.bellalia.dcenterpriseorg.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.dcenterpriseorg.app.Constants;
import com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike;
import com.bellalia.dcenterpriseorg.db.CompanyContactDao;
import com.bellalia.dcenterpriseorg.entity.CircleEntity;
import com.bellalia.dcenterpriseorg.entity.CompanyAdminInfo;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.CompanyInfo;
import com.bellalia.dcenterpriseorg.entity.MeetingPersonInfo;
import com.bellalia.dcenterpriseorg.entity.MyCircleResponse;
import com.bellalia.dcenterpriseorg.entity.MyCompany;
import com.bellalia.dcenterpriseorg.entity.OrgEntity;
import com.bellalia.dcenterpriseorg.entity.PersonInfo;
import com.bellalia.dcenterpriseorg.entity.TeamData;
import com.bellalia.dcenterpriseorg.interfaces.DCEnterpriseOrgInterface;
import com.bellalia.dcenterpriseorg.interfaces.IgetData;
import com.bellalia.dcenterpriseorg.interfaces.OnCompanyInfoListener;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.net.response.SimpleResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 组织架构数据
 */

public class OrgDataUtils {
    public static DCEnterpriseOrgInterface dcEnterpriseOrgInterface;
    /**
     * Cached feature codes of the user's first type 1 company. Null means not loaded yet, and
     * getFunctionList goes to the network only while it is null.
     */
    public static List<String> functionList;
    /**
     * Whether functionList contains FUNCTION_DOCTOR_FRIEND. It stays null until setFunctionList or
     * a successful company-info fetch sets it.
     */
    public static Boolean isDoctorFriend;

    /**
     * The key is the user id plus "_companyinfo", so each account on the device keeps its own
     * cached circle list. getCompany writes here whenever the circle request succeeds.
     */
    public static void setCompanyInfo(Context context , String content){
        SharedPreferenceUtil.putString(context,UserInfoUtils.getUserId() + "_companyinfo",content);
    }

    /**
     * Returns an empty string when nothing was cached for the current user, and callers treat that
     * as no data.
     */
    public static String getCompanyInfo(Context context){
        return SharedPreferenceUtil.getString(context,UserInfoUtils.getUserId() + "_companyinfo","");
    }

    /**
     * Parses the cached JSON as MyCompany and returns the first orgList entry whose type is 1.
     * With no cache, no list or no match, it returns a new empty CircleOrg instead of null.
     */
    public static MyCompany.CircleOrg getFirstCompany(Context context) {
        String strResponse = getCompanyInfo(context);
        if(!TextUtils.isEmpty(strResponse)){
            MyCompany responsec = GsonUtil.getGson().fromJson(strResponse, MyCompany.class);
            if (responsec != null
                    && responsec.orgList != null && responsec.orgList.size() > 0) {
                for (int i = 0; i < responsec.orgList.size(); i++) {
                    if (responsec.orgList.get(i).type == 1) {
                        return responsec.orgList.get(i);
                    }
                }
            }
        }
        return new MyCompany.CircleOrg();
    }


    /**
     * 是否有企业
     */
    public static boolean haveOrg() {
        MyCompany.CircleOrg company = getFirstCompany(DCEnterpriseOrgLike.app.getApplicationContext());

        // getFirstCompany never returns null here, so an org counts as present only when the
        // matching entry has a non-empty id.
        return company != null && !TextUtils.isEmpty(company.id);
    }


    /**
     * 获取我所有的圈子
     */
    public static ArrayList<MyCompany.CircleOrg> getMyAllListCompany(Context context) {

        // Returns orgList exactly as parsed, in cached order and with entries of every type. Only
        // an empty cache or a null parse gives a fresh empty list.
        String strResponse = getCompanyInfo(context);

        if(!TextUtils.isEmpty(strResponse)){
            MyCompany responsec = GsonUtil.getGson().fromJson(strResponse, MyCompany.class);
            if (responsec != null) {
                return responsec.orgList;
            }
        }

        return new ArrayList<>();
    }



    /**
     * Builds a map with userId, deptId, deptName and name for one contact from the local DAO. Name
     * is the nickname when set, otherwise the plain name. An unknown user gives an empty map, not
     * null.
     */
    public static HashMap<String,String> getContactInfo(String userId){
        HashMap<String,String> infoMap = new HashMap<>();
        CompanyContactListEntity entity = new CompanyContactDao().queryByUserId(userId);
        if(entity != null){
            infoMap.put("userId",entity.userId);
            infoMap.put("deptId",entity.deptId);
            infoMap.put("deptName",entity.deptName);
            infoMap.put("name",TextUtils.isEmpty(entity.nickName) ? entity.name : entity.nickName);
        }
        return infoMap;
    }

    /**
     * Uses the same nickname-then-name rule as getContactInfo, but returns an empty string when
     * the user has no local contact row.
     */
    public static String getNickName(Context context,String userId) {
        CompanyContactListEntity entity = new CompanyContactDao().queryByUserId(userId);
        if(entity != null){
            String nickName = entity.nickName;
            if(TextUtils.isEmpty(nickName)){
                return entity.name;
            }
            return nickName;
        }
        return "";

    }

    /**
     * Looks up the signed-in user's own contact row. The account name from DcUserDB is used
     * whenever the contact is missing or both its nickname and name are empty.
     */
    public static String getSelfNickName(Context context) {
        CompanyContactListEntity entity = new CompanyContactDao().queryByUserId(DcUserDB.getUserId());
        String target = "";
        if(entity != null){
            String nickName = entity.nickName;
            if(TextUtils.isEmpty(nickName)){
                target = entity.name;
            }else{
                target = nickName;
            }
        }
        if(TextUtils.isEmpty(target)){
            return DcUserDB.getUserName();
        }
        return target;
    }

    /**
     * Unlike the one-argument form, this falls back to the account name only when no contact row
     * exists. A row with a blank nickname returns its name field as is.
     */
    public static String getSelfNickName(Context context ,IMyInfo iMyInfo ) {
        String targetName = "";
        CompanyContactListEntity entity = new CompanyContactDao().queryByUserId(DcUserDB.getUserId());
        if(entity != null){
            String nickName = entity.nickName;
            if(TextUtils.isEmpty(nickName)){
                targetName = entity.name;
            }else{
                targetName = nickName;
            }
        }else{
            targetName = DcUserDB.getUserName();
        }

        return targetName;
    }

    public interface IMyInfo{
        void getMyNickName(String nickName);
    }
    
    /**
     * Batch form: one map with userId and display name for each row the DAO returns. Ids without a
     * local contact produce no map, and a null result gives an empty list.
     */
    public static ArrayList<HashMap<String, String>> getSelfNickName(Context context, List<String> userIds) {
        List<CompanyContactListEntity> entities = new CompanyContactDao().queryByUserIdsc(userIds);
        ArrayList<HashMap<String, String>> models = new ArrayList<>();
        if(entities != null){
            for(int i = 0 ; i <  entities.size() ; i++){
                HashMap<String, String> map = new HashMap<>();
                map.put("userId",entities.get(i).userId);
                map.put("name",TextUtils.isEmpty(entities.get(i).nickName) ? entities.get(i).name:entities.get(i).nickName);
                models.add(map);
            }
        }
        return models ;
    }

    /**
     * Fetches the current user's profile and stores it as meeting info. It returns before sending
     * anything when UserInfoUtils has no user id, and a failed request stores nothing.
     */
    public static void getUserInfo(Context context) {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("userId", DcUserDB.getUserId());
        builder.putParam("type", "1");
        if(TextUtils.isEmpty(UserInfoUtils.getUserId())){
            return;
        }
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET").setParams(builder)
                .setUrl(Constants.GET_INFO + DcUserDB.getUserId());
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<PersonInfo>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<PersonInfo> responseBean) {

            }

            @Override
            public void onSuccessful(String s, PersonInfo personInfo) {
                // Defaults come from the local account, so a record is stored even when the
                // response body is null.
                MeetingPersonInfo meetingPersonInfo = new MeetingPersonInfo();
                meetingPersonInfo.userId = DcUserDB.getUserId();
                meetingPersonInfo.realName = DcUserDB.getUserName();
                meetingPersonInfo.userName = DcUserDB.getUserName();
                meetingPersonInfo.userType = UserInfoUtils.getUserTypeInt();
                if(personInfo != null){
                    // The server name replaces the local default. The local name is kept when the
                    // server name is empty.
                    meetingPersonInfo.userName = TextUtils.isEmpty(personInfo.name) ? DcUserDB.getUserName() : personInfo.name;
                    meetingPersonInfo.telephone = personInfo.telephone;
                    if(personInfo.orgInfo != null && personInfo.orgInfo.size() > 0){
                        // The first org supplies the single dept, hospital and title fields; the
                        // other orgs are reachable only through hospitalMap.
                        PersonInfo.Org org = personInfo.orgInfo.get(0);
                        // 我的多个企业信息，按 orgId 存放
                        HashMap<String, PersonInfo.Org> hashMap = new HashMap<>();
                        for (int i = 0; i < personInfo.orgInfo.size(); i++) {
                            PersonInfo.Org orgTemp = personInfo.orgInfo.get(i);
                            // Entries are keyed by orgId, so when two entries share an orgId the
                            // later one wins.
                            hashMap.put(orgTemp.orgId, orgTemp);
                        }
                        meetingPersonInfo.hospitalMap = hashMap;

                        meetingPersonInfo.deptId = org.deptId;
                        meetingPersonInfo.deptName = org.deptName;
                        meetingPersonInfo.userHeadPic = personInfo.headPic;
                        meetingPersonInfo.hospitalId = org.orgId;
                        meetingPersonInfo.hospitalName = org.orgName;
                        meetingPersonInfo.academicTitle = org.title;
                    }
                }
                // The record is serialized to JSON and handed to MeetingUtilsInfo.setMeetingInfo,
                // then getMeetingUserInfo is called right after in the same callback.
                MeetingUtilsInfo.setMeetingInfo(GsonUtil.getGson().toJson(meetingPersonInfo));
                MeetingUtilsInfo.getMeetingUserInfo();
            }
        });

    }

    /**
     * 获取圈子列表
     */
    public static void getCircleList(Context context, IgetData igetData) {
        // Requests the user's circles and reports them through igetData as a JSON string plus the
        // MyCircleResponse object. With no user id it returns without calling igetData at all.
        RequestParams.Builder builder = RequestParams.builder();
        String token = UserInfoUtils.getToken();
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("type", "1");
        if(TextUtils.isEmpty(UserInfoUtils.getUserId())){
            return;
        }
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET").setParams(builder)
                .setUrl("base-org/org/query/userId/"+UserInfoUtils.getUserId());
        DcNet.with(context).doAsynRequest(requestBuilder, new NormalResponseCallback<ArrayList<CircleEntity>>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<ArrayList<CircleEntity>> responseBean) {
                // An empty string with a null object signals failure; getCompany relies on the
                // empty string to fall back to the cached copy.
                igetData.getData("",null);
            }

            @Override
            public void onSuccessful(String s, ArrayList<CircleEntity> circleEntities) {
               MyCircleResponse myCircleResponse = new MyCircleResponse();
               myCircleResponse.orgList = circleEntities;
                // The list is wrapped in MyCircleResponse before serializing, so the JSON has an
                // orgList field, the same field name the cache readers parse.
                String response = GsonUtil.getGson().toJson(myCircleResponse);
                igetData.getData(response,myCircleResponse);
            }
        });

    }


    /**
     * 获取企业列表
     */
    public static void getCompany(){
        // Refreshes the cached circle list and, for each entry of type 1, queues a contact
        // download for that company id.
        getCircleList(DCEnterpriseOrgLike.getInstance().getApplication(), new IgetData() {
            @Override
            public void getData(String request, Object o) {
                String circleResponse = "";
                // On failure the previous cache is used, so contacts still reload for known
                // companies; only a successful response overwrites the cache.
                if(TextUtils.isEmpty(request)){
                    circleResponse = getCompanyInfo(DCEnterpriseOrgLike.getInstance().getApplication());
                }else{
                    circleResponse = request;
                    setCompanyInfo(DCEnterpriseOrgLike.getInstance().getApplication(), request);
                }
                MyCircleResponse myCircleResponse = GsonUtil.getGson().fromJson(circleResponse, MyCircleResponse.class);
                if (myCircleResponse != null
                        && myCircleResponse.orgList != null ) {
                    ArrayList<CircleEntity> data = myCircleResponse.orgList;
                    if(data != null){
                        for (int i = 0; i < data.size(); i++) {
                            CircleEntity comp = data.get(i);

                            if (comp.type == 1) {
                                // Each company's contact fetch is handed to MumThreadPool.excute
                                // as its own task, so several type 1 entries start several
                                // separate downloads.
                                MumThreadPool.excute(() -> {
                                    //企业通讯录
                                    GetContact.getInstance().getPeople(null,comp.id);
                                });
                            }

                        }
                    }

                }

            }
        });
    }


    public static void getTeamData(Context context, TeamData teamData,IgetTeamData3 iGetTeamData3 ){
        // Delegates entirely to WeijieyaoDataUtils, and the result arrives through iGetTeamData3.
        WeijieyaoDataUtils.getInstance().getTeamAll(context,teamData,iGetTeamData3);
    }



    public static interface IgetTeamData{
        void getData(CompanyDepment companyDepment);
    }

    public static interface IgetTeamData2{
        void getData(ArrayList<OrgEntity.Data> companyDepment);
    }

    public static interface IgetTeamData3{
        void getData(Object companyDepment);
    }

    public static void initOrgData(){

    }

    //判断当前用户是否是该企业的管理员
    public static void isCompanyAdmin(String companyId, OnCompanyInfoListener listener) {

        // Fetches company info for companyId and reports whether the current user is in its
        // manager list. The listener is called once per response.
        DcNet.with(DCEnterpriseOrgLike.getInstance().getApplication()).doAsynRequest(new RequestBean.Builder()
                        .setMethod(RequestBean.Method.GET)
                        .setUrl(String.format("sxt-facade/company/info/%s", companyId))
                , new SimpleResponseCallback<CompanyInfo>() {

                    @Override
                    public void onSuccessful(String description, ResponseBean<CompanyInfo> response) {
                        // Only resultCode 1 counts as a usable answer. Any other code, or a failed
                        // request, reports false with null data.
                        if (response.resultCode == 1) {
                            List<CompanyAdminInfo> list = response.data.getManagerList();
                            if (list != null && !list.isEmpty()) {
                                for (CompanyAdminInfo adminInfo : list) {
                                    // Example: with managers [A, B] and current user B, the second
                                    // pass reports true with the company data. When no id matches,
                                    // false is sent together with the data.
                                    if (adminInfo.getUserId().equals(DcUserDB.getUserId())) {
                                        listener.invoke(true, response.data);
                                        return;
                                    }
                                }
                            }
                            listener.invoke(false, response.data);
                        } else {
                            listener.invoke(false, null);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String description, String exceptionMessage, ResponseBean<CompanyInfo> response) {
                        listener.invoke(false, null);
                    }
                });
    }

    /**
     * Setting the list directly fills the cache, so later getFunctionList calls answer without a
     * request. Passing null clears it, and the next call fetches again.
     */
    public static void setFunctionList(List<String> functionList){
        OrgDataUtils.functionList = functionList;
        if(functionList != null && functionList.contains("FUNCTION_DOCTOR_FRIEND")){
            isDoctorFriend = true;
        }else {
            isDoctorFriend = false;
        }
    }

    /**
     * Goes through getFunctionList and derives the flag from the static functionList rather than
     * the list argument, then passes isDoctorFriend on. The callback is skipped whenever
     * getFunctionList returns early.
     */
    public static void isDoctorFriend(Function1<Boolean,Unit> isDoctorFriendCallback){
        getFunctionList(new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> list) {
                if(functionList != null && functionList.contains("FUNCTION_DOCTOR_FRIEND")){
                    isDoctorFriend = true;
                }else {
                    isDoctorFriend = false;
                }
                isDoctorFriendCallback.invoke(isDoctorFriend);
                return null;
            }
        });
    }

    /**
     * 获取功能列表
     */
    public static void getFunctionList(Function1<List<String>,Unit> function){
        // A non-null cache answers at once. Otherwise the list comes from two chained requests:
        // the circle list, then company info for the first type 1 circle.
        if(functionList == null){
            RequestParams.Builder builder = RequestParams.builder();
            String token = UserInfoUtils.getToken();
            builder.putParam("access-token", token);
            builder.putParam("access_token", token);
            builder.putParam("type", "1");
            // With no user id this returns without invoking function.
            if(TextUtils.isEmpty(UserInfoUtils.getUserId())){
                return;
            }
            RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET").setParams(builder)
                    .setUrl("base-org/org/query/userId/"+UserInfoUtils.getUserId());
            DcNet.with(DCEnterpriseOrgLike.getInstance().getApplication()).doAsynRequest(requestBuilder, new NormalResponseCallback<ArrayList<CircleEntity>>() {
                @Override
                public void onFailure(int i, String s, String s1, ResponseBean<ArrayList<CircleEntity>> responseBean) {
                    // Failure leaves functionList null, so the callback gets null and the next
                    // call tries the network again.
                    function.invoke(functionList);
                }

                @Override
                public void onSuccessful(String s, ArrayList<CircleEntity> circleEntities) {
                    if(circleEntities != null && !circleEntities.isEmpty()){
                        for (int i = 0; i < circleEntities.size(); i++) {
                            CircleEntity einfo = circleEntities.get(i);
                            // Only the first type 1 entry is used because the return below stops
                            // the loop. The final invoke is reached only when no such entry
                            // exists, and it hands back the still-null list.
                            if(einfo.type == 1){
                                DcNet.with(DCEnterpriseOrgLike.getInstance().getApplication())
                                        .doAsynRequest(new RequestBean.Builder()
                                                        .setMethod(RequestBean.Method.GET)
                                                        .setUrl(String.format("sxt-facade/company/info/%s", einfo.id))
                                                , new SimpleResponseCallback<CompanyInfo>() {

                                                    @Override
                                                    public void onSuccessful(String description, ResponseBean<CompanyInfo> response) {
                                                        if(response.resultCode == 1){
                                                            List<String> mCompanyFunctionList = response.data.getFunctionList();
                                                            if(mCompanyFunctionList != null){
                                                                // A missing list is cached as an empty list, so
                                                                // after one successful answer it is never fetched
                                                                // again, even when the company has no features.
                                                                functionList = mCompanyFunctionList;
                                                            }else {
                                                                functionList = new ArrayList<>();
                                                            }
                                                            // The callback runs before isDoctorFriend is updated
                                                            // below, and the isDoctorFriend method's callback
                                                            // therefore derives the flag from functionList
                                                            // itself instead of reading the field.
                                                            function.invoke(functionList);
                                                            if(functionList != null && functionList.contains("FUNCTION_DOCTOR_FRIEND")){
                                                                isDoctorFriend = true;
                                                            }else {
                                                                isDoctorFriend = false;
                                                            }
                                                        }else {
                                                            // A result code other than 1 leaves the cache null,
                                                            // so a later call requests again.
                                                            function.invoke(functionList);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(int errorCode, String description, String exceptionMessage, ResponseBean<CompanyInfo> response) {
                                                        function.invoke(functionList);
                                                    }
                                                });
                                return;
                            }
                        }
                    }
                    function.invoke(functionList);
                }
            });
        }else {
            function.invoke(functionList);
        }
    }
}
