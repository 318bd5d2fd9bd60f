/*
 * Shows the paginated comment list of one post in a RecyclerView and keeps it in step with likes,
 * collections, new comments, replies and deletions. The arguments give the post id, the target
 * type and, optionally, the post author's id. initView wires the adapter and click handlers and
 * loads page 0, and generationData fetches each later page on demand. User actions call the
 * server, and most successful responses are posted as EventBus events, often sticky, which this
 * fragment's own subscribers apply to commentsBeanList before notifying the adapter. Registration
 * happens in onCreate and ends in onDestroy, so sticky events can arrive before the view exists.
 */
package com.bellalia.medicinecomments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baoyz.actionsheet.ActionSheet;
import com.baoyz.actionsheet.VaribleActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.android.auto.router.medicinecommentsapi.proxy.MedicinecommentsapiPaths;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.dialog.MessageDialog;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.medicinecomments.MedicineCommentsView;
import com.bellalia.medicinecomments.R;
import com.bellalia.medicinecomments.adapter.MedicineCommentsAdapter;
import com.bellalia.medicinecomments.bean.EBPostRefresh;
import com.bellalia.medicinecomments.bean.UserTalkState;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.SimpleResponseCallback;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.Event.LoadMoreComment;
import com.bellalia.yiyaorencommon.UserInfo;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.bellalia.yiyaorencommon.entity.Author;
import com.bellalia.yiyaorencommon.entity.CommentData;
import com.bellalia.yiyaorencommon.entity.EBCollectData;
import com.bellalia.yiyaorencommon.entity.EBDeleteComment;
import com.bellalia.yiyaorencommon.entity.EBLikeData;
import com.bellalia.yiyaorencommon.entity.EBPostColumnSum;
import com.bellalia.yiyaorencommon.entity.SwitchLikeResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MedicinecommentsFragment extends Fragment {

    private RecyclerView mMedicineRecyclerview;
    /**
     * Bundle key for the post id; newInstance stores its first argument here.
     */
    private static final String ARG_PARAM1 = "commentId";
    /**
     * Bundle key for the target type, which may hold either a numeric string or an int (see
     * onCreate).
     */
    private static final String ARG_PARAM2 = "targetType";
    private String commentsId;//文章id
    /**
     * Read from the "postUserId" argument, which newInstance does not set; while it stays empty,
     * deletion is offered only to the comment's own author.
     */
    private String postUserId;//文章的AuthorID
    /**
     * Sent as the targetType query parameter and passed to the composer for new top-level
     * comments.
     */
    private int targetType;
    private LinearLayout commentAdd;//添加评论
    /**
     * Assigned by getHeaderView, so it is null until a header has been added.
     */
    private TextView commentSum;//评论总条数

    /**
     * Zero-based page to request next; reset to 0 for a full reload and advanced after each
     * successful response.
     */
    private int pageIndex;//请求数据当前页
    private int pageSize;//每页条数
    private MedicineCommentsAdapter medicineCommentsAdapter;
    /**
     * The same list object is handed to the adapter, and every handler edits it in place and then
     * calls notifyDataSetChanged rather than replacing it.
     */
    private List<CommentData> commentsBeanList = new ArrayList<>();//全部评论的集合
    /**
     * Inflated once in initView and reused whenever the adapter must show the empty state.
     */
    private View emptyView;//空布局
    /**
     * Set from the server total on the first page and adjusted by one for each comment added or
     * deleted locally; each change is rebroadcast as EBPostColumnSum.
     */
    private int commentsNum;//评论总数


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MedicinecommentsFragment.
     */
    public static MedicinecommentsFragment newInstance(String param1, String param2) {
        MedicinecommentsFragment fragment = new MedicinecommentsFragment();
        Bundle args = new Bundle();
        // Both values are stored as strings, so onCreate takes the parseInt path for the type; a
        // non-numeric second argument throws there.
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page size is fixed at 20 for every request.
     */
    public MedicinecommentsFragment() {
        // Required empty public constructor
        pageSize = 20;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before onCreateView, means sticky events already posted are delivered
        // at once while mMedicineRecyclerview is still null, which is why the sticky handlers
        // check it first.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            commentsId = getArguments().getString(ARG_PARAM1);
            postUserId = getArguments().getString("postUserId");
            String type = getArguments().getString(ARG_PARAM2);
            // An empty or missing string falls back to an int stored under the same key. For
            // example, "3" gives 3 through parseInt, while a bundle holding putInt("targetType",
            // 3) returns null from getString and 3 from getInt.
            targetType = TextUtils.isEmpty(type) ? getArguments().getInt(ARG_PARAM2) : Integer.parseInt(type);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.medicinecomments_main, container, false);
        mMedicineRecyclerview = view.findViewById(R.id.medicine_recyclerview);
        // Switches the hosting activity's theme to the action sheet style before any sheet is
        // built from this fragment.
        getActivity().setTheme(R.style.ActionSheetStyleiOS7);
        //初始化数据
        initView(view);
        return view;
    }

    //收藏状态变更
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBCollectData event) {
        // collect and collectCancel post type 2, and only that type is applied here; every
        // matching comment gets isCollected 1 or 0, and the adapter is refreshed once per match.
        if (event.type == 2) {
            for (int i = 0; i < commentsBeanList.size(); i++) {
                if (commentsBeanList.get(i).getId().equals(event.dataId)) {
                    commentsBeanList.get(i).setIsCollected(event.data ? 1 : 0);
                    medicineCommentsAdapter.notifyDataSetChanged();
                }
            }
        }
        // The sticky copy is removed whether or not anything matched, so it is not replayed to
        // sticky subscribers that register later.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //加载更多评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(LoadMoreComment event) {
        // Only type 1 triggers a fetch. generationData itself posts type 2 when a request ends, so
        // its own completion signal does not start another load here.
        if (event.type == 1) {
            loadMoreCpmments();
        }
    }

    //点赞
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessaageRe(EBLikeData event) {
        // switchLike posts type 2 with the server's new like state in event.data; every comment
        // with the matching id is updated.
        if (event.type == 2) {
            int like = 0;
            for (int i = 0; i < commentsBeanList.size(); i++) {
                if (commentsBeanList.get(i).getId().equals(event.dataId)) {
                    // The old count is read before branching, so the like path and the unlike path
                    // both adjust from the same starting value.
                    like = commentsBeanList.get(i).getStatistics().getLikeCount();
                    if (event.data) {
                        commentsBeanList.get(i).getStatistics().setLikeCount(like + 1);
                        commentsBeanList.get(i).setIsLiked(1);
                        Author author = new Author();
                        // The current user, read from DcUserDB, is prepended as a like user, so
                        // the list shows the new like without a reload.
                        YiYaoRenUser user = DcUserDB.getUser(YiYaoRenUser.class);
                        author.setHeadPic(user.headPicFileName);
                        author.setId(user.userId);
                        author.setName(user.name);
                        author.setPosition(user.position);
                        author.setWorkUnit(user.workUnit);
                        // A comment with no like users gets a fresh one-element list; otherwise
                        // the user goes in at index 0.
                        if (commentsBeanList.get(i).getLikeUsers() == null) {
                            List<Author> authorlist = new ArrayList<>();
                            authorlist.add(author);
                            commentsBeanList.get(i).setLikeUsers(authorlist);
                        } else {
                            commentsBeanList.get(i).getLikeUsers().add(0, author);
                        }
                    } else {
                        // Unliking removes every entry whose id equals the current user id. Each
                        // removal sets the count to like - 1 instead of decrementing again, so a
                        // count of 5 with two matching entries ends at 4.
                        Iterator<Author> iterator = commentsBeanList.get(i).getLikeUsers().iterator();
                        while (iterator.hasNext()) {
                            Author author = iterator.next();
                            if (author.getId().equals(DcUserDB.getUserId())) {
                                iterator.remove();
                                commentsBeanList.get(i).getStatistics().setLikeCount(like - 1);
                                commentsBeanList.get(i).setIsLiked(0);
                            }
                        }
                    }
                    medicineCommentsAdapter.notifyDataSetChanged();
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    //初始化数据
    private void initView(View view) {

        //空布局
        emptyView = getLayoutInflater().inflate(R.layout.medicinecomments_empty, (ViewGroup) mMedicineRecyclerview.getParent(), false);
        // The empty layout is inflated against the RecyclerView's parent only for its layout
        // params and is not attached; its add button opens the composer for the first comment.
        commentAdd = emptyView.findViewById(R.id.tv_add_comment);
        commentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login instead of the composer.
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(getActivity(), 1);
                } else {
                    // Before the composer opens, the server is asked whether the current user may
                    // post.
                    RequestBean.Builder builder = new RequestBean.Builder().setMethod("POST").setUrl("/yy-post/user/singleNotalkStatus").putParam("userId", DcUserDB.getUserId());
                    DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<UserTalkState>() {
                        @Override
                        public void onSuccessful(String summary, ResponseBean<UserTalkState> bean) {
                            // resultCode 1 with state 0 opens the composer for a new top-level
                            // comment (edit type 1) on this post, with its target type. Any other
                            // state shows the server's message, and a result other than 1 shows
                            // resultMsg.
                            if (bean.resultCode == 1) {
                                if (bean.data.getState() == 0) {
                                    MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(commentsId).setEditType(1).setTargetType(targetType).start(getActivity());
                                } else {
                                    ToastUtil.show(getActivity(), bean.data.getMsg());
                                }
                            } else {
                                ToastUtil.show(getActivity(), bean.resultMsg);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<UserTalkState> responseBean) {
                            // A failed request only shows errorMsg; no composer is opened.
                            ToastUtil.show(getActivity(), errorMsg);
                        }
                    });
                }
            }
        });
        // The adapter receives commentsBeanList itself, so later in-place edits reach it.
        medicineCommentsAdapter = new MedicineCommentsAdapter(commentsBeanList, getFragmentManager());
        mMedicineRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMedicineRecyclerview.setAdapter(medicineCommentsAdapter);
        medicineCommentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //判断登陆用户是否是游客
                if (UserInfo.isGuest()) {
                    // The guest check comes before every branch, so even opening a profile or the
                    // reply details requires login.
                    LoginServices.getService().startLoginActivity(getActivity(), 1);
                    return;
                }

                if (view.getId() == R.id.comment_more_image) {//评论删除或者举报
                    // Opens a sheet offering delete or report, depending on who owns the comment
                    // or the post.
                    showCommentMore(position);
                } else if (view.getId() == R.id.user_header ||
                        view.getId() == R.id.user_name) {
                    // Only the user id, head picture and name are copied into the entity handed to
                    // ContactDetailActivity under the "peopledes" extra; the id becomes a string
                    // by concatenation.
                    CompanyContactListEntity companyContactListEntity = new CompanyContactListEntity();
                    companyContactListEntity.userId = "" + commentsBeanList.get(position).getAuthor().getId();
                    companyContactListEntity.headPicFileName = commentsBeanList.get(position).getAuthor().getHeadPic();
                    companyContactListEntity.name = commentsBeanList.get(position).getAuthor().getName();
                    Intent intent = new Intent(getActivity(), ContactDetailActivity.class);
                    intent.putExtra("peopledes", companyContactListEntity);
                    startActivity(intent);
                } else if (view.getId() == R.id.lay_zan) {//点赞
                    // The literal type 3 goes into the like path. The list changes only when the
                    // resulting EBLikeData event comes back.
                    switchLike(3, commentsBeanList.get(position).getId());
                } else if (view.getId() == R.id.comment_txt) {//回复评论
                    // A reply goes through the same no-talk check as a new comment.
                    RequestBean.Builder builders = new RequestBean.Builder().setMethod("POST").setUrl("/yy-post/user/singleNotalkStatus").putParam("userId", DcUserDB.getUserId());
                    DcNet.with(getActivity()).doAsynRequest(builders, new SimpleResponseCallback<UserTalkState>() {
                        @Override
                        public void onSuccessful(String summary, ResponseBean<UserTalkState> bean) {
                            if (bean.resultCode == 1) {
                                if (bean.data.getState() == 0) {
                                    // Edit type 2 marks a reply. The comment's id is passed as
                                    // both target and comment id, and the comment author's name is
                                    // passed as the addressee.
                                    MedicinecommentsapiPaths.COMMENTSSEND.create().setTargetId(commentsBeanList.get(position).getId()).setCommentId(commentsBeanList.get(position).getId()).setEditType(2).setTousename(commentsBeanList.get(position).getAuthor().getName()).start(getActivity());
                                } else {
                                    ToastUtil.show(getActivity(), bean.data.getMsg());
                                }
                            } else {
                                ToastUtil.show(getActivity(), bean.resultMsg);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<UserTalkState> responseBean) {
                            ToastUtil.show(getActivity(), errorMsg);
                        }
                    });

                } else if (view.getId() == R.id.reply_more) {//跳转评论详情
                    // Opens the detail screen of the tapped comment with edit type 1.
                    MedicinecommentsapiPaths.COMMENTSDETAILS.create().setCommentId(commentsBeanList.get(position).getId()).setEditType(1).start(getActivity());
                }
            }
        });
        // Page 0 makes generationData replace the list and rebuild the header instead of
        // appending.
        pageIndex = 0;
        generationData();
    }

    //触发请求更多评论
    public void loadMoreCpmments() {
        // Uses the current pageIndex, which the previous successful response already advanced, so
        // this requests the following page.
        generationData();

    }

    //点赞
    private void switchLike(int type, String dataId) {
        // The path carries the type and the id; the response's result flag tells whether the item
        // is now liked.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET")
                .setUrl("yy-post/action/switchLike/" + type + "/" + dataId);
        DcNet.with(this).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {

            @Override
            public void onSuccessful(String summary, ResponseBean<SwitchLikeResult> bean) {
                if (bean != null && bean.resultCode == 1) {
                    // A true result plays the like animation and posts a liked event, and false
                    // posts an unliked one. Both are sticky with type 2, which
                    // onMessaageRe(EBLikeData) applies to the list.
                    if (bean.data.isResult()) {
                        MedicineCommentsView.playLikeAnim(getActivity());
                        EventBus.getDefault().postSticky(new EBLikeData(2, dataId, true));
                    } else {
                        EventBus.getDefault().postSticky(new EBLikeData(2, dataId, false));
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<SwitchLikeResult> responseBean) {
                // Failures here show showMsg, while the talk-status checks show errorMsg.
                ToastUtil.showToast(getActivity(), showMsg);
            }
        });
    }

    //评论头部布局
    private View getHeaderView() {
        // Inflates a fresh header on each call and repoints commentSum at its count view; both
        // callers remove existing headers before adding this one.
        View view = getLayoutInflater().inflate(R.layout.medicinecomments_header, (ViewGroup) mMedicineRecyclerview.getParent(), false);
        commentSum = view.findViewById(R.id.comment_sum);
        return view;
    }

    //评论更多删除，举报
    private void showCommentMore(final int position) {
        // Exactly one option is offered: delete when the current user wrote the comment or, when
        // postUserId is known, owns the post; report otherwise. For example, the post author
        // viewing someone else's comment gets delete, and a reader who wrote neither gets report.
        final ArrayList<String> title = new ArrayList<>();
        if (!TextUtils.isEmpty(postUserId)) {
            if (commentsBeanList.get(position).getAuthor().getId().equals(DcUserDB.getUserId()) || postUserId.equals(DcUserDB.getUserId())) {
                title.add("删除");
            } else if (!commentsBeanList.get(position).getAuthor().getId().equals(DcUserDB.getUserId())) {
                title.add("举报");
            }
        } else {
            if (commentsBeanList.get(position).getAuthor().getId().equals(DcUserDB.getUserId())) {
                title.add("删除");
            } else if (!commentsBeanList.get(position).getAuthor().getId().equals(DcUserDB.getUserId())) {
                title.add("举报");
            }
        }
        // The same title list backs the sheet and is passed on to doMoreAction, which maps the
        // tapped index back to its label.
        VaribleActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(title)
                .setCancelableOnTouchOutside(true)
                .setListener(new VaribleActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(VaribleActionSheet actionSheet, int index) {
                        // A guest is sent to login even after choosing an option.
                        if (UserInfo.isGuest()) {
                            LoginServices.getService().startLoginActivity(getActivity(), 1);
                        } else {
                            doMoreAction(index, title, position);
                        }
                    }

                    @Override
                    public void onDismiss(VaribleActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }

    //动作点击
    private void doMoreAction(int index, ArrayList<String> titles, int position) {
        // Actions are picked by label text, so index must point into the same list the sheet was
        // built from; labels not matched below do nothing.
        String action = titles.get(index);
        if ("删除".equals(action)) {
            delDialog(position);
        } else if ("举报".equals(action)) {
            reportDialog(commentsBeanList.get(position).getId());
        } else if ("收藏".equals(action)) {
            collect(commentsBeanList.get(position).getId());
        } else if ("取消收藏".equals(action)) {
            collectCancel(commentsBeanList.get(position).getId());
        }
    }

    //收藏
    private void collect(final String commentCollectId) {
        // On success the result is broadcast as a sticky type-2 EBCollectData, which
        // onMessaageRe(EBCollectData) applies; the response body is checked only through
        // resultCode.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("wjy-facade/favorite/add3/" + commentCollectId);
        DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {

            @Override
            public void onSuccessful(String summary, ResponseBean<SwitchLikeResult> bean) {
                if (bean != null && bean.resultCode == 1) {
                    ToastUtil.showToast(getActivity(), "收藏成功");
                    EventBus.getDefault().postSticky(new EBCollectData(2, commentCollectId, true));
                } else {
                    ToastUtil.showToast(getActivity(), bean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<SwitchLikeResult> responseBean) {
                ToastUtil.showToast(getActivity(), showMsg);
            }
        });
    }

    //取消收藏
    private void collectCancel(final String commentCollectId) {
        // Mirrors collect with the cancel path and a false flag, so the matching comment's
        // isCollected becomes 0.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("wjy-facade/favorite/cancel3/" + commentCollectId);
        DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {

            @Override
            public void onSuccessful(String summary, ResponseBean<SwitchLikeResult> bean) {
                if (bean != null && bean.resultCode == 1) {
                    ToastUtil.showToast(getActivity(), "取消收藏成功");
                    EventBus.getDefault().postSticky(new EBCollectData(2, commentCollectId, false));
                } else {
                    ToastUtil.showToast(getActivity(), bean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<SwitchLikeResult> responseBean) {
                ToastUtil.showToast(getActivity(), showMsg);
            }
        });
    }

    //举报
    public void reportDialog(final String commentId) {
        // The chosen label text itself is sent as the report reason.
        final String[] array = {"广告或垃圾信息", "色情低俗内容", "违法信息", "其他"};
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(array).setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // index addresses array directly because the sheet lists the same four
                        // labels in the same order.
                        report(array[index], commentId);
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }
                }).show();
    }

    //举报
    private void report(String reason, final String commentId) {
        // Reports put 3 in the path, the same value switchLike receives for comments; the reason
        // travels as a query parameter.
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/action/report/3/" + commentId)
                .putParam("reason", reason);
        DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<SwitchLikeResult>() {

            @Override
            public void onSuccessful(String summary, ResponseBean<SwitchLikeResult> bean) {
                if (bean != null && bean.resultCode == 1) {
                    // A report changes nothing in the list; only a toast is shown.
                    ToastUtil.showToast(getActivity(), "举报成功");
                } else {
                    ToastUtil.showToast(getActivity(), bean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<SwitchLikeResult> responseBean) {
                ToastUtil.showToast(getActivity(), showMsg);
            }
        });
    }

    //删除确认提示框
    public void delDialog(final int position) {
        // Button 1 cancels and button 2 confirms.
        final MessageDialog dialog = new MessageDialog(getActivity(), null, "取消", "确认", "您确定要删除该内容吗？", false);
        dialog.setBtn2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The id is read from the list by position when the button is pressed, so the
                // position must still point at the same comment then.
                deleteComment(commentsBeanList.get(position).getId());
            }
        });
        dialog.setBtn1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //分页请求评论数据
    public void generationData() {
        // Guests use a separate endpoint; both endpoints get the same parameters.
        String url = "";
        if (UserInfo.isGuest()) {
            url = "yy-post/guest/comment/commentPage";
        } else {
            url = "yy-post/comment/commentPage";
        }
        RequestBean.Builder builder = new RequestBean.Builder().setMethod("GET").setUrl(url)
                .putParam("targetType", targetType).putParam("pageIndex", pageIndex).putParam("pageSize", pageSize).putParam("postId", commentsId);
        DcNet.with(getActivity()).doAsynRequest(builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String summary, ResponseBean<String> bean) {
                // LoadMoreComment type 2 is posted at the start of every success and also on
                // failure, so it marks a finished request whatever its outcome; this fragment
                // ignores type 2.
                EventBus.getDefault().post(new LoadMoreComment(2));
                // A missing page block or a pageCount of 0 means there are no comments, which the
                // else branch handles.
                if ((bean.page != null) && (bean.page.pageCount > 0)) {
                    ArrayList<CommentData> htDatas = (ArrayList<CommentData>) JSON.parseObject(bean.data, new TypeReference<List<CommentData>>() {
                    });
                    // The first page replaces the list. For example, a total of 45 with data
                    // rebuilds the header showing (45) and sets commentsNum to 45; with no data
                    // the empty view is shown instead.
                    if (pageIndex == 0) {
                        commentsBeanList.clear();
                        if ((htDatas != null) && (htDatas.size() > 0)) {
                            commentsBeanList.addAll(htDatas);
                            commentsNum = bean.page.total;
                            medicineCommentsAdapter.removeAllHeaderView();
                            medicineCommentsAdapter.addHeaderView(getHeaderView());
                            commentSum.setVisibility(View.VISIBLE);
                            commentSum.setText("(" + bean.page.total + ")");
                        } else {
                            //无数据view
                            medicineCommentsAdapter.setEmptyView(emptyView);
                        }
                        // The server total is broadcast even when the first page is empty.
                        EventBus.getDefault().postSticky(new EBPostColumnSum(bean.page.total));
                    } else {
                        // Later pages are appended in server order.
                        if (htDatas != null) {
                            for (CommentData htData : htDatas) {
                                commentsBeanList.add(htData);
                            }
                        } else {
                            if (pageIndex == 0) {
                                medicineCommentsAdapter.setEmptyView(emptyView);
                            }
                        }
                    }
                    // page.pageIndex is the server's zero-based index of the returned page. With
                    // pageCount 3, pages 0 and 1 call loadMoreComplete so more can be requested,
                    // and page 2 calls loadMoreEnd.
                    if ((bean.page.pageIndex < (bean.page.pageCount - 1))) {
                        medicineCommentsAdapter.loadMoreComplete();
                    } else {
                        // loadMoreEnd receives true only when the first page is also the last.
                        medicineCommentsAdapter.loadMoreEnd(pageIndex == 0);
                    }
                    medicineCommentsAdapter.notifyDataSetChanged();
                } else {
                    if (pageIndex == 0) {
                        medicineCommentsAdapter.setEmptyView(emptyView);
                    }
                    medicineCommentsAdapter.loadMoreEnd(pageIndex == 0);
                }

                // Advanced after every successful response, even an empty one, so the next call
                // asks for the following page.
                pageIndex += 1;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<String> responseBean) {
                // A failure ends loading and leaves pageIndex unchanged, so a later call asks for
                // the same page again.
                medicineCommentsAdapter.loadMoreEnd(pageIndex == 0);
                EventBus.getDefault().post(new LoadMoreComment(2));
            }
        });
    }

    //刷新评论列表
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBPostRefresh event) {
        // A sticky refresh delivered at registration in onCreate finds no view yet, so the reload
        // is skipped. This handler does not remove the sticky event.
        if (mMedicineRecyclerview != null) {
            pageIndex = 0;
            generationData();
        }
    }

    //文章详情新增评论
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentData commentBean) {
        if (mMedicineRecyclerview != null) {
            // An empty list has no header yet because page 0 added none, so one is added before
            // the first comment goes in.
            if (commentsBeanList.size() == 0) {
                medicineCommentsAdapter.removeAllHeaderView();
                medicineCommentsAdapter.addHeaderView(getHeaderView());
                commentSum.setVisibility(View.VISIBLE);
            }
            // New comments go to the top and the total grows by one; for example 45 becomes 46,
            // and both the header and EBPostColumnSum show it.
            commentsBeanList.add(0, commentBean);
            commentsNum = commentsNum + 1;
            EventBus.getDefault().postSticky(new EBPostColumnSum(commentsNum));
            commentSum.setText("(" + commentsNum + ")");
            medicineCommentsAdapter.notifyDataSetChanged();
        }
        // The sticky copy is removed whether or not the list was updated, so each posted comment
        // is handled at most once through sticky delivery.
        EventBus.getDefault().removeStickyEvent(commentBean);

    }

    //文章详情新增评论的回复
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CommentData.ReplysBean replysBean) {
        if (mMedicineRecyclerview != null) {
            for (int i = 0; i < commentsBeanList.size(); i++) {
                // The reply is matched to its parent by comment id and prepended, and the parent's
                // reply count goes up by one.
                if (commentsBeanList.get(i).getId().equals(replysBean.getCommentId())) {
                    if (commentsBeanList.get(i).getReplys() == null) {
                        List<CommentData.ReplysBean> replysBeans = new ArrayList<>();
                        replysBeans.add(replysBean);
                        commentsBeanList.get(i).setReplys(replysBeans);
                        commentsBeanList.get(i).getStatistics().setReplyCount(commentsBeanList.get(i).getStatistics().getReplyCount() + 1);
                    } else {
                        commentsBeanList.get(i).getReplys().add(0, replysBean);
                        commentsBeanList.get(i).getStatistics().setReplyCount(commentsBeanList.get(i).getStatistics().getReplyCount() + 1);
                    }
                    // Only the three newest replies are kept for display: [a, b, c] plus r becomes
                    // [r, a, b, c], and dropping index 3 leaves [r, a, b], while the reply count
                    // keeps counting all of them.
                    if (commentsBeanList.get(i).getReplys().size() > 3) {
                        commentsBeanList.get(i).getReplys().remove(3);
                    }
                }
            }

            medicineCommentsAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(replysBean);
    }

    //删除评论
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBDeleteComment event) {
        if (mMedicineRecyclerview != null) {
            // Type 1 removes a whole comment. Each matching entry lowers commentsNum by one,
            // rebroadcasts it and updates the header, and a list left empty shows the empty view.
            if (event.type == 1) {//删除的是评论
                Iterator<CommentData> iterator = commentsBeanList.iterator();
                while (iterator.hasNext()) {
                    CommentData replysBean = iterator.next();
                    if (replysBean.getId().equals(event.commentId)) {
                        iterator.remove();
                        commentsNum = commentsNum - 1;
                        EventBus.getDefault().postSticky(new EBPostColumnSum(commentsNum));
                        commentSum.setText("(" + commentsNum + ")");
                        if (commentsBeanList.size() == 0) {
                            medicineCommentsAdapter.setEmptyView(emptyView);
                        }
                    }
                }

            } else {//删除的是回复
                // Any other type removes a reply from its parent's reply list by replyId; no
                // counts change on this path.
                for (int i = 0; i < commentsBeanList.size(); i++) {
                    if (commentsBeanList.get(i).getId().equals(event.commentId)) {
                        Iterator<CommentData.ReplysBean> iterator = commentsBeanList.get(i).getReplys().iterator();
                        while (iterator.hasNext()) {
                            CommentData.ReplysBean replysBean1 = iterator.next();
                            if (replysBean1.getId().equals(event.replyId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
            medicineCommentsAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    //删除评论
    public void deleteComment(String commentsId) {
        // The list changes only after the server confirms. On success a sticky EBDeleteComment of
        // type 1 is posted, and onMessageEvent(EBDeleteComment) in this same fragment uses it to
        // drop the comment locally.
        RequestBean.Builder comment_builder = new RequestBean.Builder().setMethod("GET").setUrl("yy-post/comment/delete/" + commentsId);
        DcNet.with(this).doAsynRequest(comment_builder, new SimpleResponseCallback<String>() {
            @Override
            public void onSuccessful(String summary, ResponseBean<String> bean) {
                if (bean != null && bean.resultCode == 1) {
                    ToastUtil.showToast(getActivity(), "删除成功");
                    // pageIndex goes back to 0 so the next load starts over, but no reload is
                    // started here.
                    pageIndex = 0;
                    EventBus.getDefault().postSticky(new EBDeleteComment(1, commentsId));
                } else {
                    ToastUtil.showToast(getActivity(), bean.resultMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String showMsg, ResponseBean<String> responseBean) {
                ToastUtil.showToast(getActivity(), showMsg);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate, so no event reaches the fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
