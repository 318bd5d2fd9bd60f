/*
 * Shows the chat message list in a RecyclerView, with an optional header row at position 0 that
 * asks for older messages. While showOldBtn is set, the item count, getItem and getItemViewType
 * all shift by one, so adapter positions map onto the message list behind the header. Gift and
 * text rows are bound much as in the ListView adapter, through the common ViewHolder wrapper over
 * each item view. Binding the last position posts that adapter's ShowLastEvent. Taps reach
 * OnMsgClickListenerV2, which also receives the load-older tap.
 */
package com.bellalia.agoravideo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingMsg;
import com.bellalia.common.adapter.CommonRecyclerAdapter;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VMeetingMsgAdapterV2 extends CommonRecyclerAdapter<VMeetingMsg> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_GIFT = 1;
    /**
     * Header row type, used only at position 0 while showOldBtn is true.
     */
    private static final int TYPE_LOAD_OLD = 2;
    private Animation giftAnim;
    private OnMsgClickListenerV2 msgClickListener;
    /**
     * Toggling it adds or removes the header row and shifts every message position by one. The
     * list must be notified again after a change.
     */
    public boolean showOldBtn;
    /**
     * A vertical, non-reversed layout manager built with the adapter, for the hosting RecyclerView
     * to use.
     */
    public LinearLayoutManager mLayoutManager;

    public VMeetingMsgAdapterV2(Context context) {
        super(context);
        initLayoutManager();
    }

    public VMeetingMsgAdapterV2(Context context, List<VMeetingMsg> data) {
        super(context, data);
        initLayoutManager();
    }

    private void initLayoutManager() {
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    }

    public void setMsgClickListener(OnMsgClickListenerV2 msgClickListener) {
        this.msgClickListener = msgClickListener;
    }


    /**
     * For example, 3 messages with showOldBtn true give 4 positions: the header at 0 and the
     * messages at 1 to 3.
     */
    @Override
    public int getItemCount() {
        if (showOldBtn) {
            return super.getItemCount() + 1;
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Takes an adapter position, not a message index, so position 1 maps to message 0 while the
     * header is shown. Both callers below handle position 0 themselves before calling this when
     * the header is on.
     */
    @Override
    public VMeetingMsg getItem(int position) {
        if (showOldBtn) {
            return super.getItem(position - 1);
        } else {
            return super.getItem(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建itemview
        View itemView;
        if (viewType == TYPE_LOAD_OLD)
            itemView = LayoutInflater.from(mContext).inflate(R.layout.vmeeting_item_msg_list_load_old, parent, false);
        else if (viewType == TYPE_GIFT) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.vmeeting_chat_item_gift, parent, false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.vmeeting_item_msg_list, parent, false);
        }
        //创建holder
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定数据
        if (position == getItemCount() - 1) {
            EventBus.getDefault().post(new VMeetingMsgAdapter.ShowLastEvent());
        }
        int type = getItemViewType(position);
        Context mContext = this.mContext;
        View itemView = holder.itemView;
        ViewHolder viewHolder = ViewHolder.get(mContext, itemView);
        // This branch has to return early, because going on to getItem(0) would ask for message
        // index -1 while the header is shown.
        if (position == 0 && showOldBtn) {
            View loadOldView = viewHolder.getView(R.id.tv_content);
            loadOldView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgClickListener != null) {
                        msgClickListener.onClickLoadOld();
                    }
                }
            });
            return;
        }
        final VMeetingMsg msg = getItem(position);
        // Filling in a missing user lets the name reads below skip null checks; the stored message
        // keeps the new object.
        if (msg.user == null) {
            msg.user = new VMeetingMsg.VMeetingMsgUser();
        }
        if (type == TYPE_GIFT) {
            //========绑定礼物item数据===========================
            initAnim();

            //设置名字
            viewHolder.setText(R.id.tv_name, msg.user.name);

            // 将msg.content.params 解析为VMeetingGiftMsg对象
            VMeetingMsg.VMeetingGiftMsg giftMsg = JSON.parseObject(msg.content.params, VMeetingMsg.VMeetingGiftMsg.class);//设置礼物信息

            // 设置赠送礼物中的礼物文字信息
            viewHolder.setText(R.id.tv_gift_info, mContext.getString(R.string.vmeeting_msg_send_one_gift) + giftMsg.giftName);

            //加载礼物Glide
            ImageView giftImg = viewHolder.getView(R.id.iv_gift);
            Glide.with(mContext.getApplicationContext())
                    .load(giftMsg.resIconUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.defaultpic)  //图片占位背景
                    .error(R.drawable.fail_pic)  //加载失败背景
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(giftImg);

            //加载头像
            ImageView imageView = viewHolder.getView(R.id.iv_head);
            String url = ImageUtil.checkUrlForLoader(msg.user.headPic, R.drawable.ic_default_circle_head);
            ImageLoader.getInstance().displayImage(url, imageView, ImUtils.getAvatarCircleImageOptions());
            if (!msg.giftPlayed) {
                //播放动画
                viewHolder.getConvertView().startAnimation(giftAnim);
                //动画只播放一次
                msg.giftPlayed = true;
            }
        } else {
            //========绑定普通聊天item数据========================
            //设置名称显示"msg.user.name:"
            String nameStr = msg.user.name;
            if (msg.content != null && msg.content.sourceMsg != null) {//有回复别人的消息,拼接上被回复的人名"msg.user.name reply con:"
                String sourceName = msg.content.sourceMsg.user == null ? null : msg.content.sourceMsg.user.name;
                nameStr = nameStr + mContext.getString(R.string.vmeeting_msg_replay_connect) + sourceName;
            }

            // Escapes the name and text as the ListView adapter does, but uses a lighter name
            // colour, and a missing content renders as empty text.
            String html = String.format(Locale.CHINA, "<font color='#FED78C'>%s</font>%s",
                    TextUtils.htmlEncode(nameStr + ": "), TextUtils.htmlEncode(msg.content == null ? "" : String.valueOf(msg.content.text)));

            viewHolder.setText(R.id.tv_content, Html.fromHtml(html));
            View contentView = viewHolder.getView(R.id.tv_content);
            contentView.setOnClickListener(new View.OnClickListener() {      //点击消息内容
                @Override
                public void onClick(View v) {
                    if (msgClickListener != null) {
                        msgClickListener.onClickMsg(msg);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so getItem is never reached with position 0 while the
        // header is shown.
        if (showOldBtn && position == 0) return TYPE_LOAD_OLD;
        VMeetingMsg msg = getItem(position);
        // msgType 5 为礼物消息
        if (msg.content != null && msg.content.msgType == 5) {
            return TYPE_GIFT;
        }
        return TYPE_TEXT;
    }

    private void initAnim() {
        if (giftAnim != null) {
            return;
        }
        giftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        giftAnim.setDuration(1000);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * onClickLoadOld is fired by the header row, and onClickMsg by text rows.
     */
    public interface OnMsgClickListenerV2 {
        void onClickMsg(VMeetingMsg msg);

        void onClickLoadOld();
    }

}
