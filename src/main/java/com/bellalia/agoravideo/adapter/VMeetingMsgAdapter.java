/*
 * Renders chat messages in a ListView using two row layouts, one for gift messages (msgType 5) and
 * one for plain text messages. A gift row reads the gift details from the message's JSON params,
 * loads the gift icon and avatar, and slides in once per message. A text row shows a coloured
 * sender prefix, followed by the replied-to name when the message is a reply. Binding the last row
 * posts a ShowLastEvent on the default EventBus, and taps on text go to an optional
 * OnMsgClickListener.
 */
package com.bellalia.agoravideo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.agoravideo.R;
import com.bellalia.agoravideo.entity.VMeetingMsg;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.utils.ImageUtil;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class VMeetingMsgAdapter extends CommonAdapterV2<VMeetingMsg> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_GIFT = 1;
    /**
     * One animation, created on the first gift row and then shared by all gift rows.
     */
    private Animation giftAnim;
    private OnMsgClickListener msgClickListener;

    public VMeetingMsgAdapter(Context context) {
        super(context);
    }

    public VMeetingMsgAdapter(Context context, List<VMeetingMsg> data) {
        super(context, data);
    }

    public void setMsgClickListener(OnMsgClickListener msgClickListener) {
        this.msgClickListener = msgClickListener;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 and 1). This lets the
     * ListView hand a recycled convertView only to a row with the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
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
        // Slides the row in from one full own-width to the right of its place over 1000 ms.
        giftAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        giftAnim.setDuration(1000);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fires every time the last row is bound, including when it is redrawn on scrolling, so
        // listeners learn that the newest message is on screen.
        if (position == getCount() - 1) {
            EventBus.getDefault().post(new ShowLastEvent());
        }
        int type = getItemViewType(position);
        final VMeetingMsg msg = getItem(position);
        // Filling in an empty user lets the name reads below skip null checks; the stored message
        // keeps the new object.
        if (msg.user == null) {
            msg.user = new VMeetingMsg.VMeetingMsgUser();
        }
        ViewHolder holder = null;
        if (type == TYPE_GIFT) {
            initAnim();
            holder = ViewHolder.get(mContext, convertView, parent, R.layout.vmeeting_chat_item_gift, position);
            holder.setText(R.id.tv_name, msg.user.name);//设置名字

            // params is expected to hold JSON for VMeetingGiftMsg; the gift name and icon URL used
            // below come from it.
            VMeetingMsg.VMeetingGiftMsg giftMsg = JSON.parseObject(msg.content.params, VMeetingMsg.VMeetingGiftMsg.class);//设置礼物信息
            holder.setText(R.id.tv_gift_info, mContext.getString(R.string.vmeeting_msg_send_one_gift) + giftMsg.giftName);
            ImageView giftImg = holder.getView(R.id.iv_gift);
            Glide.with(mContext.getApplicationContext())
                    .load(giftMsg.resIconUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.defaultpic)  //图片占位背景
                    .error(R.drawable.fail_pic)  //加载失败背景
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(giftImg);

            ImageView imageView = (ImageView) holder.getView(R.id.iv_head);//加载头像
            String url = ImageUtil.checkUrlForLoader(msg.user.headPic, R.drawable.ic_default_circle_head);
            ImageLoader.getInstance().displayImage(url, imageView, ImUtils.getAvatarCircleImageOptions());
            // giftPlayed is kept on the message, so a redrawn or recycled row does not replay the
            // slide for the same message.
            if (!msg.giftPlayed) {
                holder.getConvertView().startAnimation(giftAnim);//播放动画
                msg.giftPlayed = true;
            }
        } else {
            holder = ViewHolder.get(mContext, convertView, parent, R.layout.vmeeting_item_msg_list, position);
            String nameStr = msg.user.name;
            if (msg.content != null && msg.content.sourceMsg != null) {//有回复别人的消息,拼接上被回复的人名
                String sourceName = msg.content.sourceMsg.user == null ? null : msg.content.sourceMsg.user.name;
                nameStr = nameStr + mContext.getString(R.string.vmeeting_msg_replay_connect) + sourceName;
            }
            // Both parts are HTML-escaped before being placed in the markup, so a < or & in a name
            // or text shows as typed instead of being read as a tag. Only the name prefix is
            // wrapped in the colour tag.
            String html = String.format(Locale.CHINA, "<font color='#F5A623'>%s</font>%s",
                    TextUtils.htmlEncode(nameStr + ": "), TextUtils.htmlEncode(String.valueOf(msg.content == null ? null : msg.content.text)));
            holder.setText(R.id.tv_content, Html.fromHtml(html));
            holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {      //点击消息内容
                @Override
                public void onClick(View v) {
                    if (msgClickListener != null) {
                        msgClickListener.onClickMsg(msg);
                    }
                }
            });
        }
        return holder.getConvertView();
    }

    /**
     * A marker event with no data; the RecyclerView adapter posts this same class.
     */
    public static class ShowLastEvent {
    }

    /**
     * Receives taps on text rows only; gift rows get no tap handler.
     */
    public interface OnMsgClickListener {
        void onClickMsg(VMeetingMsg msg);
    }


}
