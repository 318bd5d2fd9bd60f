/*
 * Lets a user type a meeting number and display name, looks the meeting up by that number, and
 * passes the found meeting id on to the join flow. onCreate wires the number field, fills in the
 * name and an optional number from the intent, builds the recent-number list when a user id
 * exists, and puts an ad fragment into the list footer. A join click is refused while a floating
 * video is showing and is debounced. After the inputs are checked, it either logs in a temporary
 * guest first or calls queryMeeting directly. A successful query updates the per-account number
 * history stored in activity preferences.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.AdFragment;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.event.AdHideEvent;
import com.bellalia.agoravideo.util.AgoraVideoSpUtils;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.agoravideo.util.VMeetingUtils;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.Md5Util;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.dcuser.model.bean.DcUser;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.videomeeting.entity.TempUser;
import com.bellalia.yiyaoren.videomeeting.utils.VLinkLibraryUtils;
import com.bellalia.yiyaoren.videomeeting.utils.VideoLinkUtils;

import io.agora.openvcall.ui.AgoraTestLiveCore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinMeetingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When this extra is non-empty, the number field is filled and locked so the user cannot edit
     * it.
     */
    public static final String INTENT_ROOM_NUM = "roomNum";

    /**
     * Holds a JSON array of recent meeting numbers; each number is also stored under its own key
     * with the time it was last queried.
     */
    private final String KEY_ROOM_NUM_HISTORY = "roomNumHistory";
    /**
     * Records which account the stored history belongs to; if it differs from the current user,
     * all preferences are wiped.
     */
    private final String KEY_USER_ID = "userId";


    private EditText etNumber;
    private EditText etName;
    private ListView lvHistory;

    private View footerParent;

    /**
     * Only assigned in initJoinHistory, so it stays null when there is no user id.
     */
    private SharedPreferences sp;
    /**
     * A null list means history is disabled, and queryMeeting then skips saving.
     */
    private List<String> roomHistory;
    private HistoryAdapter mAdapter;
    private DcUser.CommonUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);
        // Snapshot of the current user; it is reloaded after a guest login succeeds.
        mUser = DcUserDB.getUser().commonUser;
        etNumber = (EditText) mHolder.getView(R.id.et_room_num);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is not trimmed here, so spaces alone enable the button; onClick trims
                // and checks again.
                boolean isEmpty = s.toString().isEmpty();
                mHolder.getView(R.id.btn_join).setEnabled(!isEmpty);
            }
        });
        etName = (EditText) mHolder.getView(R.id.et_name);
        etName.setText(ImSdk.getInstance().userName);
        String roomNum = getIntent().getStringExtra(INTENT_ROOM_NUM);
        if (!TextUtils.isEmpty(roomNum)) {
            etNumber.setText(roomNum);
            etNumber.setFocusable(false);
            etNumber.setClickable(false);


            //通过会议号获取信息，已登录的正式用户直接查询入会
            if (!TextUtils.isEmpty(mUser.userId) && !mUser.tempUser) {
                // Guests and logged-out users are not queried here; they must press join, which
                // goes through name checks and, where needed, guest login.
                queryMeeting(roomNum);
            }
        }
        if (!TextUtils.isEmpty(mUser.userId)) {
            //如果用户为空，则不需要显示历史会议号列表
            initJoinHistory();
        }
        // Must run after initJoinHistory, because the ad container lives inside footerParent,
        // which that method inflates.
        initAdFragment();
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The footer height depends on measured rows, so it is computed in a posted task after
        // layout.
        updateFooterSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initJoinHistory() {
        sp = getPreferences(Context.MODE_PRIVATE);
        // 如果切换账号，则需要清空历史
        if (!(TextUtils.equals(sp.getString(KEY_USER_ID, null), mUser.userId))) {
            // Two separate editors are used, and the clear is applied before the new id is put.
            sp.edit().clear().apply();
            sp.edit().putString(KEY_USER_ID, mUser.userId).apply();
        }

        String history = sp.getString(KEY_ROOM_NUM_HISTORY, null);
        roomHistory = JSON.parseArray(history, String.class);


        if (roomHistory == null || roomHistory.isEmpty()) {
            roomHistory = new ArrayList<>();

            //最下面多一个,作为加入会议的占位
            roomHistory.add("");
        }


        lvHistory = (ListView) findViewById(R.id.list_view);
        if (footerParent == null) {
            footerParent = getLayoutInflater().inflate(R.layout.layout_video_footer, null);
            // The footer is added before setAdapter, so the list treats it as the last child.
            lvHistory.addFooterView(footerParent);
            mAdapter = new HistoryAdapter(mThis);
            lvHistory.setAdapter(mAdapter);
        }
        mAdapter.update(roomHistory);
    }

    private void initAdFragment() {
        try {
            View view = footerParent.findViewById(R.id.layout_ad_fragment);
            view.setVisibility(View.GONE);
            // If the listener returns null or a fragment with no frag, the container stays GONE.
            AdFragment adFragment = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeAdFragment(mThis);
            if (adFragment != null && adFragment.frag != null) {
                view.setVisibility(View.VISIBLE);
                // A height of zero or less keeps the height set in the layout.
                if (adFragment.height > 0) {
                    view.getLayoutParams().height = adFragment.height;
                }
                FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
                transition.add(R.id.layout_ad_fragment, adFragment.frag);
                // Allows the add to go through even if the activity state has already been saved.
                transition.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除广告
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSocket(AdHideEvent event) {
        // Only the container is hidden; the footer height is not recalculated.
        mHolder.setVisible(R.id.layout_ad_fragment, false);
    }

    /**
     * 更新列表底部占位的高度
     */
    private void updateFooterSize() {
        if (lvHistory == null) {
            return;
        }
        lvHistory.post(() -> {
            int footerLayoutSize = 0;
            // Child views include the footer, so more than one means at least one history row is
            // visible.
            if (lvHistory.getChildCount() > 1) {
                //最后一个是占位View，因此取倒数第二个View（最底下一个Item)
                View lastView = lvHistory.getChildAt(lvHistory.getChildCount() - 2);
                int[] entranceLocation = new int[2];
                lastView.getLocationOnScreen(entranceLocation);
                int[] listLocation = new int[2];
                lvHistory.getLocationOnScreen(listLocation);
                // Gap between the last row's bottom and the list's bottom. For example, list top
                // 200 with height 1000 and last row top 500 with height 100 gives 1200 − 600 =
                // 600.
                int diff = (listLocation[1] + lvHistory.getHeight())
                        - (entranceLocation[1] + lastView.getHeight());

                int adHeight = footerParent.findViewById(R.id.layout_ad_fragment).getHeight();
                // The footer is the largest of the ad height, 200dp and the gap. At density 3,
                // 200dp is 600px, so an ad of 300 and a gap of 400 give 600.
                footerLayoutSize = Math.max(adHeight, Math.max((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()), diff));
            } else {
                // With only the footer showing, it fills the whole list height.
                footerLayoutSize = lvHistory.getHeight();
            }
            ViewGroup.LayoutParams layoutParams = footerParent.getLayoutParams();
            // The footer was inflated without a parent, so it may have no layout params yet.
            if (layoutParams == null) {
                layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }
            layoutParams.height = footerLayoutSize;
            footerParent.setLayoutParams(layoutParams);
        });
    }


    /**
     * Time of the last accepted join click, used for a 500 ms debounce.
     */
    private long clickTs;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_join) {
            AgoraTestLiveCore core = AgoraTestLiveCore.getInstance();
            if (core != null && core.mFloatManager != null && core.mFloatManager.showingFloatVideo()) {
                ToastUtil.showToast(mThis, "已在会议中，不能进入新的会议");
            } else {
                long ts = System.currentTimeMillis();
                // Clicks at 1000 ms and 1300 ms: the second is ignored. clickTs is only updated
                // when a click is accepted.
                if (ts - clickTs < 500) {
                    return;
                }
                clickTs = ts;


                String number = etNumber.getText().toString().trim();
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showToast(mThis, getString(R.string.vmeeting_join_input_number));
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_input_user_name);
                } else {
                    CommonUtils.hideKeyboard(mThis);
                    // In that app, temporary users must first get a guest login, which then calls
                    // queryMeeting itself.
                    if (VLinkLibraryUtils.appIsSxt() && VLinkLibraryUtils.isTempSxtUser()) {
                        getTempUser(name, number);
                    } else {
                        queryMeeting(number);
                    }
                }
            }
        }
    }

    private void queryMeeting(String number) {
        mDialog.show();
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String response) {
                // If parsing gives null, the user sees a "does not exist" toast, and tracking
                // records an empty id with status -1.
                VMeetingInfoVO meetingInfo = JSON.parseObject(response, VMeetingInfoVO.class);
                String name = etName.getText().toString().trim();
                if (meetingInfo == null) {
                    ToastUtil.showToast(mThis, R.string.vmeeting_join_err_no_exist);
                    VMeetingUtils.trackVideoInfo("", -1, "加入会议页-加入会议", "");
                } else {
                    VMeetingUtils.trackVideoInfo(meetingInfo.id, meetingInfo.status, "加入会议页-加入会议", "");
                    // localBlockJoin returning true stops the join, but the number is still saved
                    // to history below.
                    if (!VideoLinkUtils.localBlockJoin(mThis, meetingInfo)) {
                        joinMeeting(meetingInfo.id);
                    }
                    if (roomHistory != null) {
                        //每次列表只保留5项不重复的会议号
                        roomHistory.remove(number);
                        roomHistory.add(0, number);
                        // The empty placeholder is pushed toward the end. Starting from [""],
                        // after a, b, c, d the list is [d,c,b,a,""]; adding e makes six entries,
                        // and trimming drops the placeholder, leaving [e,d,c,b,a].
                        if (roomHistory.size() > 5) {
                            roomHistory.subList(5, roomHistory.size()).clear();
                        }
                        // The time is keyed by the number itself in the same prefs, and the
                        // adapter reads it back; switching accounts wipes these times too.
                        sp.edit()
                                .putString(KEY_ROOM_NUM_HISTORY, JSON.toJSONString(roomHistory))
                                .putLong(String.valueOf(number), System.currentTimeMillis())
                                .apply();
                        mAdapter.update(roomHistory);
                    }

                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
            }

            @Override
            public void onDone() {
                mDialog.dismiss();
            }
        };
        // The number is appended to the path exactly as typed, after trimming.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.makeUrl("meeting/v3/info/queryInfoByMeetingNumber/") + number, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }


    private void joinMeeting(String id) {
        // This can run from a network callback after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }
        mDialog.show();
        // Records join path 1 before handing off.
        AgoraVideoSpUtils.saveRecordJoinPath(1);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String response) {
                // When finishing, the dialog is not dismissed.
                if (isFinishing()) {
                    return;
                }
                mDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(mThis, error);
                mDialog.dismiss();
            }
        };
        String name = etName.getText().toString().trim();
        // checkInOtherMeeting carries out the actual join with the typed name; this listener only
        // clears the dialog or shows an error.
        VMeetingUtils.checkInOtherMeeting(id, mThis, listener, null, name);
    }

    /**
     * 获取临时用户登录
     */
    private void getTempUser(String name, String number) {
        mDialog.show();
        String serialCode = CommonUtils.getDeviceId(this);
        String key = "YOUR_DEVICE_ID_SALT";
        // cipherDeviceId is the MD5 of the key followed by the device id, and it is sent along
        // with the plain device id.
        String cipherDeviceId = Md5Util.toMD5(key + serialCode);

        RequestParams.Builder builder = RequestParams.builder();
        builder.putParam("cipherDeviceId", cipherDeviceId);
        builder.putParam("deviceId", serialCode);
        builder.putParam("name", name);

        RequestBean.Builder rb = RequestBean.builder();
        rb.setMethod("POST");
        rb.setParams(builder);
        rb.setUrl("auth2/v2/guest/login/auto");

        JoinMeetingActivity context = this;
        DcNet.with((Context) this).doAsynRequest(rb, new NormalResponseCallback<TempUser>() {

            @Override
            public void onFinish() {
                mDialog.dismiss();
                super.onFinish();
            }

            @Override
            public void onFailure(int code, String msg, String result, ResponseBean<TempUser> rsp) {
                // Any guest-login failure shows a toast and closes the screen.
                ToastUtil.show((Context) context, getString(R.string.vmeeting_join_temp_login_fail));
                finish();
            }

            @Override
            public void onSuccessful(String msg, TempUser data) {
                if (data != null && !TextUtils.isEmpty(data.token)) {
                    // Saving the token changes the stored user, so mUser is reloaded and history
                    // is rebuilt for the new id before the meeting is queried.
                    VLinkLibraryUtils.saveTempUser(data.token, data.userId);
                    mUser = DcUserDB.getUser().commonUser;
                    initJoinHistory();
                    queryMeeting(number);
                } else {
                    // A missing token or missing data is treated as a failed login.
                    onFailure(-1, getString(R.string.vmeeting_join_temp_login_fail), msg, null);
                    finish();
                }
            }
        });
    }


    /**
     * Shows recent numbers with their last-query time; empty strings are the placeholder and are
     * collapsed.
     */
    private class HistoryAdapter extends CommonAdapterV2<String> {
        public HistoryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.video_link_item_join_history, position);
            String item = getItem(position);
            if (!TextUtils.isEmpty(item)) {
                holder.getConvertView().setVisibility(View.VISIBLE);
                holder
                        .setText(R.id.tv_content, item);
                // If no time is stored for this number, it is 0.
                long time = sp.getLong(item, 0);
                String dateStr = TimeUtils.c_long_2_str(time);
                holder.setText(R.id.tv_time, dateStr);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row only fills the number field, which enables join through
                        // the watcher; it does not join automatically.
                        etNumber.setText((CharSequence) getItem(position));
                    }
                });
            } else {
                holder.getConvertView().setVisibility(View.GONE);
            }

            return holder.getConvertView();
        }
    }
}
