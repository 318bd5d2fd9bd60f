/*
 * Backs a ListView of chat messages kept in the adapter's own list, which setData replaces as a
 * whole. getView fills one row layout per message. The row text comes from showText, which the
 * search screen also matches against, so changing its output changes what search finds. Head
 * pictures are drawn only through the ImMsgHandler passed in, if one is given.
 */
package com.bellalia.imsdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.out.ImMsgHandler;

import java.util.ArrayList;
import java.util.List;

/** The messages of a chat: head picture, name, and the text, picture or file of each. */
public class ChatAdapterV2 extends BaseAdapter {
    private final Context context;
    private final ImMsgHandler msgHandler;
    /**
     * setData copies the given list's elements into this list, so later changes to the caller's
     * list do not show until setData is called again.
     */
    private final List<ChatMessagePo> data = new ArrayList<>();

    /** Where a message's file is: the original and a smaller copy. */
    public static class FileInfo {
        public String oriUrl;
        public String thumbUrl;
    }

    public ChatAdapterV2(Context context, ImMsgHandler msgHandler) {
        this.context = context;
        this.msgHandler = msgHandler;
    }

    public void setData(List<ChatMessagePo> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public List<ChatMessagePo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ChatMessagePo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when the data is replaced.
        return position;
    }

    /** What a message shows as text: the text itself, or its kind and file name. */
    public static String showText(ChatMessagePo msg) {
        // Type 1 gives the content as is, which may be null. Types 2, 6 and 9 give fixed markers,
        // with type 9 followed by the file name from param. Other types give their content, or a
        // generic marker when it is empty.
        switch (msg.type) {
            case 1:
                return msg.content;
            case 2:
                return "[图片]";
            case 6:
                return "[视频]";
            case 9:
                // A null or empty param, or one without a name, yields the marker with nothing
                // after it.
                ChatMessageV2.ArchiveMsgParam p = TextUtils.isEmpty(msg.param) ? null
                        : JSON.parseObject(msg.param, ChatMessageV2.ArchiveMsgParam.class);
                return "[文件]" + (p == null || p.name == null ? "" : p.name);
            default:
                return TextUtils.isEmpty(msg.content) ? "[消息]" : msg.content;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused. Every field is set on each call, so a reused row
            // keeps nothing from its last message.
            convertView = LayoutInflater.from(context).inflate(R.layout.im_chat_item_v2, parent, false);
        }
        ChatMessagePo msg = getItem(position);
        TextView name = convertView.findViewById(R.id.chat_name_tv);
        TextView content = convertView.findViewById(R.id.chat_content_tv);
        TextView state = convertView.findViewById(R.id.chat_state_tv);
        ImageView head = convertView.findViewById(R.id.chat_head_iv);
        name.setText(msg.isMySend() ? "我" : msg.userName);
        // A secret message from someone else shows a fixed marker instead of its content. The
        // user's own secret messages show normally.
        content.setText(msg.secret == 1 && !msg.isMySend() ? "[阅后即焚]" : showText(msg));
        // The state view is shown only for requestState 2 or 5.
        state.setVisibility(msg.requestState == 2 || msg.requestState == 5 ? View.VISIBLE : View.GONE);
        if (msgHandler != null) msgHandler.showHeadPic(head, msg.userPic);
        return convertView;
    }
}
