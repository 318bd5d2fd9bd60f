/*
 * Binds chat entries of a live-video room to recycled rows of one layout and picks, per message, a
 * system-message strip, an announcement strip, a right-aligned bubble for the current user or a
 * left-aligned bubble for others. Bubbles show text, an image or a gift panel with an amount.
 * onBindViewHolder chooses the row kind from msg_type, status and the sender's id, then hands off
 * to the left or right content helpers. Those helpers set the text, highlighting, image loading
 * and long-press copy behaviour. Left text goes through parsingWebUrl first, which rewrites the
 * bean so the highlight and the tap-to-open-web handler can use the extracted link.
 */
package com.ixvetix.jieyao_study.moudle.adapter.video;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.GalleryImagePreviewActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge.ParamUtils;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.utils.SysUtils;
import com.ixvetix.jieyao_study.utils.ToastUtil;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.popwindow.PopChatCopyUtil;

import java.util.List;

public class ChatAdapter extends BaseRVAdapter<ChatAdapter.MyViewHolder> {

    int dp10 = 0, dp15 = 0;
    /**
     * Taken once when the adapter is built. Each bound message's sender id is compared with it to
     * decide between the right (own) and left (other) layout.
     */
    String user_id = UserSubscribe.newInstance().getUserId();

    /**
     * Replaces the id used for the own-versus-other test. Rows already on screen keep their old
     * layout until they are bound again.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    OnLongClickHeadListener onLongClickHeadListener;

    PopChatCopyUtil popChatCopyUtil;

    /**
     * Converts 10 and 15 dp to pixels for this activity's display. It also builds one copy popup
     * that every left-side text row shares.
     */
    public ChatAdapter(Activity context, List listDatas) {
        super(context, listDatas);
        dp10 = SysUtils.Dp2Px(context, 10);
        dp15 = SysUtils.Dp2Px(context, 15);
        popChatCopyUtil = new PopChatCopyUtil(context);
    }

    @NonNull
    @Override
    public ChatAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Attaching here would
        // add the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_chat, parent, false);
        return new ChatAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChatAdapter.MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Every entry of listDatas must be a ChatMessageBean, or this cast throws.
        final ChatMessageBean chatMessageBean = (ChatMessageBean) listDatas.get(position);
        // The listener reads the bean when it is tapped, not when it is set. A webUrl that
        // parsingWebUrl stores later in this same bind is therefore seen on tap.
        holder.tv_message_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToweb(chatMessageBean);
            }
        });
        holder.tv_message_left_only.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToweb(chatMessageBean);
            }
        });
        // Every branch sets the item view's visibility and layout params again. A recycled holder
        // may arrive hidden or zero-sized from a previous message.
        if (chatMessageBean.getMsg_type() == 3) {
            // 系统消息
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.rl_left.setVisibility(View.GONE);
            holder.rl_right.setVisibility(View.GONE);
            holder.ll_public_content.setVisibility(View.GONE);
            holder.ll_sys_msg.setVisibility(View.VISIBLE);
            holder.tv_sys_msg.setText(chatMessageBean.getContent());
        } else if (chatMessageBean.getMsg_type() == -100) {
            // 公告消息
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder.rl_left.setVisibility(View.GONE);
            holder.rl_right.setVisibility(View.GONE);
            holder.ll_sys_msg.setVisibility(View.GONE);
            holder.ll_public_content.setVisibility(View.VISIBLE);
            holder.tv_public_content.setText(chatMessageBean.getContent());
        } else {
            // Messages with status 0 or no user are not shown. The zero-size layout params stop
            // the empty row from taking space in the list.
            if (chatMessageBean.getStatus() == 0 || chatMessageBean.getUser() == null) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Resets the left head before any image load, so a recycled row does not briefly
                // show the previous sender's avatar.
                holder.head_left.setImageResource(R.drawable.alivc_default_head);

                // Both heads get the tap-to-preview handler whichever side is visible. Only the
                // visible one can be tapped.
                addHeadViewClick(chatMessageBean.getUser().getUser_avatar(), holder.head_left);
                addHeadViewClick(chatMessageBean.getUser().getUser_avatar(), holder.head_right);

                // The sender's id must be non-null here. A match with user_id selects the
                // right-hand bubble; anything else selects the left-hand one.
                if (chatMessageBean.getUser().getUser_id().equals(user_id)) {
                    // 自己
                    holder.rl_left.setVisibility(View.GONE);
                    holder.rl_right.setVisibility(View.VISIBLE);
                    holder.ll_sys_msg.setVisibility(View.GONE);
                    holder.ll_public_content.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(chatMessageBean.getUser().getUser_avatar())) {
                        ImageUtils.showImage(context, chatMessageBean.getUser().getUser_avatar(), holder.head_right);
                    } else {
                        holder.head_right.setImageResource(R.drawable.alivc_default_head);
                    }
                    // Any msg_type other than 2 uses the plain text view. A null panel is passed,
                    // so long-press attaches to that text view.
                    if (chatMessageBean.getMsg_type() != 2) {
                        // 聊天
                        holder.vp_message_right.setVisibility(View.GONE);
                        holder.tv_message_right_only.setVisibility(View.VISIBLE);
                        showRightContent(chatMessageBean, null, holder.tv_message_right_only, holder.rl_image_right, holder.iv_message_right);
                    } else {
                        // 自定义礼物消息
                        holder.vp_message_right.setVisibility(View.VISIBLE);
                        holder.tv_message_right_only.setVisibility(View.GONE);
                        if (chatMessageBean.getData() != null) {
                            // The amount is divided by 100 before display, with a space appended.
                            // When getData() is null the count view is cleared.
                            holder.tv_gift_count_right.setText(chatMessageBean.getData().getAmount() / 100 + " ");
                        } else {
                            holder.tv_gift_count_right.setText("");
                        }
                        // The gift panel is passed so long-press is registered on the whole panel
                        // rather than on the text view inside it.
                        showRightContent(chatMessageBean, holder.vp_message_right, holder.tv_message_right, holder.rl_image_right, holder.iv_message_right);
                    }
                    // The delivery label appears only on the user's own messages.
                    showSendMsgStatus(chatMessageBean, holder.tv_message_right_status);
                } else {
                    // 他人
                    holder.rl_left.setVisibility(View.VISIBLE);
                    holder.rl_right.setVisibility(View.GONE);
                    holder.ll_sys_msg.setVisibility(View.GONE);
                    holder.ll_public_content.setVisibility(View.GONE);
                    // user_type 1 gets an orange "administrator" badge, 2 gets a blue "lecturer"
                    // badge, and every other value hides the badge.
                    if (chatMessageBean.getUser_type() == 1) {
                        // 管理员
                        holder.tv_manager.setVisibility(View.VISIBLE);
                        holder.tv_manager.setText("管理员");
                        holder.tv_manager.setBackgroundResource(R.mipmap.ic_live_msg_manager_bg);
                        holder.tv_manager.setTextColor(context.getResources().getColor(R.color.orange));
                    } else if (chatMessageBean.getUser_type() == 2) {
                        holder.tv_manager.setVisibility(View.VISIBLE);
                        holder.tv_manager.setText("讲师");
                        holder.tv_manager.setBackgroundResource(R.mipmap.ic_live_msg_teacher_bg);
                        holder.tv_manager.setTextColor(context.getResources().getColor(R.color.blue));
                    } else {
                        holder.tv_manager.setVisibility(View.GONE);
                    }

                    // The trimmed nickname is shown, falling back to the mobile number when it is
                    // blank. For example, a nickname of "  " displays the mobile number. The
                    // nickname must not be null, since trim is called before the emptiness check.
                    holder.tv_name_left.setText(TextUtils.isEmpty(chatMessageBean.getUser().getUser_nickname().trim()) ? chatMessageBean.getUser().getUser_mobile() : chatMessageBean.getUser().getUser_nickname().trim());

                    if (!TextUtils.isEmpty(chatMessageBean.getUser().getUser_avatar())) {
                        ImageUtils.showImage(context, chatMessageBean.getUser().getUser_avatar(), holder.head_left);
                    } else {
                        holder.head_left.setImageResource(R.drawable.alivc_default_head);
                    }
                    if (chatMessageBean.getMsg_type() != 2) {
                        // 聊天
                        holder.vp_message_left.setVisibility(View.GONE);
                        holder.tv_message_left_only.setVisibility(View.VISIBLE);
                        // This must run before showLeftContent, which highlights bean.getWebUrl()
                        // in the content. It changes the bean's content and webUrl in place.
                        parsingWebUrl(chatMessageBean);

                        showLeftContent(chatMessageBean, null, holder.tv_message_left_only, holder.rl_image_left, holder.iv_message_left);
                    } else {
                        // 自定义礼物消息
                        holder.vp_message_left.setVisibility(View.VISIBLE);
                        holder.tv_message_left_only.setVisibility(View.GONE);
                        if (chatMessageBean.getData() != null) {
                            holder.tv_gift_count_left.setText(chatMessageBean.getData().getAmount() / 100 + " ");
                        } else {
                            holder.tv_gift_count_left.setText("");
                        }

                        showLeftContent(chatMessageBean, holder.vp_message_left, holder.tv_message_left, holder.rl_image_left, holder.iv_message_left);
                    }
                }
            }
        }
    }

    /**
     * Opens WebActivity with the stored link and isShowClose set to false. Nothing happens when no
     * link was extracted.
     */
    private void goToweb(ChatMessageBean bean) {
        if (!TextUtils.isEmpty(bean.getWebUrl())) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", bean.getWebUrl());
            intent.putExtra("isShowClose", false);
            context.startActivity(intent);
        }
    }

    /**
     * 筛选出网址
     */
    public String parsingWebUrl(ChatMessageBean chatMessageBean) {
        String[] parsingWebUrlArr = chatMessageBean.getContent().split("\\$");
        for (int i = 0; i < parsingWebUrlArr.length; i++) {
            if (parsingWebUrlArr[i].startsWith("https://") || parsingWebUrlArr[i].startsWith("www.") || parsingWebUrlArr[i].startsWith("http://")) {
                chatMessageBean.setWebUrl(parsingWebUrlArr[i]);
                // Every "$" is removed, not only those around the link. A later rebind of the same
                // bean therefore finds no delimited piece.
                chatMessageBean.setContent(chatMessageBean.getContent().replace("$", ""));
                return parsingWebUrlArr[i];
            }
        }
        // Nothing is changed when no piece matches, and any webUrl set by an earlier bind stays on
        // the bean.
        return null;
    }


    /**
     * 转换成富文本
     *
     * @param getStr 需要高亮的字符串
     */
    public SpannableStringBuilder ColorUtilfillColor(ChatMessageBean chatMessageBean, String getStr) {
        String str = chatMessageBean.getContent();
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(getStr)) { //传入的值不为空
            if (str.contains(getStr)) {  //判断字符串中是否包含传入的字符串
                int fromindex = str.indexOf(getStr);  //获取传入字符串的位置
                int endindex = fromindex + getStr.length(); //结束位置 起始位置+字符串长度
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mum_color_main_blue)), fromindex, endindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    /**
     * The handler captures the URL given at bind time. It is installed again on every bind, so a
     * recycled head always refers to the current sender.
     */
    void addHeadViewClick(String url, ImageView head) {
        head.setOnClickListener((v) -> {
            // The analytics event is logged on every tap, even when there is no avatar URL and no
            // preview opens.
            MobclickAgent.onEvent(context, "UM_2110");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(context, GalleryImagePreviewActivity.class);
                intent.putStringArrayListExtra("urls", ParamUtils.getUrlParamFormat(new String[]{url}));
                context.startActivity(intent);
            }
        });
    }

    /**
     * content_type 0 is text, 1 is an image URL, and any other value shows an error string in the
     * text view with the image hidden.
     */
    void showRightContent(ChatMessageBean chatMessageBean, ViewGroup vp_message_right, TextView tv_message_right, RelativeLayout rl_image_right, ImageView iv_message_right) {
        if (chatMessageBean.getContent_type() != 0 && chatMessageBean.getContent_type() != 1) {
            tv_message_right.setVisibility(View.VISIBLE);
            rl_image_right.setVisibility(View.GONE);
            tv_message_right.setText(context.getResources().getString(R.string.chat_version_error));
        } else if (chatMessageBean.getContent_type() == 0) {
            tv_message_right.setVisibility(View.VISIBLE);
            rl_image_right.setVisibility(View.GONE);
            copyClipboard(chatMessageBean.getContent(), vp_message_right, tv_message_right);
        } else if (chatMessageBean.getContent_type() == 1) {
            tv_message_right.setVisibility(View.GONE);
            rl_image_right.setVisibility(View.VISIBLE);
            showBitmap(chatMessageBean.getContent(), iv_message_right);
        }
    }

    /**
     * Same three-way choice as showRightContent. The text case here highlights the extracted link
     * and uses the shared popup instead of copying straight to the clipboard.
     */
    void showLeftContent(ChatMessageBean chatMessageBean, ViewGroup vp_message_left, TextView tv_message_left, RelativeLayout rl_image_left, ImageView iv_message_left) {
        if (chatMessageBean.getContent_type() != 0 && chatMessageBean.getContent_type() != 1) {
            tv_message_left.setVisibility(View.VISIBLE);
            rl_image_left.setVisibility(View.GONE);
            tv_message_left.setText(context.getResources().getString(R.string.chat_version_error));
        } else if (chatMessageBean.getContent_type() == 0) {
            tv_message_left.setVisibility(View.VISIBLE);
            rl_image_left.setVisibility(View.GONE);
            copylefClipboard(chatMessageBean, vp_message_left, tv_message_left);
        } else if (chatMessageBean.getContent_type() == 1) {
            tv_message_left.setVisibility(View.GONE);
            rl_image_left.setVisibility(View.VISIBLE);
            showBitmap(chatMessageBean.getContent(), iv_message_left);
        }

    }

    /**
     * @param vp_message_left 礼物面板，与 tv_message_left 对应
     */
    void copylefClipboard(ChatMessageBean chatMessageBean, ViewGroup vp_message_left, TextView tv_message_left) {
        // The extracted webUrl is passed as the string to highlight. When it is null, the text is
        // set without colouring.
        tv_message_left.setText(ColorUtilfillColor(chatMessageBean, chatMessageBean.getWebUrl()));
        // Long-press is only registered when the adapter runs inside LiveVideoPlayActivity_. In
        // any other host, left text has no long-press handler from this code.
        if (context instanceof LiveVideoPlayActivity_) {
            (vp_message_left == null ? tv_message_left : vp_message_left).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The popup is anchored to the text view even when the listener sits on the
                    // gift panel. It receives the content after parsingWebUrl has removed the "$"
                    // characters.
                    popChatCopyUtil.show(tv_message_left, chatMessageBean.getContent());
                    return true;
                }
            });
        }
    }

    /**
     * 显示消息状态
     *
     * @param chatMessageBean
     * @param tv_message_right_status
     */
    void showSendMsgStatus(ChatMessageBean chatMessageBean, final TextView tv_message_right_status) {
        // The label text is set only in the cases that show it. A hidden label may keep old text
        // from a recycled row.
        switch (chatMessageBean.getSend_status()) {
            case 1://已发送-》已提交
            // Send status 1 and any unlisted value share this branch. A processed value of 1 hides
            // the label; anything else shows "submitted".
            default: {
                tv_message_right_status.setVisibility(View.VISIBLE);
                if (chatMessageBean.getProcessed() == 1) {
                    tv_message_right_status.setVisibility(View.GONE);
                } else {
                    tv_message_right_status.setText("已提交");
                    tv_message_right_status.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 2: {//发送失败
                tv_message_right_status.setVisibility(View.VISIBLE);
                tv_message_right_status.setText("发送失败");
            }
            break;
            case 3: {//已提交--》具体状态
                // Status 3 hides the label whatever the processed value is.
                tv_message_right_status.setVisibility(View.GONE);
            }
            break;
        }
    }

    void showBitmap(String path, ImageView iv_message) {
        // Only paths starting with "http" are loaded. Anything else, including null or empty, gets
        // the gray placeholder background, no picture and no click handler.
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            iv_message.setBackground(null);
            // A query asking the image service for a 300-pixel width is appended. Which of the two
            // forms is used depends on the two markers checked in the path.
            if (path.contains("vpan") || path.contains("pharmapeople")) {
                ImageUtils.showImage(context, path + "?imageView2/0/w/300", iv_message);
            } else {
                ImageUtils.showImage(context, path + "?x-oss-process=image/resize,w_300", iv_message);
            }
            // Tapping opens the full-size preview at index 0 of a one-element list that holds the
            // unresized path.
            iv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看大图
                    Intent intent = new Intent(context, GalleryImagePreviewActivity.class);
                    intent.putStringArrayListExtra("urls", ParamUtils.getUrlParamFormat(new String[]{path}));
                    intent.putExtra("position", 0);
                    context.startActivity(intent);
                }
            });
        } else {
            iv_message.setBackgroundResource(R.drawable.bg_circle_large_corner_gray);
            iv_message.setImageDrawable(null);
            // The old listener is cleared so that a recycled image view cannot open a previous
            // message's picture.
            iv_message.setOnClickListener(null);
        }
    }


    /**
     * Own text is set verbatim without link highlighting. Long-press copies it straight to the
     * clipboard, and only inside LiveVideoPlayActivity_.
     */
    void copyClipboard(final String chatContent, ViewGroup vp_message_right, TextView tv_message_right) {
        tv_message_right.setText(chatContent);
        if (context instanceof LiveVideoPlayActivity_) {
            (vp_message_right == null ? tv_message_right : vp_message_right).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Puts the chat text on the system clipboard as plain text labelled
                    // "text_copy" and confirms with a toast. The listener returns true so no other
                    // long-press handling follows.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text_copy", chatContent));
                    ToastUtil.showToast(context, context.getString(R.string.tips_clipboard));
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list's size is returned directly, so listDatas must not be null.
        return listDatas.size();
    }

    /**
     * Holds every sub-view of item_video_chat for both sides and both strip kinds. The bind logic
     * only switches their visibility and content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView head_left, head_right;
        RelativeLayout rl_left;
        TextView tv_name_left;
        TextView tv_manager;
        FrameLayout vp_message_left;
        LinearLayout ll_gift_left;
        TextView tv_gift_count_left;
        TextView tv_message_left;
        TextView tv_message_left_only;
        RelativeLayout rl_image_left;
        ImageView iv_message_left;
        RelativeLayout rl_right;
        FrameLayout vp_message_right;
        LinearLayout ll_gift_right;
        TextView tv_gift_count_right;
        TextView tv_name_right;
        TextView tv_message_right;
        TextView tv_message_right_only;
        RelativeLayout rl_image_right;
        ImageView iv_message_right;
        TextView tv_message_right_status;


        LinearLayout ll_sys_msg;
        TextView tv_sys_msg;

        LinearLayout ll_public_content;
        TextView tv_public_content;


        /**
         * Views are looked up once per holder and reused on every rebind, which avoids repeating
         * findViewById for each message.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            head_left = itemView.findViewById(R.id.head_left);
            head_right = itemView.findViewById(R.id.head_right);
            rl_left = itemView.findViewById(R.id.rl_left);
            tv_name_left = itemView.findViewById(R.id.tv_name_left);
            tv_manager = itemView.findViewById(R.id.tv_manager);
            vp_message_left = itemView.findViewById(R.id.vp_message_left);
            ll_gift_left = itemView.findViewById(R.id.ll_gift_left);
            tv_gift_count_left = itemView.findViewById(R.id.tv_gift_count_left);
            tv_message_left = itemView.findViewById(R.id.tv_message_left);
            tv_message_left_only = itemView.findViewById(R.id.tv_message_left_only);
            rl_image_left = itemView.findViewById(R.id.rl_image_left);
            iv_message_left = itemView.findViewById(R.id.iv_message_left);
            rl_right = itemView.findViewById(R.id.rl_right);
            vp_message_right = itemView.findViewById(R.id.vp_message_right);
            ll_gift_right = itemView.findViewById(R.id.ll_gift_right);
            tv_gift_count_right = itemView.findViewById(R.id.tv_gift_count_right);
            tv_name_right = itemView.findViewById(R.id.tv_name_right);
            tv_message_right = itemView.findViewById(R.id.tv_message_right);
            tv_message_right_only = itemView.findViewById(R.id.tv_message_right_only);
            rl_image_right = itemView.findViewById(R.id.rl_image_right);
            iv_message_right = itemView.findViewById(R.id.iv_message_right);
            tv_message_right_status = itemView.findViewById(R.id.tv_message_right_status);
            ll_sys_msg = itemView.findViewById(R.id.ll_sys_msg);
            tv_sys_msg = itemView.findViewById(R.id.tv_sys_msg);
            ll_public_content = itemView.findViewById(R.id.ll_public_content);
            tv_public_content = itemView.findViewById(R.id.tv_public_content);
        }
    }

    /**
     * Stores the callback in a field. The shown binding code does not call it.
     */
    public void setOnLongClickHeadListener(OnLongClickHeadListener onLongClickHeadListener) {
        this.onLongClickHeadListener = onLongClickHeadListener;
    }

    public interface OnLongClickHeadListener {
        void onLongClickHead(String user_id);
    }
}
