/*
 * Builds a bottom sheet of share and content actions from a CommonShareBean and runs whichever
 * item is tapped. The constructor copies the bean's context and data and calls init. init picks
 * the visible labels, turns them into action keys for CommonMoreActionManager, and keeps the
 * labels so a tapped position can be read back; showDialog opens the sheet. doMoreAction
 * dispatches on the label to platform sharing, clipboard copy, favorite add or cancel, a delete
 * confirmation, or a report toast. Network actions use asynchronous DcNet requests keyed by dataId
 * and answer with toasts, and favorite changes are also posted as sticky EBCollectData events.
 */
package com.aliyun.vodplayerview.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bellalia.common.bean.CommonShareUrl;
import com.bellalia.common.bean.SwitchLikeResult;
import com.bellalia.common.media.utils.SystemUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.actionsheet.CommonMoreActionManager;
import com.bellalia.common.widget.dialog.BellaliaProgressDialog;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.entity.CommonCollect;
import com.bellalia.yiyaorencommon.entity.CommonShareBean;
import com.bellalia.yiyaorencommon.entity.EBCollectData;
import com.google.gson.Gson;
import com.ixvetix.study.utils.share.CommonShareData;
import com.ixvetix.study.utils.share.CommonShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc:分享弹窗工具类
 */
public class CommonBottomDialog {

    public static ProgressDialog mDialog;

    /**
     * Created once in the constructor from the bean's context; gotoShare hands it every platform
     * share except link copying.
     */
    private CommonShareUtils mShareUtils;

    /**
     * Taken from the bean and used for requests, toasts and the clipboard; init and deletePost
     * both cast it to Activity.
     */
    private Context mContext;

    /**
     * Source of the labels, column count, title, dataId and every share field read by init and
     * gotoShare.
     */
    private CommonShareBean mCommonShareBean;

    /**
     * Copied from the bean in init; it only decides whether the default label list offers 收藏 or
     * 取消收藏.
     */
    private boolean colletState;
    /**
     * 内容ID
     */
    private String dataId;
    private boolean guestState;

    /**
     * The bean's context must be an Activity, since init casts it to one and deletePost may finish
     * it; init runs here, so the sheet is ready for showDialog as soon as construction returns.
     */
    public CommonBottomDialog(CommonShareBean commonShareBean) {
        this.mContext = commonShareBean.getContext();
        this.mCommonShareBean = commonShareBean;
        mShareUtils = new CommonShareUtils(commonShareBean.getContext());
        init();
    }

    /**
     * 初始化参数
     */
    CommonMoreActionManager manager;
    /**
     * Reads dataId and colletState from the bean, then builds the sheet manager from the chosen
     * labels. The click callback receives a position in the action list but looks it up in
     * finalTitles, so the two lists line up only while every label is one getShowingActions knows.
     * An unknown label adds no action and shifts the positions after it.
     */
    public void init() {
        // dataId is captured once here, and the favorite and delete requests all use this copy.
        dataId = mCommonShareBean.getDataId();
        this.colletState = mCommonShareBean.isColletState();
        this.mContext = mContext;
        ArrayList<String> titles = new ArrayList<>();//上面一行的
        // A custom action list wins only when it is non-null and has at least one entry; otherwise
        // the ten default labels are used.
        if(mCommonShareBean.getActionList()!=null&&mCommonShareBean.getActionList().size()>=1){
            titles.addAll(mCommonShareBean.getActionList());
        }else{
            titles = getTopMoreActionClickItems();
        }
        ArrayList<String> finalActions = getShowingActions(titles);
        // Copied into a final local because the anonymous callback below can capture only final or
        // effectively final variables, and titles may have been reassigned above.
        final ArrayList<String> finalTitles = titles;
        // The cast throws ClassCastException when the bean's context is not an Activity.
        manager = new CommonMoreActionManager((Activity) mContext, finalActions, new CommonMoreActionManager.CallBack() {
            @Override
            public void onItemClick(int pos) {
                doMoreAction(pos, finalTitles);
            }
        });
        // A column count of zero leaves the manager's column setting untouched.
        if(mCommonShareBean.getColumNum()!=0){
            manager.setColumns(mCommonShareBean.getColumNum());
        }
        // The header title is switched on only for a non-empty title; a null or empty title leaves
        // it as the manager had it.
        if(!TextUtils.isEmpty(mCommonShareBean.getTitle())){
            manager.setTitleShowState(true, mCommonShareBean.getTitle());
        }

    }

    /**
     * Relies on manager having been built by init during construction.
     */
    public void showDialog(){
        manager.showShareDialog();
    }


    /**
     * Method Name: 获得上面一行的内容
     *
     * @return ArrayList
     */
    public ArrayList<String> getTopMoreActionClickItems() {
        // Order matters because the tapped position indexes this list. With colletState true,
        // index 5 is 取消收藏 and tapping it calls collectCancel; otherwise index 5 is 收藏 and tapping
        // it calls collect.
        ArrayList<String> finalTitles;//上面一行的
        finalTitles = new ArrayList<>();
        finalTitles.add("好友");
        finalTitles.add("微信");
        finalTitles.add("朋友圈");
        finalTitles.add("QQ好友");
        finalTitles.add("新浪微博");
        finalTitles.add(colletState?"取消收藏":"收藏");
        finalTitles.add("复制链接");
        finalTitles.add("举报");
        finalTitles.add("编辑");
        finalTitles.add("删除");
        return finalTitles;
    }

    /**
     * Method Name: 根据当前内容返回可用的item
     *
     * @param finalTitles
     * @return ArrayList
     */
    private static ArrayList<String> getShowingActions(List<String> finalTitles) {
        // Walks the labels in order and emits one action key per known label. For the default ten
        // labels this yields ten keys in the same order, while any unrecognized label is dropped.
        ArrayList<String> finalActions = new ArrayList<>();
        for (String title: finalTitles){
            switch (title) {
                case "好友":
                    finalActions.add("action_forward_friend");
                    break;
                case "微信":
                    finalActions.add("share_wechat");
                    break;
                case "朋友圈":
                    finalActions.add("share_wechat_circle");
                    break;
                case "QQ好友":
                    finalActions.add("action_share_new_qq");
                    break;
                case "新浪微博":
                    finalActions.add("action_share_sina_wjy");
                    break;
                case "复制链接":
                    finalActions.add("action_share_copy_link_wjy");
                    break;
                case "取消收藏":
                    finalActions.add("action_restore");
                    break;
                case "收藏":
                    finalActions.add("action_restore_cancel");
                    break;
                case "编辑":
                    finalActions.add("action_edit");
                    break;
                case "删除":
                    finalActions.add("action_delete");
                    break;
                case "举报":
                    finalActions.add("action_jvbao");
                    break;
            }
        }
        return finalActions;
    }

    /**
     * Method Name: doMoreAction
     * Description: 执行更多item的相应方法
     *
     * @param pos
     */
    private void doMoreAction(int pos, ArrayList<String> finalTitles) {
        // pos comes from the sheet callback and is used directly as an index, so it must be below
        // finalTitles.size() or get throws IndexOutOfBoundsException.
        String item = finalTitles.get(pos);
        // Matching is on the visible Chinese label, so custom action lists from the bean must use
        // these exact strings to trigger anything.
        if ("好友".equals(item)) {

        } else if ("微信".equals(item)) {
            gotoShare("share_wechat");
        } else if ("朋友圈".equals(item)) {
            gotoShare("share_wechat_circle");
        } else if ("QQ好友".equals(item)) {
            gotoShare("action_share_new_qq");
        } else if ("新浪微博".equals(item)) {
            gotoShare("action_share_sina_wjy");
        } else if ("复制链接".equals(item)) {
            gotoShare("action_share_copy_link_wjy");
        } else if ("删除".equals(item)) {
            delDialog();
        } else if (item.equals("收藏")) {
            collect();
        } else if (item.equals("取消收藏")) {
            collectCancel();
        } else if (item.equals("编辑")) {
        } else if ("举报".equals(item)) {
            reportDialog();
        }
    }


    /**
     * Method Name: getShareInfo
     * Description:
     * 获取分享信息
     * @param actionName
     */

    private void getShareInfo(final String actionName) {
        mDialog = new BellaliaProgressDialog(mContext);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        String url;
        if (guestState) {
            url = "yy-post/guest/action/share/";
        } else {
            url = "yy-post/action/share/";
        }
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET")
                .setUrl(url + "1/" + dataId);
        DcNet.with(mContext).doAsynRequest(builder, new SimpleResponseCallback<CommonShareUrl>() {
            @Override
            public void onSuccessful(String url, ResponseBean<CommonShareUrl> responseBean) {
                mDialog.dismiss();
                if (responseBean == null || responseBean.resultCode != 1) {
                    ToastUtil.showToast(mContext, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String url, String errorMsg, ResponseBean<CommonShareUrl> responseBean) {
                mDialog.dismiss();
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    /**
     * Method Name: gotoShare
     * Description:
     * 分享的具体操作
     * @param actionName
     */
    private void gotoShare(String actionName) {
        // All four share platforms reuse the bean's weixin title, content, image and URL fields,
        // and an action name with no case here does nothing.
        switch (actionName) {
            case "share_wechat":
                // A null or empty weixinPath falls to the regular web-link share. Only a non-empty
                // path selects the mini-program call, which takes the path in place of the content
                // text.
                if(TextUtils.isEmpty(mCommonShareBean.getWeixinPath())){
                    mShareUtils.setWechatPlatform(mContext, mCommonShareBean.getWeixinTitle(), mCommonShareBean.getWeixinContent(),
                            mCommonShareBean.getWeixinImageUrl(), mCommonShareBean.getWeixinUrl());
                }else{
                    // Path不为空即为小程序分享
                    mShareUtils.setWXMiniProgramPlatform(mCommonShareBean.getWeixinTitle(), mCommonShareBean.getWeixinPath(),
                     mCommonShareBean.getWeixinImageUrl(), mCommonShareBean.getWeixinUrl());
                }
                break;
            case "share_wechat_circle":
                mShareUtils.setFriendCirclePlatform(mContext, mCommonShareBean.getWeixinTitle(), mCommonShareBean.getWeixinContent(),
                        mCommonShareBean.getWeixinImageUrl(), mCommonShareBean.getWeixinUrl());
                break;
            case "action_share_new_qq":
                mShareUtils.setQQPlatform(mContext, mCommonShareBean.getWeixinTitle(), mCommonShareBean.getWeixinContent(),
                        mCommonShareBean.getWeixinImageUrl(), mCommonShareBean.getWeixinUrl());
                break;
            case "action_share_sina_wjy":
                mShareUtils.setSinaPlatform(mContext, mCommonShareBean.getWeixinTitle(), mCommonShareBean.getWeixinContent(),
                        mCommonShareBean.getWeixinImageUrl(), mCommonShareBean.getWeixinUrl());
                break;
            case "action_share_copy_link_wjy":
                // Copies the weixin URL as plain text to the system clipboard, confirms with a
                // toast and records the link-share analytics event; no share platform is involved.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", mCommonShareBean.getWeixinUrl()));
                ToastUtil.show(mContext, "复制成功");
                UmengUtils.UmengEvent(CommonShareData.SHARE_URL);
                break;
        }
    }

    /**
     * Method Name: collect
     * Description:
     * 收藏
     */
    private void collect() {
        // Adds the current dataId to favorites with type 1. The same JSON is sent both as the body
        // string and as parameter JSON, and the userId header comes from DcUserDB.
        CommonCollect collect = new CommonCollect();
        collect.setObjId(dataId);
        collect.setType(1);
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("wjy-facade/favorite/add")
                .addHeader("userId", DcUserDB.getUserId())
                .setRequestBodyString(new Gson().toJson(collect))
                .putParamJson(new Gson().toJson(collect));
        DcNet.with(mContext).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String url, ResponseBean<SwitchLikeResult> responseBean) {
                // Success requires resultCode 1. The sticky EBCollectData with true lets
                // subscribers that register later still receive the new favorite state, because
                // EventBus keeps the latest sticky event of each type.
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(mContext, "收藏成功");
                    EventBus.getDefault().postSticky(new EBCollectData(1, dataId, true));
                } else {
                    ToastUtil.showToast(mContext, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String url, String errorMsg, ResponseBean<SwitchLikeResult> responseBean) {
                // A network-level failure shows the transport error message instead of a server
                // resultMsg.
                ToastUtil.showToast(mContext, errorMsg);
            }
        });


    }

    /**
     * Cancels the favorite with a GET that carries dataId in the path, then on resultCode 1 posts
     * a sticky EBCollectData with false, mirroring collect.
     */
    private void collectCancel() {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("wjy-facade/favorite/cancel1/" + dataId);
        DcNet.with(mContext).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String url, ResponseBean<SwitchLikeResult> responseBean) {
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(mContext, "取消收藏成功");
                    EventBus.getDefault().postSticky(new EBCollectData(1, dataId, false));
                } else {
                    ToastUtil.showToast(mContext, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String url, String errorMsg, ResponseBean<SwitchLikeResult> responseBean) {
            }
        });
    }

    /**
     * Method Name: reportDialog
     * Description:
     * 举报提示并上报统计事件
     */
    public void reportDialog() {
        // Shows the success toast at once and records the report analytics event; no request is
        // sent from here.
        ToastUtil.show(mContext,"举报成功");
        final String[] strings = new String[]{"广告或垃圾信息", "色情低俗内容", "违法信息", "其他"};
        UmengUtils.UmengEvent(CommonShareData.SHARE_REPORT);
    }

    private void report(String reason) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/action/report/1/" + dataId)
                .putParam("reason", reason);
        DcNet.with(mContext).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String url, ResponseBean<SwitchLikeResult> responseBean) {
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(mContext, "举报成功");
                } else {
                    ToastUtil.showToast(mContext, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String url, String errorMsg, ResponseBean<SwitchLikeResult> responseBean) {
            }
        });
    }

    /**
     * Method Name: delDialog
     * Description:
     * 删除提示框
     */

    public void delDialog() {
        // Builds a confirmation with 取消 as button 1 and 删除 as button 2. Only button 2 leads to
        // deletePost, and both buttons dismiss the dialog first so it is not left open when the
        // request later finishes the Activity.
        final MessageDialog messageDialog = new MessageDialog(mContext, null, "取消", "删除", "您确定要删除该内容吗？", false);
        messageDialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                deletePost();
            }
        });
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    /**
     * Method Name: deletePost
     * Description:
     * 删除网络接口
     */
    private void deletePost() {
        // Sends the delete as a GET with dataId in the path and the device id from SystemUtils as
        // the serial header.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/post/delete/" + dataId)
                .addHeader("serial", SystemUtils.getDeviceId(mContext));
        DcNet.with(mContext).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String url, ResponseBean<String> responseBean) {
                // On resultCode 1 the hosting Activity is finished, so this needs the same
                // Activity context that init already depends on.
                if (responseBean != null && responseBean.resultCode == 1) {
                    ToastUtil.showToast(mContext, "删除成功");
                    ((Activity) mContext).finish();
                } else {
                    ToastUtil.showToast(mContext, responseBean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String url, String errorMsg, ResponseBean<String> responseBean) {
                // On failure the Activity stays open and the error message from the network layer
                // is shown.
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

}
