/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so Retrofit generates the
 * client at runtime and each method stands for one request to one server path. Callers pass
 * parameters as a HashMap that goes out as form fields (@FieldMap), query parameters (@QueryMap)
 * or a JSON body (@Body), while ids, phone numbers and page numbers are spliced into the URL
 * through @Path. Most methods return an RxJava Observable that sends nothing until subscribed;
 * results arrive wrapped in HttpResult or HttpListResult, apart from the String, ResponseBody and
 * Call returns used for raw registration JSON and downloads.
 */
package com.ixvetix.jieyao_study.api;

import com.ixvetix.jieyao_study.api.bean.HttpListResult;
import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.article.leave_message.ArticleCommentBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.CcbcV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowDetailBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowFinishV6Bean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveBean;
import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveV6Bean;
import com.ixvetix.jieyao_study.api.bean.common.CommentBean;
import com.ixvetix.jieyao_study.api.bean.common.CommentsBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseStateBean;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsDetailBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsListBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.MeetingListBean;
import com.ixvetix.jieyao_study.api.bean.loading.AdsBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructuresBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModulesBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveFastenterBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveMainSubjectListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSearchBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.api.bean.main.my.ConversationBean;
import com.ixvetix.jieyao_study.api.bean.main.my.EmptyData;
import com.ixvetix.jieyao_study.api.bean.main.my.MessageBean;
import com.ixvetix.jieyao_study.api.bean.main.my.MyBean;
import com.ixvetix.jieyao_study.api.bean.main.my.UnreadCountBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidAllListBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidMeetingBean;
import com.ixvetix.jieyao_study.api.bean.main.paid.PaidReportBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.CollectionListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.FavoriteListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.LeaveMsgListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyCollectionBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyLeaveMsgBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.StudyCenterBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.favor.PageDatas;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingApplyBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingCompanyListBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingDetailBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingListBean;
import com.ixvetix.jieyao_study.api.bean.mutualmeetings.MutualMeetingPositionListBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVsBean;
import com.ixvetix.jieyao_study.api.bean.onlive.PermissionCheckBean;
import com.ixvetix.jieyao_study.api.bean.recharge.ChargeBean;
import com.ixvetix.jieyao_study.api.bean.recharge.OrderResultBean;
import com.ixvetix.jieyao_study.api.bean.recharge.PurchasedStateBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.SubjectListBean;
import com.ixvetix.jieyao_study.api.bean.reward.RewardRankBean;
import com.ixvetix.jieyao_study.api.bean.signup.SignUpTemplateBean;
import com.ixvetix.jieyao_study.api.bean.sms.SmsModel;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.detail.StoryTellingDetailBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.storytelling_main.StoryTellingMainBean;
import com.ixvetix.jieyao_study.api.bean.users.ActionStaticBean;
import com.ixvetix.jieyao_study.api.bean.users.CommodityBean;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceBean;
import com.ixvetix.jieyao_study.api.bean.users.InvoiceListBean;
import com.ixvetix.jieyao_study.api.bean.users.IsFavoriteBean;
import com.ixvetix.jieyao_study.api.bean.users.MobileExistModel;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.users.login.LoginBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusBean;
import com.ixvetix.jieyao_study.api.bean.video.ActivityLinkStatusV2Bean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageListBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageNewCountBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageSendResBean;
import com.ixvetix.jieyao_study.api.bean.video.HistoricLearnsRecordBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAddressBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveAuthInfoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveBookBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveStateBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveViewCountsBean;
import com.ixvetix.jieyao_study.api.bean.video.LivetvRecommendBean;
import com.ixvetix.jieyao_study.api.bean.video.ShareFreeLook;
import com.ixvetix.jieyao_study.api.bean.video.SignUpLastBean;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.moudle.ui.common.upload.UploadTokenData;
import com.ixvetix.jieyao_study.service.update.UpdateBean;
import com.ixvetix.jieyao_study.widget.ads.AdEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * No state lives here. The Retrofit object that creates this interface supplies the base URL, the
 * converter that turns JSON into the HttpResult beans and the call adapter that lets methods
 * return Observable. Without an RxJava adapter registered, Retrofit throws when it first parses a
 * method with that return type. Relative paths such as "users/login" resolve under the base URL,
 * including any path segment it carries, while paths that start with a slash resolve from the host
 * root instead. Several server paths are bound more than once under different names or payload
 * types, for example "words/search" and "users/purchased/datalist/v2".
 */
public interface HttpApi {

    @FormUrlEncoded
    @POST("users/login")
    Observable<HttpResult<LoginBean>> login_password(@FieldMap HashMap<String, String> mode);

    /**
     * SMS-code login shares the form encoding and the LoginBean result of password login; only the
     * server path differs. Switching login mode therefore changes only which method is called and
     * which field names go into the map. An empty map still produces a valid POST with an empty
     * form body, and checking the fields is left to the server. Because the returned Observable is
     * cold, each subscription sends a separate login request, so retrying or re-subscribing sends
     * the request again.
     */
    @FormUrlEncoded
    @POST("users/login/smscode")
    Observable<HttpResult<LoginBean>> login_smscode(@FieldMap HashMap<String, String> mode);

    /**
     * Third login route, on users/login/open, again form-encoded and returning a LoginBean.
     * Nothing in this declaration links it to bindWx or unbindWx. Those post to separate
     * users/bind and users/unbind paths and return UserBean and EmptyData, so a caller that wants
     * an account linked as well as logged in must issue those calls itself.
     */
    @FormUrlEncoded
    @POST("users/login/open")
    Observable<HttpResult<LoginBean>> login_open(@FieldMap HashMap<String, String> mode);

    /**
     * 检查更新
     */
    @GET("/app/version")
    Observable<HttpResult<UpdateBean>> update(@QueryMap HashMap<String, String> mode);

    /**
     * Asks the server to send an SMS code and returns an SmsModel describing the outcome. Like the
     * other form posts, it fails before any network traffic if the map holds a null value.
     * sms_checkcode, just below, checks a code with a GET instead, which puts the parameters in
     * the URL query string rather than in a body. Changing either one between GET and POST would
     * also change where the server has to read the fields from.
     */
    @FormUrlEncoded
    @POST("sms/sendcode")
    Observable<HttpResult<SmsModel>> sms_sendcode(@FieldMap HashMap<String, String> mode);

    /**
     * Verifies a code through query parameters built from the map. Retrofit percent-encodes each
     * key and value, so characters such as spaces or ampersands cannot break the query string. The
     * result is a raw HttpResult with no type argument, so callers get no typed payload and can
     * read only the fields HttpResult itself declares. Adding a type argument would change nothing
     * on the wire, only how the response is parsed. The query values, including the code, appear
     * in the request URL.
     */
    @GET("sms/checkcode")
    Observable<HttpResult> sms_checkcode(@QueryMap HashMap<String, String> mode);

    /**************** 检查当前手机是否可用 ****************/
    @GET("users/{path1}/exist")
    Observable<HttpResult<MobileExistModel>> mobile_exist(@Path("path1") String mobile, @QueryMap HashMap<String, String> mode);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("users/register")
    Observable<HttpResult<MobileExistModel>> register(@FieldMap HashMap<String, String> mode);

    /**
     * 用户注册，返回原始 JSON 字符串
     */
    @FormUrlEncoded
    @POST("users/register")
    Observable<String> getJson(@FieldMap HashMap<String, String> mode);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("users/find_password")
    Observable<HttpResult> find_password(@FieldMap HashMap<String, String> mode);

    /**
     * 获取用户信息
     *
     * @param user_id
     * @param mode
     * @return
     */
    @GET("users/{user_id}/my")
    Observable<HttpResult<MyBean>> get_user_info(@Path("user_id") String user_id, @QueryMap HashMap<String, String> mode);

    /**
     * 绑定微信
     *
     * @param mode
     * @return
     */
    @FormUrlEncoded
    @POST("users/bind/wechat")
    Observable<HttpResult<UserBean>> bindWx(@FieldMap HashMap<String, String> mode);

    /**
     * 解绑微信
     *
     * @param mode
     * @return
     */
    @FormUrlEncoded
    @POST("users/unbind/wechat")
    Observable<HttpResult<EmptyData>> unbindWx(@FieldMap HashMap<String, String> mode);

    /**
     * 修改用户个人信息
     *
     * @param user_id
     * @param params
     */
    @FormUrlEncoded
    @POST("users/{user_id}/modify")
    Observable<HttpResult<MyBean>> edit_user_info(@Path("user_id") String user_id, @FieldMap HashMap<String, String> params);

    /**
     * 检查是否有密码
     *
     * @param params
     */
    @FormUrlEncoded
    @POST("users/{user_id}/has_password")
    Observable<HttpResult<EmptyData>> isHasPwd(@Path("user_id") String user_id, @FieldMap HashMap<String, String> params);

    /**
     * 修改密码
     *
     * @param user_id
     * @param params
     */
    @FormUrlEncoded
    @POST("users/{user_id}/update_password")
    Observable<HttpResult<EmptyData>> modifyPwd(@Path("user_id") String user_id, @FieldMap HashMap<String, String> params);

    /**
     * 更新手机号码
     *
     * @param params
     */
    @FormUrlEncoded
    @POST("users/bind/mobile")
    Observable<HttpResult> modify_mobile(@FieldMap HashMap<String, String> params);

    /**
     * 更改手机号码
     *
     * @param user_id
     * @param params
     */
    @FormUrlEncoded
    @POST("users/{user_id}/change_mobile")
    Observable<HttpResult> modify_mobile(@Path("user_id") String user_id, @FieldMap HashMap<String, String> params);

    /**************** 获取阿里云token值 ****************/
    @FormUrlEncoded
    @POST("service/alioss/sts_token")
    Observable<HttpResult<UploadTokenData>> getUploadToken(@FieldMap HashMap<String, String> params);

    /**************** 获取阿里云视频上传token值 ****************/
    @FormUrlEncoded
    @POST("service/alioss/sts_token/video")
    Observable<HttpResult<UploadTokenData>> getVideoUploadToken(@FieldMap HashMap<String, String> params);

    /**************** 获取阿里云简历上传token值 ****************/
    @FormUrlEncoded
    @POST("service/alioss/sts_token/resume")
    Observable<HttpResult<UploadTokenData>> getResumeUploadToken(@FieldMap HashMap<String, String> params);

    /**************** 获取会话列表 ****************/
    @FormUrlEncoded
    @POST("messages/{user_id}/conversations")
    Observable<HttpResult<ConversationBean>> getConversationList(@Path("user_id") String user_id, @FieldMap HashMap<String, String> params);

    /**************** 获取消息列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("messages/{user_id}/conversation/list")
    Observable<HttpResult<MessageBean>> getSystemMessageList(@Path("user_id") String user_id, @Body HashMap<String, String> map);

    /**************** 消息已读 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("messages/{message_id}/read")
    Observable<HttpResult<EmptyData>> readMessage(@Path("message_id") String message_id, @Body HashMap<String, String> map);

    /**
     * 获取未读消息
     *
     * @param user_id
     * @param params
     * @return
     */
    @GET("messages/{user_id}/unread")
    Observable<HttpResult<UnreadCountBean>> getUnreadCount(@Path("user_id") String user_id, @QueryMap HashMap<String, String> params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("comments/{comment_id}/vote")
    Observable<HttpResult> comment_vote(@Path("comment_id") String comment_id, @Body HashMap<String, String> map);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("comments/{object_id}/list")
    Observable<HttpResult<CommentsBean>> comment_list(@Path("object_id") String object_id, @Body HashMap<String, String> map);

    /**************** 评论发送 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("comments/{object_id}/send")
    Observable<HttpResult<CommentBean>> comment_send(@Path("object_id") String object_id, @Body HashMap<String, String> map);

    /**************** 直播视频结束后 获取课程评论 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/comments/list")
    Observable<HttpResult<List<LeaveMsgListBean>>> comments_list(@Body HashMap<String, String> map);

    /**************** 直播视频未结束之前 获取课程评论 列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/comments/my")
    Observable<HttpResult<List<MyLeaveMsgBean>>> comments_my(@Body HashMap<String, String> map);

    /**************** 评论删除 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/comment/remove")
    Observable<HttpResult> comment_remove(@Body HashMap<String, String> map);

    /**************** 收藏用户 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/favorites/list")
    Observable<HttpResult<CollectionListBean>> favorites_list(@Body HashMap<String, String> map);

    /**************** 我的收藏 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/favorites/my")
    Observable<HttpResult<MyCollectionBean>> favorites_my(@Body HashMap<String, String> map);

    /**************** 收藏删除 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/favorite/delete")
    Observable<HttpResult> favorites_del(@Body HashMap<String, String> map);

    /**************** 清空收藏 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/favorite/empty")
    Observable<HttpResult> favorites_empty(@Body HashMap<String, String> map);


    /**
     * Registers a device token for the user given in the path segment. The leading slash makes
     * Retrofit resolve the path from the host root rather than under the base URL's path. If the
     * base URL ends in a path prefix, that prefix is dropped for this call, and removing the slash
     * would move the request under it. The call is form-encoded, unlike the JSON-body calls around
     * it, so values go out as form fields and a null value is rejected before anything is sent.
     */
    @FormUrlEncoded
    @POST("/users/{path}/device_token")
    Observable<HttpResult> users_device_token(@Path("path") String path, @FieldMap HashMap<String, String> map);

    /**
     * Overload of the device-token call with no user segment, sending to /users/device_token from
     * the host root. Java picks between the two overloads by argument count: passing a path string
     * first selects the per-user path above. Both are form-encoded and return a raw HttpResult.
     * Because the map is the only argument here, every value the server needs must travel as a
     * form field.
     */
    @FormUrlEncoded
    @POST("/users/device_token")
    Observable<HttpResult> users_device_token(@FieldMap HashMap<String, String> map);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("articles/{path1}/comment")
    Observable<HttpResult<ArticleCommentBean>> articles_comment(@Path("path1") String id, @Body HashMap<String, String> body);

    /**************** 会务 会议列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("meetings/list")
    Observable<HttpResult<IwcsListBean>> meeting_list(@Body HashMap<String, String> body);

    /**************** 学堂 视频 小证 提交 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("historicLearnsRecord/saveLearnInfo")
    Observable<HttpResult<MutualMeetingApplyBean>> historicLiveRecord_saveLearnInfo(@Body HashMap<String, Object> map);

    /**************** 学堂 首页 ****************/
    @GET("historicLearnsRecord/listByParentSourceId")
    Observable<HttpListResult<HistoricLearnsRecordBean>> historicLearnsRecord_listByParentSourceId(@QueryMap HashMap<String, String> map);

    /**************** 开业报告 最新红包2条帖子 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("rewards/{object_id}/ranking")
    Observable<HttpResult<RewardRankBean>> rewards_ranking(@Path("object_id") String object_id, @Body HashMap<String, String> map);

    /**************** 创建订单 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("orders/create")
    Observable<HttpResult<OrderResultBean>> orders_create(@Body HashMap<String, String> map);

    /**
     * Creates a payment and returns a ChargeBean, the same payload type as pay_reward and
     * pay_reward_jyb below, so one routine that reads a ChargeBean can handle the result of any of
     * the three. The create-order call just above returns an OrderResultBean instead. Nothing in
     * these declarations links the two calls: whatever the payment request needs from the order
     * result must be copied into this map by the caller. payments_trade_status is a separate GET
     * whose query map carries its own parameters.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("payments/create_payment")
    Observable<HttpResult<ChargeBean>> payments_create_payment(@Body HashMap<String, String> map);

    /**************** 开业报告 红包 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("payments/reward")
    Observable<HttpResult<ChargeBean>> pay_reward(@Body HashMap<String, String> map);

    /**************** 开业报告 红包 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("pay/reward/v2")
    Observable<HttpResult<ChargeBean>> pay_reward_jyb(@Body HashMap<String, String> map);

    /**************** 支付 交易状态-参数 ****************/
    @GET("payments/trade_status")
    Observable<HttpResult> payments_trade_status(@QueryMap HashMap<String, String> map);

    /**
     * Counts favorites through a JSON body typed HashMap<String, Object>, unlike the many calls
     * here that take String-only maps. Values keep their Java types when serialized: an Integer
     * goes out as a JSON number and a List as a JSON array, where a String map would quote them.
     * Changing the map's value type therefore changes the JSON the server receives. The result is
     * a raw HttpResult, so no typed count is exposed; callers can read only what HttpResult itself
     * declares.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/countByUserId")
    Observable<HttpResult> favorite_countByUserId(@Body HashMap<String, Object> mapParams);

    /**************** 新闻-banners ****************/
    @FormUrlEncoded
    @POST("/news/banners")
    Observable<HttpResult<BannersBean>> news_banners(@FieldMap HashMap<String, String> map);

    /**************** 首页-banners ****************/
    @GET("app/banners")
    Observable<HttpResult<BannersBean>> app_banners(@QueryMap HashMap<String, String> map);

    /**************** 新闻-模块 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/news/modules")
    Observable<HttpResult<StudyModulesBean>> news_modules(@Body HashMap<String, String> map);

    /**************** 走出国门 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("colleges/roadshow/live")
    Observable<HttpResult<RoadShowLiveBean>> colleges_roadshow_live(@Body HashMap<String, String> map);

    /**
     * Lists finished roadshow entries through a JSON POST body and returns a single
     * RoadShowFinishBean. It matches colleges_roadshow_live, just above, in request shape, but has
     * its own payload type; colleges_roadshow_detail fetches a single entry. The app-prefixed v6
     * variants below reach different server paths, take Object-valued maps and return lists.
     * Moving a screen from this call to the v6 one therefore changes both how the request map is
     * built and how the result is walked.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("colleges/roadshow/finished")
    Observable<HttpResult<RoadShowFinishBean>> colleges_roadshow_finished(@Body HashMap<String, String> map);

    /**
     * Fetches a single roadshow entry as a RoadShowDetailBean. Unlike meeting_detail or
     * courses_detail, no id appears in the path: whatever identifies the entry must be put into
     * the JSON body map by the caller, under a key the server reads. An empty map still sends a
     * valid request whose body is an empty JSON object, so a missing key is reported by the
     * server, not by Retrofit.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("colleges/roadshow/detail")
    Observable<HttpResult<RoadShowDetailBean>> colleges_roadshow_detail(@Body HashMap<String, String> map);

    /**
     * Newer live roadshow listing under the app/ prefix. Its body map is HashMap<String, Object>,
     * so numeric paging values or nested structures keep their JSON types. Its payload is a List
     * of RoadShowLiveV6Bean rather than one wrapper bean, so callers iterate the list directly
     * instead of unwrapping a bean first. The path has no leading slash, so it still resolves
     * under the base URL's path like the older colleges/roadshow calls.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/colleges/roadshow/live")
    Observable<HttpResult<List<RoadShowLiveV6Bean>>> colleges_roadshow_live_v6(@Body HashMap<String, Object> map);

    /**
     * Finished counterpart of the v6 live roadshow listing, with the same Object-valued body and a
     * List of RoadShowFinishV6Bean as its payload. Live and finished lists are separate calls, so
     * a screen showing both issues two requests that complete independently and may arrive in
     * either order. Combining them with Observable.zip waits for both results and errors out as
     * soon as either request fails.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/colleges/roadshow/finished")
    Observable<HttpResult<List<RoadShowFinishV6Bean>>> colleges_roadshow_finished_v6(@Body HashMap<String, Object> map);

    /**************** 会务 会议详情 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("meetings/{meeting_id}/detail")
    Observable<HttpResult<IwcsDetailBean>> meeting_detail(@Path("meeting_id") String meeting_id, @Body HashMap<String, String> map);

    /**************** 课程-课程主页 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("colleges/homepage/v2")
    Observable<HttpResult<CcbcBean>> colleges_homepage(@Body HashMap<String, String> map);

    /**
     * Course homepage, v6 form: posts an Object-valued JSON map to app/colleges/homepage/v6 and
     * receives a List of CcbcV6Bean. The older colleges_homepage, just above, hits
     * colleges/homepage/v2 with a String map and returns a single CcbcBean. The two cannot be
     * swapped without changing both the map type and the code that reads the result. Because the
     * payload is declared as a List, the converter expects a JSON array there; an object in that
     * place makes parsing fail, and the Observable ends with an error instead of emitting.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/colleges/homepage/v6")
    Observable<HttpResult<List<CcbcV6Bean>>> colleges_homepage_v6(@Body HashMap<String, Object> map);

    /**************** 课程-课程列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("courses/list")
    Observable<HttpResult<CoursesBean>> courses_list(@Body HashMap<String, String> map);

    /**************** 课程-课程文章 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("courses/{path1}/articles")
    Observable<HttpResult<CourseDetailBean>> courses_articles(@Path("path1") String path1, @Body HashMap<String, String> map);

    /**************** 课程-课程详情 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("courses/{path1}/detail")
    Observable<HttpResult<CourseDetailBean>> courses_detail(@Path("path1") String path1, @Body HashMap<String, String> map);

    /**************** 反馈意见 ****************/
    @FormUrlEncoded
    @POST("/app/feedback")
    Observable<HttpResult> feedback(@FieldMap HashMap<String, String> map);

    /**************** 动作统计 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("action/statics")
    Observable<HttpResult<ActionStaticBean>> action_statics(@Body HashMap<String, String> map);

    /**************** 更新已读到上次听课的位置 ****************/
    @GET("historicLearns/{courseId}/list")
    Observable<HttpResult<CourseStateBean>> historicLearns(@Path("courseId") String courseId, @QueryMap HashMap<String, String> map);

    /**
     * Saves learning progress to historicLearns/saveLearnInfo. historicLiveRecord_saveLearnInfo,
     * earlier, posts to historicLearnsRecord/saveLearnInfo, a different server path with the same
     * Object-valued JSON body and the same MutualMeetingApplyBean result type. Picking the wrong
     * one of these look-alike methods still compiles, because the signatures match; only the
     * server path differs. historicLearns, a GET on the same prefix, reads course state back as a
     * CourseStateBean.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("historicLearns/saveLearnInfo")
    Observable<HttpResult<MutualMeetingApplyBean>> saveLearnInfo(@Body HashMap<String, Object> map);

    /**
     * Reports an audio action in a String-valued JSON body. The result is a raw HttpResult, so
     * callers can read only the fields HttpResult itself declares. Because the Observable is cold,
     * the report goes out only when something subscribes, and each subscription sends it again.
     * Calling the method without subscribing sends nothing at all.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("studies/audio/action")
    Observable<HttpResult> studies_audio_action(@Body HashMap<String, String> map);

    /**************** 我的 - 首页 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/study/summary")
    Observable<HttpResult<StudyCenterBean>> study_summary(@Body HashMap<String, String> map);

    /**************** 首页-课程-模块 证券业讲坛 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reports/list")
    Observable<HttpResult<ReportListBean>> reports_subjects_top_list(@Body HashMap<String, String> map);

    /**************** 首页-直播双师-模块 会议 新闻 直播 直播双师推荐列表( 多条 ) ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/subjects/recommend")
    Observable<HttpResult<List<LiveSubjectBean>>> livetv_subjects_recommend(@Body HashMap<String, String> map);

    /**************** 回放页对应推荐列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("plakback/subjects/recommend")
    Observable<HttpResult<List<LiveSubjectBean>>> plakback_subjects_recommend(@Body HashMap<String, String> map);

    /**************** 获取预约 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/book")
    Observable<HttpResult<LiveBookBean>> live_book(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**
     * Booking call on the live/ path with v6 appended and a placeholder named liveId. live_book,
     * above, uses the livetv/ prefix and a livetv_id placeholder. Both return a LiveBookBean, so
     * the code that handles a booking result can stay the same when switching between them. What
     * changes is the URL, so the caller must pass an id that the chosen path accepts. The id is
     * percent-encoded into its segment, and a null id makes Retrofit throw
     * IllegalArgumentException instead of sending the request.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("live/{liveId}/book/v6")
    Observable<HttpResult<LiveBookBean>> live_book_v6(@Path("liveId") String liveId, @Body HashMap<String, String> map);

    /**************** 获取直播流地址 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/info")
    Observable<HttpResult<LiveAddressBean>> live_address_info(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("live/{id}/info/v6")
    Observable<HttpResult<LiveAddressBean>> live_info_v6(@Path("id") String id, @Body HashMap<String, String> map);

    /**************** 视频页面 状态 ****************/
    @GET("livetv/{livetv_id}/pubstate")
    Observable<HttpResult<LiveStateBean>> live_state(@Path("livetv_id") String livetv_id, @QueryMap HashMap<String, String> map);

    /**************** v6 视频页面 状态 ****************/
    @GET("live/{id}/pubstate/v6")
    Observable<HttpResult<LiveStateBean>> live_state_v6(@Path("id") String id, @QueryMap HashMap<String, String> map);

    /**************** 站内广告接口 ****************/
    @GET("mediaAd/getMediaAd/{type}/v2")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<AdEntity.MediaAd>>> getMediaAds(@Path("type") String type, @QueryMap HashMap<String, String> map);

    /**************** 启动 广告图 ****************/
    @GET("app/ads")
    Observable<HttpResult<AdsBean>> app_ads(@QueryMap HashMap<String, String> map);

    /**************** 视频-直播推荐列表( 单条 ) ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/detail")
    Observable<HttpResult<LiveBean>> live_detail(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 获得直播热度 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/dynamic")
    Observable<HttpResult<LiveViewCountsBean>> live_dynamic(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 获得直播热度  V6  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("live/{id}/dynamic/v2")
    Observable<HttpResult<LiveViewCountsBean>> live_dynamic_v6(@Path("id") String id, @Body HashMap<String, String> map);

    /**
     * Live-section banners via GET, with the map sent as query parameters, returning a BannersBean
     * like app_banners and news_banners. The three differ in path and in how parameters travel:
     * the query string here and in app_banners, form fields in news_banners. The same
     * banner-rendering code can read all three results, while each request is built its own way.
     * No Content-Type header is declared, since a GET here carries no body.
     */
    @GET("app/livetv/banners")
    Observable<HttpResult<BannersBean>> app_livetv_banners(@QueryMap HashMap<String, String> map);

    /**************** 直播分页列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/livetvpage/list/v2")
    Observable<HttpResult<LiveTVsBean>> app_livetvpage_list(@Body HashMap<String, String> map);

    /**************** 终端直播权限校验 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/livetv/permission/check/{id}/{telephone}")
    Observable<HttpResult<PermissionCheckBean>> livetv_permission_check(@Path("id") String id, @Path("telephone") String telephone, @Body HashMap<String, String> map);

    /**
     * Second version of the live permission check: the same id and telephone path segments and the
     * same PermissionCheckBean result as livetv_permission_check, with /v2 appended. Both path
     * values are percent-encoded, so spaces or slashes in them stay inside one segment. A null for
     * either, or a null body map, makes Retrofit throw IllegalArgumentException before sending.
     * The telephone travels in the URL path, so it appears wherever request URLs are recorded. An
     * empty map is sent as an empty JSON object.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/livetv/permission/check/{id}/{telephone}/v2")
    Observable<HttpResult<PermissionCheckBean>> livevideo_permission_check(@Path("id") String id, @Path("telephone") String telephone, @Body HashMap<String, String> map);

    /*--------------------
     * 直播视频
     * --------------------
     */
    /**************** 获取可预约的直播列表 ****************/
    @GET("app/live/list/preparing/{pageIndex}/{pageSize}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveVideoListBean>> app_live_list_preparing(@Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @QueryMap HashMap<String, String> map);

    /**************** 获取直播中的直播列表 ****************/
    @GET("app/live/list/playing/{pageIndex}/{pageSize}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveVideoListBean>> app_live_list_playing(@Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @QueryMap HashMap<String, String> map);

    /**************** 获取回放(直播)中的直播列表 ****************/
    @GET("app/live/list/playback/{pageIndex}/{pageSize}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveVideoListBean>> app_live_list_playback(@Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @QueryMap HashMap<String, String> map);

    /**************** 直播快速入口 ****************/
    @GET("app/live/fastenter")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveFastenterBean>> app_live_fastenter(@QueryMap HashMap<String, String> map);

    /**************** 首页-直播模块 - 获取直播推荐列表  ****************/
    @GET("app/homepage/recommend/lives")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<LiveVideoBean>>> app_homepage_recommend_lives(@QueryMap HashMap<String, String> map);

    /**************** 首页-直播模块 - 获取直播推荐主题  ****************/
    @GET("app/homepage/recommend/subjects")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<LiveSubjectRecommendBean>>> app_homepage_recommend_subjects(@QueryMap HashMap<String, String> map);

    /**************** 首页-直播模块 - 获取直播视频推荐列表 ****************/
    @GET("app/homepage/recommend/videos/{pageIndex}/{pageSize}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveVideoRecommendBean>> app_homepage_recommend_videos(@Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @QueryMap HashMap<String, String> map);

    /**************** 首页-直播模块 - 获取直播页面信息 ****************/
    @GET("app/live/detail/{id}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveVideoDetailBean>> app_live_detail(@Path("id") String id, @QueryMap HashMap<String, String> map);

    /**************** 获取直播主题列表 点播聚合 *****************/
    @GET("app/live/subjects/list/{pageIndex}/{pageSize}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveMainSubjectListBean>> app_live_subjects_list(@Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @QueryMap HashMap<String, String> map);

    /**************** 获取直播主题详情 聚合 ****************/
    @GET("app/live/subjects/detail/{subjectId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<LiveSubjectDetailBean>> livetv_subject_detail(@Path("subjectId") String subjectId, @QueryMap HashMap<String, String> map);

    /**************** 重点推荐主题列表 ****************/
    @GET("app/subject/highlyRecommendList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<SubjectHighlyBean>>> app_subject_highlyRecommendList(@QueryMap HashMap<String, String> map);

    //直播聚合页头部接口
    @GET("app/live/modules")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<StudyModuleBean>>> livetv_modules(@QueryMap HashMap<String, String> map);

    /*--------------------
     * 直播视频 end
     * --------------------
     */

    /**************** 直播 内容标签栏数据接口 ****************/
    @GET("app/contentTag/live/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<TypeList>>> live_homepage_type_list(@QueryMap HashMap<String, String> map);

    /**************** 点播 内容标签栏数据接口 ****************/
    @GET("app/contentTag/study/list")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<TypeList>>> homepage_type_list(@QueryMap HashMap<String, String> map);

    /**************** 课程 视频播放 用户点击直播视频后 进入直播 累计观看次数 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livedata/manager/recordUser")
    Observable<HttpResult> livedata_manager_recordUser(@QueryMap HashMap<String, String> map);


    /*--------------------
     * 点播 动态获得点播的模块数据  START
     * --------------------
     */

    @GET("app/study/modules")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<List<StudyModuleBean>>> study_modules(@QueryMap HashMap<String, String> map);
    /*--------------------
     * 点播 动态获得点播的模块数据  END
     * --------------------
     */

    /*--------------------
     * 直播  START
     * --------------------
     */

    /**************** 首页-直播或精品课-模块首页 获得直播推荐列表( 多条 ) ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/homepage/livetv")
    Observable<HttpResult<LiveTVsBean>> homepage_livetv(@Body HashMap<String, String> map);

    /**************** 首页 获得结构数据 ****************/
    @GET("app/homepage/structure/v3")
    Observable<HttpResult<StructuresBean>> homepage_structure(@QueryMap HashMap<String, String> map);

    /**************** 我的学习 获得结构数据 ****************/
    @GET("app/purchased/data")
    Observable<HttpResult<StructuresBean>> purchased_structure(@QueryMap HashMap<String, String> map);

    /**************** 点播 获得已结束的直播列表( 多条 ) ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/list/finished")
    Observable<HttpResult<LivetvFinishedListBean>> livetv_list_finished(@Body HashMap<String, String> map);

    /**************** 首页-课程-模块 精品课 获得课程推荐列表( 多条 ) ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/homepage/course")
    Observable<HttpResult<CoursesBean>> homepage_course(@Body HashMap<String, String> map);

    /**************** 首页-故事-模块 获得故事推荐列表( 多条 ) ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/homepage/storytelling")
    Observable<HttpResult<StoryTellingsBean>> homepage_storytelling(@Body HashMap<String, String> map);

    /*--------------------
     * 直播  END
     * --------------------
     */

    /**************** 会议-会议列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/meetings/list")
    Observable<HttpResult<List<MeetingListBean>>> meetings_list_v6(@Body HashMap<String, Object> map);

    /**************** 会议权限校验 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/meeting/permission/check/{id}/{telephone}")
    Observable<HttpResult<PermissionCheckBean>> meeting_permission_check(@Path("id") String id, @Path("telephone") String telephone, @Body HashMap<String, String> map);

    /**************** 点播 获得点播推荐列表数据 分页 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/subject/livetv/recommend/{liveId}/{pageIndex}/{pageSize}")
    Observable<HttpResult<LivetvRecommendBean>> subject_livetv_recommend(@Path("liveId") String liveId, @Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @Body HashMap<String, String> map);

    /**************** 直播双师直播 点播 回放 统计观看 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/online/time")
    Observable<HttpResult> livetv_online_time(@Body HashMap<String, String> map);

    /**************** 直播双师直播 点播 回放 统计观看 v6 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/online/time/v6")
    Observable<HttpResult> livetv_online_time_v6(@Body HashMap<String, String> map);

    /**************** 获得主题列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/words/search")
    Observable<HttpResult<LiveSearchBean>> livetv_words_search(@Body HashMap<String, Object> map);

    /**************** 搜索-走出国门  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("words/search")
    Observable<HttpResult<RoadShowLiveBean>> search_college(@Body HashMap<String, String> map);

    /**************** 搜索-会议  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("words/search")
    Observable<HttpResult<IwcsListBean>> search_meeting(@Body HashMap<String, String> map);

    /**************** 搜索-课程  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("words/search")
    Observable<HttpResult<CoursesBean>> search_course(@Body HashMap<String, String> map);

    /**************** 搜索-故事  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("words/search")
    Observable<HttpResult<StoryTellingsBean>> search_story(@Body HashMap<String, String> map);

    /**************** 搜索-证券业讲坛  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reports/search")
    Observable<HttpResult<ReportListBean>> search_reports(@Body HashMap<String, String> map);

    /**************** 搜索全部  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/study/data/search/v2")
    Observable<HttpResult<List<SearchAllBean>>> search_all(@Body HashMap<String, String> map);

    /**************** 收藏的课程 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/favorites/courses")
    Observable<HttpResult<FavoriteListBean>> favorites_courses(@Body HashMap<String, String> map);

    /**************** 新闻发布  ****************/
    @FormUrlEncoded
    @POST("/news/publish")
    Observable<HttpResult> news_publish(@FieldMap HashMap<String, String> map);

    /**************** 用户标签业务添加 ***************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("userTagBusiness/add")
    Observable<HttpResult<String>> userTagBusiness_add(@QueryMap HashMap<String, String> map);

    /**************** 会议报告 列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reports/list")
    Observable<HttpResult<ReportListBean>> reports_list(@Body HashMap<String, String> map);

    /**************** 会议报告 主题列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reports/subjects/list")
    Observable<HttpResult<SubjectListBean>> reports_subjects_list(@Body HashMap<String, String> map);

    /**************** 会议报告 推荐列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reports/subjects/recommend")
    Observable<HttpResult<SubjectListBean>> reports_subjects_recommend(@Body HashMap<String, String> map);

    /**************** 视觉故事 推荐列表 单条 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/homepage/storytelling_guess")
    Observable<HttpResult<StoryTellingsBean>> storytelling_guess(@Body HashMap<String, String> map);

    /**************** 会议报告详情 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("reports/{report_id}/detail")
    Observable<HttpResult<ReportDetailBean>> reports_detail(@Path("report_id") String reporrt_id, @Body HashMap<String, String> map);

    /**************** 会议报告 主题详情 ****************/
    @GET("app/category/subjects/detail/{subject_id}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<SubjectDetailBean>> subjects_detail(@Path("subject_id") String subject_id, @QueryMap HashMap<String, String> map);

    /**************** 会议报告-已开通报告  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/datalist/v2")
    Observable<HttpResult<PaidReportBean>> users_purchased_datalist_report(@Body HashMap<String, String> map);

    /**************** 收藏  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/favorites/list")
    Observable<HttpResult<FavoriteListBean>> favorites_list_new(@Body HashMap<String, String> map);

    /**************** 直播 创建消息 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/message/send")
    Observable<HttpResult<ChatMessageSendResBean>> send_message(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 直播 创建消息 新版本 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/message/send/v2")
    Observable<HttpResult<ChatMessageSendResBean>> send_message_V6(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 创建消息 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("talks/{talk_id}/message/send")
    Observable<HttpResult<ChatMessageSendResBean>> send_talk_message(@Path("talk_id") String talk_id, @Body HashMap<String, String> map);

    /**************** 直播 获得消息列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/message/list")
    Observable<HttpResult<ChatMessageListBean>> message_list(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 直播 获得消息列表 新版本 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/message/list/v2")
    Observable<HttpResult<ChatMessageListBean>> message_list_v6(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 获得消息列表 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("talks/{talk_id}/message/list")
    Observable<HttpResult<ChatMessageListBean>> talk_message_list(@Path("talk_id") String talk_id, @Body HashMap<String, String> map);

    /**************** 直播 获得消息的数量新增 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("livetv/{livetv_id}/message/count")
    Observable<HttpResult<ChatMessageNewCountBean>> message_count(@Path("livetv_id") String livetv_id, @Body HashMap<String, String> map);

    /**************** 获得消息的数量新增 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("talks/{talk_id}/message/count")
    Observable<HttpResult<ChatMessageNewCountBean>> talk_message_count(@Path("talk_id") String talk_id, @Body HashMap<String, String> map);

    /**************** 直播鉴权信息 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("live/auth/info/{liveId}/{telephone}")
    Observable<HttpResult<LiveAuthInfoBean>> live_auth_info(@Path("liveId") String liveId, @Path("telephone") String telephone, @Body HashMap<String, String> map);

    /**************** 已购买信息 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/state/v2")
    Observable<HttpResult<PurchaseStateBean>> purchased_state(@Body HashMap<String, String> map);

    /**************** 报名模板详情 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("signup/template/detail/{templateId}")
    Observable<HttpResult<SignUpTemplateBean>> signup_template_detail(@Path("templateId") String templateId, @Body HashMap<String, String> map);

    /**************** 获取最后一次提交的信息 ****************/
    @GET("activity/{userId}/signup/last")
    Observable<HttpResult<SignUpLastBean>> activity_signup_last(@Path("userId") String userId, @QueryMap HashMap<String, String> map);

    /**************** 公开报名上传 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("activity/signup/v2")
    Observable<HttpResult> activity_signup_v2(@Body HashMap<String, Object> map);

    /**************** 报名 微信订阅状态 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("activity/signup/wxsubscribe/{liveId}/{subscribeState}")
    Observable<HttpResult> activity_signup_wxsubscribe(@Path("liveId") String liveId, @Path("subscribeState") int subscribeState, @Body HashMap<String, String> map);

    /**************** 获得分享之后的视频状态 ****************/
    @GET("activity/link/status")
    Observable<HttpResult<ActivityLinkStatusBean>> activity_link_status(@QueryMap HashMap<String, String> map);

    /**************** 获得分享之后的视频状态 ****************/
    @GET("activity/link/status/v6")
    Observable<HttpResult<ActivityLinkStatusV2Bean>> activity_link_status_v2(@QueryMap HashMap<String, String> map);

    /**************** 获得分享之后的视频状态 ****************/
    @GET("activity/link/status/v6")
    Observable<HttpResult<ActivityLinkStatusV2Bean>> activity_link_status_v6(@QueryMap HashMap<String, String> map);

    /**************** 添加收藏 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/add/v6")
    Observable<HttpResult> users_favorite(@Body HashMap<String, Object> map);

    /**************** 取消收藏 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/cancelByObjId")
    Observable<HttpResult> users_favorite_cancel(@QueryMap HashMap<String, String> map);

    /**************** 是否收藏 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/exsit")
    Observable<HttpResult<IsFavoriteBean>> users_is_favorite(@QueryMap HashMap<String, String> map);

    /**************** 获得分享之后的视频状态 游客 ****************/
    @GET("activity/link/status/v6")
    Observable<HttpResult<ActivityLinkStatusV2Bean>> activity_link_status_v6_guest(@QueryMap HashMap<String, String> map);

    /**************** 走出国门 权限检查 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/roadshow/permission/check/{id}/{telephone}")
    Observable<HttpResult<PermissionCheckBean>> roadshow_permission_check(@Path("id") String id, @Path("telephone") String telephone, @Body HashMap<String, String> map);

    /**************** 获得分享之后的直播统计 ****************/
    @GET("app/activity/share/freeLook/info")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<ShareFreeLook>> share_freeLook_info(@QueryMap HashMap<String, String> map);

    /**************** 分享之后更改浏览人数 ****************/
    @GET("app/activity/share/freeLook/share")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<String>> share_freeLook(@QueryMap HashMap<String, String> map);

    /**************** 修改解析之后的状态****************/
    @GET("app/activity/share/freeLook/getCode")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<String>> share_freeLook_getCode(@QueryMap HashMap<String, String> map);

    /**************** 获得分享之后更新的统计的次数****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/statistics/share/count")
    Observable<HttpResult<List<MeetingListBean>>> statistics_share_count(@Body HashMap<String, Object> map);

    /**************** 分享获得统计的次数****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("statistics/view/count/v6")
    Observable<HttpResult<MutualMeetingApplyBean>> statistics_view_count_v6(@Body HashMap<String, Object> map);

    /**************** 分享获得统计的次数****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("statistics/view/count/v6")
    Observable<HttpResult<MutualMeetingApplyBean>> statistics_view_count(@Body HashMap<String, Object> map);

    /**************** 我的 - 首页 - 收藏 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("favorite/queryMyFavoriteList")
    Observable<HttpResult<PageDatas>> favorites_queryMyFavoriteLis(@Body HashMap<String, Object> map);

    /**************** 我的 - 首页 - 课程  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/data")
    Observable<HttpResult<CoursesBean>> users_purchased_data_course(@Body HashMap<String, String> map);

    /**************** 我的 - 首页 - 故事  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/data")
    Observable<HttpResult<StoryTellingsBean>> users_purchased_data_storytelling(@Body HashMap<String, String> map);

    /**************** 我的 - 首页 - 会议  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/data")
    Observable<HttpResult<PaidMeetingBean>> users_purchased_data_meeting(@Body HashMap<String, String> map);

    /**************** 下载图片 ****************/
    @GET("{path}")
    Observable<ResponseBody> downLoadImage(@Path(value = "path", encoded = true) String path);

    /**************** 下载文件 ****************/
    @GET("{path}")
    Call<ResponseBody> retrofitDownload(@Path(value = "path", encoded = true) String path);

    /**************** 我的 - 所有课程获得主题列表  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/datalist/v2")
    Observable<HttpResult<CoursesBean>> users_purchased_datalist_course(@Body HashMap<String, String> map);

    /**************** 我的 - 所有故事  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/datalist/v2")
    Observable<HttpResult<StoryTellingsBean>> users_purchased_datalist_storytelling(@Body HashMap<String, String> map);

    /**************** 我的 - 所有会议获得主题列表  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/datalist/v2")
    Observable<HttpResult<PaidMeetingBean>> users_purchased_datalist_meeting(@Body HashMap<String, String> map);

    /**************** 我的 - 所有已购 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/datalist/v2")
    Observable<HttpResult<PaidAllListBean>> users_purchased_datalist(@Body HashMap<String, String> map);

    /**************** 我的 - 故事 故事 主题推荐  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("storytelling/topic/list")
    Observable<HttpResult<StoryTellingsBean>> storytelling_topic_list(@Body HashMap<String, String> map);

    /**************** 我的 - 故事 故事 精选推荐  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("storytelling/classification/list")
    Observable<HttpResult<StoryTellingsBean>> storytelling_classification_list(@Body HashMap<String, String> map);

    /**************** 我的 - 是否已经购买了这些数据  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("users/purchased/state/v2")
    Observable<HttpResult<PurchasedStateBean>> users_purchased_state(@Body HashMap<String, String> map);

    /**************** 商品详情 ****************/
    @GET("commodity/details/{businessType}/{businessId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<CommodityBean>> coupon_commodity_details(@Path("businessType") String businessType, @Path("businessId") String businessId, @QueryMap HashMap<String, String> map);

    /**************** 发票列表 ****************/
    @GET("invoices/app/list/{userId}/{pageIndex}/{pageSize}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<InvoiceListBean>> invoices_app_list(@Path("userId") String userId, @Path("pageIndex") String pageIndex, @Path("pageSize") String pageSize, @QueryMap HashMap<String, String> map);

    /**************** 提交发票 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("invoices/app/submit")
    Observable<HttpResult> invoices_app_submit(@Body HashMap<String, String> map);

    /**************** 发票详情 ****************/
    @GET("invoices/app/detail")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<HttpResult<InvoiceBean>> invoices_detail(@QueryMap HashMap<String, String> map);

    /**************** 故事的相关数据 ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("storytelling/{path1}/detail")
    Observable<HttpResult<StoryTellingDetailBean>> storytelling_detail(@Path("path1") String id, @Body HashMap<String, String> body);

    /**************** 故事 故事 分类  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("storytelling/classification")
    Observable<HttpListResult<ClassificationBean>> storytelling_classification(@Body HashMap<String, String> body);

    /**************** 故事 故事 最新分类获取  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("storytelling/classification/hot")
    Observable<HttpListResult<ClassificationBean>> storytelling_classification_hot(@Body HashMap<String, String> map);

    /**************** 故事 故事 主题  ****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("storytelling/topic")
    Observable<HttpListResult<StoryTellingMainBean>> storytelling_topic(@Body HashMap<String, String> map);

    /**************** 搜索 热词 ****************/
    @GET("words/hot")
    Observable<HttpResult<SearchHotBean>> words_hot(@QueryMap HashMap<String, String> map);

    /**************** 搜索 热词 列表 ****************/
    @GET("words/hot/list")
    Observable<HttpResult<SearchHotBean>> words_hot_list(@QueryMap HashMap<String, String> map);

    /*****************************************************新求职**********************************************************/
    /**************** 实事求职 会议列表****************/
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/mutualmeetings/list")
    Observable<HttpResult<MutualMeetingListBean>> mutualmeetings_list(@Body HashMap<String, String> body);

    /**************** 实事求职 职位列表****************/
    @FormUrlEncoded
    @POST("/mutualmeetings/{meeting_id}/position")
    Observable<HttpResult<MutualMeetingPositionListBean>> mutualmeetings_position_list(@Path("meeting_id") String meeting_id, @FieldMap HashMap<String, String> map);

    /**************** 实事求职 公司列表****************/
    @FormUrlEncoded
    @POST("/mutualmeetings/{meeting_id}/company")
    Observable<HttpResult<MutualMeetingCompanyListBean>> mutualmeetings_company_list(@Path("meeting_id") String meeting_id, @FieldMap HashMap<String, String> map);

    /**************** 实事求职 会议详情****************/
    @FormUrlEncoded
    @POST("/mutualmeetings/{meeting_id}/detail")
    Observable<HttpResult<MutualMeetingDetailBean>> mutualmeetings_detail(@Path("meeting_id") String meeting_id, @FieldMap HashMap<String, String> map);

    /**************** 实事求职 新增报名记录****************/
    @FormUrlEncoded
    @POST("/mutualmeetings/{meeting_id}/apply")
    Observable<HttpResult<MutualMeetingApplyBean>> mutualmeetings_apply(@Path("meeting_id") String meeting_id, @FieldMap HashMap<String, String> map);
}
