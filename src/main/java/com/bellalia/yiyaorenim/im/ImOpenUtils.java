/*
 * Picks the chat screen an Intent opens for an IM session. It tries the session's gtype first,
 * then its fixed group id, and last the type of the ChatGroupPo carried in the Intent.
 * setOpenImClass is the entry point and calls getClassForType and getClassForId in that order.
 * Several branches also record an analytics event through UmengUtils. The two getUserId overloads
 * collect member ids from a settings adapter's rows, leaving out the signed-in user read from
 * DcUserDB.
 */
package com.bellalia.yiyaorenim.im;

import android.content.Intent;
import android.text.TextUtils;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.proxy.YiyaorenProfessionLibraryapiPaths;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.router.simpleImpl.DApplicationLike;
import com.bellalia.yiyaorenim.YiyaorenImLike;
import com.bellalia.yiyaorenim.im.adapter.YyrImAllSetingAdapter;
import com.bellalia.yiyaorenim.im.adapter.YyrImSetingAdapter;
import com.bellalia.yiyaorenim.im.model.YyrImSettingItem;
import com.bellalia.yiyaorenim.im.ui.activity.FeedbackChatActivity;
import com.bellalia.yiyaorenim.im.ui.activity.IMFriendActivity;
import com.bellalia.yiyaorenim.im.ui.activity.IMFriendToDoctorActivity;
import com.bellalia.yiyaorenim.im.ui.activity.ImGroupChatActivity;
import com.bellalia.yiyaorenim.im.ui.activity.ImNotifyActivity;
import com.bellalia.yiyaorenim.im.ui.activity.WjyMeetChatActivity;

import java.util.ArrayList;

/**
 * 获取指定跳转
 */

public class ImOpenUtils {
    public static final String TAG = "ImOpenUtils";

    /**
     * 通过类型获取
     */
    public static Class<?> getClassForType(String gtype){
        // gtype must be non-null, because a switch on a String throws NullPointerException for
        // null before any case is tested.
        switch (gtype) {
            // gtype_shixitong falls through to gtype_friend, so both types open the same friend
            // chat screen.
            case SessionGroupId.gtype_shixitong:
            case SessionGroupId.gtype_friend:
                return IMFriendActivity.class;
            case SessionGroupId.gtype_group:
                return ImGroupChatActivity.class;
            case SessionGroupId.gtype_friend2doctor:
                // Resolving this type records the read-message event as a side effect, every time
                // the method is called for it.
                UmengUtils.UmengEvent(CommonImUMData.UM_IM_READMESSAGE);
                return IMFriendToDoctorActivity.class;
            default:
                break;
        }
        // Unknown types return null, which setOpenImClass takes as the signal to try the group id
        // next.
        return null;
    }

    /**
     * 获取固定的Activity
     */
    public static Class<?> getClassForId(String grouId){
        // The feedback and meeting ids depend on the current user type, so they are fetched from
        // SessionGroupId on each call instead of compared with constants.
        if (TextUtils.equals(grouId, SessionGroupId.system_notification)){
            UmengUtils.UmengEvent(CommonImUMData.UM_IM_NOTICE);

            return ImNotifyActivity.class;
        }
        if(TextUtils.equals(grouId, SessionGroupId.getPub_system_feedback())){
            UmengUtils.UmengEvent(CommonImUMData.UM_IM_NUM_GROUP);

            return  FeedbackChatActivity.class;
        }
        if (TextUtils.equals(grouId, SessionGroupId.getMeetingHelp())){
            UmengUtils.UmengEvent(CommonImUMData.UM_IM_MEET_ASSISTANT);
            return WjyMeetChatActivity.class;
        }
        // The add-friend session has no chat screen. The invite list is started from the
        // application context and null is returned, so setOpenImClass falls through to its
        // ChatGroupPo check.
        if (TextUtils.equals(grouId, SessionGroupId.system_addFriend)){
            YiyaorenProfessionLibraryapiPaths.YyrPlAllInviteToFriendActivity.create()
                    .start(YiyaorenImLike.app.getApplicationContext());
            return null;
        }

        return null;
    }

    /**
     * Returns true once the Intent's target class is set. The Intent must carry a ChatGroupPo
     * under "intent_extra_group_param" whenever a gtype matches or no fixed id matches, since
     * po.type is read directly in both paths.
     */
    public static boolean setOpenImClass(String gtype,String grouId,Intent intent){
        Class<?> aClass = getClassForType(gtype);
        if (null != aClass) {
            intent.setClass(DApplicationLike.app, aClass);


            ChatGroupPo po = (ChatGroupPo) intent.getSerializableExtra("intent_extra_group_param");
            // For a gtype match, po.type only selects the analytics event: 2 records the group
            // read event, 1 the single read event, and other values record nothing.
            if (po.type == 2){
                UmengUtils.UmengEvent(CommonImUMData.UM_IM_READMESSAGE_GROUP);
            } else if (po.type == 1){
                UmengUtils.UmengEvent(CommonImUMData.UM_IM_READMESSAGE);
            }

            return true;
        }

        Class<?> groupClass = getClassForId(grouId);
        if (null != groupClass) {
            intent.setClass(DApplicationLike.app, groupClass);
            return true;
        }

        ChatGroupPo po = (ChatGroupPo) intent.getSerializableExtra("intent_extra_group_param");
        // Final fallback: with gtype "99", an unknown grouId and po.type 2, the Intent targets
        // IMFriendActivity and true is returned. Any other type leaves the Intent unchanged and
        // returns false.
        if (po.type == 2){
            intent.setClass(DApplicationLike.app, IMFriendActivity.class);
            return true;
        }

        return false;
    }

    /**
     * 获取除自己外的所有成员的id列表
     */
    public static ArrayList<String> getUserId(YyrImSetingAdapter adapter){
        // Keeps rows whose extra is USER and whose userInfo is non-null, skipping the signed-in
        // user's id and preserving adapter order. A null adapter or data list gives an empty list,
        // never null.
        ArrayList<String> userId = new ArrayList<>();
        if (adapter == null || adapter.getDatas() == null) {
            return userId;
        }
        String id = DcUserDB.getUserId();
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).extra == YyrImSettingItem.Extra.USER) {
                if (adapter.getDatas().get(i).userInfo!= null && !TextUtils.equals(adapter.getDatas().get(i).userInfo.id, id)
                        && adapter.getDatas().get(i).userInfo != null) {
                    userId.add(adapter.getDatas().get(i).userInfo.id);
                }
            }
        }
        return userId;
    }

    /**
     * 获取除自己外的所有成员的id列表
     */
    public static ArrayList<String> getUserId(YyrImAllSetingAdapter adapter){
        // Applies the same filtering as the YyrImSetingAdapter overload to YyrImAllSetingAdapter
        // rows.
        ArrayList<String> userId = new ArrayList<>();
        if (adapter == null || adapter.getDatas() == null) {
            return userId;
        }
        String id = DcUserDB.getUserId();
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            if (adapter.getDatas().get(i).extra == YyrImSettingItem.Extra.USER) {
                if (adapter.getDatas().get(i).userInfo!= null && !TextUtils.equals(adapter.getDatas().get(i).userInfo.id, id)
                        && adapter.getDatas().get(i).userInfo != null) {
                    userId.add(adapter.getDatas().get(i).userInfo.id);
                }
            }
        }
        return userId;
    }
}
