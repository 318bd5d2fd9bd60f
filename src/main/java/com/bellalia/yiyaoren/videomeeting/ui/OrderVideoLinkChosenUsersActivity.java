/*
 * Lets the user review and edit a meeting's invitee list. The list arrives as a serialized extra
 * under "classId", or starts empty if that extra is absent. The current user is pinned as row 0,
 * guests are added through the SDK's guest picker, and rows are trimmed with their delete buttons.
 * Each member is a map read by its "userId", "name" and "pic" keys, and finish hands the current
 * list back to the caller.
 */
package com.bellalia.yiyaoren.videomeeting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.SelGuestExtra;
import com.bellalia.agoravideo.entity.VMeetingUserParam;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.imsdk.utils.ImUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderVideoLinkChosenUsersActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_SEL_GUEST_EXTRA = "selGuestExtra";
    /**
     * Request code for the guest picker, matched in onActivityResult.
     */
    private final int REQ_CODE_CHOOSE_MEMBER = 1001;
    private UserAdapter mAdapter;
    private ArrayList<HashMap<String, String>> memberList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_video_link_chosen_users);
        memberList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("classId");
        if (memberList == null) {
            memberList = new ArrayList<>();
        }
        mAdapter = new UserAdapter(mThis);
        ((ListView) mHolder.getView(R.id.lv_user)).setAdapter(mAdapter);
        mAdapter.update(memberList);

        mHolder.setOnClickListener(R.id.layout_add, this);

        // Supplies the name and avatar shown in the adapter's pinned row 0.
        myUserInfo = AgoraVideoSdk.getInstance().agoraVideoSdkListener.makeMyUserParam();
    }

    private VMeetingUserParam myUserInfo;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_add) {
            // Starts from the caller's SelGuestExtra if one was passed, and stamps it with this
            // class's name. The picker also receives the current list and the constant 16.
            SelGuestExtra extra = (SelGuestExtra) getIntent().getSerializableExtra(INTENT_SEL_GUEST_EXTRA);
            if (extra == null)
                extra = new SelGuestExtra();
            extra.fromClass = this.getClass().getName();

            AgoraVideoSdk.getInstance().agoraVideoSdkListener.goSelMeetingGuest(mThis,
                    REQ_CODE_CHOOSE_MEMBER, memberList, 16, extra);
        }
    }

    @Override
    public void finish() {
        // Overriding finish means every exit, back navigation included, returns the current list
        // with RESULT_OK under EXTRA_RETURN_RESULT.
        setResult(RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, memberList));
        super.finish();
    }

    private class UserAdapter extends CommonAdapterV2<HashMap<String, String>> {
        public UserAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // One extra row for the current user, so row p > 0 shows item p - 1. With two members,
            // getCount is 3 and rows 1 and 2 map to items 0 and 1.
            return super.getCount() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mThis, convertView, parent, R.layout.list_item_order_video_link_chosen_users, position);
            ImageView ivHead = (ImageView) holder.getView(R.id.iv_head);
            if (position == 0) {
                holder.setVisibleOrInv(R.id.iv_del, false);
                holder.setText(R.id.tv_name, myUserInfo.userName + getString(R.string.vmeeting_bracket_me));

                GlideUtils.loadCircle(mThis, myUserInfo.userHeadPic, ivHead, R.drawable.ic_default_head);
            } else {
                HashMap<String, String> map = getItem(position - 1);
                final String name = map.get("name");
                final String pic = map.get("pic");
                GlideUtils.loadCircle(mThis, pic, ivHead, R.drawable.ic_default_head);
                final String userId = map.get("userId");
                // The delete button is hidden on the row whose userId matches the logged-in user.
                holder.setVisibleOrInv(R.id.iv_del, !TextUtils.equals(userId, ImUtils.getLoginUserId()));
                holder.setText(R.id.tv_name, name);
                holder.setOnClickListener(R.id.iv_del, v -> removeUser(userId));
            }
            return holder.getConvertView();
        }
    }

    /**
     * Removes the first member whose userId matches. An unknown id leaves the list unchanged, but
     * the adapter is still refreshed.
     */
    private void removeUser(String userId) {
        HashMap<String, String> found = null;
        for (HashMap<String, String> map : memberList) {
            if (TextUtils.equals(userId, map.get("userId"))) {
                found = map;
                break;
            }
        }
        if (found != null) {
            memberList.remove(found);
        }
        mAdapter.update(memberList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQ_CODE_CHOOSE_MEMBER) {
            // A non-null picker result replaces the whole list rather than merging into it. A null
            // result keeps the existing list.
            ArrayList<HashMap<String, String>> chosen = AgoraVideoSdk.getInstance().agoraVideoSdkListener.parseResultUserList(data);
            if (chosen != null)
                memberList = chosen;
            mAdapter.update(memberList);
        }
    }
}
