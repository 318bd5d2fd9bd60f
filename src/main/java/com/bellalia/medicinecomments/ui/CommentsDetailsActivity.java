/*
 * Shows one comment in detail with its author, text, pictures, like state and a paged list of
 * replies. From this screen the user can like the comment, reply to it or to a reply, delete their
 * own replies, open the author's contact page, or open the parent post. generationData fetches the
 * comment and one page of replies into mCommentData and into mCommnentsReplies, which is the same
 * list the reply adapter holds. initViewData and reSetViewData then paint the views from that
 * state. Liking and deleting post sticky EventBus events, and the subscriber methods here apply
 * those events to the same fields. onCreate, onClick and both delete-dialog listeners build
 * AspectJ join points and hand them to tracking aspects.
 */
package com.bellalia.medicinecomments.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.VaribleActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.common.utils.ExpressionParser;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.medicinecomments.MedicineCommentsView;
import com.bellalia.medicinecomments.R;
import com.bellalia.medicinecomments.adapter.CommentReplyAdapter;
import com.bellalia.medicinecomments.bean.UserTalkState;
import com.bellalia.itemprovider.view.CustomLoadMoreView;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.entity.Author;
import com.bellalia.yiyaorencommon.entity.CommentData;
import com.bellalia.yiyaorencommon.entity.EBCollectData;
import com.bellalia.yiyaorencommon.entity.EBDeleteComment;
import com.bellalia.yiyaorencommon.entity.EBLikeData;
import com.bellalia.yiyaorencommon.entity.SwitchLikeResult;
import com.bellalia.yiyaorencommon.utils.PostTimeUtils;
import com.bellalia.yiyaorencommon.utils.WjyDialog;
import com.luck.picture.lib.myview.GrideImageShow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixvetix.study.moudle.ui.BaseMp3Activity;

import bellalia.aspectjx.track.ViewTrack;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener, so one onClick sends taps on the back button, avatar, name,
 * reply count, right button and like area by view id.
 */
public class CommentsDetailsActivity extends BaseMp3Activity implements View.OnClickListener {
    /**
     * Loading dialog for generationData; touches outside it do not dismiss it.
     */
    public WjyDialog mDialog;
    private TextView ivRight;
    private TextView mHeaderBtnLeft;
    private TextView mHeaderTvTitle;
    private ImageView mUserHeader;
    private ImageView commentLikeImage;
    private TextView mUserName;
    private TextView mUserIdentity;
    private TextView mUserCompany;
    private TextView mCommentText;
    private RecyclerView mCommentReplyRv;
    private CommentReplyAdapter mCommentReplyAdapter;
    private RelativeLayout mHeaderLayoutRoot;
    private TextView mBtnRightMedic;
    private GrideImageShow mPhotoAddView;
    private LinearLayout mLayLike;
    private ImageView mLikeImg;
    private TextView mLikeCount;
    private TextView mPostLikeTv;
    private TextView mCreatTime;
    private TextView mCommentReply;
    private View mLineViewGrey;
    private NestedScrollView mNestedScrollView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Replaced by each page-0 response and null until the first one arrives. Later pages only add
     * replies and never replace it.
     */
    private CommentData mCommentData;
    /**
     * Read from the "commentId" intent extra. It is used in the detail URL and as the target when
     * replying to the comment itself.
     */
    private String commentId;
    /**
     * Zero-based page number. onStart and pull-to-refresh reset it to 0, load-more increments it,
     * and a failed later page decrements it again.
     */
    private int pageIndex;
    /**
     * Replies requested per page; it is sent as the last path segment of the detail URL.
     */
    private int pageSize = 50;
    /**
     * Copied from each page-0 response, including a deleted comment, and passed to the post-detail
     * screen from the right button.
     */
    private String postId;

    /**
     * The adapter receives this same list instance, so adding or removing items and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    public List<CommentData.ReplysBean> mCommnentsReplies = new ArrayList<>();
    /**
     * Intent extra, default 0. Only the value 2 shows the right button and reads accessType.
     */
    private int editType;
    private RelativeLayout mPostDelete;
    /**
     * Set after the first request so that only the first generationData call shows the loading
     * dialog. Refreshes and later pages load silently.
     */
    private boolean isShowDialog;
    /**
     * Read from the intent, default 1, only when editType is 2; otherwise it stays 0 when the
     * post-detail screen is opened.
     */
    private int accessType;

    /**
     * Static parts built once, when the class is loaded, and reused for every onCreate and onClick
     * join point.
     */
    private static JoinPoint.StaticPart onCreatePoint = null;
    private static JoinPoint.StaticPart onClickPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Describes the onCreate and onClick signatures for the join-point factory, with the numeric
     * arguments passed through as they stand.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CommentsDetailsActivity.java", CommentsDetailsActivity.class);
        onCreatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.bellalia.medicinecomments.ui.CommentsDetailsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 142);
        onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.medicinecomments.ui.CommentsDetailsActivity", "android.view.View", "v", "", "void"), 746);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The join point is built and given to the start-time aspect before super.onCreate, so
        // that the aspect runs ahead of any setup.
        JoinPoint joinPoint = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medicinecomments_details);
        setTheme(R.style.ActionSheetStyleiOS7);
        mDialog = new WjyDialog(this);
        mDialog.setCanceledOnTouchOutside(false);
        commentId = getIntent().getStringExtra("commentId");
        editType = getIntent().getIntExtra("editType", 0);
        // editType must be read before this call, because initView decides from it whether to show
        // the right button.
        initView();
    }

    /**
     * Only events tagged type 2 change anything. The collected flag becomes 1 or 0, and no view is
     * repainted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBCollectData eb) {
        if (eb.type == 2) {
            mCommentData.setIsCollected(eb.data ? 1 : 0);
        }
    }

    /**
     * For type 2, a true flag adds one like, marks the comment liked and puts the current user
     * first in likeUsers. A false flag removes the current user and subtracts one. Example: a
     * count of 3 with a true flag becomes 4, and the names row then starts with the current user's
     * name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBLikeData eb) {
        if (eb.type == 2) {
            int likeCount = mCommentData.getStatistics().getLikeCount();
            if (eb.data) {
                mCommentData.getStatistics().setLikeCount(likeCount + 1);
                mCommentData.setIsLiked(1);
                Author author = new Author();
                // Builds the new liker from the stored user record, with the same fields the names
                // row and author views read.
                YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
                author.setHeadPic(user.headPicFileName);
                author.setId(user.userId);
                author.setName(user.name);
                author.setPosition(user.position);
                author.setWorkUnit(user.workUnit);
                // A missing list is replaced by a new one-element list, so later likes can be
                // prepended with add(0, …).
                if (mCommentData.getLikeUsers() == null) {
                    ArrayList<Author> objects = new ArrayList<>();
                    objects.add(author);
                    mCommentData.setLikeUsers(objects);
                } else {
                    mCommentData.getLikeUsers().add(0, author);
                }
            } else {
                if (mCommentData.getLikeUsers() != null) {
                    for (Iterator<Author> iterator = mCommentData.getLikeUsers().iterator(); iterator.hasNext(); ) {
                        // Every entry whose id matches the current user is removed, not only the
                        // first, so duplicates disappear as well.
                        if (iterator.next().getId().equals(DcUserDB.getUserId())) {
                            iterator.remove();
                        }
                    }
                }
                mCommentData.getStatistics().setLikeCount(likeCount - 1);
                mCommentData.setIsLiked(0);
            }
        }

        // Runs for events of any type, so the like and reply views are repainted from mCommentData
        // even when nothing changed.
        reSetViewData();

    }


    /**
     * Once the comment is loaded, a newly posted reply goes to the top of the list and replyCount
     * grows by one. The reply-count text is only updated at the next reSetViewData call. The
     * adapter is notified either way.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentData.ReplysBean replysBean) {
        if (mCommentData != null && mCommentData.getStatistics() != null) {
            mCommnentsReplies.add(0, replysBean);
            mCommentData.getStatistics().setReplyCount(mCommentData.getStatistics().getReplyCount() + 1);
        }
        if (mCommentReplyAdapter != null) {
            mCommentReplyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For type 2, every reply whose id equals replyId is removed. replyCount is left as it was.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBDeleteComment ebDeleteComment) {
        if (ebDeleteComment.type == 2) {
            for (Iterator<CommentData.ReplysBean> iterator = mCommnentsReplies.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getId().equals(ebDeleteComment.replyId)) {
                    iterator.remove();
                }
            }
            if (mCommentReplyAdapter != null) {
                mCommentReplyAdapter.notifyDataSetChanged();
            }
        }

    }

    private void initView() {
        mNestedScrollView = (NestedScrollView) findViewById(R.id.myNestedScrollow);
        // Scrolling that raises scrollY passes true to scrollControlView, and scrolling that
        // lowers it passes false. Equal values call neither.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑");
                    scrollControlView(true);
                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    scrollControlView(false);
                }

                if (scrollY == 0) {
                    Log.e("=====", "滑倒顶部");
                }
                // The bottom is reached when scrollY equals the child's height minus the viewport
                // height. Example: a 2400 px child in a 1600 px viewport hits the bottom at 800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");
                }
            }
        });
        mHeaderBtnLeft = (TextView) findViewById(R.id.header_btn_left);
        mHeaderTvTitle = (TextView) findViewById(R.id.header_tv_title);
        mBtnRightMedic = (TextView) findViewById(R.id.btn_right_medic);
        mHeaderLayoutRoot = (RelativeLayout) findViewById(R.id.header_layout_root);
        mUserHeader = (ImageView) findViewById(R.id.user_header);
        commentLikeImage = (ImageView) findViewById(R.id.comment_like_image);
        mUserName = (TextView) findViewById(R.id.user_name);
        mUserIdentity = (TextView) findViewById(R.id.user_identity);
        mUserCompany = (TextView) findViewById(R.id.user_company);
        mCommentText = (TextView) findViewById(R.id.comment_text);
        mCommentReplyRv = (RecyclerView) findViewById(R.id.comment_reply_rv);
        mHeaderBtnLeft = (TextView) findViewById(R.id.header_btn_left);
        mHeaderBtnLeft.setOnClickListener(this);
        mUserHeader = (ImageView) findViewById(R.id.user_header);
        mUserHeader.setOnClickListener(this);
        mUserName.setOnClickListener(this);
        ivRight = (TextView) findViewById(R.id.iv_right);
        ivRight.setOnClickListener(this);

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is on, but the refresh layout's own load-more is off; paging is driven
        // by the adapter's load-more listener instead.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 0 makes the response replace mCommentData and rebuild the
                // reply list rather than append to it.
                pageIndex = 0;
                generationData();
            }
        });
        CustomLoadMoreView customLoadMoreView = new CustomLoadMoreView();
        mCommentReplyRv.setLayoutManager(new LinearLayoutManager(this));
        mCommentReplyAdapter = new CommentReplyAdapter(R.layout.medicinecomments_reply_item, mCommnentsReplies);
        // The adapter asks for the next page while 30 rows are still left below the visible ones.
        mCommentReplyAdapter.setPreLoadNumber(30);
        mCommentReplyAdapter.setLoadMoreView(customLoadMoreView);
        mCommentReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request; onFailure lowers it again so that
                // a retry asks for the same page.
                pageIndex++;
                generationData();
            }
        }, mCommentReplyRv);
        mCommentReplyRv.setAdapter(mCommentReplyAdapter);
        mCommentReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Holds the sheet labels. doMoreAction maps the chosen index back through this
                // same list to decide the action.
                final ArrayList<String> title = new ArrayList<>();
                // Only the author of a reply gets the delete and reply sheet. Other users' replies
                // go straight to the talk-status check and open the composer with edit type 3,
                // addressed to the reply's author.
                if (mCommnentsReplies.get(position).getAuthor().getId().equals(DcUserDB.getUserId())) {
                    title.add("删除");
                    title.add("回复");
                    VaribleActionSheet.createBuilder(CommentsDetailsActivity.this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(title).setCancelableOnTouchOutside(true).setListener(new VaribleActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(VaribleActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(VaribleActionSheet actionSheet, int index) {
                            doMoreAction(index, title, mCommnentsReplies.get(position).getId(), mCommnentsReplies.get(position).getToUserName());
                        }
                    }).show();
                } else {

                    // Checks whether the current user may post. State 0 opens the composer, and
                    // any other state shows the server's message.
                    RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("/yy-post/user/singleNotalkStatus").putParam("userId", DcUserDB.getUserId());
                    DcNet.with(CommentsDetailsActivity.this).doAsynRequest(builder, new SimpleResponseCallback<UserTalkState>() {
                        @Override
                        public void onSuccessful(String tag, ResponseBean<UserTalkState> response) {
                            // Only result code 1 counts as success; any other code shows resultMsg
                            // instead.
                            if (response.resultCode == 1) {
                                if (response.data.getState() == 0) {
                                    MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(mCommnentsReplies.get(position).getId()).setTousename(mCommnentsReplies.get(position).getAuthor().getName()).setEditType(3).start(CommentsDetailsActivity.this);
                                } else {
                                    ToastUtil.show(CommentsDetailsActivity.this, response.data.getMsg());
                                }
                            } else {
                                ToastUtil.show(CommentsDetailsActivity.this, response.resultMsg);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg, String tag, ResponseBean<UserTalkState> response) {
                            ToastUtil.show(CommentsDetailsActivity.this, errorMsg);
                        }
                    });
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPhotoAddView = (GrideImageShow) findViewById(R.id.photo_add_view);
        mLayLike = (LinearLayout) findViewById(R.id.lay_like);
        mLayLike.setOnClickListener(this);
        mLikeImg = (ImageView) findViewById(R.id.like_img);
        mLikeCount = (TextView) findViewById(R.id.like_count);
        mPostLikeTv = (TextView) findViewById(R.id.post_like_tv);
        mCreatTime = (TextView) findViewById(R.id.creat_time);
        mCommentReply = (TextView) findViewById(R.id.comment_reply);
        mCommentReply.setOnClickListener(this);
        mLineViewGrey = findViewById(R.id.line_view_grey);

        pageIndex = 0;

        mPostDelete = (RelativeLayout) findViewById(R.id.post_delete);
        // editType 2 reveals the right button, which opens the parent post, and reads how that
        // post should be opened.
        if (editType == 2) {
            ivRight.setVisibility(View.VISIBLE);
            accessType = getIntent().getIntExtra("accessType", 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the activity is started again, e.g. after returning from the composer
        // or the contact screen, starting again from page 0.
        pageIndex = 0;
        generationData();
    }

    /**
     * Loads the author's avatar as a circular bitmap and fills the name, position, company,
     * pictures and text. It ends by calling reSetViewData for the like, time and reply-count
     * views.
     */
    private void initViewData() {
        Glide.with(CommentsDetailsActivity.this).asBitmap().load(mCommentData.getAuthor().getHeadPic()).centerCrop().into(new BitmapImageViewTarget(mUserHeader) {
            @Override
            protected void setResource(Bitmap resource) {
                // Wraps the loaded bitmap in a circular RoundedBitmapDrawable before showing it,
                // instead of letting the target set it directly.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                mUserHeader.setImageDrawable(circularBitmapDrawable);
            }
        });
        // A null picture list leaves the image grid as it was.
        if (mCommentData.getPics() != null) {
            mPhotoAddView.setImageList(mCommentData.getPics());
        }
        String name = mCommentData.getAuthor().getName();
        // Names longer than 12 characters keep their first 11 and gain an ellipsis. Example: a
        // 15-character name is shown as 11 characters plus "…". Position and company follow the
        // same rule.
        if (name != null && name.length() > 12) {
            name = name.substring(0, 11) + "…";
        }
        mUserName.setText(name);
        // An empty position hides both the identity text and the grey divider next to it.
        if (TextUtils.isEmpty(mCommentData.getAuthor().getPosition())) {
            mUserIdentity.setVisibility(View.GONE);
            mLineViewGrey.setVisibility(View.GONE);
        } else {
            String position = mCommentData.getAuthor().getPosition();
            if (position != null && position.length() > 12) {
                position = position.substring(0, 11) + "…";
            }
            mUserIdentity.setText(position);
            mUserIdentity.setVisibility(View.VISIBLE);
            mLineViewGrey.setVisibility(View.VISIBLE);
        }
        String company = mCommentData.getAuthor().getWorkUnit();
        if (company != null && company.length() > 12) {
            company = company.substring(0, 11) + "…";
        }
        mUserCompany.setText(company);
        // Converts smiley codes in the text into image spans before display.
        mCommentText.setText(ExpressionParser.getInstance(CommentsDetailsActivity.this).addSmileySpans(mCommentData.getText(), false));
        reSetViewData();
    }

    /**
     * Repaints the like icon, the like count, the names of likers, the creation time and the reply
     * count from mCommentData. It assumes getStatistics is not null.
     */
    private void reSetViewData() {
        if (mCommentData.getIsLiked() == 1) {
            mLikeImg.setBackgroundResource(R.drawable.comment_icon_like_done);
        } else {
            mLikeImg.setBackgroundResource(R.drawable.comment_icon_like_normal);
        }
        // When the count is positive, the number is shown and the likers' names are joined with
        // "、". Example: A, B, C gives "A、B、C", with no separator after the last name.
        if (mCommentData.getStatistics().getLikeCount() > 0) {
            commentLikeImage.setVisibility(View.VISIBLE);
            mLikeCount.setText("" + mCommentData.getStatistics().getLikeCount());
            StringBuilder likeUserName = new StringBuilder();
            // With a positive count but a null or empty likeUsers, the names row keeps whatever
            // visibility it had before.
            if (mCommentData.getLikeUsers() != null && mCommentData.getLikeUsers().size() > 0) {
                for (int i = 0; i < mCommentData.getLikeUsers().size(); i++) {
                    if (i == mCommentData.getLikeUsers().size() - 1) {
                        likeUserName.append(mCommentData.getLikeUsers().get(i).getName());
                    } else {
                        likeUserName.append(mCommentData.getLikeUsers().get(i).getName() + "、");
                    }
                }
                mPostLikeTv.setVisibility(View.VISIBLE);
                mPostLikeTv.setText(likeUserName);

            }
        } else {
            // A zero or negative count shows the like label instead of a number and hides both the
            // names row and the like image.
            mLikeCount.setText("点赞");
            mPostLikeTv.setVisibility(View.GONE);
            commentLikeImage.setVisibility(View.GONE);
        }
        mCreatTime.setText(PostTimeUtils.wechat_comment_str(mCommentData.getCreateTime()));
        mCommentReply.setText("" + mCommentData.getStatistics().getReplyCount());

    }

    /**
     * Acts on the chosen sheet label. Delete asks for confirmation first. Reply runs the
     * talk-status check and then opens the composer with edit type 3, targeting the given id and
     * addressed to toUSerName.
     */
    private void doMoreAction(int index, ArrayList<String> title, String commentId, String toUSerName) {
        String item = title.get(index);
        if ("删除".equals(item)) {
            delDialog(commentId);
        } else if ("回复".equals(item)) {
            RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("/yy-post/user/singleNotalkStatus").putParam("userId", DcUserDB.getUserId());
            DcNet.with(CommentsDetailsActivity.this).doAsynRequest(builder, new SimpleResponseCallback<UserTalkState>() {
                @Override
                public void onSuccessful(String tag, ResponseBean<UserTalkState> response) {
                    if (response.resultCode == 1) {
                        if (response.data.getState() == 0) {
                            MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(commentId).setTousename(toUSerName).setEditType(3).start(CommentsDetailsActivity.this);
                        } else {
                            ToastUtil.show(CommentsDetailsActivity.this, response.data.getMsg());
                        }
                    } else {
                        ToastUtil.show(CommentsDetailsActivity.this, response.resultMsg);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, String tag, ResponseBean<UserTalkState> response) {
                    ToastUtil.show(CommentsDetailsActivity.this, errorMsg);
                }
            });
        }

    }

    /**
     * Shows a confirmation dialog. The second button dismisses it and deletes replyId; the first
     * button only dismisses it.
     */
    public void delDialog(final String replyId) {
        final MessageDialog messageDialog = new MessageDialog(this, null, "取消", getResources().getString(R.string.common_confirm), "您确定要删除该内容吗？", false);
        messageDialog.setBtn2ClickListener(new View.OnClickListener() {
            // Each listener instance builds its own join-point static part in its instance
            // initializer, before any click can arrive.
            private JoinPoint.StaticPart onClickPoint = null;

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("CommentsDetailsActivity.java", MethodHandles.lookup().lookupClass());
                onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.medicinecomments.ui.CommentsDetailsActivity$7", "android.view.View", "v", "", "void"), 630);

            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
                // The finally block makes sure the click-tracking aspect runs even if dismissing
                // or deleting throws.
                try {
                    messageDialog.dismiss();
                    deleteComment(replyId);
                } finally {
                    ViewTrack.aspectOf().onClick(joinPoint);
                }
            }
        });
        messageDialog.setBtn1ClickListener(new View.OnClickListener() {

            private JoinPoint.StaticPart onClickPoint = null;

            {
                initJoinPoints();
            }

            private void initJoinPoints() {
                Factory factory = new Factory("CommentsDetailsActivity.java", MethodHandles.lookup().lookupClass());
                onClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.bellalia.medicinecomments.ui.CommentsDetailsActivity$8", "android.view.View", "v", "", "void"), 640);

            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
                try {
                    messageDialog.dismiss();
                } finally {
                    ViewTrack.aspectOf().onClick(joinPoint);
                }
            }
        });
        messageDialog.show();
    }

    /**
     * Requests the comment and one page of replies at commentDetail/commentId/pageIndex/pageSize.
     * Example: commentId c1 on page 2 requests yy-post/comment/commentDetail/c1/2/50.
     */
    public void generationData() {
        if (!isShowDialog) {
            mDialog.show();
        }
        isShowDialog = true;
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/comment/commentDetail/" + commentId + "/" + pageIndex + "/" + pageSize);
        DcNet.with(CommentsDetailsActivity.this).doAsynRequest(builder, new SimpleResponseCallback<CommentData>() {
            @Override
            public void onSuccessful(String tag, ResponseBean<CommentData> response) {
                mDialog.dismiss();
                mRefreshLayout.finishRefresh();
                CommentData data = response.data;

                // Page 0 replaces mCommentData. A comment marked deleted (isdel 1) swaps the
                // content for the deleted layout and returns before any paging state is updated.
                if (pageIndex == 0) {
                    mCommentData = data;
                    if (mCommentData.getIsdel() == 1) {
                        mPostDelete.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                        postId = mCommentData.getPostId();
                        return;
                    } else {
                        mPostDelete.setVisibility(View.GONE);
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        postId = mCommentData.getPostId();
                        // Clearing before addAll keeps a refresh from duplicating replies.
                        // setNewData is given the same list instance.
                        mCommnentsReplies.clear();
                        if (mCommentData.getReplys() != null) {
                            mCommnentsReplies.addAll(mCommentData.getReplys());
                            mCommentReplyAdapter.setNewData(mCommnentsReplies);
                            initViewData();
                        } else {
                            initViewData();
                        }
                    }
                } else {
                    // Later pages only append replies; mCommentData and its replyCount stay as
                    // they were on page 0.
                    if (data.getReplys() != null) {
                        for (CommentData.ReplysBean rb : data.getReplys()) {
                            mCommnentsReplies.add(rb);
                        }
                    }
                }

                // Paging stops once the local list holds replyCount items. Example: with a count
                // of 120, page 0 gives 50 < 120, so more can load. Page 2 brings the list to 120,
                // which calls loadMoreEnd(false). If page 0 already holds everything,
                // loadMoreEnd(true) hides the load-more view.
                if (mCommnentsReplies.size() < mCommentData.getStatistics().getReplyCount()) {
                    mCommentReplyAdapter.loadMoreComplete();
                } else {
                    mCommentReplyAdapter.loadMoreEnd(pageIndex == 0);
                }
                mCommentReplyAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String errorInfo, ResponseBean<CommentData> response) {
                mDialog.dismiss();
                mRefreshLayout.finishRefresh();
                // Only a failed later page steps pageIndex back and marks load-more as failed. A
                // failed page 0 leaves the previous data on screen.
                if (pageIndex > 0) {
                    pageIndex--;
                    mCommentReplyAdapter.loadMoreFail();
                }
                com.bellalia.common.utils.ToastUtil.showToast(CommentsDetailsActivity.this, errorInfo);
            }
        });

    }

    /**
     * Sends each tap by view id. The tracking aspect receives the join point in finally, whatever
     * branch ran.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.header_btn_left) {
                finish();
            } else if (id == R.id.user_header || id == R.id.user_name)//头像or名字
            {
                // With no author id, avatar and name taps do nothing.
                if (!TextUtils.isEmpty(mCommentData.getAuthor().getId())) {
                    CompanyContactListEntity mCompanyContactListEntity = new CompanyContactListEntity();
                    // Builds a minimal contact with id, avatar and name, passed as the "peopledes"
                    // extra to the contact screen.
                    mCompanyContactListEntity.userId = "" + mCommentData.getAuthor().getId();
                    mCompanyContactListEntity.headPicFileName = mCommentData.getAuthor().getHeadPic();
                    mCompanyContactListEntity.name = mCommentData.getAuthor().getName();
                    Intent intent = new Intent(this, ContactDetailActivity.class);
                    intent.putExtra("peopledes", mCompanyContactListEntity);
                    this.startActivity(intent);
                }

            } else if (id == R.id.comment_reply) {
                RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("/yy-post/user/singleNotalkStatus").putParam("userId", DcUserDB.getUserId());
                DcNet.with(CommentsDetailsActivity.this).doAsynRequest(builder, new SimpleResponseCallback<UserTalkState>() {
                    @Override
                    public void onSuccessful(String tag, ResponseBean<UserTalkState> response) {
                        if (response.resultCode == 1) {
                            if (response.data.getState() == 0) {
                                // Replying to the comment itself uses edit type 2 with commentId
                                // as the target, whereas replies to a reply use edit type 3 with
                                // the reply's id.
                                MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(commentId).setTousename(mCommentData.getAuthor().getName()).setEditType(2).start(CommentsDetailsActivity.this);
                            } else {
                                ToastUtil.show(CommentsDetailsActivity.this, response.data.getMsg());
                            }
                        } else {
                            ToastUtil.show(CommentsDetailsActivity.this, response.resultMsg);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String tag, ResponseBean<UserTalkState> response) {
                        ToastUtil.show(CommentsDetailsActivity.this, errorMsg);
                    }
                });
            } else if (id == R.id.iv_right) {
                // Opens the parent post with the stored accessType, the comment's post data type
                // and the postId from the last page-0 load.
                MedicineManPostapiPaths.POSTTEXTDETAIL.create().setAccessType(accessType).setDataType(mCommentData.getPostDataType()).setPostId(postId).start(CommentsDetailsActivity.this);
            } else if (id == R.id.lay_like)//点赞评论
            {
                // Toggles the like on the shown comment, passing type 3 and the comment's id to
                // switchLike.
                switchLike(3, mCommentData.getId());
            }
        } finally {
            ViewTrack.aspectOf().onClick(joinPoint);
        }

    }

    /**
     * Asks the server to toggle a like and reads the new state from response.data.isResult. Local
     * state changes only when the resulting sticky EBLikeData reaches onMessaageRe.
     */
    private void switchLike(int type, final String targetId) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/action/switchLike/" + type + "/" + targetId);
        DcNet.with(CommentsDetailsActivity.this).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {
            @Override
            public void onSuccessful(String tag, ResponseBean<SwitchLikeResult> response) {
                // A null response or a code other than 1 shows the message when there is one and
                // changes nothing.
                if (response == null || response.resultCode != 1) {
                    if (response != null) {
                        com.bellalia.common.utils.ToastUtil.showToast(CommentsDetailsActivity.this, response.resultMsg);
                    }
                    return;
                }
                // The like animation plays only when the result is true. Both outcomes post an
                // event tagged 2 carrying targetId.
                if (response.data.isResult()) {
                    MedicineCommentsView.playLikeAnim(CommentsDetailsActivity.this);
                    EventBus.getDefault().postSticky(new EBLikeData(2, targetId, true));
                } else {
                    EventBus.getDefault().postSticky(new EBLikeData(2, targetId, false));
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String errorInfo, ResponseBean<SwitchLikeResult> response) {
                com.bellalia.common.utils.ToastUtil.showToast(CommentsDetailsActivity.this, errorInfo);
            }
        });
    }

    /**
     * Deletes a comment or reply by id. Success shows a toast and posts a sticky EBDeleteComment
     * with the shown comment's id and the deleted id, which onMessageEvent uses to drop that
     * reply.
     */
    public void deleteComment(final String commentId) {
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/comment/delete/" + commentId);
        DcNet.with(CommentsDetailsActivity.this).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String tag, ResponseBean<String> response) {
                if (response == null || response.resultCode != 1) {
                    if (response != null) {
                        com.bellalia.common.utils.ToastUtil.showToast(CommentsDetailsActivity.this, response.resultMsg);
                    }
                    return;
                }
                com.bellalia.common.utils.ToastUtil.showToast(CommentsDetailsActivity.this, "删除成功");
                // Deleting the shown comment itself closes the screen. finish() does not stop this
                // method, so the event below is still posted.
                if (commentId.equals(mCommentData.getId())) {
                    finish();
                }
                EventBus.getDefault().postSticky(new EBDeleteComment(2, mCommentData.getId(), commentId));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String errorInfo, ResponseBean<String> response) {
                com.bellalia.common.utils.ToastUtil.showToast(CommentsDetailsActivity.this, errorInfo);
            }
        });
    }
}
