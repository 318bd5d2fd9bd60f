/*
 * Shows the messages bundled inside one forwarded chat message. onCreate reads the ChatMessagePo
 * passed by openUi, builds a message handler from the SDK listener and attaches ForwardAdapter,
 * then fetchMsg reads the id list from the message's param and posts it to the server. The
 * response replaces the adapter's rows, fills the time-range header and collects picture messages
 * into imgChatList, which the picture click handler hands to the viewer. Each row is drawn as a
 * card, file, picture or text bubble according to its type, with clicks passed to msgHandler. The
 * top-right button forwards the whole message again.
 */
package com.bellalia.imsdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.async.SimpleResultListenerV2;
import com.bellalia.common.bean.FileSizeBean;
import com.bellalia.common.json.JsonMananger;
import com.bellalia.common.toolbox.DCommonRequestV2;
import com.bellalia.common.utils.CommonUtils;
import com.bellalia.common.utils.DisplayUtil;
import com.bellalia.common.utils.StringUtils;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.utils.VolleyUtil;
import com.bellalia.imsdk.ImSdk;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.adapter.ChatAdapterV2;
import com.bellalia.imsdk.archive.ArchiveUtils;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.entity.ForwardMsgInfo;
import com.bellalia.imsdk.entity.ImgTextMsgV2;
import com.bellalia.imsdk.lisener.ImageLoadingFromUrlListener;
import com.bellalia.imsdk.net.PollingURLs;
import com.bellalia.imsdk.out.DefaultMsgUiModel;
import com.bellalia.imsdk.out.ImMsgHandler;
import com.bellalia.imsdk.out.ImObserverManager;
import com.bellalia.imsdk.out.OnImSdkListener;
import com.bellalia.imsdk.utils.HtmlUtils;
import com.bellalia.imsdk.utils.ImSpUtils;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImForwardDetailActivity extends ImBaseActivity implements View.OnClickListener {

    /**
     * Read from the "message_po" extra in onCreate, so it is null when the screen was started
     * without it; fetchMsg then shows a toast and finishes.
     */
    private ChatMessagePo mForwardMsg;
    /**
     * Built once in onCreate and shared by every row: it loads head pictures, resolves picture
     * URLs and handles link, card and file clicks.
     */
    private ImMsgHandler msgHandler;
    private ImageView top_right_btn;
    private ListView lv;
    private ForwardAdapter mAdapter;
    /**
     * Holds only the type 2 rows of each successful fetch, in server order. It is added to and
     * never replaced, and it is sent as JSON to the picture viewer.
     */
    List<ChatMessagePo> imgChatList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.im_activity_forward_detail);

        top_right_btn = (ImageView) findViewById(R.id.top_right_btn);
        top_right_btn.setOnClickListener(this);
        mForwardMsg = (ChatMessagePo) getIntent().getSerializableExtra("message_po");
        // Created before the adapter gets data, because getView calls it for every row.
        msgHandler = ImSdk.getInstance().getImSdkListener().makeMsgHandler(mThis, new DefaultMsgUiModel());
        lv = (ListView) findViewById(R.id.list_view);
        mAdapter = new ForwardAdapter(mThis);
        lv.setAdapter(mAdapter);
        // Runs last because its success callback writes into mAdapter, which must already exist.
        fetchMsg();
    }

    /**
     * Each row can show one of three content areas. Because views are recycled, getView hides all
     * three and then shows only the one that the message type needs.
     */
    private class ForwardAdapter extends CommonAdapterV2<ChatMessagePo> {

        public ForwardAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(mContext, convertView, parent, R.layout.im_item_forward_detail, position);
            ChatMessagePo msg = getItem(position);
            holder.setVisibility(R.id.chat_head_iv, View.VISIBLE);
            // The avatar is only made INVISIBLE, so its space stays and rows line up. For senders
            // A, A, B, avatars show on rows 0 and 2 and not on row 1.
            if (position > 0) {
                ChatMessagePo lastMsg = getItem(position - 1);
                if (TextUtils.equals(msg.fromUserId, lastMsg.fromUserId)) {
                    holder.setVisibility(R.id.chat_head_iv, View.INVISIBLE);
                }
            }
            holder.setText(R.id.tv_name, msg.userName);
            msgHandler.showHeadPic(((ImageView) holder.getView(R.id.chat_head_iv)), msg.userPic);
            // A recycled view may still show content from another type, so all three areas are
            // reset here.
            holder.setVisible(R.id.tv_content, false);
            holder.setVisible(R.id.iv_pic, false);
            holder.setVisible(R.id.layout_card, false);
            holder.setText(R.id.tv_time, TimeUtils.getMsgTimeStr(msg.sendTime));
            // Types 24, 17, 6 and 27 are all drawn as a card; 9 and 2 have their own methods. Any
            // other type falls through to the text bubble.
            if (msg.type == 24 || msg.type == 17 || msg.type == 6 || msg.type == 27) {
                handleCard(holder, msg);
            } else if (msg.type == 9) {
                //文件
                showFileMessage(holder, msg);
            } else if (msg.type == 2) {
                //图片
                showImageMessage(holder, msg);
            } else {
                //文字
                holder.setVisible(R.id.tv_content, true);
                // Type 20 shows a fixed string resource instead of the message content.
                if (msg.type == 20) {
                    holder.setText(R.id.tv_content, getString(R.string.im_red_envelopes));
                } else {
                    // Special characters are replaced and "\n" becomes "\r\n" before the HTML
                    // transform. The cast needs the transform to return a SpannableStringBuilder,
                    // or it throws ClassCastException.
                    CharSequence text = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(msg.content).replaceAll("\n", "\r\n"), true);
                    SpannableStringBuilder ssb = (SpannableStringBuilder) text;
                    // The spans are collected into an array first, so swapping them in
                    // makeLinkClickable does not disturb the loop.
                    URLSpan[] urlSpans = ssb.getSpans(0, text.length(), URLSpan.class);
                    for (URLSpan span : urlSpans) {
                        makeLinkClickable(ssb, span);
                    }
                    holder.setText(R.id.tv_content, ssb);
                    ((TextView) holder.getView(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
                }

            }

            return holder.getConvertView();
        }

        /**
         * Makes the card visible, then returns early when msg.param does not parse to an
         * ImgTextMsgV2, leaving the card fields as they were.
         */
        private void handleCard(ViewHolder holder, final ChatMessagePo msg) {
            holder.setVisible(R.id.layout_card, true);
            final ImgTextMsgV2 info = JSON.parseObject(msg.param, ImgTextMsgV2.class);
            if (info == null) {
                return;
            }
            TextView tvContent = (TextView) holder.getView(R.id.tv_card_content);
            holder.setVisible(R.id.iv_icon_video, false);
            // Type 24 shows title and content up to four lines with no picture. Tapping it opens
            // this same screen for that message through openUi.
            if (msg.type == 24) {
                holder.setText(R.id.tv_card_title, info.title);
                holder.setText(R.id.tv_card_content, info.content);
                holder.setVisible(R.id.iv_card_pic, false);
                tvContent.setMaxLines(4);
                holder.getView(R.id.layout_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUi(mThis, msg);
                    }
                });
            } else if (msg.type == 6) {
                //视频
                tvContent.setMaxLines(1);
                // For this card the title comes from msg.content, and the subtitle is info.time
                // formatted by ImUtils.formatSeconds.
                holder.setText(R.id.tv_card_title, msg.content);
                holder.setText(R.id.tv_card_content, ImUtils.formatSeconds(info.time));
                holder.setVisible(R.id.iv_card_pic, true);
                holder.setVisible(R.id.iv_icon_video, true);
                holder.setImageResource(R.id.iv_icon_video, R.drawable.im_icon_msg_video);
                if (!TextUtils.isEmpty(info.coverUrl)) {
                    ImageLoader.getInstance().displayImage(info.coverUrl, (ImageView) holder.getView(R.id.iv_card_pic), ImUtils.getNormalImageOptions());
                } else {
                    holder.setImageResource(R.id.iv_card_pic, R.drawable.im_defaultpic);
                }
                holder.getView(R.id.layout_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the local file path recorded for this clientMsgId when that file
                        // still exists; otherwise it uses the uri in the video parameters parsed
                        // from msg.param.
                        String path = ImSpUtils.getMsgFilePath(msg.clientMsgId);
                        String url=null;
                        boolean localExist=false;
                        if(!TextUtils.isEmpty(path)){
                            File file=new File(path);
                            if(file.exists()){
                                localExist=true;
                            }
                        }

                        ChatMessageV2.VideoMsgParam param=null;
                        if(!TextUtils.isEmpty(msg.param)){
                            param=JSON.parseObject(msg.param,ChatMessageV2.VideoMsgParam.class);
                        }
                        if (localExist) {
                            url = path;
                        } else {
                            url = param.uri;
                        }
                        Intent intent = new Intent(mContext, VideoFullScreenActivity.class);
                        intent.putExtra("videoUrl", url);
                        if(!TextUtils.isEmpty("")){
                            intent.putExtra("time", Long.valueOf(param.time));
                        }
                        intent.putExtra("fromIM", true);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                tvContent.setMaxLines(1);
                // Type 27 shows digest and footer with a play icon; the remaining card type shows
                // title and digest with no icon. Both use info.pic, or a default link image when
                // it is empty.
                if (msg.type == 27) {
                    holder.setText(R.id.tv_card_title, info.digest);
                    holder.setText(R.id.tv_card_content, info.footer);
                } else {
                    holder.setText(R.id.tv_card_title, info.title);
                    holder.setText(R.id.tv_card_content, info.digest);
                }
                holder.setVisible(R.id.iv_card_pic, true);
                if (msg.type == 27) {
                    holder.setVisible(R.id.iv_icon_video, true);
                    holder.setImageResource(R.id.iv_icon_video, R.drawable.im_icon_item_channel_play);
                } else {
                    holder.setVisible(R.id.iv_icon_video, false);
                }
                if (!TextUtils.isEmpty(info.pic)) {
                    ImageLoader.getInstance().displayImage(info.pic, (ImageView) holder.getView(R.id.iv_card_pic), ImUtils.getNormalImageOptions());
                } else {
                    holder.setImageResource(R.id.iv_card_pic, R.drawable.im_default_link);
                }
                holder.getView(R.id.layout_card).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Style 1 opens info.url in ImWebActivity; every other style is passed to
                        // msgHandler.onClickNewMpt17.
                        if (info.style == 1) {
                            mContext.startActivity(new Intent(mContext, ImWebActivity.class)
                                    .putExtra("url", info.url));
                        } else {
                            msgHandler.onClickNewMpt17(msg, v);
                        }
                    }
                });

            }

        }

        /**
         * Draws a file message as a card with its name, size and an icon or thumbnail. Tapping it
         * passes the ArchiveItem and the message to msgHandler.goArchiveItem.
         */
        private void showFileMessage(ViewHolder holder, final ChatMessagePo chatMessage) {
            holder.setVisible(R.id.layout_card, true);
            holder.setVisible(R.id.iv_icon_video, false);
            ChatMessageV2.ArchiveMsgParam archiveMsgParam = JSON.parseObject(chatMessage.param, ChatMessageV2.ArchiveMsgParam.class);

            // An empty ArchiveMsgParam stands in when param does not parse, so the ArchiveItem
            // below can still be built.
            if (archiveMsgParam == null) {
                archiveMsgParam = new ChatMessageV2.ArchiveMsgParam();
            }
            final ArchiveItem item = new ArchiveItem(archiveMsgParam.key, archiveMsgParam.uri, archiveMsgParam.name, archiveMsgParam.format, archiveMsgParam.size);
            ImageView img = (ImageView) holder.getView(R.id.iv_card_pic);
            String mimeType = StringUtils.getMimeType(item.suffix);
            // Image files load a small preview from the file URL with a fixed query suffix
            // appended; other files get an icon chosen by suffix.
            if (mimeType != null && mimeType.startsWith("image")) {
                ImageLoader.getInstance().displayImage(item.url + "?imageView2/3/h/100/w/100",
                        img, ImUtils.getNormalImageOptions());
            } else {
                img.setImageResource(ArchiveUtils.getFileIcon(item.suffix));
            }
            int size = 0;
            // A size such as "2048" becomes 2048 for FileSizeBean. A null or non-numeric size
            // makes Integer.parseInt throw NumberFormatException, and the size stays 0.
            try {
                size = Integer.parseInt(item.size);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            FileSizeBean fileSizeBean = new FileSizeBean(size);
            holder.setText(R.id.tv_card_content, fileSizeBean.getSizeStr());

            holder.setText(R.id.tv_card_title, archiveMsgParam.name);
            holder.getView(R.id.layout_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgHandler.goArchiveItem(item, chatMessage);
                }
            });
        }

        /**
         * Draws a picture message. Messages this user sent use the local file when it exists; all
         * others load from the URL that msgHandler resolves.
         */
        private void showImageMessage(ViewHolder holder, final ChatMessagePo chatMessage) {
            holder.setVisible(R.id.iv_pic, true);
            boolean localExist = false;
            String localPath = null;
            if (chatMessage.isMySend()) {
                localPath = ImSpUtils.getMsgFilePath(chatMessage.clientMsgId);
                if(!TextUtils.isEmpty(localPath)){
                    File file=new File(localPath);
                    if (file.exists()) {
                        localExist = true;
                    }else{
                        // The recorded path points to a deleted file, so the record is cleared and
                        // later calls skip the file check.
                        ImSpUtils.setMsgFilePath(chatMessage.clientMsgId,null);
                    }
                }
            }
            ChatMessageV2.ImageMsgParam msgParam = JSON.parseObject(chatMessage.param, ChatMessageV2.ImageMsgParam.class);
            final ImageView chat_image = (ImageView) holder.getView(R.id.iv_pic);
            String imgTag = "";
            if (localExist) {
                // The width limit is the screen width less 70dp, raised to 70dp when the picture
                // is narrower than 70dp. On a 1080px screen at density 3, 70dp is 210px, so the
                // limit is 870px. A 100px-wide picture gets 210px instead.
                int maxWidth = DisplayUtil.getDeviceWidth(mThis) - DisplayUtil.dip2px(mThis, 70);
                if (msgParam.width < DisplayUtil.dip2px(mThis, 70)) {
                    maxWidth = DisplayUtil.dip2px(mThis, 70);
                }
                chat_image.setMaxWidth(maxWidth);
                imgTag = "file://" + localPath;
                ImageLoader.getInstance().displayImage("file://" + localPath, chat_image, ImUtils.getNormalImageOptions());
            } else {
                ChatAdapterV2.FileInfo fileInfo = msgHandler.getFileUrl(msgParam);
                // When oriUrl is empty nothing is loaded, and the tag stays the empty string.
                if (!TextUtils.isEmpty(fileInfo.oriUrl)) {
                    int maxWidth = DisplayUtil.getDeviceWidth(mThis) - DisplayUtil.dip2px(mThis, 70);
                    if (msgParam.width < DisplayUtil.dip2px(mThis, 70)) {
                        maxWidth = DisplayUtil.dip2px(mThis, 70);
                    }
                    chat_image.setMaxWidth(maxWidth);
                    imgTag = fileInfo.oriUrl;
                    ImageLoader.getInstance().displayImage(fileInfo.oriUrl, chat_image, ImUtils.getNormalImageOptions(), new ImageLoadingFromUrlListener((ProgressBar) holder.getView(R.id.progress)));
                }
            }
            chat_image.setTag(imgTag);
            chat_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String imgPath = (String) chat_image.getTag();
                    Intent intent = new Intent(mContext, ChatImgActivity.class);
                    if (chatMessage != null && chatMessage.groupId != null) {
                        intent.putExtra("chatGroupId",
                                chatMessage.groupId);
                    }
                    if(mContext instanceof MsgSearchV2Activity){
                        intent.putExtra("intent_from", 1);
                    }
                    intent.putExtra("targetMsg", chatMessage);
                    // The viewer gets the tapped message together with every picture message
                    // collected from the fetched set.
                    intent.putExtra("msgPicList", JsonMananger.beanToJson(imgChatList));
                    mContext.startActivity(intent);
                }
            });
        }
    }



    /**
     * Reads the message ids stored in the forwarded message's param and requests those messages
     * from the server. Without a message, a parsable param or bizParam, it shows a toast and
     * closes the screen.
     */
    private void fetchMsg() {
        ImgTextMsgV2 info = null;
        if (mForwardMsg != null) {
            info = JSON.parseObject(mForwardMsg.param, ImgTextMsgV2.class);
        }
        if (info == null || info.bizParam == null) {
            ToastUtil.showToast(mThis, getString(R.string.im_data_exception));
            finish();
            return;
        }
        // bizParam holds the ids as a JSON array string under "msgIdList"; they are sent back
        // under the same key.
        List<String> msgIds = JSON.parseArray(info.bizParam.get("msgIdList"), String.class);
        SimpleResultListenerV2 listener = new SimpleResultListenerV2() {
            @Override
            public void onSuccess(String json) {
                // The fetched list replaces whatever the adapter held.
                List<ChatMessagePo> list = JSON.parseArray(json, ChatMessagePo.class);
                mAdapter.update(list);
                if (mAdapter.getCount() > 0) {
                    // The range comes from the first and last row's sendTime, as ordered by the
                    // server. If both format to the same string, the header shows it once;
                    // otherwise it shows "start-end".
                    long startTime = mAdapter.getItem(0).sendTime;
                    long endTime = mAdapter.getItem(mAdapter.getCount() - 1).sendTime;
                    String startTimeStr = TimeUtils.d_long_2_str_d(startTime);
                    String endTimeStr = TimeUtils.d_long_2_str_d(endTime);
                    TextView tvTime = (TextView) findViewById(R.id.tv_time_range);
                    if (TextUtils.equals(startTimeStr, endTimeStr)) {
                        tvTime.setText(startTimeStr);
                    } else {
                        tvTime.setText(startTimeStr + "-" + endTimeStr);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        ChatMessagePo chatMessagePo = list.get(i);
                        if(chatMessagePo.type==2){
                            imgChatList.add(chatMessagePo);
                        }
                    }
                }
            }
        };
        // POSTs the ids as a JSON body through the shared Volley queue, and Volley delivers the
        // success callback on the main thread.
        DCommonRequestV2 request = new DCommonRequestV2(Request.Method.POST, PollingURLs.msgListByIds(), listener);
        HashMap<String, Object> jsonObject = new HashMap<>();
        jsonObject.put("msgIdList", msgIds);
        request.setJsonObject(jsonObject);
        VolleyUtil.getQueue(mThis).add(request);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_right_btn) {
            // Carries the id of the whole forwarded message. A registered listener may take over
            // by returning true; otherwise, or with no listener, ChatGroupActivity opens with
            // msgInfo.
            ForwardMsgInfo msgInfo = new ForwardMsgInfo(0);
            msgInfo.msgId = mForwardMsg.msgId;
            OnImSdkListener listener = ImObserverManager.imSdkListener;
            if (listener == null || !listener.onForwardMessage(mThis, msgInfo)) {
                mThis.startActivity(new Intent(mThis, ChatGroupActivity.class)
                        .putExtra("msgInfo", msgInfo));
            }
        }
    }

    /**
     * Puts the message under the "message_po" key that onCreate reads.
     */
    public static void openUi(Activity activity, ChatMessagePo msg) {
        activity.startActivity(new Intent(activity, ImForwardDetailActivity.class)
                .putExtra("message_po", msg));
    }

    /**
     * Puts a ClickableSpan over the same range with the same flags as the URLSpan, then removes
     * the URLSpan so that only this handler reacts to taps.
     */
    private void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String url = span.getURL();
                // Taps that come too close together are dropped, so one link does not open twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                msgHandler.handleTextLink(url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text is drawn in a fixed blue with an underline, whatever the text color
                // is.
                ds.setColor(Color.parseColor("#007FFF"));
                ds.setUnderlineText(true);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);

    }
}
