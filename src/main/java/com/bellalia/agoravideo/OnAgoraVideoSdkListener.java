/*
 * Abstract base that gives a default for each hook the video-meeting module calls in the host app;
 * a host subclasses it and overrides what it supports. The overloads with extra arguments fall
 * back to the plain versions, so overriding only the plain method covers both. Picker answers are
 * read back from the result Intent by parseResultUserList, parseResultIdList and parseResultRoom.
 * The defaults that build the header grid and the user's own param read from the ImSdk singleton,
 * so its context and user must be set before those are called.
 */
package com.bellalia.agoravideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bellalia.agoravideo.entity.AdFragment;
import com.bellalia.agoravideo.entity.DetailShareConfig;
import com.bellalia.agoravideo.entity.HeaderItem;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.agoravideo.entity.VMeetingUserParam;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.yiyaoren.videomeeting.entity.MeetingRoomInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the video-meeting module asks of the host app (the app sets its own in
 * AgoraVideoSdk.agoraVideoSdkListener). These defaults are the module's own answers: no pickers,
 * no ads, the logged-in IM user, every share way.
 */
public abstract class OnAgoraVideoSdkListener {

    /**
     * The app code and the company id default to empty strings.
     */
    public String appCode() {
        return "";
    }

    public String companyId() {
        return "";
    }

    public String meetingModel() {
        return "online_meeting";
    }

    /**
     * Ignores extra and answers meetingModel(), so a subclass that overrides only the no-argument
     * version changes both.
     */
    public String meetingModel(SelGuestExtra extra) {
        return meetingModel();
    }

    public boolean checkGuest() {
        return false;
    }

    public void goSelMeetingGuest(Activity context, int requestCode, ArrayList<HashMap<String, String>> selectedGuests, int selectMaxCount) {
    }

    /**
     * Drops extra and opens the plain picker, which does nothing by default.
     */
    public void goSelMeetingGuest(Activity context, int requestCode, ArrayList<HashMap<String, String>> selectedGuests, int selectMaxCount, SelGuestExtra extra) {
        goSelMeetingGuest(context, requestCode, selectedGuests, selectMaxCount);
    }

    /**
     * The single flag is dropped; by default the company picker is the ordinary guest picker.
     */
    public void goSelMeetingGuestForCompany(Activity context, int requestCode, ArrayList<HashMap<String, String>> selectedGuests, int selectMaxCount, boolean single) {
        goSelMeetingGuest(context, requestCode, selectedGuests, selectMaxCount);
    }

    /** The users a picker answered: its Intent.EXTRA_RETURN_RESULT list of maps (userId, name, ...). */
    @SuppressWarnings("unchecked")
    public ArrayList<HashMap<String, String>> parseResultUserList(Intent data) {
        if (data == null) return null;
        // A missing extra, or anything that is not an ArrayList, gives null. The element types are
        // not checked, so a list of other objects fails only when an entry is read as a map.
        Serializable list = data.getSerializableExtra(Intent.EXTRA_RETURN_RESULT);
        return list instanceof ArrayList ? (ArrayList<HashMap<String, String>>) list : null;
    }

    public ArrayList<String> parseResultIdList(Intent data) {
        ArrayList<HashMap<String, String>> users = parseResultUserList(data);
        if (users == null) return null;
        ArrayList<String> ids = new ArrayList<>();
        for (HashMap<String, String> u : users) {
            // A map without a "userId" key adds null, so the result keeps one entry per picked
            // user, in the same order.
            ids.add(u.get("userId"));
        }
        return ids;
    }

    /**
     * Lets the app pick the meeting room itself (for the time and length given); false leaves it
     * to the module's own room list.
     */
    public boolean customChooseRoom(BellaLiaBaseActivity context, MeetingRoomInfo curRoom, int requestCode, long beginTime, int totalMinute) {
        // Returning false opens the module's own room list; the default parseResultRoom reads the
        // answer from the "room" extra.
        return false;
    }

    /** The room the app's own picker answered: its "room" extra. */
    public MeetingRoomInfo parseResultRoom(Intent data) {
        if (data == null) return null;
        // Gives null for a missing Intent, a missing extra or a value of another type.
        Serializable room = data.getSerializableExtra("room");
        return room instanceof MeetingRoomInfo ? (MeetingRoomInfo) room : null;
    }

    public void goAddMember(Activity context) {
    }

    /**
     * Opens the URL in the app's light-app screen through the router.
     */
    public void goWebView(Activity context, String url) {
        CommonPaths.ActivityLightApp.create().setUrl(url).start(context);
    }

    public void goCreatePost(String meetingName, String meetingId) {
    }

    public void checkUserMoney() {
    }

    public void chooseWeekHappy(Activity context, int requestCode) {
    }

    public void openWeekHappy(String punchingActId) {
    }

    public boolean showSelAudienceInOrder(SelGuestExtra extra) {
        return false;
    }

    public boolean hideRangeCompanyInOrder() {
        return false;
    }

    public boolean hideInviteInOrder() {
        return false;
    }

    public boolean useDefaultInvite(Activity context, String meetingId) {
        return true;
    }

    public void shareUrlToWx(Activity context, String title, String content, String url) {
    }

    public boolean mainShowMeetingList() {
        return true;
    }

    /** The shortcut grid of the meeting home, by the ids VMeetingMainFragment opens (0 to 6). */
    public List<HeaderItem> makeMainHeaderList() {
        // The tile colours cycle blue, green, yellow by position, and the ids run 0 to 6 in list
        // order.
        Context c = ImSdk.getInstance().context;
        List<HeaderItem> list = new ArrayList<>();
        list.add(new HeaderItem(0, R.drawable.vmeeting_fixed_item_blue, c.getString(R.string.helper_meeting_join)));
        list.add(new HeaderItem(1, R.drawable.vmeeting_fixed_item_green, c.getString(R.string.vmeeting_main_personal_room)));
        list.add(new HeaderItem(2, R.drawable.vmeeting_fixed_item_yellow, c.getString(R.string.vchat_start_meeting)));
        list.add(new HeaderItem(3, R.drawable.vmeeting_fixed_item_blue, c.getString(R.string.vmeeting_main_manage)));
        list.add(new HeaderItem(4, R.drawable.vmeeting_fixed_item_green, c.getString(R.string.vmeeting_state_history)));
        list.add(new HeaderItem(5, R.drawable.vmeeting_fixed_item_yellow, c.getString(R.string.vchat_preorder)));
        list.add(new HeaderItem(6, R.drawable.vmeeting_fixed_item_blue, c.getString(R.string.vmeeting_main_calendar)));
        return list;
    }

    public AdFragment makeAdFragment(Context context) {
        return null;
    }

    public DetailShareConfig makeDetailShareConfig() {
        // Each call makes a fresh config with every share way on and applyActivity off.
        return new DetailShareConfig();
    }

    /**
     * Fills only the id and name, from the ImSdk singleton; the other fields keep their defaults.
     */
    public VMeetingUserParam makeMyUserParam() {
        VMeetingUserParam param = new VMeetingUserParam();
        param.userId = ImSdk.getInstance().userId;
        param.userName = ImSdk.getInstance().userName;
        return param;
    }
}
