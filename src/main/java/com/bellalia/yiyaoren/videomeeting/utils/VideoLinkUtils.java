package com.bellalia.yiyaoren.videomeeting.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.activity.DialogApplyOutCompanyActivity;
import com.bellalia.agoravideo.activity.DialogClipboardJoinActivity;
import com.bellalia.agoravideo.entity.VMeetingInfoVO;
import com.bellalia.agoravideo.util.VChatUrls;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Join checks made on the device before the server is asked (who the meeting lets in), the way an
 * outsider asks to come in, and the meeting number found in copied text.
 */
public class VideoLinkUtils {
    private static final String SP_NAME = "video_link";
    private static final String KEY_CLIP_CHECKED = "clipboard_checked";
    /** "会议号：123456" as the invitations write it, or a bare number on its own. */
    private static final Pattern NUMBER_IN_TEXT = Pattern.compile("会议号[:：]\\s*(\\d{2,})");
    private static final Pattern BARE_NUMBER = Pattern.compile("^\\s*(\\d{6,12})\\s*$");

    /**
     * True (with a toast) when this user may not join: the meeting does not exist, or the user is
     * not among its people (role 4) and it lets in only those invited (joinRange 1), or only the
     * company's members (joinRange 2) and the user is a guest without one.
     */
    public static boolean localBlockJoin(Activity act, VMeetingInfoVO info) {
        if (info == null) {
            ToastUtil.showToast(act, R.string.vmeeting_join_err_no_exist);
            return true;
        }
        if (info.currentUserRole == 4) {
            if (info.joinRange == 1) {
                ToastUtil.showToast(act, R.string.vmeeting_join_err_only_invited);
                return true;
            }
            if (info.joinRange == 2 && AgoraVideoSdk.getInstance().agoraVideoSdkListener.checkGuest()) {
                ToastUtil.showToast(act, R.string.vmeeting_join_err_only_company);
                return true;
            }
        }
        return false;
    }

    /** An outsider asks to join: with the password where one is set, else by applying to the host. */
    public static void goApplyOrPwd(Activity act, VMeetingInfoVO info) {
        DialogApplyOutCompanyActivity.openUi(act, info, ImSdk.getInstance().userName);
    }

    /**
     * Looks for a meeting number in the copied text (each copied text once) and, when it names a
     * meeting that is running, offers to join it.
     */
    public static void checkClipboard(final Activity act) {
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return;
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(act);
        String number = findMeetingNumber(text);
        if (number == null) {
            return;
        }
        SharedPreferences sp = act.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (TextUtils.equals(text.toString(), sp.getString(KEY_CLIP_CHECKED, null))) {
            return;
        }
        sp.edit().putString(KEY_CLIP_CHECKED, text.toString()).apply();
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.GET,
                VChatUrls.makeUrl("meeting/v3/info/queryInfoByMeetingNumber/") + number, new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String response) {
                VMeetingInfoVO info = JSON.parseObject(response, VMeetingInfoVO.class);
                if (info != null && (info.status == 0 || info.status == 1) && !act.isFinishing()) {
                    DialogClipboardJoinActivity.openUi(act, info);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
        VolleyUtil.getQueue(ImSdk.getInstance().context).add(request);
    }

    private static String findMeetingNumber(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Matcher m = NUMBER_IN_TEXT.matcher(text);
        if (m.find()) {
            return m.group(1);
        }
        m = BARE_NUMBER.matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
