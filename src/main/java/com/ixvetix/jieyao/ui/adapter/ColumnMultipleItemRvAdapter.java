/*
 * Binds a user's collected items into a RecyclerView list through one item provider, and tracks
 * which items are selected while the collection screen is in manage mode. Each row shows a title,
 * a category label, a time or lecturer line and a rounded logo. The label comes from the item's
 * obj.type, then obj.typeV2, and only then from the matching tab in CollectionActivity.TAB_TITLES.
 * Selection lives in each CollectionItemModel's isSelect field. The static
 * CollectionActivity.mIsManage flag decides both the row layout and what a tap does, and taps are
 * reported to the optional OnItemClickListener.
 */
package com.ixvetix.jieyao.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.DisplayUtil;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.itemprovider.itemprovider.RefreshCallBack;
import com.ixvetix.jieyao.R;
import com.ixvetix.jieyao.model.CollectionItemModel;
import com.ixvetix.jieyao.model.CollectionTypeModel;
import com.ixvetix.jieyao.ui.activity.CollectionActivity;

import java.util.List;

/**
 * 我的收藏适配器
 */
public class ColumnMultipleItemRvAdapter extends MultipleItemRvAdapter<CollectionItemModel, BaseViewHolder> {

    /**
     * Stays null when one of the constructors without a RefreshCallBack is used.
     */
    public RefreshCallBack mRefreshCallBack;
    /**
     * May be null, so each call below checks it before use.
     */
    OnItemClickListener mOnItemClickListener;

    /**
     * finishInitialize runs after super so that registerItemProvider has set up the provider
     * before any row is bound.
     */
    public ColumnMultipleItemRvAdapter() {
        super(null);
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(RefreshCallBack refreshCallBack) {
        super(null);
        this.mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }


    public ColumnMultipleItemRvAdapter(List<CollectionItemModel> data) {
        super(data);
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(List<CollectionItemModel> data,
                                       RefreshCallBack refreshCallBack) {
        super(data);
        this.mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        // Registering with mProviderDelegate is what routes rows of view type 2 to
        // CollectionProvider.
        mProvider = new CollectionProvider();
        mProviderDelegate.registerProvider(mProvider);
    }

    private CollectionProvider mProvider;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected int getViewType(CollectionItemModel collectionItemModel) {
        // Every item gets type 2, which has to equal CollectionProvider.viewType() for rows to
        // find their provider.
        return 2;
    }

    public interface OnItemClickListener {
        /**
         * check is the item's selection state after the tap; it is always false outside manage
         * mode.
         */
        void onClick(CollectionItemModel collectionItemModel, int position, boolean check);
    }


    // 普通项Provider
    class CollectionProvider extends BaseItemProvider<CollectionItemModel, BaseViewHolder> {
        @Override
        public int viewType() {
            return 2;
        }

        @Override
        public int layout() {
            return R.layout.item_collection_view;
        }

        @Override
        public void convert(BaseViewHolder helper, CollectionItemModel item, int position) {
            // item.obj is dereferenced here and below without a null check, so each item needs a
            // non-null obj.
            helper.setText(R.id.title_text, item.obj.title);

            // 获取对应收藏类型名称
            String collectName = null;
            // Linear search for the first tab whose type equals item.type. collectName stays null
            // when no tab matches, and it is only shown by the final else branch.
            for (int i = 0; i < CollectionActivity.TAB_TITLES.size(); i++) {
                CollectionTypeModel collectionTypeModel = CollectionActivity.TAB_TITLES.get(i);
                if (collectionTypeModel.type == item.type) {
                    collectName = collectionTypeModel.name;
                    break;
                }
            }
            // 时间
            helper.setText(R.id.time_text, TimeUtils.wechat_comment_str(item.createTime));

            // obj.type is tested before obj.typeV2. An item with type "audio" and typeV2 "livetv"
            // therefore shows the audio label. Only when neither field matches a known value does
            // the tab name appear.
            if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("audio",item.obj.type)){
                //音频课
                helper.setText(R.id.column_name, "音频课");
                helper.setText(R.id.time_text, item.obj.lecturer_name);
            }else if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("video",item.obj.type)){
                //视频课
                helper.setText(R.id.column_name, "视频课");
                helper.setText(R.id.time_text, item.obj.lecturer_name);
            }else if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("own_meeting",item.obj.type)){
                //自有会议
                helper.setText(R.id.column_name, "自有会议");
            }else if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("third_party_meeting",item.obj.type)){
                //第三方会议
                helper.setText(R.id.column_name, "第三方会议");
            }else if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("luyan",item.obj.type)){
                //路演
                helper.setText(R.id.column_name, "创新路演");
            }else if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("toptalk",item.obj.type)){
                //高端访谈
                helper.setText(R.id.column_name, "高端访谈");
            }else if(!TextUtils.isEmpty(item.obj.type)&&TextUtils.equals("yaoshitalk",item.obj.type)){
                //药事每周谈
                helper.setText(R.id.column_name, "药事每周谈");
            }else if(!TextUtils.isEmpty(item.obj.typeV2)&&TextUtils.equals("livetv",item.obj.typeV2)){
                helper.setText(R.id.column_name, "直播");
            }else if(!TextUtils.isEmpty(item.obj.typeV2)&&TextUtils.equals("video",item.obj.typeV2)){
                helper.setText(R.id.column_name, "视频");
            }else if(!TextUtils.isEmpty(item.obj.typeV2)&&TextUtils.equals("playback",item.obj.typeV2)){
                helper.setText(R.id.column_name, "回播");
            }else{
                helper.setText(R.id.column_name, collectName);
            }

            ImageView img = helper.getView(R.id.pic_iv);
            // icon_collection_item is passed as the fallback image, with a corner value of 6.
            GlideUtils.loadCornerPic(mContext, img, item.obj.logo,
                    R.drawable.icon_collection_item,
                    6);
            ImageView checkBox = (ImageView) helper.getView(R.id.check_box);
            LinearLayout free_layout = (LinearLayout) helper.getView(R.id.item_content);
            // The cast requires item_content to sit inside a RelativeLayout in
            // item_collection_view.
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) free_layout.getLayoutParams());
            // The flag is read at bind time, so rows already on screen only change layout after
            // they are bound again.
            if (CollectionActivity.mIsManage) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setImageResource(item.isSelect ? R.drawable.icon_selection : R.drawable.icon_checkbox);
                // dip2px converts dp to pixels. The margin is -8dp in manage mode and 12dp outside
                // it, as set below.
                layoutParams.rightMargin = DisplayUtil.dip2px(mContext, -8);
                free_layout.setLayoutParams(layoutParams);
            } else {
                checkBox.setVisibility(View.GONE);
                layoutParams.rightMargin = DisplayUtil.dip2px(mContext, 12);
                free_layout.setLayoutParams(layoutParams);
                checkBox.setImageResource(R.drawable.icon_checkbox);
                // Binding outside manage mode clears the model's selection, so rows bound after
                // leaving manage mode start unselected next time.
                item.isSelect = false;
            }
        }

        @Override
        public void onClick(BaseViewHolder helper, CollectionItemModel data, int position) {
            // The icon is changed directly on this holder, so the row updates without being bound
            // again.
            ImageView checkBox = (ImageView) helper.getView(R.id.check_box);
            // In manage mode a tap flips isSelect and reports the new value. Outside it, a tap
            // clears isSelect and reports false.
            if (CollectionActivity.mIsManage) {
                if (data.isSelect) {
                    checkBox.setImageResource(R.drawable.icon_checkbox);
                    data.isSelect = false;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(data, position, false);
                    }
                } else {
                    checkBox.setImageResource(R.drawable.icon_selection);
                    data.isSelect = true;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(data, position, true);
                    }
                }
            } else {
                checkBox.setImageResource(R.drawable.icon_checkbox);
                data.isSelect = false;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(data, position, false);
                }
            }
        }
    }

}
