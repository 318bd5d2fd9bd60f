/*
 * Lists group members for a video-chat invite screen, with an avatar, display name and radio
 * button on each row. Rows for the logged-in user and for ids in oldList are disabled. Every other
 * row toggles its user in inviteList when tapped, and an add is refused if it would go past the
 * cap. Display names come from the SDK-wide memberHandler, and VChatMemberHandler supplies its
 * default hooks.
 */
package com.bellalia.agoravideo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bellalia.agoravideo.AgoraVChatManager;
import com.bellalia.agoravideo.AgoraVideoSdk;
import com.bellalia.agoravideo.R;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.imsdk.entity.GroupInfo2Bean.Data.UserInfo;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;

public class VChatMemberAdapter extends CommonAdapterV2<UserInfo> {
	/**
	 * Ids whose rows are shown disabled and cannot be tapped; setOldMember fills it.
	 */
	public  HashSet<String> oldList = new HashSet<String>();
	private Context context;
	/**
	 * Users picked so far; getInviteList returns this same set, so callers see later taps.
	 */
	public HashSet<UserInfo> inviteList;

	public VChatMemberAdapter(Context context, List<UserInfo> data,List<String> memberStatus) {
		super(context);
		update(data);
		this.context = context;
		inviteList = new HashSet<UserInfo>();
		setOldMember(memberStatus);
	}

	/**
	 * A null list leaves the current ids in place; otherwise the set is replaced and the rows are
	 * redrawn.
	 */
	public void setOldMember(List<String> memberStatus) {
		if(memberStatus == null){
			return;
		}
		oldList.clear();
		oldList.addAll(memberStatus);
		notifyDataSetChanged();
	}
	
	public HashSet<UserInfo> getInviteList(){
		return inviteList;
	}
	
	/**
	 * Overridable hooks; this base uses the raw name, does nothing in the two callbacks and never
	 * hides add.
	 */
	public static class VChatMemberHandler{
		
		public String makeUserName(UserInfo u){
			return u.name;
		}
		
		public void initInvite(VChatMemberAdapter vChatMemberAdapter) {
		}

		public void onVChatInvited() {
		}

		public boolean hideAdd() {
			return false;
		}

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.vchat_member_item, position);
		View v = holder.getConvertView();
		RadioButton radio = holder.getView(R.id.btn_radio);

		final UserInfo user = mData.get(position);
		ImageLoader.getInstance().displayImage(user.pic, (ImageView) holder.getView(R.id.img),
				ImUtils.getAvatarCircleImageOptions());
		String name = AgoraVideoSdk.getInstance().memberHandler.makeUserName(user);
		holder.setText(R.id.title, name);
		// Only rows for someone other than the logged-in user, and not in oldList, get a
		// selectable radio and a click handler.
		if (!ImUtils.getLoginUserId().equals(user.id) && !oldList.contains(user.id)) {
			radio.setBackgroundResource(R.drawable.selector_btn_radio);
			radio.setChecked(inviteList.contains(user));
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(inviteList.contains(user)){
						inviteList.remove(user);
					}else{
						List allUserList = AgoraVChatManager.getInstance().allUserList;
						int count = 0;
						if (allUserList != null) {
							count = allUserList.size();
						}
						if(AgoraVChatManager.getInstance().getUserIndex(ImUtils.getLoginUserId()) < 0){//自己不在列表中时也计算在内
							count++;
						}
						// The count is the people already in the call, plus yourself if absent,
						// plus pending invites, taken before this add. For example, 5 in the call
						// including you plus 3 invited gives 8, which is not over 8, so the add
						// goes ahead and makes 9. On the next tap the count is 9, so the limit
						// toast is shown and nothing is added.
						count += inviteList.size();
						if(count > 8){
							ToastUtil.showToast(context, R.string.vchat_member_max_9);
							return;
						}
						inviteList.add(user);
					}
					notifyDataSetChanged();
				}
			});
		} else {
			radio.setBackgroundResource(R.drawable.pay_disable);
			// The listener must be cleared because a recycled view may come from an enabled row
			// and still carry its handler.
			v.setOnClickListener(null);
		}
		return v;
	}
}
