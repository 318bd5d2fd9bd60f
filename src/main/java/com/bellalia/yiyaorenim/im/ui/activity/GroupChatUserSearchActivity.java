/*
 * Searches a group's members by name. On start it reads the group id from the intent, checks that
 * the group exists in the local ChatGroupDao, and loads the member list cached as JSON in shared
 * preferences under that id. Each edit to the search box filters that list and refreshes the
 * adapter. Tapping a result opens the contact detail screen, and cancel acts like back. The create
 * and click handlers report to tracking aspects through join points built once in the static
 * initializer.
 */
package com.bellalia.yiyaorenim.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.adapter.CommonAdapterV2;
import com.bellalia.common.adapter.ViewHolder;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.media.utils.SharedPreferenceUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcenterpriseorg.activity.ContactDetailActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.imsdk.db.dao.ChatGroupDao;
import com.bellalia.imsdk.db.po.ChatGroupPo;
import com.bellalia.imsdk.entity.GroupInfo2Bean;
import com.bellalia.yiyaorenim.R;

import bellalia.aspectjx.track.ViewTrack;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 群聊搜索用户界面
 */
public class GroupChatUserSearchActivity extends BellaLiaBaseActivity {
    // Join points handed to the tracking aspects
    private static JoinPoint.StaticPart onCreatePart = null;
    private static JoinPoint.StaticPart cancelClickPart = null;
    private static JoinPoint.StaticPart itemClickPart = null;
    private ListView lv;
    private EditText etSearch;
    private View rootLayout;
    private Context mContext;
    private ChatGroupDao dao;
    private ChatGroupPo groupInfo;
    private SearchAdapter mAdapter;
    /**
     * Set by init from the key_groupId extra. initData then uses it as the preferences key, so
     * init has to run first.
     */
    private String groupId = null;
    /**
     * initData replaces a null parse result with an empty list, so searchKey can always iterate
     * it.
     */
    private ArrayList<GroupInfo2Bean.Data.UserInfo> mUserList;
    private TextView cancel_txt;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GroupChatUserSearchActivity.java", GroupChatUserSearchActivity.class);
        // Each trailing number is the source line stored with its join point. The "$1" class names
        // in the signatures refer to the anonymous listeners below.
        onCreatePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate",
                        "com.bellalia.yiyaorenim.im.ui.activity.GroupChatUserSearchActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 47);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.bellalia.yiyaorenim.im.ui.activity.GroupChatUserSearchActivity$1", "android.view.View", "v",
                        "", "void"), 58);
        itemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.bellalia.yiyaorenim.im.ui.activity.GroupChatUserSearchActivity$SearchAdapter$1",
                        "android.view.View", "v", "", "void"), 142);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreatePart, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(joinPoint);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_group_chat_user_search);
        mContext = this;
        rootLayout = getViewById(R.id.root_layout);
        lv = (ListView) getViewById(R.id.list_view);
        etSearch = (EditText)getViewById(R.id.search_edit);
        cancel_txt = (TextView) getViewById(R.id.cancel_txt);
        cancel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The try/finally reports the click to ViewTrack even if onBackPressed throws.
                JoinPoint clickPoint = Factory.makeJP(cancelClickPart, this, this, v);
                try {
                    onBackPressed();
                } finally {
                    ViewTrack.aspectOf().onClick(clickPoint);
                }
            }
        });
        // Order matters because initData reads the groupId that init sets. When the group is
        // missing, init finishes the activity and returns early, but initData still runs.
        init();  initData();
    }
    private void initData() {
        mUserList = new ArrayList<>();
        // Parses the JSON array cached under the group id into member objects.
        mUserList = (ArrayList<GroupInfo2Bean.Data.UserInfo>) JSON.parseArray(SharedPreferenceUtil.getString(this, groupId,""), GroupInfo2Bean.Data.UserInfo.class);
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
    }

    private void init() {

        dao = new ChatGroupDao();
        groupId = getIntent().getStringExtra("key_groupId");
        groupInfo = dao.queryForId(groupId);
        // A missing group closes the screen and shows a toast saying the session data was lost. In
        // that case the adapter and text watcher are never set up.
        if (null == groupInfo) {
            finish();
            ToastUtil.showToast(this, "会话组数据丢失,请稍后重试");
            return;
        }
        mAdapter = new SearchAdapter(this);
        lv.setAdapter(mAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box passes null to the adapter instead of filtering, so a cleared
                // search shows no results.
                if (s.length() == 0) {
                    mAdapter.update(null);
                } else {
                    searchKey(s.toString());
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Filters by case-sensitive substring match on every text change, and members with empty names
     * never match. Example: key "张" keeps "张三" and "小张" but skips a member with no name.
     */
    private void searchKey(String key) {
                ArrayList<GroupInfo2Bean.Data.UserInfo> newList = new ArrayList<GroupInfo2Bean.Data.UserInfo>();
                for (GroupInfo2Bean.Data.UserInfo info : mUserList) {
                    if (!TextUtils.isEmpty(info.name)) {
                        if (info.name.contains(key)) {
                            newList.add(info);
                        }
                    }
                }
                mAdapter.update(newList);
    }

    /**
     * Rows are read from mData, which CommonAdapterV2 provides and update fills.
     */
    private class SearchAdapter extends CommonAdapterV2<GroupInfo2Bean.Data.UserInfo> {

        public SearchAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = ViewHolder.get(mContext, convertView, parent, R.layout.vchat_member_item, position);
            // The shared member row layout has a radio button that search results do not use, so
            // it is hidden.
            vh.setVisible(R.id.btn_radio, false);
            final GroupInfo2Bean.Data.UserInfo u = mData.get(position);
            ImageView imageView = (ImageView) vh.getView(R.id.img);
            GlideUtils.loadCircle(mContext, u.pic, imageView);
            vh.setText(R.id.title, u.name);
            // A new listener is set on each bind, so a recycled row opens the member it shows now,
            // captured as the final u.
            vh.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JoinPoint clickPoint = Factory.makeJP(itemClickPart, this, this, v);
                    try {
                        toUserDetail(u.id,u.pic,u.name);
                    } finally {
                        ViewTrack.aspectOf().onClick(clickPoint);
                    }
                }
            });
            return vh.getConvertView();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Builds a contact entity with only id, picture and name, using the member id for both userId
     * and id. It is passed under the "peopledes" extra with FLAG_ACTIVITY_NEW_TASK added.
     */
    private void toUserDetail(String id,String pic,String name) {
            Intent intent = new Intent(mContext, ContactDetailActivity.class);
            CompanyContactListEntity entity = new CompanyContactListEntity();
            entity.userId = id;
            entity.id = id;
            entity.headPicFileName = pic;
            entity.name = name;
            intent.putExtra("peopledes", entity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
    }
}
