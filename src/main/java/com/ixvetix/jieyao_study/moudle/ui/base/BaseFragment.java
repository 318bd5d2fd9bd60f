/*
 * Base fragment that inflates its layout once and keeps it in contentView, runs the subclass hooks
 * initFindView, initViews and initData in that order on first inflation, then fires loadData once
 * the view exists. Alongside that it offers helpers for runtime permissions, for starting
 * activities from the host activity, and for a single loading dialog. It also posts
 * scroll-direction ScrollEvent objects on the default EventBus from RecyclerView and
 * NestedScrollView listeners. The add methods fill the shared mediaPlayerArticleBeans list, and
 * the play methods hand it with a position to the JieYaoPlayManagerInstance player after
 * initVodPlayer, so callers fill the list before calling a play method that reads it.
 */
package com.ixvetix.jieyao_study.moudle.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.article.ArticleBean;
import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.net.netutils.NetUtil;
import com.ixvetix.jieyao_study.moudle.event.ScrollEvent;
import com.ixvetix.jieyao_study.tools.player.JieYaoPlayManagerInstance;
import com.ixvetix.jieyao_study.utils.LoadingDialog;
import com.ixvetix.jieyao_study.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Usage : Base Fragment ,封装了预加载/延迟加载，公共方法
 */
public abstract class BaseFragment extends Fragment implements IBaseMvpView, View.OnClickListener {
    /**
     * Host activity, set in both onAttach and onCreate; showNetErrorTost and the gesture detector
     * read it, so both need the fragment attached.
     */
    protected Activity mContext;
    /**
     * True from onViewCreated until lazyLoad consumes it, so loadData runs once per view creation
     * rather than on every visibility change.
     */
    private boolean isViewCreated;

    public boolean isVisibleToUser;
    private boolean isUIVisible;
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    /**
     * Play queue shared by the add methods and the play methods; it is only appended to until
     * clearBasicArticle empties it, so repeated adds keep duplicates.
     */
    public List<ArticleBean> mediaPlayerArticleBeans = new ArrayList<>();

    public View contentView;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view recreations, so the three init hooks run only on
        // the first call; later calls return the same view with its state intact.
        if (contentView == null) {
            contentView = inflater.inflate(attachLayoutRes(), container, false);
            initFindView();
            initViews();
            initData();
        }
        return contentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting the flag before lazyLoad lets loadData run here even if setUserVisibleHint(true)
        // arrived earlier, when no view existed yet.
        isViewCreated = true;
        lazyLoad();
    }

    /**
     * 是否显示到页面上
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Public copy of the hint for subclasses; isUIVisible tracks the same value but lazyLoad
        // does not read it.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    /**
     * 展示到屏幕上进行数据预加载
     */
    private void lazyLoad() {
        // Only isViewCreated gates the load and visibility is not checked, so loadData runs on
        // view creation whether or not the page is shown. For example, onViewCreated loads and
        // clears the flag, and a later setUserVisibleHint(true) finds it false and does nothing.
        if (isViewCreated ) {
            loadData();
            isViewCreated = false;
            isUIVisible = false;
        }
    }

    public void onFresh() {
    }

    public void checkPermission(String[] permissions, final PermissionsResultAction action) {

        // Forwards the granted and denied permission lists from the runtime request straight to
        // the caller's action; nothing is cached here.
        AndPermission.with(getActivity())
                .runtime()
                .permission(permissions)
                .onGranted(
                        permissions1 -> action.onGranted(permissions1))
                .onDenied(permissions12 -> {
                    action.onDenied(permissions12);
                }).start();
    }

    public void startActivity(Class<?> cls) {
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Launched from the host activity, so the result is delivered to the activity's
     * onActivityResult rather than through this fragment's own request routing.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        getActivity().startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flags stops a later lazyLoad on this instance from calling loadData after
        // destruction.
        isViewCreated = false;
        isUIVisible = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * 显示加载进度条
     *
     * @param tips
     */
    protected void showLoading(String tips) {
        // Dismissing first keeps at most one dialog referenced, so showing twice does not leave an
        // older dialog on screen untracked.
        dismissLoading();
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setTips(tips);
        mLoadingDialog.show();
    }


    /**
     * 隐藏加载进度条
     */
    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was already hidden, so the next
        // showLoading always builds a fresh one.
        mLoadingDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 触发懒加载
     */
    public void loadData() {

    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 找到布局文件
     */
    protected abstract int attachLayoutRes();

    /**
     * 找到控件
     */
    protected abstract void initFindView();

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * Touch listener for a RecyclerView that only observes gestures: each event goes to a gesture
     * detector and none is intercepted, so item clicks and scrolling still reach the list.
     */
    public class OnRecyclerItemMoveListener implements RecyclerView.OnItemTouchListener {

        private GestureDetectorCompat gestureDetector;
        private RecyclerView recyclerView;

        public OnRecyclerItemMoveListener() {
            recyclerView = recyclerView;
            // The detector is built with mContext, so this listener must be created while the
            // fragment is attached.
            gestureDetector = new GestureDetectorCompat(mContext, new ItemTouchHelperGestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
            // Returning false leaves the RecyclerView to handle the event itself.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                System.out.print("" + distanceY);

                // GestureDetector reports distanceY as previous minus current position, so a
                // finger moving down gives a negative value: -12 posts isDown=true, 8 posts
                // isDown=false, and 0 counts as down.
                if (distanceY <= 0) {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);

                } else {
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }

    }


    /**
     * Every scroll helper publishes through here on the default EventBus; subscribers decide what
     * the direction means.
     */
    public void postScrollListener(ScrollEvent scrollEvent) {
        EventBus.getDefault().post(scrollEvent);
    }

    /**
     * Plays the shared list from the given index; the list must already be filled by one of the
     * add methods.
     */
    public void playAddingArticles(int position, CourseBean bean) {
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(mediaPlayerArticleBeans, bean, position);
        MobclickAgent.onEvent(getActivity(), "UM_1042");
    }

    public void playAddingArticles2(int position, CourseBean courseBean) {
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        // Uses the course's own articles instead of the shared list, so the shared list is neither
        // read nor changed.
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(courseBean.articles, courseBean, position);
        MobclickAgent.onEvent(getActivity(), "UM_1042");
    }

    public void playAddingArticles3(int position, CourseBean courseBean) {
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        // Builds a one-item queue from the shared list, so playback starts at index 0 of it;
        // position must lie inside the shared list or get throws.
        List<ArticleBean> list = new ArrayList<>();
        list.add(mediaPlayerArticleBeans.get(position));
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(list, courseBean, 0);
        MobclickAgent.onEvent(getActivity(), "UM_1042");
    }

    public void playExistingArticles(int position) {
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        // Restarts the player's current queue at the index without passing any list.
        JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(position);
        MobclickAgent.onEvent(getActivity(), "UM_1042");
    }

    public void addFreePlayArticleList(List<ArticleBean> articles) {
        for (int j = 0; j < articles.size(); j++) {
            ArticleBean articleBean = articles.get(j);
            mediaPlayerArticleBeans.add(articleBean);
        }
    }


    public void addUnPaidPlayArticleList(List<ArticleBean> articles, CourseBean courseBean) {
        // When the queue is empty and the course has articles, the course's first article gets the
        // course title before the unlocked items of articles are appended; if the course has no
        // articles nothing is added. When the queue is not empty, only unlocked items are
        // appended, e.g. three items with one unlocked adds one.
        if (mediaPlayerArticleBeans.size() == 0) {
            if (courseBean.articles.size() > 0) {
                courseBean.articles.get(0).course_title = courseBean.title;
                for (int j = 0; j < articles.size(); j++) {
                    ArticleBean articleBean = articles.get(j);
                    if (articleBean.unlocked)
                        mediaPlayerArticleBeans.add(articleBean);
                }
            }
        } else {
            for (int j = 0; j < articles.size(); j++) {
                ArticleBean articleBean = articles.get(j);
                if (articleBean.unlocked)
                    mediaPlayerArticleBeans.add(articleBean);
            }
        }

    }

    public void addPaidPlayArticleList(List<ArticleBean> articles, CourseBean courseBean) {
        // On an empty queue the course's own article list is added and the first passed article is
        // tagged with the course title, but only when articles is non-empty; otherwise the whole
        // passed list is appended, locked items included.
        if (mediaPlayerArticleBeans.size() == 0) {
            if (articles.size() > 0) {
                articles.get(0).course_title = courseBean.title;
                mediaPlayerArticleBeans.addAll(courseBean.articles);
            }
        } else {
            mediaPlayerArticleBeans.addAll(articles);
        }
    }

    public void addUnpaidPlayArticleList(List<ArticleBean> articles) {
        for (int j = 0; j < articles.size(); j++) {
            ArticleBean articleBean = articles.get(j);
            if (articleBean.unlocked)
                mediaPlayerArticleBeans.add(articleBean);
        }
    }

    public void addPaidPlayArticleList(List<ArticleBean> articles) {
        mediaPlayerArticleBeans.addAll(articles);
    }

    public void playStoryTelling(StoryTellingBean bean, LinearLayout ll_storytelling) {
        // Hands the bean straight to the player; the shared article queue is not read.
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playUserStoryTellingList(bean);
        MobclickAgent.onEvent(getActivity(), "UM_1043");
    }

    public void clearBasicArticle() {
        mediaPlayerArticleBeans.clear();
    }

    public void playUserList(int position, CourseBean courseBean) {
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playUserList(mediaPlayerArticleBeans, courseBean, position);
    }

    public void playExistingList(int position) {
        JieYaoPlayManagerInstance.newInstancePlayer().initVodPlayer();
        JieYaoPlayManagerInstance.newInstancePlayer().playExistingList(position);
    }

    public void showNetErrorTost(String msg) {
        // Shows the caller's message when a network is present and the generic network tip string
        // otherwise.
        if (NetUtil.isNetworkConnected()) {
            ToastUtil.showToast(mContext, msg);
        } else {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.net_toast_tip));
        }
    }

    /**
     * Posts only for larger moves: dy of 30 posts isDown=false with isStop=true, dy of -30 posts
     * isDown=true, and any dy from -25 to 24 posts nothing; isStop is not set on the downward
     * event.
     */
    public class ScrollLinstener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy >= 25) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isDown = false;
                scrollEvent.isStop = true;
                postScrollListener(scrollEvent);

            } else if (dy < -25) {
                ScrollEvent scrollEvent = new ScrollEvent();
                scrollEvent.isDown = true;
                postScrollListener(scrollEvent);
            }
        }
    }

    /**
     * 权限回调接口
     */
    public interface PermissionsResultAction {

        /**
         * Called when the user allows all of the permissions required by your application
         */
        void onGranted(List<String> permissions);

        void onDenied(List<String> permissions);
    }

    public void setRecyclerViewOnScrollListener(RecyclerView recyclerView) {

        // setOnScrollListener replaces a listener set the same way earlier, so calling this twice
        // does not post each event twice.
        recyclerView.setOnScrollListener(new ScrollLinstener());
    }

    public void setScrollViewOnScrollListener(NestedScrollView scrollView) {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                                       int scrollY, int oldScrollX, int oldScrollY) {

                // Equal positions count as content moving down, so a change on the horizontal axis
                // only still posts isDown=false.
                if (scrollY >= oldScrollY) {
                    //内容向下滚动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = false;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);

                } else {
                    //内容向上滚动
                    ScrollEvent scrollEvent = new ScrollEvent();
                    scrollEvent.isDown = true;
                    scrollEvent.isStop = false;
                    postScrollListener(scrollEvent);
                }
            }
        });
    }

    public String getFragmentName() {
        // Fragment.toString gives the class name followed by a brace-enclosed hash, so
        // "HomeFragment{1a2b}" becomes "HomeFragment"; without a brace indexOf returns -1,
        // substring throws, and the full string is returned.
        String name = this.toString();
        try {
            name = name.substring(0, name.indexOf("{"));
        } catch (Exception e) {

        }
        return name;
    }

    @Override
    public void onClick(View v) {

    }
}
