/*
 * Binds one comment card per CommentData: a circular avatar, a truncated name, position and work
 * unit, the comment text with smileys, reply and like counters, a summary of liker names, the post
 * time, a nested reply list and a picture grid. Tapping a reply sends guests to login. For the
 * user's own reply it opens an action sheet whose choice is handled by doMoreAction. For other
 * replies it checks the user's no-talk state before opening the comment editor. Deletion asks for
 * confirmation, then deleteComment sends the request and posts a sticky EBDeleteComment on
 * success.
 */
package com.bellalia.medicinecomments.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.VaribleActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.medicinecomments.R;
import com.bellalia.medicinecomments.bean.UserTalkState;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.entity.CommentData;
import com.bellalia.yiyaorencommon.entity.EBDeleteComment;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.luck.picture.lib.myview.GrideImageShow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MedicineCommentsAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    /**
     * FragmentManager handed to VaribleActionSheet.createBuilder when a reply's action sheet is
     * shown; it stays null if the one-argument constructor was used.
     */
    private FragmentManager mContextmy;

    public MedicineCommentsAdapter(List<CommentData> data) {
        super(R.layout.medicinecomments_comment_item, data);
    }

    public MedicineCommentsAdapter(List<CommentData> data, FragmentManager context) {
        super(R.layout.medicinecomments_comment_item, data);
        mContextmy = context;
    }

    /**
     * 自定义方法;
     *
     * @param helper ViewHolder管理类: 负责ListView中getView方法的公共代码的抽象,  对外提供流式编程的相关方法
     *            此方法为多态, 所以将需要展示的代码让子类实现
     *
     * @param item ItemModel
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CommentData item) {


        final ImageView mHeadView = helper.getView(R.id.user_header);
        // Glide loads the head picture as a bitmap with center crop, and the custom target
        // replaces the default setResource so the image is shown as a circle.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getAuthor().getHeadPic())
                .centerCrop()
                .into(new BitmapImageViewTarget(mHeadView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Looks the avatar view up again through the holder rather than using the
                        // captured outer variable.
                        ImageView mHeadView = helper.getView(R.id.user_header);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        mHeadView.setImageDrawable(circularBitmapDrawable);
                    }
                });

        String text = item.getAuthor().getName();
        // Names longer than 12 characters keep their first 11 plus "…". A 13-character name shows
        // 12 characters; a name of exactly 12 is kept whole.
        if (text != null && text.length() > 12) {
            text = text.substring(0, 11) + "…";
        }
        helper.setText(R.id.user_name, text);
        String positionstr=item.getAuthor().getPosition();
        if (positionstr != null && positionstr.length() > 12) {
            positionstr = positionstr.substring(0, 11) + "…";
        }
        helper.setText(R.id.user_identity, positionstr);
        String workstr=item.getAuthor().getWorkUnit();
        if (workstr != null && workstr.length() > 12) {
            workstr = workstr.substring(0, 11) + "…";
        }
        helper.setText(R.id.user_company, workstr);
        // setGone(id, true) makes the view visible and false makes it gone, so the position label
        // and its divider line show only when a position exists.
        helper.setGone(R.id.user_identity, !TextUtils.isEmpty(item.getAuthor().getPosition()));
        helper.setGone(R.id.line_view, !TextUtils.isEmpty(item.getAuthor().getPosition()));
        // The whole position/work-unit row is hidden only when both values are empty; one
        // non-empty value keeps it visible.
        if (TextUtils.isEmpty(item.getAuthor().getPosition()) && TextUtils.isEmpty(item.getAuthor().getWorkUnit())) {
            helper.setGone(R.id.position_dpt_layout, false);
        } else helper.setGone(R.id.position_dpt_layout, true);

        helper.setText(R.id.comment_text, ExpressionParser.getInstance(mContext).
                addSmileySpans(item.getText(), false));
        // A positive reply count is shown as a number; a missing statistics object or zero count
        // shows the label 回复 instead.
        if (item.getStatistics() != null && item.getStatistics().getReplyCount() > 0) {
            helper.setText(R.id.comment_txt, item.getStatistics().getReplyCount() + "");
        } else {
            helper.setText(R.id.comment_txt, "回复");
        }
        // Child-view clicks registered here are reported to the adapter's item-child click
        // listener, not handled in this class.
        helper.addOnClickListener(R.id.comment_txt);
        helper.addOnClickListener(R.id.lay_zan);


        if (item.getStatistics() != null) {
            // The "more replies" entry appears only above 3 replies. The liker line appears only
            // when there is at least one like, and both are hidden when statistics are missing.
            helper.setGone(R.id.reply_more, item.getStatistics().getReplyCount() > 3);
            helper.setGone(R.id.post_like_tv, item.getStatistics().getLikeCount() > 0);
        } else {
            helper.setGone(R.id.reply_more, false);
            helper.setGone(R.id.post_like_tv, false);
        }
        // Only isLiked == 1 selects the liked icon; every other value shows the normal one.
        if (item.getIsLiked() == 1) {
            helper.setBackgroundRes(R.id.zan_img, R.drawable.comment_icon_like_done);
        } else
            helper.setBackgroundRes(R.id.zan_img, R.drawable.comment_icon_like_normal);
        if (item.getStatistics() != null && item.getStatistics().getLikeCount() > 0) {
            helper.setText(R.id.zan_count, item.getStatistics().getLikeCount() + "");
            helper.setGone(R.id.comment_like_image, true);
            // With a null or empty liker list, post_like_tv is not given new text during this
            // bind.
            if (item.getLikeUsers() != null) {
                if (item.getLikeUsers().size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Above 10 likes, at most ten names are joined with 、 and the last one gets
                    // "等N人点赞". For likeCount 25 with 12 names, names 0–9 are written and the
                    // suffix follows name 9. With only 4 names, the suffix follows name 3, because
                    // i reaches size − 1 first.
                    if (item.getStatistics().getLikeCount() > 10) {
                        for (int i = 0; i < item.getLikeUsers().size(); i++) {
                            stringBuffer.append(item.getLikeUsers().get(i).getName());
                            if (i < 9 && i < item.getLikeUsers().size() - 1) {
                                stringBuffer.append("、");
                            } else {
                                stringBuffer.append("等" + item.getStatistics().getLikeCount() + "人点赞");
                                break;
                            }
                        }
                    } else
                        for (int i = 0; i < item.getLikeUsers().size(); i++) {
                            stringBuffer.append(item.getLikeUsers().get(i).getName());
                            if (i < item.getLikeUsers().size() - 1) {
                                stringBuffer.append("、");
                            }
                        }
                    helper.setText(R.id.post_like_tv, stringBuffer);
                }
            }
        } else {
            // With no likes, the counter shows the label 点赞 and the like image is hidden.
            helper.setText(R.id.zan_count, "点赞");
            helper.setGone(R.id.comment_like_image, false);
        }

        helper.setText(R.id.comment_creat_time, PostTimeUtils.wechat_comment_str(item.getCreateTime()));


        // A new layout manager and a new CommentReplyAdapter over this item's reply list are
        // created on every bind, so the nested list always reflects the bound item.
        RecyclerView commentReplyRv = helper.getView(R.id.comment_reply_rv);
        commentReplyRv.setLayoutManager(new LinearLayoutManager(mContext));
        final CommentReplyAdapter commentReplyAdapter = new CommentReplyAdapter(R.layout.medicinecomments_reply_item, item.getReplys());
        commentReplyRv.setAdapter(commentReplyAdapter);
        commentReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guests are routed to the login screen with argument 1 and get no menu or editor.
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(mContext, 1);
                    return;
                }
                final ArrayList<String> title = new ArrayList<>();
                // The reply is the user's own when its author id equals the stored user id. Its
                // action sheet lists 删除 then 回复, and the tapped index is resolved against this
                // same title list.
                if (item.getReplys().get(position).getAuthor().getId().equals(DcUserDB.getUserId())) {
                    title.add("删除");
                    title.add("回复");
                    VaribleActionSheet.createBuilder(mContext, mContextmy)
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles(title)
                            .setCancelableOnTouchOutside(true)
                            .setListener(new VaribleActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(VaribleActionSheet actionSheet, boolean isCancel) {
                                }

                                @Override
                                public void onOtherButtonClick(VaribleActionSheet actionSheet, int index) {
                                    doMoreAction(mContext, index, title, item.getReplys().get(position), item.getId());
                                }
                            }).show();
                } else {
                    // Before replying to someone else's reply, the server is asked for the current
                    // user's no-talk status.
                    String usertalkurl = "/yy-post/user/singleNotalkStatus";
                    RequestBean.Builder requestBeanBuilder = new RequestBean.Builder()
                            .setMethod("POST")
                            .setUrl(usertalkurl)
                            .putParam("userId", DcUserDB.getUserId());
                    DcNet.with(mContext)
                            .doAsynRequest(requestBeanBuilder, new SimpleResponseCallback<UserTalkState>() {
                                @Override
                                public void onSuccessful(String requestTag, ResponseBean<UserTalkState> bean) {
                                    // The editor opens only when resultCode is 1 and state is 0. A
                                    // non-zero state shows the message from data, and any other
                                    // result code shows resultMsg.
                                    if (bean.resultCode == 1) {
                                        if (bean.data.getState() == 0) {
                                            // Opens the editor in edit type 3 with the reply as
                                            // target and its author's name.
                                            MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(item.getReplys().get(position).getId())
                                                    .setTousename(item.getReplys().get(position).getAuthor().getName())
                                                    .setCommentId(item.getId())
                                                    .setEditType(3)
                                                    .start(mContext);
                                        } else {
                                            ToastUtil.show(mContext, bean.data.getMsg());
                                        }

                                    } else {
                                        ToastUtil.show(mContext, bean.resultMsg);
                                    }
                                }

                                @Override
                                public void onFailure(int code, String retMsg, String requestTag, ResponseBean<UserTalkState> bean) {
                                    // Transport or server failures show the returned message as a
                                    // toast.
                                    ToastUtil.show(mContext, retMsg);
                                }
                            });

                }
            }
        });

        final GrideImageShow mGrideView = helper.getView(R.id.photo_add_view);
        // The grid is shown whenever the picture list is non-null, including an empty list, and
        // hidden otherwise.
        if (item.getPics() != null) {
            helper.setGone(R.id.photo_add_view, true);
            mGrideView.setImageList(item.getPics());
        } else {
            helper.setGone(R.id.photo_add_view, false);

        }
        // These ids also report through the item-child click listener; the handling happens
        // outside this adapter.
        helper.addOnClickListener(R.id.user_header);
        helper.addOnClickListener(R.id.user_name);
        helper.addOnClickListener(R.id.comment_more_image);
        helper.addOnClickListener(R.id.lay_zan);
        helper.addOnClickListener(R.id.user_header);
        helper.addOnClickListener(R.id.reply_more);
    }

    /**
     * Chooses the action by the title text at the tapped index rather than by the index itself. It
     * needs the reply and its parent comment id for both branches.
     */
    private void doMoreAction(final Context mContext, final int index, final ArrayList<String> title, final CommentData.ReplysBean mReplysBean, final String Commentid) {
        String text = title.get(index);
        if ("删除".equals(text)) {
            // 删除
            final MessageDialog messageDialog = new MessageDialog(mContext, null, mContext.getResources().getString(R.string.cancel), mContext.getResources().getString(R.string.common_confirm), "您确定要删除该内容吗？", false);
            messageDialog.setBtn2ClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the asynchronous delete request is sent.
                    messageDialog.dismiss();
                    deleteComment(mContext,Commentid,mReplysBean.getId());
                }
            });
            messageDialog.setBtn1ClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    messageDialog.dismiss();
                }
            });
            messageDialog.show();
        } else if ("回复".equals(text)) {

            // Same no-talk check as the item click path. On state 0 the editor targets this
            // reply's id, with its toUserName as the name and the parent comment id.
            String usertalkurl = "/yy-post/user/singleNotalkStatus";
            RequestBean.Builder requestBeanBuilder = new RequestBean.Builder()
                    .setMethod("POST")
                    .setUrl(usertalkurl)
                    .putParam("userId", DcUserDB.getUserId());
            DcNet.with(mContext)
                    .doAsynRequest(requestBeanBuilder, new SimpleResponseCallback<UserTalkState>() {
                        @Override
                        public void onSuccessful(String requestTag, ResponseBean<UserTalkState> bean) {
                            if (bean.resultCode == 1) {
                                if (bean.data.getState() == 0) {
                                    MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(mReplysBean.getId())
                                            .setTousename(mReplysBean.getToUserName())
                                            .setCommentId(Commentid)
                                            .setEditType(3)
                                            .start(mContext);
                                } else {
                                    ToastUtil.show(mContext, bean.data.getMsg());
                                }

                            } else {
                                ToastUtil.show(mContext, bean.resultMsg);
                            }
                        }

                        @Override
                        public void onFailure(int code, String retMsg, String requestTag, ResponseBean<UserTalkState> bean) {
                            ToastUtil.show(mContext, retMsg);
                        }
                    });

        }
    }

    /**
     * Deletes a reply by appending replyid to the delete path and sending a GET. commentid is not
     * sent; it is only carried in the event so listeners know which comment owns the reply.
     */
    public void deleteComment(final Context mContext,final String commentid,final String replyid) {
        String usertalkurl =  "yy-post/comment/delete/"+replyid;
        RequestBean.Builder requestBeanBuilder = new RequestBean.Builder()
                .setMethod("GET")
                .setUrl(usertalkurl);
        DcNet.with(mContext)
                .doAsynRequest(requestBeanBuilder, new SimpleResponseCallback<String>() {
                    @Override
                    public void onSuccessful(String requestTag, ResponseBean<String> bean) {
                        // Success needs a non-null bean with resultCode 1. Being sticky, the
                        // EBDeleteComment(2, commentId, replyId) event also reaches subscribers
                        // that register after it is posted.
                        if (bean != null&&bean.resultCode==1) {
                            ToastUtil.showToast(mContext, "删除成功");
                            EventBus.getDefault().postSticky(new EBDeleteComment(2,commentid,replyid));
                        }else if (bean != null)
                            ToastUtil.showToast(mContext,bean.resultMsg);


                    }

                    @Override
                    public void onFailure(int code, String retMsg, String requestTag, ResponseBean<String> bean) {

                    }
                });
    }
}
