package com.bellalia.imsdk.out;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bellalia.imsdk.adapter.ChatAdapterV2;
import com.bellalia.imsdk.archive.entity.ArchiveItem;
import com.bellalia.imsdk.db.po.ChatMessagePo;
import com.bellalia.imsdk.entity.ChatMessageV2;
import com.bellalia.imsdk.utils.NewAppArchiveUtils;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.imsdk.utils.ImUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Handles what a chat screen does with a message or a member that the SDK leaves to the app
 * (show a head picture, open a link, a user's page ...). The app extends it (YyrImMsgHandler).
 */
public class ImMsgHandler {
    protected Activity mContext;
    protected MsgUiModel mModel;

    public ImMsgHandler(Activity context, MsgUiModel model) {
        this.mContext = context;
        this.mModel = model == null ? new DefaultMsgUiModel() : model;
    }

    public void showHeadPic(ImageView iv, String url) {
        if (iv == null) return;
        if (!ImageLoader.getInstance().isInited()) return;
        ImageLoader.getInstance().displayImage(url, iv, ImUtils.getAvatarCircleImageOptions());
    }

    /** A tap on a member. */
    public void clickUserItem(GroupInfo2Bean.Data.UserInfo userInfo) {
    }

    /** A tap on a message's head picture. */
    public void clickHead(ChatMessagePo msg) {
    }

    public void clickGroupComplaint(String groupId) {
    }

    public void onClickGroupSeniorAudit(String groupId, String groupName, String activityId) {
    }

    /** A link in a text message: opened in the browser. */
    public void handleTextLink(String url) {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ignored) {
        }
    }

    public void onClickNewMpt17(ChatMessagePo msg, View v) {
    }

    /** Where a picture message's picture is: the original and a small one. */
    public ChatAdapterV2.FileInfo getFileUrl(ChatMessageV2.ImageMsgParam param) {
        ChatAdapterV2.FileInfo info = new ChatAdapterV2.FileInfo();
        if (param != null && param.url != null) {
            info.oriUrl = param.url;
            info.thumbUrl = param.url + "?imageView2/3/h/200/w/200";
        }
        return info;
    }

    /** A tap on a file message: its detail screen. */
    public void goArchiveItem(ArchiveItem item, ChatMessagePo msg) {
        NewAppArchiveUtils.goArchiveDetailActivity(mContext, 0, item, "im");
    }
}
