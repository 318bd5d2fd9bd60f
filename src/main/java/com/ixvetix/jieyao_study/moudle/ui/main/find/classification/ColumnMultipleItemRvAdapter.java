/*
 * Renders classification study items as rows of one layout through a single item provider, and
 * gives every item view type 2. convert first hides the line, price and lecturer views, then shows
 * them again only for course items, so a reused row never keeps another item's state. A publish
 * time in the current year is shown as a date and time, and other years are formatted by
 * TimeUtils. Row clicks go to the OnItemClickListener set by the owner.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.classification;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.aliyun.vodplayerview.utils.TimeFormater;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.TimeUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.study.utils.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import com.bellalia.itemprovider.itemprovider.RefreshCallBack;
import java.util.Locale;

public class ColumnMultipleItemRvAdapter extends MultipleItemRvAdapter<ClassificationItemModel, BaseViewHolder> {

    private CollectionProvider mProvider;
    /**
     * Set by the two constructors that take a RefreshCallBack; it stays null otherwise.
     */
    public RefreshCallBack mRefreshCallBack;

    /**
     * Every constructor ends with finishInitialize, which in the base adapter builds the provider
     * delegate and calls registerItemProvider. Without it, no provider exists for view type 2.
     */
    public ColumnMultipleItemRvAdapter(RefreshCallBack refreshCallBack) {
        super(null);
        mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(List<ClassificationItemModel> data, RefreshCallBack refreshCallBack) {
        super(data);
        mRefreshCallBack = refreshCallBack;
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter(List<ClassificationItemModel> data) {
        super(data);
        finishInitialize();
    }

    public ColumnMultipleItemRvAdapter() {
        super(null);
        finishInitialize();
    }

    @Override
    public void registerItemProvider() {
        mProvider = new CollectionProvider();
        mProviderDelegate.registerProvider(mProvider);
    }

    @Override
    protected int getViewType(ClassificationItemModel mHttpBean) {
        return 2;
    }

    /**
     * 与当前同一年时返回 "MM月dd日 HH:mm" 格式的时间，否则返回 null
     */
    private String getTime(long timestamp) {
        // Only the year is compared with now, so a timestamp from any other year, past or future,
        // returns null.
        Calendar calendar = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        if (date.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {//同一年
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
            return sdf.format(date.getTime());
        } else {
            return null;
        }
    }

    /**
     * 格式化发布时间，非同一年时使用 TimeUtils 的格式
     */
    public String wechat_comment_str(long dataStr) {
        // A null from getTime, meaning any year but the current one, switches to
        // TimeUtils.f_long_3_str.
        String str = getTime(dataStr);
        if (TextUtils.isEmpty(str)) {
            str = TimeUtils.f_long_3_str(dataStr);
        }
        return str;
    }

    class CollectionProvider extends BaseItemProvider<ClassificationItemModel, BaseViewHolder> {

        public CollectionProvider() {
        }

        String tabTitle = null;

        @Override
        public int viewType() {
            return 2;
        }

        @Override
        public int layout() {
            return R.layout.item_classification_view;
        }


        @Override
        public void convert(BaseViewHolder helper, ClassificationItemModel item, int position) {
            // Views are hidden before binding because holders are reused; each case below turns on
            // only the views it needs.
            helper.getView(R.id.view_line).setVisibility(View.GONE);
            helper.getView(R.id.paid_tv).setVisibility(View.GONE);
            helper.getView(R.id.lecturer_name).setVisibility(View.GONE);
            helper.setText(R.id.title_text, item.title);
            helper.setText(R.id.column_name, item.typeName);
            // publishTime is a string of epoch milliseconds, parsed to long.
            String rip = wechat_comment_str(Long.parseLong(item.publishTime));
            helper.setText(R.id.time_text, rip);
            ImageView imageView = helper.getView(R.id.pic_iv);
            GlideUtils.loadCornerPic(mContext, imageView, item.cover_img, R.drawable.icon_classification_item, 6);
            String studyType = item.studyType;
            //根据类型匹配数据
            String type = item.type;
            helper.getView(R.id.paid_tv_left).setVisibility(View.GONE);
            switch (studyType) {
                case "course":
                    /**
                     * 显示类型: 已购、免费、价格
                     */
                    helper.getView(R.id.lecturer_name).setVisibility(View.VISIBLE);
                    helper.getView(R.id.paid_tv).setVisibility(View.VISIBLE);
                    helper.getView(R.id.column_name).setVisibility(View.VISIBLE);
                    helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
                    //名字
                    helper.setText(R.id.lecturer_name, item.lecturer_name);
                    helper.setText(R.id.time_text, item.lecturer_title);
                    //设置字符串
                    if (item.purchased) {
                        helper.setText(R.id.paid_tv, "已购");
                    } else if (item.price == 0) {
                        helper.setText(R.id.paid_tv, "免费");
                    } else {
                        helper.getView(R.id.paid_tv_left).setVisibility(View.VISIBLE);
                        helper.setText(R.id.paid_tv, TextUtil.getReportPrice(item.price));
                    }
                    // Courses other than course_video show the type name with phase_num, and swap
                    // the cover for index_img.
                    if (!TextUtils.equals(type, "course_video")) {
                        String content = String.format("%s(共%d节)", item.typeName, item.phase_num);
                        helper.setText(R.id.column_name, content);
                        GlideUtils.loadCornerPic(mContext, imageView, item.index_img, R.drawable.icon_classification_item, 6);
                    }
                    break;
                case "video":
                    //视频
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                    helper.getView(R.id.paid_tv).setVisibility(View.GONE);
                    helper.getView(R.id.lecturer_name).setVisibility(View.GONE);
                    if (TextUtils.equals(type, "meeting_video")) {
                        // duration is in seconds, and multiplying by 1000 gives the milliseconds
                        // that formatMs2 takes: 90 becomes 90000.
                        String timetext = TimeFormater.formatMs2(item.duration * 1000);
                        helper.setText(R.id.time_text, timetext);
                    }
                    break;
                default:
                    helper.getView(R.id.paid_tv).setVisibility(View.GONE);
                    helper.getView(R.id.lecturer_name).setVisibility(View.GONE);
                    helper.getView(R.id.view_line).setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(BaseViewHolder helper, ClassificationItemModel data, int position) {
            //重置状态
            data.isSelect = false;
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(data, position, false);
            }
        }

    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(ClassificationItemModel mHttpBean, int position, boolean isExpand);
    }


}
