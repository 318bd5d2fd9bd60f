/*
 * Shows one contact's profile with action buttons for instant messaging, video calling, phone
 * calling, adding or deleting a friend, and reporting the user. onCreate reads the user id and an
 * optional serialized contact from the Intent, then starts three asynchronous requests: meeting
 * number, full user info (started from getMeeting) and friendship status. The responses update the
 * shared fields isFriend, showIM, entity, entityList and meetingNum, and each response re-runs the
 * visibility logic in showFriendIconState, isShowIMButton/setShowIM and showOrHidePhone. The
 * screen registers with EventBus in onCreate and unregisters in onDestroy so that friend-deletion
 * events from elsewhere refresh the friend state.
 */
package com.bellalia.dcenterpriseorg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baoyz.actionsheet.ActionSheet;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CustomDialog;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dccommonlib.app.BaseActivity;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.app.Constants;
import com.bellalia.dcenterpriseorg.db.CallHistoryDao;
import com.bellalia.dcenterpriseorg.entity.AddFriend;
import com.bellalia.dcenterpriseorg.entity.BooleanResponses;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.DeleteFriend;
import com.bellalia.dcenterpriseorg.entity.EnterPrises;
import com.bellalia.dcenterpriseorg.entity.MeetingNumResponse;
import com.bellalia.dcenterpriseorg.entity.MyCompany;
import com.bellalia.dcenterpriseorg.entity.OpenIds;
import com.bellalia.dcenterpriseorg.fragment.ContactCompanyFragment;
import com.bellalia.dcenterpriseorg.fragment.ContactPersonFragment;
import com.bellalia.dcenterpriseorg.utils.ButtonClick;
import com.bellalia.dcenterpriseorg.utils.OrgDataUtils;
import com.bellalia.dcenterpriseorg.utils.PhoneUtils;
import com.bellalia.dcenterpriseorg.views.ColleagueDetailRelativeLayout;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactDetailActivity extends BaseActivity implements View.OnClickListener, ColleagueDetailRelativeLayout.ColleagueDetailListener, ActionSheet.ActionSheetListener {
    /**
     * Intent extra keys: USER_ID carries the user id string, and PEOPLE_DESCRUPTION carries a
     * serialized CompanyContactListEntity that startContactDetailActivity never sets.
     */
    public static final String USER_ID = "id";
    public static final String PEOPLE_DESCRUPTION = "peopledes";
    public static final String FROM = "from";
    ColleagueDetailRelativeLayout colleague_detail_view;
    /**
     * Filled by getMeeting's response; the video button does nothing while this is null.
     */
    public MeetingNumResponse meetingNum = null;

    private String mId;
    /**
     * Full profile from getUserInfo's response; it stays null until that request succeeds, so code
     * that reads it before then must check for null.
     */
    private EnterPrises entityList;
    /**
     * Contact being shown. It starts as the Intent's entity or a stub with only userId, and
     * getUserInfo replaces it with the fetched EnterPrises object.
     */
    private CompanyContactListEntity entity;
    private List<Fragment> mFragmentList;
    private ContactPersonFragment mPersionFragment;
    private ContactCompanyFragment mCompanyFragment;

    ImageView iv_back;
    TextView tv_back;

    /**
     * Starts true, so the add-friend button stays hidden until getFriend reports otherwise.
     */
    boolean isFriend = true;
    boolean isSelf;
    /**
     * Never changed in the shown code, so showTableView always receives true.
     */
    boolean hasCompany = true;

    int type_Tag = 0;//为1时直接定位到话题页
    /**
     * Decides whether the video and IM buttons are shown. getFriend and isShowIMButton can set it
     * to true; only a friend deletion or viewing one's own profile sets it back to false.
     */
    boolean showIM = false;

    TextView yyr_pl_username;
    TextView yyr_pl_video_des;
    TextView yyr_pl_fridnd_des;
    TextView yyr_pl_vcallphone_des;
    TextView yyr_pl_addfriend_des;
    public ImageView yyr_pl_video_iv;
    ImageView yyr_pl_friend_iv;
    ImageView yyr_pl_addfriend_iv;
    ImageView yyr_pl_callphone_iv;
    public ImageView iv_sendmessage;


    LinearLayout yyr_pl_detailbutton;
    RelativeLayout yyr_pl_detailbutton_video;
    RelativeLayout yyr_pl_detailbutton_fridnd;
    RelativeLayout yyr_pl_detailbutton_callphone;
    RelativeLayout yyr_pl_detailbutton_im;
    /**
     * Shared by both action sheets; onOtherButtonClick maps the tapped index back to a label
     * through whichever list was built last.
     */
    List<String> list;
    /**
     * Resolved once per instance through the IM SDK's context, so ImSdk must be initialized before
     * this activity is constructed.
     */
    private final String ADD_FRIEND = ImSdk.getInstance().context.getString(R.string.yyr_pl_addfriend);
    private final String DELECT_FRIEND = ImSdk.getInstance().context.getString(R.string.yyr_pl_deletefriend);
    private final String REPORT = "举报用户";
    private void getInfo() {
    }

    /**
     * Launches the screen with only the user id; onCreate then builds a stub entity from it.
     */
    public static void startContactDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra(USER_ID, id);
        context.startActivity(intent);

    }

    @Override
    public void initView() {
        super.initView();
        colleague_detail_view = findViewById(R.id.colleague_detail_view);
        iv_back = findViewById(R.id.iv_back);
        tv_back = findViewById(R.id.tv_back);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleaguedetail);
        setTheme(R.style.ActionSheetStyleiOS7);
        initView();
        EventBus.getDefault().register(this);
        colleague_detail_view.setColleagueDetailListener(this);
        MobclickAgent.onEvent(this, "01300_home");
        mId = getIntent().getStringExtra(USER_ID);
        entity = (CompanyContactListEntity) getIntent().getSerializableExtra(PEOPLE_DESCRUPTION);
        // With no serialized contact, a stub carrying only the id keeps later entity.userId reads
        // from failing.
        if (entity == null) {
            entity = new CompanyContactListEntity();
            entity.userId = mId;
        }
        // The reverse fallback: when only the serialized contact was passed, its userId becomes
        // mId.
        if (TextUtils.isEmpty(mId) && entity != null) {
            mId = entity.userId;
        }

        // Example: an Intent with type_Tag = 1 makes getUserInfo open the topics fragment instead
        // of the info fragment.
        type_Tag = getIntent().getIntExtra("type_Tag", 0);
        setRightImage(R.drawable.common_icon_more);
        yyr_pl_video_des = findViewById(R.id.yyr_pl_video_des);
        iv_sendmessage = findViewById(R.id.iv_sendmessage);


        yyr_pl_video_iv = findViewById(R.id.yyr_pl_video_iv);
        yyr_pl_addfriend_des = findViewById(R.id.yyr_pl_addfriend_des);
        yyr_pl_addfriend_iv = findViewById(R.id.yyr_pl_addfriend_iv);
        yyr_pl_detailbutton = findViewById(R.id.yyr_pl_detailbutton);
        yyr_pl_callphone_iv = findViewById(R.id.yyr_pl_callphone_iv);
        yyr_pl_vcallphone_des = findViewById(R.id.yyr_pl_vcallphone_des);
        yyr_pl_detailbutton_callphone = findViewById(R.id.yyr_pl_detailbutton_callphone);
        yyr_pl_detailbutton_callphone.setOnClickListener(this);
        yyr_pl_detailbutton_fridnd = findViewById(R.id.yyr_pl_detailbutton_fridnd);
        yyr_pl_detailbutton_fridnd.setOnClickListener(this);
        yyr_pl_detailbutton_video = findViewById(R.id.yyr_pl_detailbutton_video);
        yyr_pl_detailbutton_im = findViewById(R.id.yyr_pl_detailbutton_im);
        yyr_pl_fridnd_des = findViewById(R.id.yyr_pl_fridnd_des);
        yyr_pl_friend_iv = findViewById(R.id.yyr_pl_friend_iv);
        yyr_pl_detailbutton_im.setOnClickListener(this);
        yyr_pl_detailbutton_video.setOnClickListener(this);
        yyr_pl_detailbutton.setOnClickListener(this);

        // When viewing one's own profile, the whole action bar is hidden and IM stays off.
        if(entity!=null&&!TextUtils.isEmpty(entity.userId)){
            if(entity.userId.equals(DcUserDB.getUserId())){
                isSelf=true;
                showIM=false;
                yyr_pl_detailbutton.setVisibility(View.GONE);
            }
            colleague_detail_view.setInfo(entity);
        }

        initFragment(true);
        if (entity != null) {
            getInfo();
            getMeeting(entity.userId);
        }
        // Applies the default isFriend = true (add button hidden) until getFriend answers.
        showFriendIconState(isFriend);
        getFriend(entity.userId);
    }

    /**
     * The add-friend button is shown only for non-friends.
     */
    public void showFriendIconState(boolean isfriend) {
        if (isfriend) {
            yyr_pl_detailbutton_fridnd.setVisibility(View.GONE);
        } else {
            yyr_pl_detailbutton_fridnd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows every action first, then hides video and IM when showIM is false, then hides the whole
     * bar for oneself or for a cancelled account. Later rules win because they run last.
     */
    public void setShowIM() {
        yyr_pl_detailbutton.setVisibility(View.VISIBLE);
        yyr_pl_callphone_iv.setVisibility(View.VISIBLE);
        yyr_pl_detailbutton_video.setVisibility(View.VISIBLE);
        yyr_pl_detailbutton_im.setVisibility(View.VISIBLE);

        if (!showIM) {
            yyr_pl_detailbutton_video.setVisibility(View.GONE);
            yyr_pl_detailbutton_im.setVisibility(View.GONE);
        }
        // Passes the same IM/video permission to the person fragment so that its video entry
        // follows the button bar.
        if (mPersionFragment != null) {
            mPersionFragment.setNotClickVideo(showIM);
        }
        if(isSelf){
            yyr_pl_detailbutton.setVisibility(View.GONE);
        }
        // Status "9" marks a cancelled account.
        if (entityList != null && !TextUtils.isEmpty(entityList.status) && TextUtils.equals(entityList.status, "9")) {//已注销人员
            yyr_pl_detailbutton.setVisibility(View.GONE);
        }
    }

    /**
     * Reads entityList without a null check, so it must run only after getUserInfo has stored the
     * response. The phone button is shown only when a telephone number exists and the user has at
     * least one organization entry.
     */
    public void showOrHidePhone() {
        boolean showPhone = false;
        if (TextUtils.isEmpty(entityList.telephone) || entityList.orgInfo == null || entityList.orgInfo.size() <= 0) {
            showPhone = false;
        } else {
            showPhone = true;
        }
        if (!showPhone) {
            yyr_pl_detailbutton_callphone.setVisibility(View.GONE);
        } else {
            yyr_pl_callphone_iv.setBackgroundResource(R.drawable.org_btn_blue_select);
            yyr_pl_vcallphone_des.setTextColor(getResources().getColor(R.color.color_3281FF));
            // The listener is set again here as well as in onCreate; it is the same listener.
            yyr_pl_detailbutton_callphone.setOnClickListener(this);
            yyr_pl_detailbutton_callphone.setVisibility(View.VISIBLE);
        }
        if (entityList != null && !TextUtils.isEmpty(entityList.status) && TextUtils.equals(entityList.status, "9")) {//已注销人员
            yyr_pl_detailbutton.setVisibility(View.GONE);
        }
        // The bar's final visibility here depends only on whether the profile is one's own.
        if(isSelf){
            yyr_pl_detailbutton.setVisibility(View.GONE);
        }else {
            yyr_pl_detailbutton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds the person fragment, which gets the contact and the current meetingNum (usually still
     * null here), and the company fragment, which gets entityList (null at onCreate time). Both
     * are filled in later through setters when the responses arrive. Index 0 is info and index 1
     * is topics, which showInfoFragment and showTopicsFragment depend on.
     */
    private void initFragment(boolean isFirst) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", mId);
        mPersionFragment = new ContactPersonFragment();
        mPersionFragment.setArguments(bundle);
        Bundle personBundle = new Bundle();
        personBundle.putSerializable("peopledes", entity);
        mPersionFragment.setArguments(personBundle);
        mPersionFragment.setmMeetingNum(meetingNum);
        colleague_detail_view.setFragment(mPersionFragment);

        mCompanyFragment = new ContactCompanyFragment();
        Bundle companyBundle = new Bundle();
        companyBundle.putSerializable("peopledes", entityList);
        mCompanyFragment.setArguments(companyBundle);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(mPersionFragment);
        mFragmentList.add(mCompanyFragment);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.yyr_pl_detailbutton_im) {
            // A cancelled account (status "9") gets a toast instead of an IM session.
            if (TextUtils.equals(entity.status, "9")) {
                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_toast_cancellation));
                return;
            }
            // IM session creation goes through an optional global hook, so nothing happens when no
            // hook is installed.
            if (OrgDataUtils.dcEnterpriseOrgInterface != null) {
                OrgDataUtils.dcEnterpriseOrgInterface.createIMSession(entity.userId);
            }
        } else if (id == R.id.yyr_pl_detailbutton_video) {
            if (meetingNum != null) {
                // Payload is {meeting number, display name}, using the fetched profile's name when
                // available and the passed contact's name otherwise. The + "" turns a null name
                // into the text "null" instead of a null element.
                String[] dataArr = {meetingNum.meetingNumber + "", (entityList != null ? entityList.name : entity.name) + ""};
                // The history record and the call happen only when ButtonClick.isFastClick()
                // returns true.
                if (ButtonClick.isFastClick()) {
                    CallHistoryDao.getInstance().addHistory(entity.userId,entity.name,entity.nickName,entity.headPicFileName,entity.userType,entity);
                    // The video helper is called by reflection using its class and method name.
                    // Users of type SHIXUNTONG go through checkRoomStateToCall, and all others go
                    // through checkInMeeting, both with the same two-element array.
                    if(UserInfoUtils.getUserTypeInt() == UserInfoUtils.UserType.SHIXUNTONG.getType()){
                        ContactPersonFragment.callMethodInvoke("com.ixvetix.jieyao.utils.VideoLinkUtils", "checkRoomStateToCall", dataArr);
                    }else {
                        ContactPersonFragment.callMethodInvoke("com.ixvetix.jieyao.utils.VideoLinkUtils", "checkInMeeting", dataArr);
                    }
                }
            }
        } else if (id == R.id.yyr_pl_detailbutton_callphone) {
            // Reachable only after showOrHidePhone showed the button, which requires entityList
            // and a non-empty telephone.
            PhoneUtils.callPhone(this, entityList.telephone);
        } else if (id == R.id.yyr_pl_detailbutton_fridnd) {
            YiyaorenProfessionLibraryapiPaths.SAYHELLO_ADDFRIEND.create().setUserId(entity.userId).start(this);
        }
    }

    /**
     * Requires at least one fragment (index 0); showTopicsFragment below requires two, since
     * topics is index 1.
     */
    private void showInfoFragment() {
        if (mFragmentList != null && mFragmentList.size() > 0) {
            colleague_detail_view.showInfoFragment(getSupportFragmentManager(), mFragmentList);
        }

    }

    private void showTopicsFragment() {
        if (mFragmentList != null && mFragmentList.size() > 1) {
            colleague_detail_view.showTopicsFragment(getSupportFragmentManager(), mFragmentList);
        }
    }

    /**
     * Builds a one-element list and goes no further.
     */
    private void createChatGroup(String from) {
        final List<String> mDatas = new ArrayList<String>();
        mDatas.add(from);
    }

	/**
	 * Passes the whole contact entity to YyrPlSayHelloActivity under "userTag".
	 */
	public void startSayHellow() {
		Intent intent = new Intent(this, YyrPlSayHelloActivity.class);
		intent.putExtra("userTag", entity);
		startActivity(intent);
	}




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHeadIconClick() {
        if (this.entity != null) {
            Intent intent = new Intent(mThis, BigHeaderImageActivity.class);
            if (this.entity != null) {
                intent.putExtra("heardUrl", this.entity.headPicFileName);
            }
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onIntroduceClick() {
        // Unlike showInfoFragment, these handlers pass mFragmentList without checking its size;
        // initFragment always fills it with two entries first.
        colleague_detail_view.showInfoFragment(getSupportFragmentManager(), mFragmentList);
    }

    @Override
    public void onTopicsClick() {
        colleague_detail_view.showTopicsFragment(getSupportFragmentManager(), mFragmentList);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onManageClick(boolean isFriend) {
        String[] sports = {};
        list = new ArrayList<String>();
        if (this.isFriend) {
            list.add(DELECT_FRIEND);
        }
        if (UserInfoUtils.getUserTypeInt() != UserInfoUtils.UserType.SHIXUNTONG.getType()) {
            list.add(REPORT);
        }
        sports = list.toArray(sports);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.cancel))
                .setOtherButtonTitles(sports)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    public void onClickRepot() {
        // Replaces the shared list with four report reasons, so the next onOtherButtonClick
        // resolves indices against these labels.
        String[] sports = {};
        list = new ArrayList<String>();
        list.add("广告或垃圾信息");
        list.add("色情低俗内容");
        list.add("违法信息");
        list.add("其他");
        sports = list.toArray(sports);
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.cancel))
                .setOtherButtonTitles(sports)
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }


    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        String itemString = list.get(index);
        if (TextUtils.equals(ADD_FRIEND, itemString)) {//添加好友
            YiyaorenProfessionLibraryapiPaths.SAYHELLO_ADDFRIEND.create().setUserId(entity.userId).start(this);
        } else if (TextUtils.equals(DELECT_FRIEND, itemString)) {
            showDeleteActivity();
        } else if (TextUtils.equals(REPORT, itemString)) {
            onClickRepot();
        } else if (!TextUtils.equals(REPORT, itemString) && !TextUtils.equals(DELECT_FRIEND, itemString)) {
            ToastUtil.showToast(this, "举报成功,我们将在24小时内对您举报的内容进行审核和处理");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteFriend deleteFriend) {
        isFriend = false;
        showIM = false;
        getFriend(mId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenIds ids) {
    }


    /**
     * Asks for confirmation; only the positive button sends deleteFriend for the current contact.
     */
    public void showDeleteActivity() {

        CustomDialog.Builder builder = new CustomDialog.Builder(
                this,
                new CustomDialog.CustomClickEvent() {
                    @Override
                    public void onDismiss(CustomDialog customDialog) {
                        customDialog.dismiss();
                    }

                    @Override
                    public void onClick(CustomDialog customDialog) {
                        customDialog.dismiss();
                        deleteFriend(entity.userId);
                    }
                });
        builder.setMessage(getResources().getString(R.string.yyr_pl_delete_friend_content_str));
        builder.setTitle(getResources().getString(R.string.yyr_pl_delete_friend_title_str));

        builder.setPositive(getResources().getString(R.string.sure));
        builder.setNegative(getResources().getString(R.string.cancel));
        builder.create().show();
    }

    /**
     * The token is sent under both "access-token" and "access_token", and friendType is the
     * current user's type. A progress dialog shows until either callback dismisses it.
     */
    public void deleteFriend(String userId) {
        showDilog();
        RequestParams.Builder build = RequestParams.builder();
        String userToken = DcUserDB.getToken();
        build.putParam("access-token", userToken);
        build.putParam("access_token", userToken);
        build.putParam("friendId", userId);
        build.putParam("friendType", UserInfoUtils.getUserType());
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("POST")
                .setParams(build).setUrl("/health/user/delete/myFriend");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<Object>() {
            @Override
            public void onFailure(int code, String rawResponse, @Nullable String msg, ResponseBean<Object> responseBean) {
                dismissDialog();
                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_deletefriendfail));
            }

            @Override
            public void onSuccessful(String url, Object data) {
                ToastUtil.showToast(mThis, getResources().getString(R.string.yyr_pl_deletefriendsuccess));
                dismissDialog();
                // Posts AddFriend after deleting, apparently as a general change signal for friend
                // lists, then hides IM and video unless a shared company turns them back on in
                // isShowIMButton.
                EventBus.getDefault().post(new AddFriend());
                isFriend = false;
                showIM = false;
                showFriendIconState(isFriend);
                isShowIMButton(entityList);
            }
        });
    }

    /**
     * Also starts getUserInfo, so one call here issues both the profile request and the meeting
     * request. The URL path uses entity.userId, not uid, but onCreate passes the same id for both.
     */
    public void getMeeting(String uid) {
        RequestParams.Builder build = RequestParams.builder();
        String userToken = DcUserDB.getToken();
        build.putParam("access-token", userToken);
        build.putParam("access_token", userToken);
        build.putParam("userId", uid);
        getUserInfo(uid);
        String url = "meeting/number/getUserMeetingNumber/" + entity.userId;
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET")
                .setParams(build).setUrl(url);
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<MeetingNumResponse>() {
            @Override
            public void onFailure(int code, String rawResponse, @Nullable String msg, ResponseBean<MeetingNumResponse> responseBean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String url, MeetingNumResponse data) {
                // Stores the meeting number and hands it to the person fragment; without this the
                // video button stays inert. Exceptions here are swallowed.
                if (url != null) {
                    if (data != null) {
                        try {
                            meetingNum = data;
                            mPersionFragment.setmMeetingNum(data);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks whether the logged-in user (userId) has friendId as a friend.
     */
    public void getFriend(String uid) {
        RequestParams.Builder build = RequestParams.builder();
        String userToken = DcUserDB.getToken();
        build.putParam("access-token", userToken);
        build.putParam("access_token", userToken);
        build.putParam("userId", DcUserDB.getUserId());
        build.putParam("friendId", uid);
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET")
                .setParams(build).setUrl(Constants.Is_Friend);
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<BooleanResponses>() {
            @Override
            public void onFailure(int code, String rawResponse, @Nullable String msg, ResponseBean<BooleanResponses> responseBean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String url, BooleanResponses data) {
                dismissDialog();
                // Parses the callback's first string argument as a BooleanResponses JSON rather
                // than using the typed data argument; any parse failure is swallowed and leaves
                // the state unchanged.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        BooleanResponses responses = GsonUtil.getGson().fromJson(url, BooleanResponses.class);
                        isFriend = responses.data;
                        // Being a friend forces showIM to true, and not being one leaves it as it
                        // was. isShowIMButton can then still turn it on for a shared company.
                        if (!isFriend) {
                            if (!showIM) {
                                showIM = false;
                            }
                        } else {
                            showIM = true;
                        }
                        showFriendIconState(isFriend);
                        isShowIMButton(entityList);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Shows the cached entity first through setUserInfo, then loads the full profile with type
     * "1". The progress dialog is dismissed on failure or on a non-null success.
     */
    public void getUserInfo(String uid) {
        RequestParams.Builder build = RequestParams.builder();
        String userToken = DcUserDB.getToken();
        build.putParam("access-token", userToken);
        build.putParam("access_token", userToken);
        build.putParam("userId", uid);
        build.putParam("type", "1");
        setUserInfo(entity);
        showDilog();

        String url = Constants.GET_INFO + entity.userId;
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod("GET")
                .setParams(build).setUrl(url);
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<EnterPrises>() {
            @Override
            public void onFailure(int code, String rawResponse, @Nullable String msg, ResponseBean<EnterPrises> responseBean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String url, EnterPrises data) {
                if (data != null) {
                    if (data != null) {
                        dismissDialog();
                        // The fetched EnterPrises becomes both entity and entityList, so later
                        // reads of either field see the full profile.
                        entity = data;
                        colleague_detail_view.setInfo(entity);
                        entityList = data;
                        // type_Tag comes from the launching Intent; 1 opens the topics tab, and
                        // any other value opens the info tab.
                        if (type_Tag == 1) {//直接跳转到话题。
                            if (colleague_detail_view != null) {
                                colleague_detail_view.showTopicsFragment(getSupportFragmentManager(), mFragmentList);
                            }
                        } else {//否则，直接定位到人信息。
                            showInfoFragment();
                        }
                        // The button logic runs only after entityList is set, since isShowIMButton
                        // and showOrHidePhone read the organization list and telephone from it.
                        isShowIMButton(data);
                        showOrHidePhone();
                        colleague_detail_view.showTableView(hasCompany);
                        // Hides the manage (more) button when the displayed id equals the
                        // logged-in user's id.
                        if (UserInfo.getInstance(mThis).getId().equals(mId)) {
                            colleague_detail_view.mIcManageButton.setVisibility(View.GONE);
                        }
                        colleague_detail_view.setFragmentList(mFragmentList);
                        if (mCompanyFragment != null) {
                            mCompanyFragment.setEntity(data);
                        }
                    }
                    if (data != null) {
                        if (mPersionFragment != null) {
                            mPersionFragment.setUserName(data.name);
                            mPersionFragment.setPersinalInfo(entity);
                        }
                        if (data != null && !TextUtils.isEmpty(data.status) && TextUtils.equals(data.status, "9")) {//已注销人员
                            yyr_pl_detailbutton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * The parameter shadows the entity field. share becomes true if any of the current user's
     * companies has the same id as any companyId in the contact's orgInfo. Example: my companies
     * {A, B} and orgInfo companyIds {B} give share = true, so showIM becomes true.
     */
    public void isShowIMButton(EnterPrises entity) {
        //公司内部显示im话题音视频
        ArrayList<MyCompany.CircleOrg> myCompanies = OrgDataUtils.getMyAllListCompany(this);
        boolean share = false;
        if (myCompanies != null) {
            for (int i = 0; i < myCompanies.size(); i++) {
                if (entity != null) {
                    ArrayList<CompanyContactListEntity> orgInfo = entity.orgInfo;
                    if (orgInfo != null && orgInfo.size() > 0) {
                        for (int j = 0; j < orgInfo.size(); j++) {
                            if (TextUtils.equals(myCompanies.get(i).id, orgInfo.get(j).companyId)) {
                                share = true;
                            }
                        }
                    }
                }
            }
        }
        // Without a shared company, showIM keeps its earlier value, so a friend from getFriend
        // still sees IM and video. setShowIM then applies the result to the views.
        if (!share) {
            if (!showIM) {
                showIM = false;
            }
        } else {
            showIM = true;
        }
        setShowIM();
    }


    /**
     * Called from getUserInfo before the request is sent; its body is empty.
     */
    public void setUserInfo(CompanyContactListEntity entity) {
    }

}
