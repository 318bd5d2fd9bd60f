/*
 * Chat screen whose more-panel offers only photo and camera items, and which hides the bottom chat
 * view right after the base onCreate. Its group-name extra key is the same string the group chat
 * screen reads for its header title.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bellalia.imsdk.entity.MoreItem;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 群聊天界面
 */
public class WjyMeetChatActivity extends YYRImBaseActivity {
	public static final String INTENT_EXTRA_GROUP_NAME = "intent_extra_group_name";

	@Override
	protected List<MoreItem> getMorePanelData(int page) {
		List<MoreItem> list = new ArrayList<MoreItem>();
		list.add(new MoreItem(getString(R.string.chat_poto), R.drawable.im_tool_photo_button_bg));
		list.add(new MoreItem(getString(R.string.chat_camera), R.drawable.im_tool_camera_button_bg));
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChatBottomView.setVisibility(View.GONE);
	}
}
