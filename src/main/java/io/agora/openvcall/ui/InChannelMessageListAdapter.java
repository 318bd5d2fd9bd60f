/*
 * Binds in-channel chat messages from a list the caller owns to RecyclerView rows, one text bubble
 * per message. The list is kept by reference, not copied, so the caller's changes appear once the
 * adapter is notified. Messages whose sender has an empty name get the blue background, and all
 * others get the default rounded one.
 */
package io.agora.openvcall.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.agoravideo.R;

import io.agora.openvcall.model.Message;

import java.util.ArrayList;

public class InChannelMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private ArrayList<Message> mMsglist;

    protected final LayoutInflater mInflater;

    public InChannelMessageListAdapter(Context context, ArrayList<Message> arrayList) {
        mContext = context;
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        mInflater = ((Activity) mContext).getLayoutInflater();
        mMsglist = arrayList;
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        public TextView msgContent;

        public MessageHolder(View view) {
            super(view);
            msgContent = (TextView) view.findViewById(R.id.msg_content);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.agora_in_channel_message, parent, false);

        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message msg = mMsglist.get(position);
        MessageHolder messageHolder = (MessageHolder) holder;
        // TextUtils.isEmpty treats both a null name and an empty name as empty, which selects the
        // blue style.
        if (TextUtils.isEmpty(msg.getSender().name)) {
            messageHolder.itemView.setBackgroundResource(R.drawable.agora_rounded_bg_blue);
        } else {
            messageHolder.itemView.setBackgroundResource(R.drawable.agora_rounded_bg);
        }
        messageHolder.msgContent.setText(msg.getContent());
    }

    @Override
    public int getItemCount() {
        return mMsglist.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids come from the message's hashCode, so they stay stable only while that hash
        // does, and equal hashes share an id.
        return mMsglist.get(position).hashCode();
    }
}
