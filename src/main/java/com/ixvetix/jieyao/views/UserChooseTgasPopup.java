/*
 * Shows a full-screen, dimmed popup that lists interest tags in a three-column grid, lets the user
 * toggle tags on and off, and posts the chosen ones to the server. The constructor inflates the
 * layout, sizes the list container by tag count, and attaches a click listener to the tag adapter.
 * Each tap flips that tag's select flag in the shared list, restyles the tapped item, then
 * rebuilds the selected subset and rebinds the submit button. The button submits only while at
 * least one tag is selected. Submitting sends the record id and the selected tags as JSON, then
 * closes the popup without waiting for the reply.
 */
package com.ixvetix.jieyao.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.UserInfo;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.ui.adapter.TagListAdapter;
import com.ixvetix.study.bean.InterestTagsBean;
import com.ixvetix.study.bean.InterestTagsDataBean;
import com.ixvetix.study.utils.LogUtil;
import com.ixvetix.study.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

public class UserChooseTgasPopup extends PopupWindow {
    private View window;
    private Context mContext;
    /**
     * Supplies the record id sent with the submission; its data also seeds mInterestTagsList.
     */
    InterestTagsDataBean mInterestTagsDataBean;
    // 弹窗中展示的兴趣标签列表
    List<InterestTagsBean.InterestTagsListBean> mInterestTagsList;

    RecyclerView mRecyclerView;
    LinearLayout ll_container;
    TextView tv_tags_btn;

    /**
     * Reassigning this after construction does not change the adapter's list. The click handler
     * does read this field on each tap, so both sides must stay in step.
     */
    public void setInterestTagsList(List<InterestTagsBean.InterestTagsListBean> interestTagsList) {
        mInterestTagsList = interestTagsList;
    }

    public UserChooseTgasPopup(Activity context, InterestTagsDataBean interestTagsDataBean) {
        super(context);
        mInterestTagsDataBean = interestTagsDataBean;
        // getData() and its tag list must be non-null, because size() is called on the list below.
        mInterestTagsList = interestTagsDataBean.getData().getInterestTagsList();
        mContext = context;
        window = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_user_choose_tags, null);
        mRecyclerView = window.findViewById(R.id.recyclerview);
        ll_container = window.findViewById(R.id.ll_container);
        tv_tags_btn = window.findViewById(R.id.tv_tags_btn);

        // Three columns, so each grid row holds up to three tags; the height steps below follow
        // that row count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // 标签列表的适配器
        TagListAdapter TagListAdapter = new TagListAdapter(R.layout.item_pop_user_choose_tags, mInterestTagsList);
        mRecyclerView.setAdapter(TagListAdapter);

        // 根据不同数量的标签,采用不用的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_container.getLayoutParams();
        // For example, 5 tags fill two rows and get 200dp. An empty list also gets 100dp. Above 9
        // tags the height stays at 320dp, so for 12 tags the list scrolls inside that space.
        if (mInterestTagsList.size() <= 3) {
            layoutParams.height = SysUtils.Dp2Px(mContext, 100);
        } else if (mInterestTagsList.size() <= 6) {
            layoutParams.height = SysUtils.Dp2Px(mContext, 200);
        } else if (mInterestTagsList.size() <= 9) {
            layoutParams.height = SysUtils.Dp2Px(mContext, 300);
        } else if (mInterestTagsList.size() > 9){
            layoutParams.height = SysUtils.Dp2Px(mContext, 320);
        }
        // The params must be set back on the view for the new height to take effect.
        ll_container.setLayoutParams(layoutParams);

        // RecyclerVie列表的点击事件

        TagListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // 点击事件对某个视图进行调整,记住修改原数据
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取适配器中的当前项
                InterestTagsBean.InterestTagsListBean interestTagsListBean = mInterestTagsList.get(position);
                // The tapped item's views are looked up and restyled in place rather than being
                // rebound through the adapter.
                RelativeLayout rlContainer = view.findViewById(R.id.rl_container);
                ImageView ivTageSelected = view.findViewById(R.id.iv_tag_selected);

                // 判断选中或者未选中的背景切换
                if (interestTagsListBean.isSelect()) {
                    rlContainer.setBackground(mContext.getDrawable(R.drawable.corner_user_tag_gray));
                    ivTageSelected.setVisibility(View.GONE);
                } else {
                    rlContainer.setBackground(mContext.getDrawable(R.drawable.corner_user_tag_blue));
                    ivTageSelected.setVisibility(View.VISIBLE);
                }
                // 一定要修改原数据
                interestTagsListBean.setSelect(!interestTagsListBean.isSelect());

                // 收集已选中的标签
                List<InterestTagsBean.InterestTagsListBean> dataSelected = new ArrayList<>();
                // The whole list is rescanned on every tap, so the button state reflects all
                // toggles so far, not only this one.
                for (int i = 0; i < mInterestTagsList.size(); i++) {
                    if (mInterestTagsList.get(i).isSelect()) {
                        dataSelected.add(mInterestTagsList.get(i));
                    }
                }
                // 给提交按钮添加相应的颜色
                if (dataSelected.size() > 0) {
                    tv_tags_btn.setText("开始探索微解药");
                    tv_tags_btn.setBackground(mContext.getDrawable(R.drawable.bg_circle_corner20_blue));
                    // Each tap installs a new listener that captures this tap's dataSelected list,
                    // so a submit sends the selection as of the latest tap.
                    tv_tags_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 提交id和已选中的标签列表到服务器
                            JSONObject jsonObject = new JSONObject();
                            final RequestParams.Builder Params = new RequestParams.Builder();
                            // The user id goes in a header, while the body carries only the record
                            // id and the selected tags.
                            Params.addHeader("userId", UserInfo.getUserId());
                            jsonObject.clear();
                            jsonObject.put("id", mInterestTagsDataBean.getData().getId());
                            // The selected beans are serialized by fastjson when toJSONString
                            // runs.
                            jsonObject.put("interestTagsList", dataSelected);
                            Params.setRequestBody("application/json", jsonObject.toJSONString());
                            RequestBean.Builder requestBeanBuilder = new RequestBean.Builder()
                                    .setParams(Params)
                                    .setMethod(RequestBean.Method.POST)
                                    .setUrl("wjy-study/app/activity/interestTags/choose");
                            // The request is asynchronous, and both outcomes are only logged.
                            DcNet.with(mContext).doAsynRequest(requestBeanBuilder, new NormalResponseCallback<Object>() {
                                @Override
                                public void onSuccessful(String msg, Object o) {
                                    LogUtil.e(msg);
                                }

                                @Override
                                public void onFailure(int code, String msg, String msg_detail, ResponseBean<Object> responseBean) {
                                    LogUtil.e(msg);
                                }
                            });
                            // This runs right after the request is queued, so the popup closes
                            // before the server answers.
                            dismiss();
                        }
                    });
                } else {
                    // 未选择任何标签时按钮置灰
                    tv_tags_btn.setText("至少选择1个兴趣");
                    tv_tags_btn.setBackground(mContext.getDrawable(R.drawable.bg_circle_corner20_gray));
                    // This replaces any earlier submit listener, so deselecting every tag makes
                    // the button do nothing.
                    tv_tags_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // do nothing
                        }
                    });
                }
            }
        });

        // 设置弹窗的View
        this.setContentView(window);
        // 设置弹窗的宽
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        // 设置弹窗的高
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        // 弹窗不获取焦点,点击外部不关闭
        this.setFocusable(false);
        // With focus and outside touches off, the popup closes through dismiss() after a submit,
        // or by a caller.
        this.setOutsideTouchable(false);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹窗的背景
        this.setBackgroundDrawable(dw);

    }

}
