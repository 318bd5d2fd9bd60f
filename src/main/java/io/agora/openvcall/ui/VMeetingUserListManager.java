/*
 * Drives the participant panel of a meeting window, which has four tabs (guests, audience, hand-up
 * requests, offline invitees) plus a search result list. The constructor wires each
 * pull-to-refresh control to its fetch method and attaches an adapter. changeTab stores the tab id
 * and calls fetchCurTag, which picks the search fetch or the fetch for that tab. Each fetch sends
 * a Volley request for the current meeting, parses the JSON array into VMeetingUser items, and
 * hands them to one adapter. It then stops that list's spinner and updates its count or empty
 * label. The two inner adapters read the activity's managers to draw each row and send clicks back
 * to the activity.
 */
package io.agora.openvcall.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.agoravideo.service.VMeetingUserInfoManager;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.ImUtils;

import io.agora.propeller.UserStatusData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class VMeetingUserListManager {
    /**
     * One adapter per list; each is bound once to its ListView in the constructor and refilled
     * only by the matching fetch method's success callback.
     */
    public UserAdapter mOnlineGuestAdapter;
    public UserAdapter mOnlineAudienceAdapter;
    public HandUpAdapter mHandUpAdapter;
    public UserAdapter mOfflineAdapter;
    public UserAdapter mSearchAdapter;
    /**
     * Same holder as act.mHolder, copied at construction; the code uses both to reach views of the
     * activity layout.
     */
    private ViewHolder mHolder;

    /**
     * Tab shown last, set by changeTab and read by fetchCurTag; stays 0 until changeTab runs, so
     * fetchCurTag matches no tab before then.
     */
    public int curTabId;
    /**
     * Wall-clock milliseconds of the latest fetchCurTag call, written even when no request is
     * sent.
     */
    public long lastTs;

    public AgoraVChatTestLiveActivity act;

    /**
     * act.mHolder must already hold the inflated layout, because every list and refresh view is
     * looked up here. A pull gesture on a list only re-runs that list's fetch, not fetchCurTag.
     */
    public VMeetingUserListManager(AgoraVChatTestLiveActivity act) {
        this.act = act;
        mHolder = act.mHolder;

        ((SwipeRefreshLayout) act.mHolder.getView(R.id.sr_online_guest)).setOnRefreshListener(this::fetchOnlineGuest);
        mOnlineGuestAdapter = new UserAdapter(act);
        ((ListView) act.mHolder.getView(R.id.lv_online_guest)).setAdapter(mOnlineGuestAdapter);

        ((SwipeRefreshLayout) act.mHolder.getView(R.id.sr_online_audience)).setOnRefreshListener(this::fetchOnlineAudience);
        mOnlineAudienceAdapter = new UserAdapter(act);
        ((ListView) act.mHolder.getView(R.id.lv_online_audience)).setAdapter(mOnlineAudienceAdapter);

        ((SwipeRefreshLayout) act.mHolder.getView(R.id.sr_window_hand_up)).setOnRefreshListener(this::fetchHandUpList);
        mHandUpAdapter = new HandUpAdapter(act);
        ((ListView) act.mHolder.getView(R.id.lv_window_hand_up)).setAdapter(mHandUpAdapter);

        ((SwipeRefreshLayout) act.mHolder.getView(R.id.sr_window_offline)).setOnRefreshListener(this::fetchOffline);
        mOfflineAdapter = new UserAdapter(act);
        ((ListView) act.mHolder.getView(R.id.lv_window_offline)).setAdapter(mOfflineAdapter);

        ((SwipeRefreshLayout) act.mHolder.getView(R.id.sr_window_user_search_result)).setOnRefreshListener(this::fetchSearchResult);
        mSearchAdapter = new UserAdapter(act);
        ((ListView) act.mHolder.getView(R.id.lv_window_user_search_result)).setAdapter(mSearchAdapter);
    }

    /**
     * While the search input row is visible, search takes precedence over the tab, so pulling any
     * tab refreshes nothing else.
     */
    public void fetchCurTag() {
        if (mHolder.getView(R.id.layout_input_user_search).isShown()) {
            fetchSearchResult();
        } else {
            if (curTabId == R.id.tab_window_user_guest) {
                fetchOnlineGuest();
            } else if (curTabId == R.id.tab_window_user_audience) {
                // When the local user is an audience member, the audience tab sends no request and
                // keeps whatever list it already shows.
                if (!AgoraVChatManager.getInstance().isAudience)
                    fetchOnlineAudience();
            } else if (curTabId == R.id.tab_window_user_handup) {
                fetchHandUpList();
            } else if (curTabId == R.id.tab_window_user_invite) {
                fetchOffline();
            }
        }
        lastTs = System.currentTimeMillis();
    }

    /**
     * Activates only the tab button whose id equals curTabId and shows only its layout. An id
     * outside the four tabs hides all four layouts.
     */
    public void changeTab(int curTabId) {
        int[] tabIds = new int[]{
                R.id.tab_window_user_guest,
                R.id.tab_window_user_audience,
                R.id.tab_window_user_handup,
                R.id.tab_window_user_invite
        };
        for (int tabId : tabIds) {
            act.mHolder.getView(tabId).setActivated(tabId == curTabId);
        }
        act.mHolder.setVisible(R.id.layout_online_guest, curTabId == R.id.tab_window_user_guest);
        act.mHolder.setVisible(R.id.layout_online_audience, curTabId == R.id.tab_window_user_audience);
        act.mHolder.setVisible(R.id.layou_window_hand_up, curTabId == R.id.tab_window_user_handup);
        act.mHolder.setVisible(R.id.layout_window_offline, curTabId == R.id.tab_window_user_invite);

        // Must be assigned before fetchCurTag, which picks the request from this field.
        this.curTabId = curTabId;
        fetchCurTag();
    }

    /**
     * The badge is hidden for zero or negative counts, but the text is still set, so it is ready
     * when the badge shows again.
     */
    public void refreshHandUpNum(int handUpNum) {
        mHolder.setVisible(R.id.tv_window_user_handup_num, handUpNum > 0);
        mHolder.setText(R.id.tv_window_user_handup_num, String.valueOf(handUpNum));
    }

    /**
     * Loads the managers and hosts list into the guest tab and updates its count title. For users
     * who can manage, it also logs any stream found in the call that no listed guest accounts for.
     */
    public void fetchOnlineGuest() {
        SwipeRefreshLayout sr = (SwipeRefreshLayout) act.mHolder.getView(R.id.sr_online_guest);
        SimpleResultListenerV2 simpleResultListener = new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner is stopped first so it clears even if the code below throws.
                        sr.setRefreshing(false);
                        mOnlineGuestAdapter.update(JSON.parseArray(response, VMeetingUser.class));

                        // The count is prefixed to a localized suffix, e.g. 3 guests plus the
                        // suffix resource gives "3" followed by that text.
                        String hostTitle = mOnlineGuestAdapter.getCount()
                                + act.getString(R.string.vmeeting_ul_x_guest);
                        mHolder.setText(R.id.tv_window_online_guest_num, hostTitle);
                        // Only users who can manage run the mismatch check and send behavior
                        // records.
                        if (!AgoraVChatManager.getInstance().canManage()){
                            return;
                        }
                        // 检测一下异常
                        AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
                        // Agora uids are ints while the server ids are strings, so each uid is
                        // turned into a string before matching.
                        HashSet<String> agoraUserIds = new HashSet<>();
                        for (UserStatusData user : videoManager.mUsers) {
                            agoraUserIds.add(String.valueOf(user.mUid));
                        }
                        // A guest claims both its userId and each of its agoraUserIds. Example:
                        // channel uids {101, 102, 205} and one guest with userId "101" and
                        // agoraUserIds ["102"] leave {205}.
                        for (VMeetingUser data : mOnlineGuestAdapter.getData()) {
                            agoraUserIds.remove(data.userId);
                            if (data.agoraUserIds != null) {
                                agoraUserIds.removeAll(data.agoraUserIds);
                            }
                        }
                        String meetingId = act.vChatManager.meetingInfo.id;
                        // One "guestOnlineUnusual" record per leftover uid, tagged with the
                        // meeting id; none are sent when every stream is claimed.
                        for (String agoraUserid : agoraUserIds) {
                            BehaviorInfo info = new BehaviorInfo();
                            JSONObject param = new JSONObject();
                            info.setModuleName("meeting");
                            info.setModuleItemID(meetingId);
                            info.setEventType("guestOnlineUnusual");
                            info.setTimestamp(System.currentTimeMillis());
                            info.setBuryingPointType(1);

                            param.put("agoraUid", agoraUserid);
                            // The real user id is added only when the local user info cache
                            // resolves this uid for the meeting; otherwise the record carries only
                            // agoraUid.
                            GroupInfo2Bean.Data.UserInfo userInfo = VMeetingUserInfoManager.getInstance().checkUserInfoForId(agoraUserid, meetingId);
                            if (userInfo != null) {
                                param.put("userId", userInfo.realUserId);
                            }
                            info.setEventParam(param.toString());
                            BehaviorRecord.addRecord(info);
                        }
                    }

                    @Override
                    public void onError(String response) {
                        ToastUtil.showToast(act, response);
                        sr.setRefreshing(false);
                    }
                };
        // The meeting id is appended as the last path segment; the other tab fetches build their
        // URLs the same way.
        String url = VChatUrls.makeUrl("meeting/v3/user/getManagerAndCompereList/")
                + act.vChatManager.meetingInfo.id;
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url,  simpleResultListener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Same flow as the guest fetch, but with no mismatch check; it adds an empty-state label
     * driven by the new count.
     */
    public void fetchOnlineAudience() {
        SwipeRefreshLayout sr = (SwipeRefreshLayout) act.mHolder.getView(R.id.sr_online_audience);
        SimpleResultListenerV2 simpleResultListener = new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String response) {
                        sr.setRefreshing(false);
                        mOnlineAudienceAdapter.update(JSON.parseArray(response, VMeetingUser.class));

                        String audienceTitle = mOnlineAudienceAdapter.getCount()
                                + act.getString(R.string.vmeeting_ul_x_audience);
                        mHolder.setText(R.id.tv_window_online_audience_num, audienceTitle);
                        mHolder.setVisible(R.id.tv_window_user_online_audience_empty,
                                mOnlineAudienceAdapter.getCount() == 0);
                    }

                    @Override
                    public void onError(String response) {
                        ToastUtil.showToast(act, response);
                        sr.setRefreshing(false);
                    }
                };
        String url = VChatUrls.makeUrl("meeting/v3/user/onlineAudiencesList/")
                + act.vChatManager.meetingInfo.id;
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url,  simpleResultListener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * Does nothing when raise-hand is disabled in the meeting mode config; no request is sent.
     */
    public void fetchHandUpList() {
        if (!AgoraVChatManager.getInstance().getModeConfig().raiseHand)
            return;
        SwipeRefreshLayout sr = (SwipeRefreshLayout) act.mHolder.getView(R.id.sr_window_hand_up);
        SimpleResultListenerV2 simpleResultListener = new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String response) {
                        // A null parse result becomes an empty list, so the adapter, the
                        // activity's hand-up tip and the empty label all see a count of zero.
                        List<VMeetingUser> handUpList = JSON.parseArray(response, VMeetingUser.class);
                        if (handUpList == null) {
                            handUpList = new ArrayList<>();
                        }
                        mHandUpAdapter.update(handUpList);
                        // The activity's hand-up tip is refreshed from the adapter count after
                        // each successful load, keeping it in step with the list.
                        act.refreshHandUpTip(mHandUpAdapter.getCount());
                        sr.setRefreshing(false);
                        mHolder.setVisible(R.id.tv_window_user_handup_empty,
                                mHandUpAdapter.getCount() == 0);
                    }

                    @Override
                    public void onError(String response) {
                        ToastUtil.showToast(act, response);
                        sr.setRefreshing(false);
                    }
                };
        String url = VChatUrls.makeUrl("meeting/v3/user/getHandupUserList/")
                + act.vChatManager.meetingInfo.id;
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url,  simpleResultListener);
        VolleyUtil.getQueue(act).add(request);
    }

    /**
     * Loads the users not currently in the meeting; the same adapter class shows them with call
     * controls instead of media state.
     */
    public void fetchOffline() {
        SwipeRefreshLayout sr = (SwipeRefreshLayout) act.mHolder.getView(R.id.sr_window_offline);
        SimpleResultListenerV2 simpleResultListener = new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String response) {
                        sr.setRefreshing(false);
                        mOfflineAdapter.update(JSON.parseArray(response, VMeetingUser.class));
                        mHolder.setVisible(R.id.tv_window_user_offline_empty,
                                mOfflineAdapter.getCount() == 0);
                    }

                    @Override
                    public void onError(String response) {
                        ToastUtil.showToast(act, response);
                        sr.setRefreshing(false);
                    }
                };
        String url = VChatUrls.makeUrl("meeting/v3/user/offlineUserList/")
                + act.vChatManager.meetingInfo.id;
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, url,  simpleResultListener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /**
     * An empty search key stops the spinner and returns without a request, so the previous results
     * stay on screen.
     */
    public void fetchSearchResult() {
        String searchKey = act.etInputUserSearch.getText().toString();
        SwipeRefreshLayout sr = (SwipeRefreshLayout) act.mHolder.getView(R.id.sr_window_user_search_result);
        if (TextUtils.isEmpty(searchKey)) {
            sr.setRefreshing(false);
            return;
        }
        SimpleResultListenerV2 simpleResultListener = new SimpleResultListenerV2() {
                    @Override
                    public void onSuccess(String response) {
                        sr.setRefreshing(false);
                        mSearchAdapter.update(JSON.parseArray(response, VMeetingUser.class));
                        mHolder.setVisible(R.id.tv_window_user_search_empty,
                                mSearchAdapter.getCount() == 0);
                    }

                    @Override
                    public void onError(String response) {
                        ToastUtil.showToast(act, response);
                        sr.setRefreshing(false);
                    }
                };
        // Unlike the tab fetches, the search is a POST with a JSON body of meetingId and
        // searchKey, and the meeting id comes from the AgoraVChatManager singleton.
        String url = VChatUrls.meetingV2UserSearch();
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, url,  simpleResultListener);
        HashMap<String, String> params = new HashMap<>();
        params.put("meetingId", AgoraVChatManager.getInstance().meetingInfo.id);
        params.put("searchKey", searchKey);
        request.setJsonObject(params);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }


    /**
     * Draws one row per user in the guest, audience, offline and search lists. Online rows show
     * live mic and camera state; offline rows show call controls and the last call result.
     */
    public class UserAdapter extends CommonAdapterV2<VMeetingUser> {
        /**
         * Read once at construction; later permission changes reach the rows only if this field is
         * reassigned.
         */
        public boolean isAdmin;
        /**
         * Whether the meeting mode allows management; read once, like isAdmin.
         */
        private boolean modeCanManage;

        public UserAdapter(Context context) {
            super(context);
            isAdmin = AgoraVChatManager.getInstance().canManage();
            modeCanManage = AgoraVChatManager.getInstance().getModeConfig().manageMeeting;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every view this method touches is set on each call, including
            // ones hidden by default below.
            ViewHolder holder = ViewHolder.get(act, convertView, parent, R.layout.vmeeting_item_user_list_v3, position);
            VMeetingUser user = getItem(position);

            holder.setText(R.id.tv_name, user.nameWithApp());
            holder.getView(R.id.tv_name).requestLayout();
            holder.setVisible(R.id.tv_creator_tag, user.isCreator == 1);
            // The creator tag wins over the manager tag: a creator with meetingRole 1 shows only
            // the creator tag.
            holder.setVisible(R.id.tv_manager_tag, user.isCreator != 1 && user.meetingRole == 1);

            List<String> infos = new ArrayList<>();
            if (!TextUtils.isEmpty(user.deptName)) {
                infos.add(user.deptName);
            }
            if (!TextUtils.isEmpty(user.academicTitle)) {
                infos.add(user.academicTitle);
            }
            // Department and title are joined with "|", e.g. "Cardiology|Professor"; if both are
            // empty the info line is hidden.
            String info = TextUtils.join("|", infos);
            holder.setText(R.id.tv_info, info);
            holder.setVisible(R.id.tv_info, !TextUtils.isEmpty(info));

            // The streaming indicator shows only to admins, for users whose isPushflowing is 1.
            holder.setVisible(R.id.tv_recording, isAdmin && user.isPushflowing == 1);
            ImageView headView = ((ImageView) holder.getView(R.id.iv_head));
            act.msgHandler.showHeadPic(headView, user.userHeadPic);

            holder.setVisible(R.id.iv_call_status, user.onlineStatus !=1);
            // Mic and video icons are hidden on every bind and shown again only by handleOnline
            // for users who can broadcast, so recycled rows never keep stale icons.
            holder.setVisible(R.id.iv_mic, false);
            holder.setVisible(R.id.iv_video, false);

            holder.setOnClickListener(R.id.iv_head, v -> act.showUserDetail(user));

            if (user.onlineStatus== 1) {
                // The more button shows only when the mode allows management, the viewer is admin,
                // and the row is not the logged-in user.
                holder.setVisible(R.id.iv_more, modeCanManage && isAdmin &&
                        !TextUtils.equals(ImUtils.getLoginUserId(), user.userId));
                holder.setVisible(R.id.tv_call_state, false);
                handleOnline(holder, user);
            } else {
                holder.setVisible(R.id.tv_call_state, true);
                holder.setVisible(R.id.iv_more, false);
                ImageView callStatusView = ((ImageView) holder.getView(R.id.iv_call_status));
                // Status 1 means a call is in progress: the animated drawable plays and the click
                // listener is removed so it cannot be called again. Any other status gets the
                // static icon, which calls the user on click.
                if (user.callStatus== 1) {
                    callStatusView.setImageResource(R.drawable.vmeeting_anim_user_calling);
                    AnimationDrawable anim = (AnimationDrawable) callStatusView.getDrawable();
                    anim.start();
                    holder.getView(R.id.iv_call_status).setOnClickListener(null);
                } else {
                    callStatusView.setImageResource(R.drawable.vmeeting_user_call);
                    holder.getView(R.id.iv_call_status).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            act.callUser(user);
                        }
                    });
                }
                // Only statuses 5, 4 and 3 get a red bracketed label; any other status leaves the
                // call-state text empty.
                String memo = "";
                if (user.callStatus == 5) {
                    // 无人接听
                    memo = "<font color='#F85D5D'>[" + mContext.getString(R.string.vmeeting_ul_call_state_no_answer) + "]</font>";
                } else if (user.callStatus == 4) {
                    // 忙线中
                    memo = "<font color='#F85D5D'>[" + mContext.getString(R.string.vmeeting_ul_call_state_busy) + "]</font>";
                } else if (user.callStatus == 3) {
                    // 已拒绝
                    memo = "<font color='#F85D5D'>[" + mContext.getString(R.string.vmeeting_ul_call_state_refuse) + "]</font>";
                }
                holder.setText(R.id.tv_call_state, Html.fromHtml(memo));
            }

            // Rows with onlineStatus 0 and viewers who are not admin ignore taps. Any other
            // onlineStatus, including values other than 1, opens the manage dialog for admins.
            holder.getConvertView().setOnClickListener(v -> {
                // 还没入会
                if (user.onlineStatus== 0)
                    return;
                // 不是管理员，则不处理
                if (!isAdmin)
                    return;
                act.mDialogManager.showManageDialog(user);
            });
            return holder.getConvertView();
        }

        /**
         * Finds the user's media state in the video manager: first by each Agora id in order,
         * stopping at the first hit, then by userId. Only users who can broadcast get mic and
         * video icons.
         */
        private void handleOnline(ViewHolder holder, VMeetingUser user) {
            AgoraVideoManager videoManager = AgoraVChatManager.getInstance().getVideoManager();
            UserStatusData userData = null;
            if (user.agoraUserIds != null) {
                for (String agoraUserId : user.agoraUserIds) {
                    userData = videoManager.getUserData(agoraUserId);
                    if (userData != null)
                        break;
                }
            }
            if (userData == null) {
                userData = videoManager.getUserData(user.userId);
            }
            if (user.canBroadcast()) {
                // With no media data found, both icons default to the muted look.
                boolean localAudioMute = true;
                boolean localVideoMute = true;
                if (userData != null) {
                    localAudioMute = userData.mAudioMute;
                    localVideoMute = userData.mVideoMute;
                }
                holder.setVisible(R.id.iv_mic, true);
                holder.setVisible(R.id.iv_video, true);
                // The audio mute state is also written to the item, so other code reading
                // localMute sees what this row last showed.
                user.localMute = localAudioMute;
                holder.setActivated(R.id.iv_mic, !localAudioMute);
                holder.setActivated(R.id.iv_video, !localVideoMute);
            }
            // Shown only for meetingRole 2, and set on every online bind so recycled rows lose it
            // when the role differs.
            holder.setVisible(R.id.iv_admin_mic, user.meetingRole == 2);
        }

        /**
         * Every position reports id 0, so list item ids cannot tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Draws hand-up requests. Ignore calls agreeHandUp with false and set-as-guest calls it with
     * true, while the avatar opens the user detail.
     */
    public class HandUpAdapter extends CommonAdapterV2<VMeetingUser> {
        public boolean isAdmin;

        public HandUpAdapter(Context context) {
            super(context);
            isAdmin = AgoraVChatManager.getInstance().canManage();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(act, convertView, parent, R.layout.vmeeting_item_handup_list_v3, position);
            VMeetingUser item = getItem(position);

            holder.setText(R.id.tv_name, item.nameWithApp());

            List<String> infos = new ArrayList<>();
            if (!TextUtils.isEmpty(item.deptName)) {
                infos.add(item.deptName);
            }
            if (!TextUtils.isEmpty(item.academicTitle)) {
                infos.add(item.academicTitle);
            }
            String info = TextUtils.join("|", infos);
            holder.setText(R.id.tv_info, info);
            holder.setVisible(R.id.tv_info, !TextUtils.isEmpty(info));
            ImageView headView = ((ImageView) holder.getView(R.id.iv_head));
            act.msgHandler.showHeadPic(headView, item.userHeadPic);
            holder.setOnClickListener(R.id.btn_ignore, v -> act.agreeHandUp(item, false));
            holder.setOnClickListener(R.id.btn_set_guest, v -> act.agreeHandUp(item, true));
            holder.setOnClickListener(R.id.iv_head, v -> act.showUserDetail(item));
            return holder.getConvertView();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
