/*
 * Shows the meeting tab: for signed-in users a pull-to-refresh list of their own rooms followed by
 * their meetings, and for guests a form that joins a meeting by room number and display name.
 * Resume, a login event and pull-down each start two separate GET requests. Each reply writes
 * roomList or meetingList and calls refreshData, which merges whatever both fields hold into one
 * adapter list, so the list can briefly show only one group. The adapter picks one of three row
 * layouts per entry and draws a category header whenever a meeting's category differs from the row
 * above. The guest form joins through queryMeeting, which checks status, role and public type
 * before joinMeeting posts the join, while requests share the Volley queue and the inherited
 * mDialog progress dialog.
 */
package com.ixvetix.jieyao.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.activity.VMeetingApplyJoinActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.android.auto.router.mumstudyapi.proxy.MumstudyapiPaths;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.event.NewMsgEvent;
import com.bellalia.imsdk.utils.ImUtils;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.login.model.event.LoginInEvent;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaoren.videomeeting.constants.Constants;
import com.bellalia.yiyaoren.videomeeting.constants.VideoLinkUrls;
import com.bellalia.yiyaoren.videomeeting.entity.HomeConfigInfo;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;
import com.bellalia.yiyaoren.videomeeting.ui.JoinMeetingActivity;
import com.bellalia.yiyaoren.videomeeting.ui.MeetingRoomDetailActivity;
import com.bellalia.yiyaoren.videomeeting.ui.OrderVideoLinkActivity;
import com.bellalia.yiyaoren.videomeeting.ui.VideoLinkOrderedActivity;
import com.bellalia.yiyaorencommon.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvetix.jieyao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面-会议Tab
 */
public class MainMeetingFragment extends com.bellalia.yiyaoren.videomeeting.fragment.BaseFragment
        implements View.OnClickListener {
    private PullToRefreshListView ptrLv;
    private ViewHolder mHolder;
    private ViewHolder mHeaderHolder;
    private ViewHolder mFooterHolder;
    private FragHandler mHandler;
    private EditText etNumber, etName;
    private Dialog dShareFirstReg;
    /**
     * Last value given to changeWeekOrMonth, so a repeated call with the same value does not
     * refetch.
     */
    private boolean mShowMonth;
    /**
     * Holds a number passed to setEditRoomNum before the view exists; onCreateView copies it into
     * etNumber and then clears it.
     */
    private String tempRoomNumber;

    private ViewPager mPager;
    /**
     * Last parsed reply of fetchMyRooms; it can be null after a parse, and refreshData then adds
     * no room rows.
     */
    private List<MeetingRoomInfo> roomList;
    /**
     * Last reply of fetchToJoinList; after any success it is non-null, because a null parse is
     * replaced by an empty list.
     */
    private List<VMeetingInfoVO> meetingList;
    private MainAdapter mAdapter;
    /**
     * Set true in onResume and false in onPause; it starts true before the first resume.
     */
    private boolean resumed = true;
    /**
     * Recomputed by refreshData and shown in brackets in the ongoing group's header.
     */
    private int ongoingNum;//共有多少场进行中的会议

    /**
     * Enabled only while the room-number field holds text, through the watcher added in
     * onCreateView.
     */
    Button btn_no_login_join;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so login and message events arrive
        // for the fragment's whole life, including while it is paused.
        EventBus.getDefault().register(this);
        // The handler holds the fragment through a weak reference, so a queued message never keeps
        // the fragment alive.
        mHandler = new FragHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, using the inherited act, so the root view is later attached by
        // the fragment machinery.
        View sourceView = act.getLayoutInflater().inflate(R.layout.fragment_main_meeting, null);
        mHolder = ViewHolder.get(act, sourceView);
        mAdapter = new MainAdapter(act);
        ptrLv = (PullToRefreshListView) mHolder.getView(R.id.lv_meeting);
        // Pull-down refresh reloads both rooms and meetings, see refreshListener.
        ptrLv.setOnRefreshListener(refreshListener);

        ListView lv = ptrLv.getRefreshableView();
        View headerView = getLayoutInflater().inflate(R.layout.header_main_meeting, lv, false);
        // Header and footer are added before setAdapter, which older ListView versions require;
        // positions given to the adapter still start at the first data row.
        lv.addHeaderView(headerView);
        mHeaderHolder = ViewHolder.get(act, headerView);

        View footerView = getLayoutInflater().inflate(R.layout.footer_main_meeting, lv, false);
        lv.addFooterView(footerView);
        mFooterHolder = ViewHolder.get(act, footerView);
        lv.setAdapter(mAdapter);
        // Both fields belong to the guest form in the root layout, not to the list header.
        etNumber = (EditText) mHolder.getView(R.id.et_room_num);
        etName = (EditText) mHolder.getView(R.id.et_name);

        mHolder.setOnClickListener(R.id.btn_notice, this);
        mHolder.setOnClickListener(R.id.btn_no_login_join, this);
        mHolder.setOnClickListener(R.id.drawer_heard_scan, this);
        mFooterHolder.setOnClickListener(R.id.btn_login, this);

        btn_no_login_join = sourceView.findViewById(R.id.btn_no_login_join);

        mHeaderHolder.setOnClickListener(R.id.btn_order, this);
        mHeaderHolder.setOnClickListener(R.id.btn_join, this);
        mHeaderHolder.setOnClickListener(R.id.btn_history, this);
        mHeaderHolder.setOnClickListener(R.id.btn_start, this);
        // Keeps the guest join button in step with the field: typing "1" enables it, deleting that
        // digit disables it again.
        etNumber.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        boolean empty = str.isEmpty();
                        btn_no_login_join.setEnabled(!empty);
                    }
                }
        );

        // Applies a number queued by setEditRoomNum before the view existed; clearing it stops a
        // later view rebuild from applying it twice.
        if (!TextUtils.isEmpty(tempRoomNumber)) {
            etNumber.setText(tempRoomNumber);
            tempRoomNumber = null;
        }
        return sourceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // checkLogin swaps list and guest form; guests start no requests, so the hidden list keeps
        // its old rows.
        checkLogin();
        if (!UserInfo.isGuest()) {
            fetchToJoinList(false);
            fetchMyRooms();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(LoginInEvent loginInEvent) {
        checkLogin();
        if (!UserInfo.isGuest()) {
            fetchToJoinList(false);
            fetchMyRooms();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    //会议
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewMsg(NewMsgEvent event) {
        refreshNotifyCount();
    }


    /**
     * Loads the user's meetings; showDialog is true only from changeWeekOrMonth, and onDone both
     * ends the pull animation and dismisses the dialog whether or not it was shown.
     */
    private void fetchToJoinList(final boolean showDialog) {
        if (showDialog) {
            mDialog.show();
        }
        SimpleResultListenerV2 resultListener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // A reply arriving after the activity started finishing is dropped before it
                // touches views.
                if (act.isFinishing()) {
                    return;
                }
                List<VMeetingInfoVO> list = JSON.parseArray(data, VMeetingInfoVO.class);
                if (list == null) {
                    list = new ArrayList<VMeetingInfoVO>();
                }
                meetingList = list;
                refreshData();
                // The empty-meeting text depends only on the meeting count, so it shows even when
                // room rows are present.
                mFooterHolder.setVisible(R.id.tv_empty_meeting, list.size() == 0);
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(act, e);
            }

            @Override
            public void onDone() {
                ptrLv.onRefreshComplete();
                mDialog.dismiss();
            }
        };
        // GET with no body; the result goes to resultListener on success or error.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VideoLinkUrls.queryWjyAppointmentList(), resultListener);

        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }


    /**
     * Rebuilds the rows with the user's rooms first, then ongoing meetings before the others,
     * keeping the server order inside each group.
     * For example, statuses [8, 1, 2, 0] become [1, 0, 8, 2] with ongoingNum 2. ongoingNum is
     * reset only when meetingList is non-null. Otherwise the adapter gets only the room rows and
     * the old count stays.
     */
    private void refreshData() {
        List<MainDataBean> dataList = new ArrayList<MainDataBean>();
        if (roomList != null) {
            for (MeetingRoomInfo room : roomList) {
                MainDataBean roomBean = new MainDataBean();
                roomBean.roomInfo = room;
                dataList.add(roomBean);
            }
        }
        if (meetingList != null) {
            ongoingNum = 0;
            List<MainDataBean> notGoingList = new ArrayList<MainDataBean>();
            for (VMeetingInfoVO item : meetingList) {
                MainDataBean bean = new MainDataBean();
                bean.meetingInfoVO = item;
                if (isMeetingGoing(item)) {
                    ongoingNum++;
                    dataList.add(bean);
                } else {
                    notGoingList.add(bean);
                }
            }
            dataList.addAll(notGoingList);
        }
        mAdapter.update(dataList);
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener
            = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each of the two requests calls onRefreshComplete in its onDone, so the pull
            // animation ends once they answer.
            if (!UserInfo.isGuest()) {
                fetchToJoinList(false);
                fetchMyRooms();
            } else {
                // Guests send no request, so the refresh must be ended here or the spinner would
                // stay.
                ptrLv.onRefreshComplete();
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                startActivity(new Intent(act, OrderVideoLinkActivity.class));
                break;
            case R.id.btn_join:
                startActivity(new Intent(act, JoinMeetingActivity.class));
                break;
            case R.id.btn_notice:
                break;
            //不登录状态 加入会议
            case R.id.btn_no_login_join:
                // Room number is checked before name, so with both fields empty only the
                // room-number toast appears.
                String roomNumber = etNumber.getText().toString();
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(roomNumber)) {
                    ToastUtil.showToast(act, "请输入会议号");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(act, "请输入用户名");
                    return;
                }
                // Lookup by number decides whether to join, apply or refuse; see queryMeeting.
                queryMeeting(roomNumber);
                break;
            case R.id.btn_login:
                LoginServices.getService().startLoginActivity(act);
                break;
            case R.id.btn_history:
                // The dialog stays until the home config check answers, and both callbacks dismiss
                // it.
                mDialog.show();
                Constants.checkHomeConfig(act, new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String data) {
                        mDialog.dismiss();
                        // Reads the shared Constants.HOME_CONFIG instead of parsing data.
                        HomeConfigInfo config = Constants.HOME_CONFIG;
                        String urlFormat = "?userId=%s&token=%s&appType=MUM";
                        // Builds the record page query; with user id "u1" and token "t" the suffix
                        // is "?userId=u1&token=t&appType=MUM", appended to meetingRecordPage.
                        String fix = String.format(Locale.CHINA, urlFormat,
                                ImSdk.getInstance().userId, ImSdk.getInstance().accessToken);
                        String url = config.meetingRecordPage + fix;
                        CommonPaths.ActivityLightApp.create().setUrl(url).start(act);
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.showToast(act, e);
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.drawer_heard_scan:
                // 是否为游客登录
                if (UserInfo.isGuest()) {
                    // 必须登录才能使用扫描
                    LoginServices.getService().startLoginActivity(act, 1);
                } else {
                    // Signed-in users go straight to the scanner screen.
                    MumstudyapiPaths.QRCODESCANNERUI.create().start(act);
                }
                break;
        }
    }

    private void initChooseRoomDialog() {
        Dialog dialog = new Dialog(act, R.style.DimDialog);
        dialog.setContentView(R.layout.dialog_choose_room_for_meeting);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(wlp.width, wlp.height);
        }
    }

    /**
     * Loads the user's rooms by appending the user id to the rooms URL; errors are ignored, and
     * onDone still ends the pull animation.
     */
    private void fetchMyRooms() {
        SimpleResultListenerV2 listenerV2 = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                if (act.isFinishing()) {
                    return;
                }
                // The list is replaced only after the finishing check, then merged with the
                // current meetings.
                roomList = JSON.parseArray(data, MeetingRoomInfo.class);
                refreshData();
                // Only the first room is checked; while its activation is 0, activeRoom runs, and
                // its success calls fetchMyRooms again.
                if (roomList != null && roomList.size() > 0) {
                    MeetingRoomInfo roomInfo = roomList.get(0);
                    if (roomInfo.activation == 0) {
                        //未激活房间时显示分享的对话框
                        showShareDialog(roomInfo);
                        activeRoom(roomInfo.meetingNumber);
                    }
                }
            }

            @Override
            public void onError(String errorCode) {
            }

            @Override
            public void onDone() {
                ptrLv.onRefreshComplete();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VideoLinkUrls.getMyRooms() + ImSdk.getInstance().userId, listenerV2);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Status 1 or 0 counts as ongoing for grouping and headers; every other status does not.
     */
    private boolean isMeetingGoing(VMeetingInfoVO mMeetingInfoVO) {
        return mMeetingInfoVO.status == 1 ||
                mMeetingInfoVO.status == 0;
    }

    /**
     * Refetches, with the dialog shown, only when the requested mode differs from the current one.
     */
    private void changeWeekOrMonth(boolean showMonth) {
        if (showMonth == mShowMonth) {
            return;
        }
        mShowMonth = showMonth;
        fetchToJoinList(true);
    }

    private void refreshNotifyCount() {
    }


    /**
     * Maps a meeting to its group label: status 0 or 1 to the ongoing label, 8 to the schedule
     * label, any other to the history label; null gives "", which never equals a real label.
     */
    private String makeStateStr(VMeetingInfoVO mMeetingInfoVO) {
        if (mMeetingInfoVO == null) {
            return "";
        }
        return isMeetingGoing(mMeetingInfoVO) ? "进行中的会议" : mMeetingInfoVO.status == 8 ? "会议日程" : "历史会议";
    }

    /**
     * Three row layouts; getViewTypeCount returns 3 so ListView recycles a row only into a row of
     * the same layout, and getItemViewType must stay within 0 to 2.
     */
    private class MainAdapter extends CommonAdapterV2<MainDataBean> {
        final int TYPE_ROOM = 0;
        final int TYPE_MEETING = 1;
        final int TYPE_OPEN_TIME_MEETING = 2;

        public MainAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            MainDataBean bean = getItem(position);
            // openTimeMeeting wins over the other fields; otherwise a bean without roomInfo is
            // drawn as a meeting.
            return bean.openTimeMeeting ? TYPE_OPEN_TIME_MEETING : (bean.roomInfo == null ? TYPE_MEETING : TYPE_ROOM);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MainDataBean bean = getItem(position);
            ViewHolder holder;
            if (getItemViewType(position) == TYPE_OPEN_TIME_MEETING) {
                holder = ViewHolder.get(act, convertView, parent, R.layout.list_item_open_meeting, position);
                openMeetingItem(holder);
            } else if (getItemViewType(position) == TYPE_MEETING) {
                holder = ViewHolder.get(act, convertView, parent, R.layout.item_main_meeting, position);
                fillMeetingItem(holder, bean.meetingInfoVO, position);
            } else {
                holder = ViewHolder.get(act, convertView, parent, R.layout.item_main_my_room, position);
                fillRoomItem(holder, bean.roomInfo);
            }
            return holder.getConvertView();
        }

        /**
         * A tap fetches the home config, then opens the open-time page with userId, token and
         * action=1 appended.
         */
        private void openMeetingItem(ViewHolder holder) {
            holder.setOnClickListener(R.id.tv_open, v -> {
                Constants.getHomeConfig(config -> {
                    String url = config.getOpenMeetingRoomTimePage() + "?userId=" + DcUserDB.getUserId() + "&token=" + DcUserDB.getToken() + "&action=1";
                    CommonPaths.ActivityLightApp.create().setUrl(url).start(mContext);
                });
            });
        }

        private void fillRoomItem(ViewHolder holder, final MeetingRoomInfo roomInfo) {
            holder.setText(R.id.tv_name, roomInfo.name);
            // cubeVolume -1 gives the unlimited label; 50 gives "50方", so a room numbered 123456
            // shows "123456(50方)".
            String volumeStr = roomInfo.cubeVolume == -1 ? "不限方数" : roomInfo.cubeVolume + "方";
            holder.setText(R.id.tv_info, roomInfo.meetingNumber + "(" + volumeStr + ")");
            // The free-use tag shows only when allowLongTermUse is 0.
            holder.setVisible(R.id.tv_free_use, roomInfo.allowLongTermUse == 0);
            // A tap on an inactive room asks the server to activate it, which refreshes the room
            // list on success; an active room opens its detail screen.
            holder.getConvertView().setOnClickListener(v -> {
                if (roomInfo.activation == 0) {
                    activeRoom(roomInfo.meetingNumber);
                } else {
                    startActivity(new Intent(act, MeetingRoomDetailActivity.class).putExtra("classId", roomInfo));
                }
            });
        }

        private void fillMeetingItem(ViewHolder holder, final VMeetingInfoVO meetingInfo, int position) {
            holder.setText(R.id.tv_name, meetingInfo.name);
            // Only status 1 gets the ongoing label and icon here, so a status 0 meeting sits in
            // the ongoing group yet shows its begin time.
            if (meetingInfo.status == 1) {
                // 进行中会议
                holder.setVisible(R.id.iv_time_ongoing, true);
                holder.setText(R.id.tv_time, "进行中");
            } else {
                // 预约会议
                holder.setVisible(R.id.iv_time_ongoing, false);
                // beginTime is read as epoch milliseconds.
                holder.setText(R.id.tv_time, TimeUtils.a_format.format(new Date(meetingInfo.beginTime)));
            }
            holder.setText(R.id.tv_meeting_room_num, String.format(Locale.CHINA, "会议室号：%s", meetingInfo.meetingNumber));
            // Meetings the logged-in user created get a blue label; others show the creator's name
            // in grey.
            if (TextUtils.equals(meetingInfo.creatorId, ImUtils.getLoginUserId())) {
                holder.setText(R.id.tv_info, "我发起的");
                holder.setTextColor(R.id.tv_info, 0xFF1F6AFF);
            } else {
                holder.setText(R.id.tv_info, String.format(Locale.CHINA, "发起人：%s", meetingInfo.creatorName));
                holder.setTextColor(R.id.tv_info, 0xFF666666);
            }
            String preCategory = null;
            // preCategory stays null on the first row and after a room row, so the first meeting
            // row always gets a header; with statuses [1, 0, 8, 2] headers appear on the first,
            // third and fourth meeting rows.
            if (position != 0 && getItem(position - 1).meetingInfoVO != null) {
                preCategory = makeStateStr(getItem(position - 1).meetingInfoVO);
            }
            ImageView imageView = (ImageView) holder.getView(R.id.iv_category);
            if (MainMeetingFragment.this.isMeetingGoing(meetingInfo)) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            String category = makeStateStr(meetingInfo);//进行中的会议/会议日程/历史会议
            if (TextUtils.equals(category, preCategory)) {
                holder.setVisible(R.id.layout_category, false);
            } else {
                // Only the ongoing header carries the count, e.g. "进行中的会议(2)".
                String showContent = isMeetingGoing(meetingInfo) ? category + "(" + ongoingNum + ")" : category;
                holder.setVisible(R.id.layout_category, true);
                holder.setText(R.id.tv_category, showContent);
            }
            String loginUserId = ImUtils.getLoginUserId();
            holder.getView(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 joins at once; any other status, including 0, opens the appointment
                    // screen with the meeting passed under "classId".
                    if (meetingInfo.status != 1) {
                        startActivity(new Intent(act, VideoLinkOrderedActivity.class).putExtra("classId", meetingInfo));
                    } else {
                        joinRoom(meetingInfo.id);
                    }
                }
            });
        }
    }

    /**
     * refreshData fills either roomInfo or meetingInfoVO in each bean, never both.
     */
    private class MainDataBean {
        MeetingRoomInfo roomInfo;
        VMeetingInfoVO meetingInfoVO;
        boolean openTimeMeeting;
    }

    private void showShareDialog(MeetingRoomInfo roomInfo) {
    }

    /**
     * Activates a room by appending its number to the activation URL; success reloads the rooms,
     * errors are ignored.
     */
    private void activeRoom(String number) {
        SimpleResultListenerV2 listenerV2 = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                if (act.isFinishing()) {
                    return;
                }
                fetchMyRooms();
            }

            @Override
            public void onError(String errorCode) {
            }

            @Override
            public void onDone() {
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VideoLinkUrls.activeMeetingNumber() + number, listenerV2);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Requests a join by meeting id, then opens the meeting from the parsed reply; onDone
     * dismisses the dialog on success or error.
     */
    private void joinRoom(String roomId) {
        mDialog.show();
        VMeetingUtils.reqJoinMeetingV3(roomId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                VMeetingUtils.goMeeting(JSON.parseObject(data, VMeetingInfoVO.class), act);
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(act, e);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Two steps: a GET with the number returns a meeting, then joinRoomV3 joins it by id; with no
     * onDone, each branch dismisses the dialog itself.
     */
    private void quickStartMeeting(String number) {
        mDialog.show();
        SimpleResultListenerV2 resultListenerV2 = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                if (act.isFinishing()) {
                    return;
                }
                VMeetingInfoVO vMeetingInfoVO = JSON.parseObject(data, VMeetingInfoVO.class);
                VMeetingUtils.joinRoomV3(vMeetingInfoVO.id, act, new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String data) {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(String e) {
                        ToastUtil.showToast(act, e);
                        mDialog.dismiss();
                    }
                });
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(act, e);
                mDialog.dismiss();
            }
        };
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VideoLinkUrls.quickStartMeeting() + number, resultListenerV2);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);

    }

    /**
     * Resolves the fragment through the weak reference on each message and drops the message once
     * it is collected or its activity is finishing.
     */
    private static class FragHandler extends Handler {
        WeakReference<MainMeetingFragment> fragmentRef;

        public FragHandler(MainMeetingFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainMeetingFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.act.isFinishing()) {
                return;
            }
            switch (msg.what) {
            }
        }
    }

    /**
     * Signed-in users see the list; guests see the join form.
     */
    private void checkLogin() {
        boolean isLogin = !UserInfo.isGuest();
        mHolder.setVisible(R.id.lv_meeting, isLogin);
        mHolder.setVisible(R.id.layout_no_login, !isLogin);
    }

    /**
     * Looks up a meeting by room number and uses only the first result: an empty reply, or status
     * 8, ends with a toast; role 4 with publicType 2 is refused; role 4 with publicType 3 opens
     * the apply screen with the typed name; any other case calls joinMeeting.
     */
    private void queryMeeting(String meetingNumber) {
        mDialog.show();
        SimpleResultListenerV2 resultListenerV2 = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                List<VMeetingInfoVO> result = JSON.parseArray(data, VMeetingInfoVO.class);
                if (result == null || result.size() == 0) {
                    ToastUtil.showToast(act, "会议不存在");
                    return;
                }
                VMeetingInfoVO vMeetingInfoVO = result.get(0);
                if (vMeetingInfoVO.status == 8) {
                    ToastUtil.showToast(act, "会议尚未开始");
                    return;
                } else {
                    if (vMeetingInfoVO.currentUserRole == 4 && vMeetingInfoVO.publicType == 2) {
                        // 私密会议，不允许非与会人员加入
                        ToastUtil.showToast(act, "无权限加入");
                    } else if (vMeetingInfoVO.currentUserRole == 4 && vMeetingInfoVO.publicType == 3) {
                        // 申请加入
                        String name = etName.getText().toString();
                        startActivity(new Intent(act, VMeetingApplyJoinActivity.class)
                                .putExtra("classId", vMeetingInfoVO).putExtra("userName", name));
                    } else {
                        // 直接加入
                        joinMeeting(vMeetingInfoVO.id);
                    }
                }
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(act, e);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };

        // The number is appended to the lookup URL as typed.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryRoomNumber() + meetingNumber, resultListenerV2);

        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Posts a join with the meeting id and a user built from ImSdk and the typed name, so the join
     * uses the form's name, not the account name.
     */
    private void joinMeeting(String meetingId) {
        mDialog.show();
        SimpleResultListenerV2 resultListenerV2 = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                // A reply after the activity started finishing opens nothing.
                if (act.isFinishing()) {
                    return;
                }
                VMeetingUtils.goMeeting(JSON.parseObject(data, VMeetingInfoVO.class), act);
            }

            @Override
            public void onError(String e) {
                ToastUtil.showToast(act, e);
            }

            @Override
            public void onDone() {
            }
        };

        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingV3Join(), resultListenerV2);
        Map<String, Object> body = new HashMap<>();
        body.put("meetingId", meetingId);
        VMeetingUser vMeetingUser = new VMeetingUser();
        vMeetingUser.userId = ImSdk.getInstance().userId;
        vMeetingUser.userName = etName.getText().toString();
        vMeetingUser.userHeadPic = ImSdk.getInstance().userAvatar;
        vMeetingUser.telephone = DcUserDB.getUser().commonUser.telephone;
        body.put("joinUser", vMeetingUser);
        // When the guest check returns true, the typed name also becomes ImSdk's user name, so
        // later screens show it.
        if (AgoraVideoSdk.getInstance().agoraVideoSdkListener.checkGuest()) {
            ImSdk.getInstance().userName = vMeetingUser.userName;
        }
        // The map is sent as the JSON body, roughly {"meetingId": id, "joinUser": {...}}.
        request.setJsonObject(body);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }


    /**
     * Safe to call before onCreateView: the number is then kept in tempRoomNumber and applied when
     * the view is built.
     */
    public void setEditRoomNum(String number) {
        if (etNumber != null) {
            etNumber.setText(number);
        } else {
            tempRoomNumber = number;
        }
    }
}
