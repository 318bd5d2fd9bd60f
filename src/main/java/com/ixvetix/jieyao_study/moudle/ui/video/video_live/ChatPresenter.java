/*
 * Drives a chat panel: it posts and loads chat messages through ChatSubscribe, fetches course,
 * report and purchase data, and keeps the caller's message list in order. The Context given at
 * construction selects the endpoints: a LiveVideoPlayActivity_ uses the live chat calls and
 * supplies the id, bizType and playbackStatus read by getId, getBiztype and getPlaybackStatus,
 * while any other context uses the talk calls or, for the V6 calls, does nothing. Sending has two
 * steps: a UI overload appends a pending ChatMessageBean with a local id, then calls a network
 * overload with that id, and the view can pass the reply to changeMessageStatus to find and update
 * the entry. Sorting, duplicate removal and the notice entry all change the passed list in place
 * and report through the adapter or a listener.
 */
package com.ixvetix.jieyao_study.moudle.ui.video.video_live;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.jieyao_study.api.bean.HttpResult;
import com.ixvetix.jieyao_study.api.bean.course.CourseDetailBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportDetailBean;
import com.ixvetix.jieyao_study.api.bean.users.UserBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageListBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageNewCountBean;
import com.ixvetix.jieyao_study.api.bean.video.ChatMessageSendResBean;
import com.ixvetix.jieyao_study.api.net.netsubscribe.BaseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ChatSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.CourseSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.ReportsSubscribe;
import com.ixvetix.jieyao_study.api.net.netsubscribe.UserSubscribe;
import com.ixvetix.jieyao_study.moudle.adapter.video.ChatAdapter;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseObserver;
import com.ixvetix.jieyao_study.moudle.ui.base.BasePresenter;
import com.ixvetix.jieyao_study.moudle.ui.common.purchased_state.PurchaseStateBean;
import com.ixvetix.jieyao_study.utils.LogUtil;
import com.ixvetix.jieyao_study.widget.popwindow.PopLoginView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Network results reach the view only through getMvpView().safeExecute, and each callback first
 * returns when getMvpView() is null, so a reply that arrives with no view is ignored.
 */
public class ChatPresenter extends BasePresenter<IChatView> {

    /**
     * The context is stored in the inherited context field and checked with instanceof on each
     * call, so it must be the hosting LiveVideoPlayActivity_ for the live branches and getId to
     * work.
     */
    public ChatPresenter(Context mContext) {
        context = mContext;
    }

    @Override
    public void attachView(IChatView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    //发送消息
    public void sendMessage(String course_id, String user_id, String content, int msg_id) {

        // Posts one message and passes msg_id to both callbacks unchanged, so the view can match
        // the reply to the pending entry added by the UI overloads. A LiveVideoPlayActivity_
        // context uses sendMessage; any other context uses sendTalkMessage with the same
        // arguments.
        checkViewAttached();

        if (context instanceof LiveVideoPlayActivity_) {
            ChatSubscribe.newInstance().sendMessage(course_id, user_id, content)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            // bean.data is cast to ChatMessageSendResBean; msg_id is the caller's
                            // local id, not a value from the reply.
                            getMvpView().safeExecute(iView -> iView.send_message_success((ChatMessageSendResBean) bean.data, msg_id));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_error(msg, msg_id));
                        }
                    });
        } else {
            // Non-live contexts reach this branch only by calling this method directly, because
            // the UI overloads return early when getId() is empty.
            ChatSubscribe.newInstance().sendTalkMessage(course_id, user_id, content)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_success((ChatMessageSendResBean) bean.data, msg_id));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_error(msg, msg_id));
                        }
                    });
        }

    }

    //获取消息列表
    public void getMessageList(String course_id, String user_id, String load_type, String last_mid, String page_size, String order) {

        // Loads a page of messages; load_type picks the callback: "default" or "history" go to
        // message_list_refresh_success, any other value to message_list_loadmore_success.
        // last_mid, page_size and order are passed through as strings.
        checkViewAttached();

        if (context instanceof LiveVideoPlayActivity_) {
            ChatSubscribe.newInstance().getMessageList(course_id, user_id, load_type, last_mid, page_size, order)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> {
                                // load_type is captured from the call and must not be null, since
                                // equals is called on it; an empty string, for example, is routed
                                // to load-more.
                                if (load_type.equals("default") || load_type.equals("history")) {
                                    iView.message_list_refresh_success((ChatMessageListBean) bean.data);
                                } else {
                                    iView.message_list_loadmore_success((ChatMessageListBean) bean.data);
                                }
                            });
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_list_error(msg));
                        }
                    });
        } else {
            // Talk endpoint for non-live contexts; the callback routing is the same as in the live
            // branch.
            ChatSubscribe.newInstance().getTalkMessageList(course_id, user_id, load_type, last_mid, page_size, order)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> {
                                if (load_type.equals("default") || load_type.equals("history")) {
                                    iView.message_list_refresh_success((ChatMessageListBean) bean.data);
                                } else {
                                    iView.message_list_loadmore_success((ChatMessageListBean) bean.data);
                                }
                            });
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_list_error(msg));
                        }
                    });
        }

    }

    //获取新消息条数
    public void getMessageCounts(String course_id, String mid) {

        // Requests the new-message count for course_id relative to mid and casts the result to
        // ChatMessageNewCountBean; live contexts call getMessageNewCounts, others
        // getTalkMessageNewCounts.
        checkViewAttached();

        if (context instanceof LiveVideoPlayActivity_) {
            ChatSubscribe.newInstance().getMessageNewCounts(course_id, mid)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_new_counts_success((ChatMessageNewCountBean) bean.data));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_new_counts_error(msg));
                        }
                    });
        } else {
            ChatSubscribe.newInstance().getTalkMessageNewCounts(course_id, mid)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_new_counts_success((ChatMessageNewCountBean) bean.data));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_new_counts_error(msg));
                        }
                    });
        }

    }

    //获取课程信息
    public void courses_intro(String cid, UserBean userBean, int page, int page_size) {

        // Fetches the course detail and hands only its course member to course_intro_success; page
        // and page_size go to courses_detail unchanged. Unlike the chat calls, this does not
        // depend on the context type.
        checkViewAttached();

        CourseSubscribe.newInstance().courses_detail(cid, userBean, page, page_size).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult bean) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iView -> {
                    CourseDetailBean courseDetailBean = (CourseDetailBean) bean.data;
                    iView.course_intro_success(courseDetailBean.course);
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iView -> iView.course_intro_fail(msg));
            }
        });
    }

    //获取报告详情
    public void report_detail(String report_id, String user_id) {

        // Loads a report detail typed as HttpResult<ReportDetailBean>, so bean.data needs no cast;
        // failures are reported through course_intro_fail, the same callback the course request
        // uses.
        checkViewAttached();

        ReportsSubscribe.newInstance().reports_detail(report_id, user_id).subscribe(new BaseObserver<HttpResult<ReportDetailBean>>(disposables) {
            @Override
            protected void onSuccess(HttpResult<ReportDetailBean> bean) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iView -> iView.report_detail_success(bean.data));
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iView -> iView.course_intro_fail(msg));
            }
        });
    }

    //查询是否购买课程
    public void purchased_state(UserBean userBean, String order_id, String order_type) {

        // Checks access for an order; the user id comes from UserSubscribe, not from the userBean
        // argument, and order_type is passed before order_id. Any failure is reported as
        // purchased_state(false), so the view sees a network error the same way as no access.
        checkViewAttached();

        ReportsSubscribe.newInstance().purchased_state(UserSubscribe.newInstance().getUserId(), order_type, order_id).subscribe(new BaseObserver<HttpResult>(disposables) {
            @Override
            protected void onSuccess(HttpResult bean) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iView -> {
                    PurchaseStateBean purchaseStateBean = (PurchaseStateBean) bean.data;
                    iView.purchased_state(purchaseStateBean.isHas_auth());
                });
            }

            @Override
            protected void onFailure(String msg) {
                if (getMvpView() == null) {
                    return;
                }
                getMvpView().safeExecute(iView -> iView.purchased_state(false));
            }
        });
    }

    //发送消息
    public void sendMessage(int message_id, UserBean mUserBean, List mList, RecyclerView recyclerView, ChatAdapter adapter, EditText et_message) {

        // Sends from the input box with the entry shown before the reply: with no local session
        // key it opens the login popup and stops; text that is empty after trim, or an empty
        // getId(), also stops with nothing added. Otherwise it builds a pending entry, shows it,
        // clears the input and only then posts it.
        if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            PopLoginView.showPopLogin(context);
            return;
        }

        String message = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String id = getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ChatMessageBean chatMessageBean = new ChatMessageBean();

        // The local message_id becomes the entry's _id so changeMessageStatus can later find it by
        // String.valueOf(send_message_id).
        chatMessageBean.set_id(String.valueOf(message_id));

        ChatMessageBean.UserBean userBean = new ChatMessageBean.UserBean();
        userBean.setUser_id(mUserBean.get_id());
        userBean.setUser_nickname(mUserBean.getNickname());
        userBean.setUser_avatar(mUserBean.getAvatar());
        userBean.setUser_mobile(mUserBean.getMobile());

        chatMessageBean.setUser(userBean);

        // send_status 3 marks the entry as pending; changeMessageStatus later sets 1 on success or
        // 2 on failure.
        chatMessageBean.setUser_type(0);
        chatMessageBean.setLivetv_id(id);
        chatMessageBean.setContent_type(0);
        chatMessageBean.setContent(message);
        chatMessageBean.setMsg_type(1);
        chatMessageBean.setSource(3);
        chatMessageBean.setStatus(2);
        chatMessageBean.setSend_status(3);

        // created is stored in seconds, e.g. 12345678 ms becomes 12345, and sort compares these
        // values.
        chatMessageBean.setCreated(System.currentTimeMillis() / 1000);

        mList.add(chatMessageBean);

        adapter.notifyDataSetChanged();

        // The new entry was added last, so size-1 is its position.
        recyclerView.smoothScrollToPosition(mList.size() - 1);

        // The input is cleared after its text was read into message, so the posted content is not
        // affected.
        et_message.setText("");

        // Posts with the activity id as course_id and the same message_id the pending entry
        // carries.
        sendMessage(id, mUserBean.get_id(), message, message_id);
    }

    /**
     * Same flow for text passed in directly: there is no EditText to clear, and msg_type is not
     * set on the entry, unlike the EditText overload.
     */
    public void sendMessage(int message_id, UserBean mUserBean, List mList, RecyclerView recyclerView, ChatAdapter adapter, String message) {

        if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            PopLoginView.showPopLogin(context);
            return;
        }

        // The text is not trimmed here, so a string of only spaces passes this check.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String id = getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.set_id(String.valueOf(message_id));

        ChatMessageBean.UserBean userBean = new ChatMessageBean.UserBean();
        userBean.setUser_id(mUserBean.get_id());
        userBean.setUser_nickname(mUserBean.getNickname());
        userBean.setUser_avatar(mUserBean.getAvatar());
        userBean.setUser_mobile(mUserBean.getMobile());

        chatMessageBean.setUser(userBean);

        chatMessageBean.setUser_type(0);
        chatMessageBean.setLivetv_id(id);
        chatMessageBean.setContent_type(0);
        chatMessageBean.setContent(message);
        chatMessageBean.setSource(3);
        chatMessageBean.setStatus(2);
        chatMessageBean.setSend_status(3);

        chatMessageBean.setCreated(System.currentTimeMillis() / 1000);

        mList.add(chatMessageBean);

        adapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(mList.size() - 1);

        sendMessage(id, mUserBean.get_id(), message, message_id);
    }

    /**
     * Reads the activity's id field; any non-live context, or an exception while reading, gives
     * "", which makes each UI send method return early.
     */
    public String getId() {

        try {
            if (context instanceof LiveVideoPlayActivity_) {
                return ((LiveVideoPlayActivity_) context).id;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the activity's bizType, or "" otherwise; listSort compares it with "livetv" to
     * choose the notice text.
     */
    public String getBiztype() {

        try {
            if (context instanceof LiveVideoPlayActivity_) {
                return ((LiveVideoPlayActivity_) context).bizType;
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns playbackStatus, or 0 for non-live contexts; listSort shows the live-room notice only
     * when bizType is "livetv" and this is 0.
     */
    public int getPlaybackStatus() {
        try {
            if (context instanceof LiveVideoPlayActivity_) {
                return ((LiveVideoPlayActivity_) context).playbackStatus;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Settles a pending entry after the send reply: it stops at the first list entry whose _id
     * equals the local send_message_id. On success it copies the reply bean's _id, status,
     * processed and created and sets send_status 1; on failure only send_status becomes 2. If no
     * entry matches, nothing changes and the adapter is not notified. Each element must be a
     * ChatMessageBean with a non-null _id for the cast and equals.
     */
    public void changeMessageStatus(boolean success, int send_message_id, ChatMessageBean chatMessageBean, List slideMessagesList, ChatAdapter chatAdapter) {

        LogUtil.e("sendSuccess>>" + success);

        for (int i = 0; i < slideMessagesList.size(); i++) {
            if (((ChatMessageBean) slideMessagesList.get(i)).get_id().equals(String.valueOf(send_message_id))) {
                // After success the entry carries the reply's _id, so a later call with the same
                // local id no longer matches it.
                if (success) {
                    ((ChatMessageBean) slideMessagesList.get(i)).set_id(chatMessageBean.get_id());
                    ((ChatMessageBean) slideMessagesList.get(i)).setStatus(chatMessageBean.getStatus());
                    ((ChatMessageBean) slideMessagesList.get(i)).setProcessed(chatMessageBean.getProcessed());
                    ((ChatMessageBean) slideMessagesList.get(i)).setSend_status(1);
                    ((ChatMessageBean) slideMessagesList.get(i)).setCreated(chatMessageBean.getCreated());
                } else {
                    ((ChatMessageBean) slideMessagesList.get(i)).setSend_status(2);
                }
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Sorts in place ascending by created; equal values compare as 0, and since Collections.sort
     * is stable they keep their order. An exception inside a comparison is logged and treated as
     * equal.
     */
    private void sort(List<ChatMessageBean> messagesList) {
        Collections.sort(messagesList, (ChatMessageBean bean1, ChatMessageBean bean2) -> {

            try {
                if (bean1.getCreated() > bean2.getCreated()) {
                    return 1;
                } else if (bean1.getCreated() < bean2.getCreated()) {
                    return -1;
                }
                return 0;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("排序异常>" + e.getMessage());
                return 0;
            }

        });
    }

    /**
     * Sorts the list and ends it with one notice entry whose _id and msg_type are -100, then
     * notifies the adapter from the subscriber. For order "default" it sorts and appends; for any
     * other order it first removes the last element, then sorts and appends a fresh notice, so
     * repeated calls keep one notice. That branch needs at least one element in the list.
     */
    public void listSort(List<ChatMessageBean> slideMessagesList, ChatAdapter adapter, String order) {

        Observable.create((ObservableOnSubscribe<List<ChatMessageBean>>) e -> {
            if ("default".equals(order)) {
                sort(slideMessagesList);

                ChatMessageBean temp_chatMessageBean = new ChatMessageBean();
                temp_chatMessageBean.set_id("-100");
                temp_chatMessageBean.setMsg_type(-100);
                // The notice's created is in milliseconds while the send methods here store
                // seconds; it is appended after the sort rather than placed by it.
                temp_chatMessageBean.setCreated(System.currentTimeMillis());
                // Live-room text only when bizType is "livetv" and playbackStatus is 0; any other
                // case, including non-live contexts, gets the interaction-area text.
                if ("livetv".equals(getBiztype()) && getPlaybackStatus() == 0) {
                    temp_chatMessageBean.setContent("通知：欢迎来到直播间，直播间禁止未成年人打赏礼物，互动区禁止出现违法违规，色情低俗，诱导欺骗，抽烟酗酒等内容。请谨慎判断以防财产及人身损失，发现违规行为请及时投诉");
                } else {
                    temp_chatMessageBean.setContent("通知：欢迎来到互动区，互动区禁止未成年人打赏礼物，禁止出现违法违规，色情低俗，诱导欺骗，抽烟酗酒等内容。请谨慎判断以防财产及人身损失，发现违规行为请及时投诉");
                }

                slideMessagesList.add(temp_chatMessageBean);

            } else {

                // Assumes the last element is the notice appended by an earlier call; whatever
                // sits last is removed.
                slideMessagesList.remove(slideMessagesList.size() - 1);

                sort(slideMessagesList);

                ChatMessageBean temp_chatMessageBean = new ChatMessageBean();
                temp_chatMessageBean.set_id("-100");
                temp_chatMessageBean.setMsg_type(-100);
                temp_chatMessageBean.setCreated(System.currentTimeMillis());
                if ("livetv".equals(getBiztype()) && getPlaybackStatus() == 0) {
                    temp_chatMessageBean.setContent("通知：欢迎来到直播间，直播间禁止未成年人打赏礼物，互动区禁止出现违法违规，色情低俗，诱导欺骗，抽烟酗酒等内容。请谨慎判断以防财产及人身损失，发现违规行为请及时投诉");
                } else {
                    temp_chatMessageBean.setContent("通知：欢迎来到互动区，互动区禁止未成年人打赏礼物，禁止出现违法违规，色情低俗，诱导欺骗，抽烟酗酒等内容。请谨慎判断以防财产及人身损失，发现违规行为请及时投诉");
                }

                slideMessagesList.add(temp_chatMessageBean);

            }

            // Emits the same list object; the subscriber ignores the value and only notifies the
            // adapter.
            e.onNext(slideMessagesList);
        })
                .compose(BaseSubscribe.compose())
                .subscribe(messagesList -> adapter.notifyDataSetChanged());
    }

    /**
     * Sorts the list in place by created and then calls listener.complete() from the subscriber;
     * no notice entry is added or removed.
     */
    public void listSort(List<ChatMessageBean> slideMessagesList, OnSortListener listener) {

        Observable.create((ObservableOnSubscribe<List<ChatMessageBean>>) e -> {
            LogUtil.e("排序前>>");
            sort(slideMessagesList);
            LogUtil.e("排序后>>");
            e.onNext(slideMessagesList);
        })
                .compose(BaseSubscribe.compose())
                .subscribe(messagesList -> listener.complete());
    }

    /**
     * Scans from the end for the newest entry written by someone else, skipping entries with no
     * user, entries whose user_id equals the logged-in user's id, and the -100 notice. Returns ""
     * for a null or empty list or when no entry qualifies. Example: entries [5 by another user, 6
     * own, -100] give "5". Each entry's user must have a non-null user_id, since equals is called
     * on it.
     */
    public String getLastMsgIdForOther(List<ChatMessageBean> slideMessagesList) {

        String last_mid = "";

        if (slideMessagesList != null && slideMessagesList.size() > 0) {

            String user_id = UserSubscribe.newInstance().getUserId();

            for (int i = slideMessagesList.size() - 1; i >= 0; i--) {
                if (slideMessagesList.get(i).getUser() != null && !slideMessagesList.get(i).getUser().getUser_id().equals(user_id) && !"-100".equals(slideMessagesList.get(i).get_id())) {
                    last_mid = slideMessagesList.get(i).get_id();
                    break;
                }
            }
        }

        return last_mid;
    }

    /**
     * Removes, in place, each later entry whose _id equals an earlier one's, keeping the first
     * occurrence, then calls listener.complete() from the subscriber. Every entry needs a non-null
     * _id.
     */
    public void removeDuplicate(List<ChatMessageBean> slideMessagesList, OnRemoveDuplicateListener listener) {

        LogUtil.e("排重前>>" + slideMessagesList.size() + "条");

        Observable.create((ObservableOnSubscribe<List<ChatMessageBean>>) e -> {
            //逐个遍历，然后其中的每个元素再和剩下的元素都比较，每次比较如果找到和某个值重复的，就删除右边这个重复的值。

            int len = slideMessagesList.size();

            // Example: ids [a, b, a, c, b]: i=0 removes index 2 to give [a, b, c, b]; i=1 removes
            // index 3 to give [a, b, c]. j runs from the current end down, so a removal never
            // shifts an index still to be checked; len keeps the starting size, and once i passes
            // the shrunken end the inner loop does not run.
            for (int i = 0; i < len - 1; i++) {
                for (int j = slideMessagesList.size() - 1; j > i; j--) {
                    if (slideMessagesList.get(j).get_id().equals(slideMessagesList.get(i).get_id())) {
                        slideMessagesList.remove(j);
                    }
                }
            }

            LogUtil.e("排重后>>" + slideMessagesList.size() + "条");

            e.onNext(slideMessagesList);
        })
                .compose(BaseSubscribe.compose())
                .subscribe(e -> listener.complete());
    }

    /**
     * Splits off the newest 100 entries: a list with fewer than 100 is returned as the same
     * object, unchanged. Otherwise the last 100 are copied into a new ArrayList and then removed
     * from the passed list through the subList view, so the caller's list keeps only the older
     * part. Example: 250 entries give a new list of entries 150 to 249 and the original keeps 0 to
     * 149; exactly 100 gives all of them and empties the original.
     */
    public List getSubList(List slideMessagesList) {

        if (slideMessagesList.size() < 100) {
            return slideMessagesList;
        }

        List tailView = slideMessagesList.subList(slideMessagesList.size() - 100, slideMessagesList.size());

        // The copy has to be made before clear(), because clearing the view removes those elements
        // from the backing list.
        List tailCopy = new ArrayList(tailView);

        tailView.clear();

        return tailCopy;
    }

    //获取消息列表
    public void getMessageListV6(String course_id, String user_id, String load_type, String last_mid, String page_size, String order) {

        // Same refresh and load-more routing as getMessageList, but only for a
        // LiveVideoPlayActivity_; with any other context no request is made and no callback runs.
        checkViewAttached();

        if (context instanceof LiveVideoPlayActivity_) {
            ChatSubscribe.newInstance().getMessageListV6(course_id, user_id, load_type, last_mid, page_size, order)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> {
                                if (load_type.equals("default") || load_type.equals("history")) {
                                    iView.message_list_refresh_success((ChatMessageListBean) bean.data);
                                } else {
                                    iView.message_list_loadmore_success((ChatMessageListBean) bean.data);
                                }
                            });
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.message_list_error(msg));
                        }
                    });
        }

    }

    //发送消息V6
    public void sendMessageV6(String course_id, String user_id, String content, int msg_id, int content_type) {

        // Posts a message together with its content_type and passes msg_id to both callbacks; with
        // a non-live context nothing is sent and no callback runs.
        checkViewAttached();

        if (context instanceof LiveVideoPlayActivity_) {
            ChatSubscribe.newInstance().sendMessageV6(course_id, user_id, content, content_type)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_success((ChatMessageSendResBean) bean.data, msg_id));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_error(msg, msg_id));
                        }
                    });
        }
    }

    public void sendPicV6(String course_id, String user_id, String content, int msg_id) {

        // Posts content through sendPicV6 with no content_type; replies reach the same
        // send_message_success and send_message_error callbacks as text, matched by msg_id.
        checkViewAttached();

        if (context instanceof LiveVideoPlayActivity_) {
            ChatSubscribe.newInstance().sendPicV6(course_id, user_id, content)
                    .subscribe(new BaseObserver<HttpResult>(disposables) {
                        @Override
                        protected void onSuccess(HttpResult bean) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_success((ChatMessageSendResBean) bean.data, msg_id));
                        }

                        @Override
                        protected void onFailure(String msg) {
                            if (getMvpView() == null) {
                                return;
                            }
                            getMvpView().safeExecute(iView -> iView.send_message_error(msg, msg_id));
                        }
                    });
        }

    }

    /**
     * V6 send for text passed in directly: same login, empty and id checks and pending entry as
     * the other overloads, with content_type stored on the entry and passed to the request;
     * msg_type is left unset and no input is cleared.
     */
    public void sendMessageV6(int message_id, UserBean mUserBean, List mList, RecyclerView recyclerView, ChatAdapter adapter, String message, int content_type) {

        if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            PopLoginView.showPopLogin(context);
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        String id = getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.set_id(String.valueOf(message_id));

        ChatMessageBean.UserBean userBean = new ChatMessageBean.UserBean();
        userBean.setUser_id(mUserBean.get_id());
        userBean.setUser_nickname(mUserBean.getNickname());
        userBean.setUser_avatar(mUserBean.getAvatar());
        userBean.setUser_mobile(mUserBean.getMobile());

        chatMessageBean.setUser(userBean);

        chatMessageBean.setUser_type(0);
        chatMessageBean.setLivetv_id(id);
        chatMessageBean.setContent_type(content_type);
        chatMessageBean.setContent(message);
        chatMessageBean.setSource(3);
        chatMessageBean.setStatus(2);
        chatMessageBean.setSend_status(3);

        chatMessageBean.setCreated(System.currentTimeMillis() / 1000);

        mList.add(chatMessageBean);

        adapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(mList.size() - 1);

        sendMessageV6(id, mUserBean.get_id(), message, message_id, content_type);
    }

    /**
     * V6 send from the input box: trims the text, stores content_type and msg_type 1 on the
     * pending entry, clears the input after building the entry, then posts it.
     */
    public void sendMessageV6(int message_id, UserBean mUserBean, List mList, RecyclerView recyclerView, ChatAdapter adapter, EditText et_message, int content_type) {

        if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            PopLoginView.showPopLogin(context);
            return;
        }

        String message = et_message.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            return;
        }

        String id = getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ChatMessageBean chatMessageBean = new ChatMessageBean();

        chatMessageBean.set_id(String.valueOf(message_id));

        ChatMessageBean.UserBean userBean = new ChatMessageBean.UserBean();
        userBean.setUser_id(mUserBean.get_id());
        userBean.setUser_nickname(mUserBean.getNickname());
        userBean.setUser_avatar(mUserBean.getAvatar());
        userBean.setUser_mobile(mUserBean.getMobile());

        chatMessageBean.setUser(userBean);

        chatMessageBean.setUser_type(0);
        chatMessageBean.setLivetv_id(id);
        chatMessageBean.setContent_type(content_type);
        chatMessageBean.setContent(message);
        chatMessageBean.setMsg_type(1);
        chatMessageBean.setSource(3);
        chatMessageBean.setStatus(2);
        chatMessageBean.setSend_status(3);

        chatMessageBean.setCreated(System.currentTimeMillis() / 1000);

        mList.add(chatMessageBean);

        adapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(mList.size() - 1);

        et_message.setText("");

        sendMessageV6(id, mUserBean.get_id(), message, message_id, content_type);
    }

    /**
     * Same as the String overload of sendMessageV6 except that msg_type is set to 1 on the pending
     * entry.
     */
    public void sendMessageTextV6(int message_id, UserBean mUserBean, List mList, RecyclerView recyclerView, ChatAdapter adapter, String message, int content_type) {

        if (TextUtils.isEmpty(UserSubscribe.newInstance().getLocalSessionKey())) {
            PopLoginView.showPopLogin(context);
            return;
        }

        if (TextUtils.isEmpty(message)) {
            return;
        }

        String id = getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.set_id(String.valueOf(message_id));

        ChatMessageBean.UserBean userBean = new ChatMessageBean.UserBean();
        userBean.setUser_id(mUserBean.get_id());
        userBean.setUser_nickname(mUserBean.getNickname());
        userBean.setUser_avatar(mUserBean.getAvatar());
        userBean.setUser_mobile(mUserBean.getMobile());

        chatMessageBean.setUser(userBean);

        chatMessageBean.setUser_type(0);
        chatMessageBean.setLivetv_id(id);
        chatMessageBean.setContent_type(content_type);
        chatMessageBean.setContent(message);
        chatMessageBean.setMsg_type(1);
        chatMessageBean.setSource(3);
        chatMessageBean.setStatus(2);
        chatMessageBean.setSend_status(3);

        chatMessageBean.setCreated(System.currentTimeMillis() / 1000);

        mList.add(chatMessageBean);

        adapter.notifyDataSetChanged();

        recyclerView.smoothScrollToPosition(mList.size() - 1);

        sendMessageV6(id, mUserBean.get_id(), message, message_id, content_type);
    }

    /**
     * Callback for removeDuplicate, run from its subscriber after the list has had its duplicates
     * removed in place.
     */
    public interface OnRemoveDuplicateListener {
        void complete();
    }

    /**
     * Callback for the listener form of listSort, run from its subscriber after the list is
     * sorted.
     */
    public interface OnSortListener {
        void complete();
    }
}
