/*
 * Shows a circle's detail page as a non-scrolling 4-column grid of TopicItem rows. onCreate runs
 * initViews, then initData to build the local list and adapter, then getDetail. getDetail loads
 * the circle by id, replaces the viewType 6 header item at index 0, and calls getMembers, which
 * attaches the member list with the leader moved to the front. The title button opens a settings
 * menu whose choices launch other screens with the current entity. The join button applies to join
 * and then reloads the detail.
 */
package com.bellalia.mumcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.adapter.TopicAdapter;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.entity.TopicItem;
import com.bellalia.mumcircle.entity.UpdateCircleInfoEvent;
import com.bellalia.mumcircle.util.CircleInfoUtils;
import com.bellalia.mumcircle.views.YyrPlRightPopWindow;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.view.PopWechatUtils;
import com.bellalia.yiyaorenim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//圈子详情
public class CircleMainDetailActivity extends BaseInviteActivity implements YyrPlRightPopWindow.OnItemClickListener {
    RecyclerView recycleview_circle_recommendlist;
    TopicAdapter adapter;
    List<TopicItem> listTopicItems;
    TextView tv_addtocircle;
    /**
     * Read by initData and getDetail. When true, a viewType 3 item is prepended, the join button
     * is hidden and no viewType 6 header is inserted.
     */
    boolean isCompany;


    /**
     * Set in onCreate, which already calls getDetail, so the first onResume skips a second fetch
     * and clears the flag. Later resumes, such as returning from settings, reload the detail.
     */
    boolean onCreate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate = true;
        setContentView(R.layout.circle_detailactivity);
        // getDetail builds its URL from entity.id, so this extra must be present.
        entity = (CircleEntity) getIntent().getSerializableExtra("DETAILCIRCLE");

        // Registered here and unregistered in onDestroy. It delivers UpdateCircleInfoEvent to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);

        // Order matters: initData needs the views from initViews. getDetail's callback needs the
        // list and adapter that initData creates.
        initViews();
        initData();
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!onCreate) {
            getDetail();
        }
        onCreate = false;
    }

    void initData() {
        listTopicItems = new ArrayList<>();
        if (isCompany) {
            TopicItem item = new TopicItem();
            // viewType 3 items take one of the four grid columns; see the span lookup below.
            item.viewType = 3;
            item.name = "企业大学";
            listTopicItems.add(item);
        }
        if(isCompany) tv_addtocircle.setVisibility(View.GONE);

        for (int i = 0; i < 3; i++) {
            TopicItem item = new TopicItem();
            if (i == 0) {
                // Only the first item of each section carries showHeader and headerDes, so each
                // section title appears once.
                item.showHeader = true;
                item.headerDes = "我参与的话题";
            }
            item.viewType = 1;
            item.name = "====i===" + i;
            listTopicItems.add(item);
        }

        for (int i = 0; i < 4; i++) {
            TopicItem item = new TopicItem();
            if (i == 0) {
                item.showHeader = true;
                item.headerDes = "推荐话题";
            }
            item.viewType = 1;
            item.name = "====k===" + i;
            listTopicItems.add(item);
        }

        adapter = new TopicAdapter(mThis, listTopicItems, entity);
        // Four spans per row, and the grid never scrolls vertically by itself.
        final GridLayoutManager manager = new GridLayoutManager(mThis, 4) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //不被recyclerView抢焦点
        recycleview_circle_recommendlist.setFocusableInTouchMode(false);
        recycleview_circle_recommendlist.requestFocus();
        recycleview_circle_recommendlist.setLayoutManager(manager);
        recycleview_circle_recommendlist.setAdapter(adapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // viewType 3 items take 1 span, so up to four share a row. Every other type, or
                // any position whose type lookup throws, takes all 4 spans and a full row.
                try {
                    int viewType = adapter.getItemViewType(position);
                    if (viewType == 3) {
                        return 1;
                    }
                } catch (Exception e) {
                }
                return 4;
            }
        });
        adapter.setClickInstance(new TopicAdapter.IClick() {
            @Override
            public void onClick(View v) {
                // Opens the full-screen popup with this activity's onClick as its click handler.
                // That is how textview_pop_share_cancel reaches the onClick branch below.
                PopWechatUtils.showPopwindowFullScreen(v, mThis, CircleMainDetailActivity.this::onClick, true);
            }
        });
        adapter.setTitleClickListener(new TopicAdapter.IClick() {
            @Override
            public void onClick(View v) {
                setPopWindow();
            }
        });
    }

    void initViews() {
        recycleview_circle_recommendlist = findViewById(R.id.recycleview_circle_recommendlist);
        tv_addtocircle = findViewById(R.id.tv_addtocircle);

        // The right title view (tv_title_save) later serves as the anchor for the menu in
        // setPopWindow.
        setRightImage(R.drawable.circle_icon_more);
    }

    public void getMembers() {
        CircleInfoUtils.initTeamData(mThis, entity.id, new CircleInfoUtils.InResponseData() {
            @Override
            public void getResponse(Object data) {
                if (data instanceof List) {
                    List<CompanyContactListEntity> listdata = (List<CompanyContactListEntity>) data;
                    // The list is used only when index 0 is the viewType 6 header inserted by
                    // getDetail; otherwise the members are dropped.
                    if (listTopicItems.size() > 0) {
                        //先找头部Item
                        TopicItem item = listTopicItems.get(0);

                        //找到items 查找圈主
                        if (item != null && item.viewType == 6) {
                            if (listdata != null) {
                                // Finds the member whose userId equals the header entity's
                                // leaderUserId, marks them isCircleMaster and moves them to the
                                // front. For example, [A, B, L] becomes [L, A, B]. The loop breaks
                                // right after the move, so it never iterates over the changed
                                // list.
                                for (int index = 0; index < listdata.size(); index++) {
                                    // With no circleEntity on the header, the members are kept in
                                    // server order.
                                    if (item.circleEntity == null) break;
                                    CompanyContactListEntity members = listdata.get(index);
                                    if (TextUtils.equals(members.userId, item.circleEntity.leaderUserId)) {
                                        members.isCircleMaster = true;
                                        listdata.remove(members);
                                        listdata.add(0, members);
                                        break;
                                    }
                                }
                            }
                            item.teamMeambers = listdata;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateCircleInfoEvent event) {
        // Reads the event type but takes no action on it.
        int type = event.type;
    }

    public void getDetail() {
        // Each callback closes this dialog, on failure as well as on success.
        showDilog();
        RequestParams.Builder builder = RequestParams.builder();
        String token = DcUserDB.getToken();
        // The same token is sent under two parameter names.
        builder.putParam("access-token", token);
        builder.putParam("access_token", token);

        RequestBean.Builder builder1 = RequestBean.builder()
                .setMethod("GET")
                .setParams(builder)
                .setUrl("wjy-facade/circle/info/orgId/" + entity.id);
        DcNet.with(this).doAsynRequest(builder1, new NormalResponseCallback<CircleEntity>() {
            @Override
            public void onFailure(int code, String msg, String fullMsg, ResponseBean<CircleEntity> bean) {
                dismissDialog();
            }

            @Override
            public void onSuccessful(String msg, CircleEntity data) {
                // The server copy replaces entity, so menu actions and getMembers use the fresh
                // data.
                entity = data;
                if (!entity.isMember) {
                    // Shows the join button for non-members. It is hidden only in initData for
                    // company circles or after a successful join request.
                    tv_addtocircle.setVisibility(View.VISIBLE);
                }
                if (!isCompany) {
                    TopicItem item = new TopicItem();
                    item.viewType = 6;
                    item.circleEntity = data;
                    // The id is the same for every refresh of one circle. If TopicItem equality
                    // compares this id, a refresh replaces the old header instead of stacking a
                    // second one at index 0.
                    item.id = "selfconsttopic_6"+data.id;
                    if (listTopicItems.contains(item)) {
                        listTopicItems.remove(item);
                    }
                    listTopicItems.add(0, item);
                    adapter.notifyDataSetChanged();
                    // Called after the header is at index 0, because getMembers reads that item.
                    getMembers();
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Any click first closes an open popup.
        PopWechatUtils.dismissPopWindow();
        if (id == R.id.tv_title_save) {
            // The right title button opens the settings menu.
            setPopWindow();
        } else if (v.getId() == R.id.iv_addmember) {
        } else if (v.getId() == R.id.tv_addtocircle) {
            applyAddToCircle();
        } else if (v.getId() == R.id.textview_pop_share_cancel) {
            PopWechatUtils.dismissPopWindow();
        }

    }

    /**
     * Builds five menu entries with ids 1–5 in display order. onItemClick branches on these ids.
     */
    public YyrPlRightPopWindow setPopWindow() {
        ArrayList<YyrPlRightPopWindow.Item> list = new ArrayList<>();
        YyrPlRightPopWindow.Item item = new YyrPlRightPopWindow.Item(getString(R.string.circle_basic_setting),0);
        item.id = 1;
        list.add(item);
        item = new YyrPlRightPopWindow.Item(getString(R.string.circle_create_topic),0);
        item.id = 2;
        list.add(item);
        item = new YyrPlRightPopWindow.Item(getString(R.string.circle_topic_manage),0);
        item.id = 3;
        list.add(item);
        item = new YyrPlRightPopWindow.Item(getString(R.string.circle_member_manage),0);
        item.id = 4;
        list.add(item);
        item = new YyrPlRightPopWindow.Item(getString(R.string.circle_quit_circle),0);
        item.id = 5;
        list.add(item);

        YyrPlRightPopWindow pop = new YyrPlRightPopWindow(this, list);
        // Anchored under the right title view; the popup is also returned to the caller.
        pop.setOnItemClickListener(this).showAsDropDown(findViewById(R.id.tv_title_save));
        return pop;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // On RESULT_OK, the extra is the colleague picker's ArrayList of ProfessionPeople, and
            // each one's userId is logged.
            ArrayList list = (ArrayList) data.getSerializableExtra("android.intent.extra.RETURN_RESULT");
            for (Object o : list) {
                Log.e("dev :", "132 : TestActivity : onActivityResult : " + ((ProfessionPeople) o).userId);
            }
        }
    }

    @Override
    public void onItemClick(int position, YyrPlRightPopWindow.Item item) {
        // Ids 1 and 4 open the basic settings and member admin screens, each with the current
        // entity. Ids 2, 3 and 5 do nothing here.
        if (item.id == 1) { //基本设置
            Intent intent = new Intent(this, CircleBasicSettingActivity.class);
            intent.putExtra("DETAILCIRCLE", entity);
            startActivity(intent);
        } else if (item.id == 2 || item.id == 3) { //创建话题和管理话题

        } else if (item.id == 4) { //成员管理
            Intent membersAdmin = new Intent(mThis, CircleMembersAdminActivity.class);
            membersAdmin.putExtra("DETAILCIRCLE", entity);
            startActivity(membersAdmin);
        } else if (item.id == 5) { //退出圈子


        }
    }

    public void applyAddToCircle() {
        showDilog();
        CircleInfoUtils.applyAddToCircle(this, entity.id, new CircleInfoUtils.InResponseData() {
            @Override
            public void getResponse(Object data) {
                dismissDialog();
                // Only a CircleEntity response counts as success. The button is hidden and
                // getDetail reloads the page, opening its own loading dialog.
                if (data != null && data instanceof CircleEntity) {
                    CircleEntity newEntity = (CircleEntity) data;

                    ToastUtil.showToast(mThis, "申请成功");
                    tv_addtocircle.setVisibility(View.GONE);
                    dismissDialog();
                    getDetail();
                }
            }
        });
    }
}
