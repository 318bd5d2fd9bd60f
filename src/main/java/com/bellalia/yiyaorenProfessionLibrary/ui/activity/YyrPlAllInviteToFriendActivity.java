/*
 * Shows a paged list of friend-application records in a RecyclerView that sits inside a
 * pull-to-refresh scroll view. onCreate builds the views and loads the first page through getData.
 * A pull down resets pageIndex to 0 and reloads, and a pull up requests the page at the current
 * pageIndex. Each successful response clears the list when pageIndex is 0, moves pageIndex forward
 * using the paging fields in the response, stamps friendType on every record, appends the records
 * and shows or hides the empty view. Records posted on EventBus update the status of the matching
 * row, which is why the activity registers in onCreate and unregisters in onDestroy.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dccommonlib.Utils.UserInfoUtils;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.adapter.YyrPlAllInviteAdapter;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.db.entity.YyrPlBasePersonData;
import com.bellalia.yiyaorenProfessionLibrary.entity.EmptyViewDes;
import com.bellalia.yiyaorenProfessionLibrary.response.YyrPlPersonPageList;
import com.bellalia.yiyaorenProfessionLibrary.view.EmptyViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有邀请我加入好友的记录  和 所有邀请我加入我 的申请记录
 */
public class YyrPlAllInviteToFriendActivity extends PlBaseActivity {
    /**
     * Static join point descriptors for onCreate and onDestroy. ajc$preClinit builds them once at
     * class initialization, and each lifecycle call passes them to the ActivityStartTimeTrack
     * aspect.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    RecyclerView yyr_pl_allinvitelistRecycleView;
    YyrPlAllInviteAdapter allInviteAdapter; //所有邀请我加入好友的申请记录适配器
    ArrayList<YyrPlBasePersonData> list;
    PullToRefreshScrollView pullto_scrollview;
    //分页加载
    public int pageIndex;
    /**
     * Sent with every request. pageIndex starts at 0 and always holds the page that the next
     * request will ask for.
     */
    public int pageSize =20;
    /**
     * Read once, when the activity is constructed. It is sent as a request parameter and also
     * written into each record that comes back.
     */
    String friendType = UserInfoUtils.getUserType();
    String tagName;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("YyrPlAllInviteToFriendActivity.java", YyrPlAllInviteToFriendActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToFriendActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 67);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                "com.bellalia.yiyaorenProfessionLibrary.ui.activity.YyrPlAllInviteToFriendActivity", "", "", "", "void"),
                198);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_allinvite_listactivity);
        EventBus.getDefault().register(this);
        yyr_pl_allinvitelistRecycleView = (RecyclerView) findViewById(R.id.yyr_pl_allinvitelist);
        tagName =  getIntent().getStringExtra("TAG");
        list = new ArrayList<>();
        allInviteAdapter=new YyrPlAllInviteAdapter(YyrPlAllInviteToFriendActivity.this,list);
        // Vertical scrolling is turned off so the outer PullToRefreshScrollView handles all
        // scrolling while the RecyclerView lays out every row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(YyrPlAllInviteToFriendActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        pullto_scrollview = (PullToRefreshScrollView) this.findViewById(R.id.pullto_scrollview_my);
        // BOTH enables both gestures: a pull down reloads from the first page and a pull up loads
        // the next page.
        pullto_scrollview.setMode(PullToRefreshBase.Mode.BOTH);
        pullto_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // With pageIndex at 0, onSuccessful clears the old rows before it adds the first
                // page.
                pageIndex = 0;
                allInvitelistFriend();
                // The refresh indicator is closed after 2000 ms even if no response has come.
                // onSuccessful closes it sooner, but onFailure does not close it.
                pullto_scrollview.getRefreshableView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullto_scrollview.onRefreshComplete();
                    }
                }, 2000);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Uses pageIndex as the last success left it. If that success did not advance
                // pageIndex, the same page number is requested again.
                allInvitelistFriend();
                pullto_scrollview.getRefreshableView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullto_scrollview.onRefreshComplete();
                    }
                }, 2000);
            }
        });
        yyr_pl_allinvitelistRecycleView.setFocusableInTouchMode(false);
        yyr_pl_allinvitelistRecycleView.requestFocus();

        yyr_pl_allinvitelistRecycleView.setLayoutManager(layoutManager);
        yyr_pl_allinvitelistRecycleView.setAdapter(allInviteAdapter);
        EmptyViewDes des = new EmptyViewDes();
        des.textDes = R.string.yyr_pl_not_frined_inviterecord;
        emptyView = EmptyViewUtils.setEmptyViewTextImage(this,des);
        emptyView.setVisibility(View.GONE);
        // friendType was set from this same getUserType call at construction. So the new-friend
        // title is shown while the user type is unchanged, and the all-invited title is shown
        // otherwise.
        if(TextUtils.equals(UserInfoUtils.getUserType(), friendType)){
            setTitle(R.string.yyr_newfriend);
        }else{
            setTitle(R.string.all_invited);
        }
        // The first load runs with pageIndex still 0.
        getData();
    }
    @Override
    protected void onStart() {

        super.onStart();
    }

    public void getData() {
        allInvitelistFriend();
    }

    /***
     * 分页加载好友申请列表
     *
     * URL:    GET:/health/user/my/friendApply/page
     * @Param:  pageIndex					          当前页，从0开始
     *          pageSize					         每页条数
     *          friendType                         登录时保存的用户类型 UserInfoUtils.getUserType()
     */
    public void allInvitelistFriend() {
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The token is sent under both the hyphen key and the underscore key.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);
        builder.putParam("pageIndex",pageIndex);
        builder.putParam("pageSize", pageSize);
        builder.putParam("friendType", friendType);
        RequestBean.Builder requestBean = RequestBean.builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("/health/user/my/friendApply/page");
        DcNet.with(this).doAsynRequest(requestBean, new NormalResponseCallback<List<YyrPlBasePersonData>>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<List<YyrPlBasePersonData>> responseBean) {
                // On failure the server message is shown, and both the list and pageIndex are left
                // unchanged.
                dismissDialog();
                ToastUtil.show(mThis,s);
            }
            @Override
            public void onSuccessful(String s, List<YyrPlBasePersonData> ret) {
                System.err.println("ssssssssss="+s);

                dismissDialog();
                pullto_scrollview.onRefreshComplete();
                // The raw body is parsed a second time as YyrPlPersonPageList to read the paging fields,
                // which the typed ret list does not carry.
                YyrPlPersonPageList response = GsonUtil.getGson().fromJson(s, YyrPlPersonPageList.class);
                // Old rows are dropped only when this is a first-page load.
                if(pageIndex == 0){
                    list.clear();
                }
                if (response.data != null) {
                    // Example: a response at pageIndex 0 with pageCount 3 gives 1 <= 3, so the
                    // next request asks for page 1. A response at pageIndex 3 with pageCount 3
                    // gives 4 > 3, so pageIndex stays where it is.
                    if (response.data.pageIndex + 1 <= response.data.pageCount) {
                        pageIndex = response.data.pageIndex + 1;
                    }
                }
                if (ret != null) {
                    for (int i = 0; i < ret.size(); i++) {
                        // Overwrites any userType sent by the server with the friendType this
                        // screen uses.
                        ret.get(i).userType = friendType;
                    }
                    list.addAll(ret);
                }
                allInviteAdapter.notifyDataSetChanged();

                // The empty view is shown only when the merged list has no rows.
                if (list == null || list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The aspect is notified first. EventBus unregistration comes after super.onDestroy and
        // mirrors the registration in onCreate.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
        ActivityStartTimeTrack.aspectOf().onDestroy(point);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each YyrPlBasePersonData posted. The matching row is found with
     * indexOf, which uses the class's equals. Only status is copied onto the existing row, so its
     * other fields stay as loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YyrPlBasePersonData data) {
        if (list != null && data != null) {
            int index = list.indexOf(data);
            if (index >= 0) {
                YyrPlBasePersonData d = list.get(index);
                d.status = data.status;
                list.set(index, d);
                allInviteAdapter.notifyDataSetChanged();
            }
        }
    }
}
