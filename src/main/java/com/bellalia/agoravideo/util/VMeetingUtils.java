package com.bellalia.agoravideo.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.activity.DialogApplyOutCompanyActivity;
import com.bellalia.agoravideo.activity.VMeetingInOtherMeetingTipJoinDialogActivity;
import com.bellalia.agoravideo.activity.VMeetingPermissionTipActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.entity.VMeetingUser;
import com.bellalia.common.async.SimpleResultListener;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;

import io.agora.openvcall.ui.AgoraVChatActivity;
import io.agora.openvcall.ui.AgoraVChatMeetingActivity;
import io.agora.openvcall.ui.AgoraVChatTestLiveActivity;
import io.agora.openvcall.ui.AgoraWatchLiveActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Finding and entering a meeting. joinRoom looks the meeting up and applies the join rules
 * (another meeting running, outsiders: refused, or apply with or without a password); joinRoomV3 joins on the
 * server; goMeeting checks the camera and microphone and realGoMeeting opens the meeting screen.
 */
public class VMeetingUtils {
    private static final String TAG = "VMeetingUtils";

    public static void queryMeeting(String meetingId, SimpleResultListenerV2 listener) {
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.meetingV2QueryInfo() + meetingId, listener);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /** Looks the meeting up, then enters it through the join rules. */
    public static void joinRoom(final String meetingId, final Activity act) {
        queryMeeting(meetingId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                if (act.isFinishing()) return;
                VMeetingInfoVO vo = JSON.parseObject(data, VMeetingInfoVO.class);
                checkJoinRules(vo, act, null, null, ImSdk.getInstance().userName);
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showToast(act, msg);
            }
        });
    }

    /**
     * The join rules: a user already in another meeting is asked first; an outsider (role 4) is
     * refused from a private meeting (publicType 2) and, where the meeting takes applications
     * (publicType 3), sent to the apply dialog (which asks for the password first where one is
     * set). The rest join. Returns true when the meeting was joined at once.
     */
    public static boolean checkJoinRules(VMeetingInfoVO vo, Activity act, Object listener, String imGroupId, String userName) {
        AgoraVChatManager manager = AgoraVChatManager.getInstance();
        if (manager.isInChat && manager.meetingInfo != null && !TextUtils.equals(manager.meetingInfo.id, vo.id)) {
            VMeetingInOtherMeetingTipJoinDialogActivity.openUi(act, vo.id, vo.name, imGroupId, userName);
            return false;
        }
        if (vo.currentUserRole == 4 && vo.publicType == 2) {
            ToastUtil.showToast(act, act.getString(R.string.vmeeting_join_no_permission));
            return false;
        }
        if (vo.currentUserRole == 4 && vo.publicType == 3) {
            DialogApplyOutCompanyActivity.openUi(act, vo, userName);
            return false;
        }
        joinRoomV3ForIm(vo.id, act, listener, imGroupId, userName);
        return true;
    }

    /** Checks that no other meeting is running before the join (the caller's listener gets the join's answer). */
    public static void checkInOtherMeeting(final String meetingId, final Activity act, final SimpleResultListenerV2 listener,
                                           final String imGroupId, final String userName) {
        queryMeeting(meetingId, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                VMeetingInfoVO vo = JSON.parseObject(data, VMeetingInfoVO.class);
                boolean joined = checkJoinRules(vo, act, listener, imGroupId, userName);
                if (!joined && listener != null) {
                    listener.onSuccess(data);
                    listener.onDone();
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                    listener.onDone();
                } else {
                    ToastUtil.showToast(act, msg);
                }
            }
        });
    }

    public static void joinRoomV3(String meetingId, Activity act) {
        joinRoomV3(meetingId, act, null);
    }

    public static void joinRoomV3(String meetingId, Activity act, SimpleResultListenerV2 listener) {
        joinRoomV3ForIm(meetingId, act, listener, null, ImSdk.getInstance().userName);
    }

    /**
     * Joins on the server as the logged-in user (under userName) and goes into the meeting. The
     * listener is a SimpleResultListenerV2 (gets the answer's text) or a
     * SimpleResultListener&lt;VMeetingInfoVO&gt; (gets the meeting), or null.
     */
    @SuppressWarnings("unchecked")
    public static void joinRoomV3ForIm(String meetingId, final Activity act, final Object listener, String imGroupId, String userName) {
        final AgoraVChatManager manager = AgoraVChatManager.getInstance();
        if (manager.isInChat && manager.meetingInfo != null && !TextUtils.equals(manager.meetingInfo.id, meetingId)) {
            leaveMeeting(manager.meetingInfo);
            manager.endCall();
        }
        reqJoinMeetingV3(meetingId, userName, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
                VMeetingInfoVO vo = JSON.parseObject(data, VMeetingInfoVO.class);
                if (!TextUtils.isEmpty(imGroupId)) {
                    vo.imGroupId = imGroupId;
                }
                if (!act.isFinishing()) {
                    goMeeting(vo, act);
                }
                if (listener instanceof SimpleResultListenerV2) {
                    ((SimpleResultListenerV2) listener).onSuccess(data);
                } else if (listener instanceof SimpleResultListener) {
                    ((SimpleResultListener<VMeetingInfoVO>) listener).onSuccess(vo);
                }
            }

            @Override
            public void onError(String msg) {
                if (listener instanceof SimpleResultListenerV2) {
                    ((SimpleResultListenerV2) listener).onError(msg);
                } else if (listener instanceof SimpleResultListener) {
                    ((SimpleResultListener<VMeetingInfoVO>) listener).onError(msg);
                } else {
                    ToastUtil.showToast(act, msg);
                }
            }

            @Override
            public void onDone() {
                if (listener instanceof SimpleResultListenerV2) {
                    ((SimpleResultListenerV2) listener).onDone();
                } else if (listener instanceof SimpleResultListener) {
                    ((SimpleResultListener<VMeetingInfoVO>) listener).onDone();
                }
            }
        });
    }

    public static void reqJoinMeetingV3(String meetingId, SimpleResultListenerV2 listener) {
        reqJoinMeetingV3(meetingId, ImSdk.getInstance().userName, listener);
    }

    /** POST meetingV3Join {meetingId, joinUser}: the server's answer is the meeting. */
    public static void reqJoinMeetingV3(String meetingId, String userName, SimpleResultListenerV2 listener) {
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.meetingV3Join(), listener);
        Map<String, Object> body = new HashMap<>();
        body.put("meetingId", meetingId);
        VMeetingUser user = new VMeetingUser();
        user.userId = ImSdk.getInstance().userId;
        user.userName = TextUtils.isEmpty(userName) ? ImSdk.getInstance().userName : userName;
        user.userHeadPic = ImSdk.getInstance().userAvatar;
        body.put("joinUser", user);
        request.setJsonObject(body);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /** Goes in when the camera and microphone may be used, else asks for them first. */
    public static void goMeeting(VMeetingInfoVO info, Activity act) {
        if (info == null) return;
        if (PermissionChecker.checkSelfPermission(act, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(act, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            realGoMeeting(act, info);
        } else {
            act.startActivity(new Intent(act, VMeetingPermissionTipActivity.class).putExtra("classId", info));
        }
    }

    /**
     * Makes the meeting the current call and opens its screen on its room: an online meeting is
     * watched live, a fixed room's meeting is a channel meeting, a personal room's (where calls go)
     * a video chat, the rest the main meeting screen.
     */
    public static void realGoMeeting(Activity act, VMeetingInfoVO info) {
        AgoraVChatManager manager = AgoraVChatManager.getInstance();
        boolean sameRoom = manager.isInChat && manager.meetingInfo != null && TextUtils.equals(manager.meetingInfo.id, info.id);
        if (!sameRoom) {
            manager.clearRoom();
            manager.meetingInfo = info;
            manager.callerId = info.creatorId;
            manager.curGroupId = info.imGroupId;
            manager.startTime = System.currentTimeMillis();
            manager.setRoomId(info.meetingNumber, AgoraVChatManager.getInstance().isOwner() ? 1 : -1);
        }
        Class<?> screen = "online_meeting".equals(info.meetingModel) ? AgoraWatchLiveActivity.class
                : "fixed_meeting".equals(info.meetingModel) ? AgoraVChatMeetingActivity.class
                : "private_meeting".equals(info.meetingModel) ? AgoraVChatActivity.class : AgoraVChatTestLiveActivity.class;
        act.startActivity(new Intent(act, screen).putExtra("ecHANEL", info.meetingNumber));
    }

    /** Tells the server the user left the meeting. */
    public static void leaveMeeting(VMeetingInfoVO info) {
        if (info == null) return;
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET, VChatUrls.makeUrl("meeting/v2/user/leave/") + info.id, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
            }
        });
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /** Answers a call: 21 accepted, 22 refused, 23 not answered in time. */
    public static void callBack(String meetingId, String callId, String status) {
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, VChatUrls.makeUrl("meeting/v2/call/callBack"), new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String data) {
            }
        });
        Map<String, Object> body = new HashMap<>();
        body.put("meetingId", meetingId);
        body.put("callId", callId);
        body.put("status", status);
        request.setJsonObject(body);
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    /** Shares the meeting's name, time and room number as text. */
    public static void share(VMeetingInfoVO info, Activity act) {
        String text = act.getString(R.string.vmeeting_share_text, info.name,
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(info.beginTime)),
                info.makeNumber());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        act.startActivity(Intent.createChooser(send, act.getString(R.string.vmeeting_share)));
    }

    public static void trackVideoInfo(String meetingId, int status, String page, String extra) {
        Log.i(TAG, page + " meeting=" + meetingId + " status=" + status + " " + extra);
    }
}
