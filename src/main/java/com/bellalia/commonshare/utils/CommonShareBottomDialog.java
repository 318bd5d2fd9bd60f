/*
 * Shows a grid of share actions for one piece of content and runs the one the user taps. Labels
 * are mapped to CommonMoreActionManager action constants, and a tap position is mapped back
 * through the same label list. The share entries and copy-link first fetch the share card
 * asynchronously, then either copy its URL or hand it to a ShareSDK platform. Collect and cancel
 * call the favourite endpoints. On success they update the shared CommonShareData and post a
 * sticky EBCollectData, so other screens can pick up the new state.
 */
package com.bellalia.commonshare.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.actionsheet.CommonMoreActionManager;
import com.bellalia.commonshare.bean.CommonShareData;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.entity.CommonCollect;
import com.bellalia.yiyaorencommon.entity.EBCollectData;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * The share sheet of a piece of content: its entries (labels of CommonShareData, else the
 * default ones) in a grid; the share entries fetch the share card of the content
 * (yy-post/action/share/{type}/{id}, the guest path for guests) and hand it to the platform,
 * copy-link copies its link, collect / cancel change the favourite.
 */
public class CommonShareBottomDialog {

    /** The share card the server gives for a piece of content. */
    public static class ShareInfo {
        /**
         * Filled from the JSON of the share response; url is both the link that gets copied and
         * the page that gets shared.
         */
        public String url;
        public String title;
        public String content;
        public String imgUrl;
    }

    private final CommonShareData data;
    private final Context context;
    /**
     * Used in the path of the share request, as the object id when collecting, and in the path of
     * the cancel request.
     */
    private final String dataId;

    public CommonShareBottomDialog(CommonShareData data, String dataId) {
        this.data = data;
        this.context = data.getContext();
        this.dataId = dataId;
    }

    public void showDialog() {
        // Final because the click lambda reads it later to turn a tapped position back into a
        // label; titles and actions keep the same order, so index i in both lists is the same
        // entry.
        final ArrayList<String> titles = new ArrayList<>();
        if (data.getActionList() != null && data.getActionList().size() > 0) {
            titles.addAll(data.getActionList());
        } else {
            titles.add("微信");
            titles.add("朋友圈");
            titles.add("QQ好友");
            titles.add("新浪微博");
            // The label depends on the collect state when the sheet is built; for example, content
            // already collected shows 取消收藏, which leads to collectCancel.
            titles.add(data.isCollectState() ? "取消收藏" : "收藏");
            titles.add("复制链接");
        }
        ArrayList<String> actions = new ArrayList<>();
        for (String title : titles) {
            actions.add(actionOf(title));
        }
        // The context held in CommonShareData must be an Activity, or this cast fails.
        CommonMoreActionManager manager = new CommonMoreActionManager((Activity) context, actions,
                position -> doAction(titles.get(position)));
        // A column count of 0 (the value of an unset int) keeps the manager's own column setting.
        if (data.getColumNum() != 0) {
            manager.setColumns(data.getColumNum());
        }
        manager.showShareDialog();
    }

    private static String actionOf(String title) {
        // A switch on String compares with equals; any label not listed, such as 举报, maps to
        // ACTION_JVBAO.
        switch (title) {
            case "好友":
                return CommonMoreActionManager.ACTION_FORWARD_FRIEND;
            case "微信":
                return CommonMoreActionManager.ACTION_SHARE_WECHAT;
            case "朋友圈":
                return CommonMoreActionManager.ACTION_SHARE_WECHAT_CIRCLE;
            case "QQ好友":
                return CommonMoreActionManager.ACTION_SHARE_NEW_QQ;
            case "新浪微博":
                return CommonMoreActionManager.ACTION_SHARE_SINA_WJY;
            case "复制链接":
                return CommonMoreActionManager.ACTION_SHARE_COPY_LINK_WJY;
            case "取消收藏":
                return CommonMoreActionManager.ACTION_RESTORE_CANCEL;
            case "收藏":
                return CommonMoreActionManager.ACTION_RESTORE;
            default:
                return CommonMoreActionManager.ACTION_JVBAO;
        }
    }

    /**
     * Labels with no case here, such as 好友, fall to default and do nothing when tapped.
     */
    private void doAction(String title) {
        switch (title) {
            case "微信":
                share(Wechat.NAME);
                break;
            case "朋友圈":
                share(WechatMoments.NAME);
                break;
            case "QQ好友":
                share(QQ.NAME);
                break;
            case "新浪微博":
                share(SinaWeibo.NAME);
                break;
            case "复制链接":
                // A null platform tells share to copy the card's link instead of opening a
                // platform.
                share(null);
                break;
            case "收藏":
                collect();
                break;
            case "取消收藏":
                collectCancel();
                break;
            case "举报":
                ToastUtil.show(context, "举报成功");
                break;
            default:
                break;
        }
    }

    /** Fetches the share card, then shares it to platform (null: copies its link). */
    private void share(final String platform) {
        // A null or empty type becomes "1". Example: a guest, no type and id 42 give
        // yy-post/guest/action/share/1/42.
        String type = TextUtils.isEmpty(data.getDataType()) ? "1" : data.getDataType();
        String path = data.isGuestState() ? "yy-post/guest/action/share/" : "yy-post/action/share/";
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl(path + type + "/" + dataId);
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<ShareInfo>() {
            @Override
            public void onSuccessful(String body, ResponseBean<ShareInfo> responseBean) {
                // Only resultCode 1 with data counts as success; otherwise the server's resultMsg
                // is shown, or 分享失败 when the whole response is null.
                if (responseBean == null || responseBean.resultCode != 1 || responseBean.data == null) {
                    ToastUtil.showToast(context, responseBean == null ? "分享失败" : responseBean.resultMsg);
                    return;
                }
                ShareInfo info = responseBean.data;
                if (platform == null) {
                    // Only the card's url is put on the clipboard; the title and text are not
                    // copied.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", info.url));
                    ToastUtil.show(context, "复制成功");
                    return;
                }
                // platform is one of the ShareSDK NAME constants passed in from doAction.
                Platform p = ShareSDK.getPlatform(platform);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(info.title);
                params.setText(info.content);
                params.setTitleUrl(info.url);
                params.setUrl(info.url);
                // When the server sends no image, the picture from CommonShareData is used
                // instead.
                params.setImageUrl(TextUtils.isEmpty(info.imgUrl) ? data.getCollectLogoUrl() : info.imgUrl);
                params.setShareType(Platform.SHARE_WEBPAGE);
                // Success and error each show a toast; cancelling shows nothing.
                p.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtil.showToast(context, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtil.showToast(context, "分享失败");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
                p.share(params);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<ShareInfo> responseBean) {
                // Failures of the request show the msg passed to onFailure.
                ToastUtil.showToast(context, msg);
            }
        });
    }

    private void collect() {
        CommonCollect collect = new CommonCollect();
        collect.setObjId(dataId);
        // Type 1 matches the first argument of the EBCollectData posted on success.
        collect.setType(1);
        // The same JSON goes into both the body string and the param JSON, and the userId header
        // comes from DcUserDB.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("wjy-facade/favorite/add")
                .addHeader("userId", DcUserDB.getUserId())
                .setRequestBodyString(new Gson().toJson(collect))
                .putParamJson(new Gson().toJson(collect));
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String body, ResponseBean<Object> responseBean) {
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(context, "收藏成功");
                    // Updating the shared data makes the next showDialog offer 取消收藏. The event is
                    // sticky, so a subscriber that registers later still gets the latest state.
                    data.setCollectState(true);
                    EventBus.getDefault().postSticky(new EBCollectData(1, dataId, true));
                } else if (responseBean != null) {
                    ToastUtil.showToast(context, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<Object> responseBean) {
                ToastUtil.showToast(context, msg);
            }
        });
    }

    private void collectCancel() {
        // The id goes in the path of a GET, and unlike collect no userId header is added.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("wjy-facade/favorite/cancel1/" + dataId);
        DcNet.with(context).doAsynRequest(builder, new SimpleResponseCallback<Object>() {
            @Override
            public void onSuccessful(String body, ResponseBean<Object> responseBean) {
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(context, "取消收藏成功");
                    // Mirrors collect: the next sheet offers 收藏, and a sticky event carries false.
                    data.setCollectState(false);
                    EventBus.getDefault().postSticky(new EBCollectData(1, dataId, false));
                } else if (responseBean != null) {
                    ToastUtil.showToast(context, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<Object> responseBean) {
                ToastUtil.showToast(context, msg);
            }
        });
    }
}
