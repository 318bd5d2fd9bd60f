/*
 * Binds group members to rows of avatar, name and check box, and marks a search keyword inside
 * names when one is set. A tap on a row's check box passes that member to memberListClick on the
 * host activity, if the host is an AddMemberActivity or a ManagerSearchActivity. The box's state
 * is reset from the member's selected flag on every bind. To keep a tap visible, the host changes
 * that flag and calls updateListView, which also redraws with the current keyword.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.SpannableStringUtils;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.AddMemberActivity;
import com.bellalia.imsdk.activities.ManagerSearchActivity;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

import java.util.ArrayList;
import java.util.List;

public class MultiManagerAdapter extends BaseAdapter<GroupInfo2Bean.Data.UserInfo> {

    private boolean mSingleType;
    private ViewHolder holder;
    /**
     * Null or empty means names are shown plain.
     */
    private String keyWord;
    /**
     * Stays null with the one-argument constructor; both instanceof checks then fail, so check-box
     * taps do nothing.
     */
    private Activity mActivity;

    public MultiManagerAdapter(Context context) {
        super(context);
    }

    public MultiManagerAdapter(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setSelectType(boolean isSingleSelect) {
        this.mSingleType = isSingleSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture the member for this position.
        final GroupInfo2Bean.Data.UserInfo mBean;
        // A newly inflated row has its views looked up once and kept as the tag, so recycled rows
        // in the else branch skip those lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_im_manager_member_check, null);
            holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            holder.iv_check = (CheckBox) getViewById(convertView, R.id.iv_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mBean = dataSet.get(position);
        GlideUtils.loadCircle(mContext, mBean.pic, holder.iv_avatar, R.drawable.ic_default_circle_head);
        // With a keyword, getHighString builds styled text from the name and the keyword; without
        // one the raw name is set.
        if (TextUtils.isEmpty(keyWord)) {
            holder.tv_name.setText(mBean.name);
        } else {
            holder.tv_name.setText(SpannableStringUtils.getHighString(mBean.name, keyWord));
        }

        // A fresh listener is set on every bind, so a recycled row reports the member now at its
        // position and not the one it showed before.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof AddMemberActivity) {
                    ((AddMemberActivity) mActivity).memberListClick(mBean);
                } else if (mActivity instanceof ManagerSearchActivity) {
                    ((ManagerSearchActivity) mActivity).memberListClick(mBean);
                }

            }
        });
        // Runs after the listener is set; setChecked does not fire an OnClickListener, so binding
        // never calls memberListClick.
        holder.iv_check.setChecked(mBean.selected);
        return convertView;
    }


    /**
     * 更新列表
     */
    public void updateListView(List<GroupInfo2Bean.Data.UserInfo> dataSet) {
        // A null argument is stored as an empty list. A non-null list is kept by reference, so the
        // caller's later edits to it show on the next redraw.
        if (dataSet == null)
            this.dataSet = new ArrayList<>();
        else
            this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        // 头像
        ImageView iv_avatar;
        // 名字
        TextView tv_name;
        // 选择圆圈
        CheckBox iv_check;

    }
}
