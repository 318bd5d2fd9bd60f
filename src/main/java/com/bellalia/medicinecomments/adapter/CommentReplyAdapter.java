/*
 * Renders each reply of a comment as one styled text line. The line is the author's name, then "
 * 回复 " and the target name for type-3 replies that have a target, then ": " and the reply text
 * after UrlUtils formatting. ExpressionParser adds smiley spans to the whole line before it is set
 * on reply_item. Names carry a SpannableClickable tinted with the color loaded in convert, and its
 * click handler is empty. postUserId is only stored and returned; convert never reads it.
 */
package com.bellalia.medicinecomments.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.medicinecomments.R;
import com.bellalia.medicinecomments.utils.SpannableClickable;
import com.bellalia.medicinecomments.utils.UrlUtils;
import com.bellalia.yiyaorencommon.entity.CommentData;

import java.util.List;

/**
 * item 回复列表
 */

public class CommentReplyAdapter extends BaseQuickAdapter<CommentData.ReplysBean, BaseViewHolder> {
    /**
     * Holds the name-span color; convert reloads it from resources on every bind before building
     * the spans.
     */
    private int itemColor;
    public String postUserId;
    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }
    public CommentReplyAdapter(int layoutResId, List<CommentData.ReplysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentData.ReplysBean replysBean) {
        itemColor = mContext.getResources().getColor(R.color.medicinecomments_color_234D75);
        String author = replysBean.getAuthor().getName();
        String reply = "";
        // A null target name stays as the empty string, so the isEmpty check below skips the
        // reply-to part instead of appending "null".
        if (replysBean.getToUserName() != null) {
            reply = replysBean.getToUserName();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(author, itemColor));
        // Both conditions must hold. A type-3 reply to "A" reads "Author 回复 A: text", while any
        // other type reads "Author: text" even when a target name is present.
        if (!TextUtils.isEmpty(reply)&&replysBean.getType()==3) {
            builder.append(" 回复 ");
            builder.append(setClickableSpan(reply, itemColor));
        }
        builder.append(": ");
        builder.append(UrlUtils.formatUrlString(replysBean.getText()));
        // Smiley parsing runs over the finished builder, so it also sees the names and the
        // URL-formatted text.
        helper.setText(R.id.reply_item, ExpressionParser.getInstance(mContext).addSmileySpans(builder, false));
    }

    private SpannableString setClickableSpan(String text, int itemColor) {
        SpannableString spanableInfo = new SpannableString(text);
        SpannableClickable clickableInfo = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        };
        // The span covers the whole name, and EXCLUSIVE_EXCLUSIVE keeps text appended at either
        // edge, such as ": ", out of the span.
        spanableInfo.setSpan(clickableInfo, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
}
