/*
 * Lists group members with a circular avatar, a selection checkbox, a divider and an owner or
 * manager badge. getView recycles rows through a tagged ViewHolder and fills them from
 * GroupInfo2Bean.Data.UserInfo. The constructor checks the app's package name once, and under one
 * package the doctor label is appended to doctor members' names.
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
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.entity.GroupInfo2Bean;

/**
 * 群用户历史
 */
public class GroupUserHistoryAdapter extends BaseAdapter<GroupInfo2Bean.Data.UserInfo> {
    private Activity mActivity;
    private ViewHolder holder;
    /**
     * Fixed for the adapter's lifetime; it is set only in the constructor.
     */
    private boolean isPatientProject = false;

    public GroupUserHistoryAdapter(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
        // super(context) must run first, because isPatientProject reads the package name from
        // mContext.
        if (isPatientProject()) {
            isPatientProject = true;
        }
    }

    public class ViewHolder{
        ImageView iv_avatar;//头像
        TextView tv_name;//昵称
        CheckBox iv_check;//选中
        View split_view;//分割线
        TextView tv_manager;//标签
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_im_group_user_history, null);
            holder.iv_avatar = (ImageView) getViewById(convertView, R.id.iv_avatar);
            holder.tv_name = (TextView) getViewById(convertView, R.id.tv_name);
            holder.iv_check = (CheckBox) getViewById(convertView, R.id.iv_check);
            holder.split_view = getViewById(convertView, R.id.split_view);
            holder.tv_manager = (TextView) getViewById(convertView, R.id.tv_manager);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupInfo2Bean.Data.UserInfo bean = dataSet.get(position);
        //加载头像
        GlideUtils.loadCircle(mContext, bean.pic, holder.iv_avatar, R.drawable.ic_default_circle_head);
        // userType 3: doctor
        if (!bean.name.contains(mContext.getString(R.string.im_doctor))
                && bean.userType == 3
                && isPatientProject) {
            // Reached only for doctors (userType 3) under that package whose name lacks the label,
            // so a name that already contains it is never doubled.
            holder.tv_name.setText(bean.name + mContext.getString(R.string.im_doctor));
        } else {
            holder.tv_name.setText(bean.name);
        }

        // The checkbox mirrors bean.selected, and the adapter never writes it back, so selection
        // changes must update the beans and then refresh the list.
        holder.iv_check.setChecked(bean.selected);
        // The divider is hidden only under the last row; with 5 members, that is position 4.
        if (dataSet.size() - 1 == position) {
            holder.split_view.setVisibility(View.GONE);
        } else {
            holder.split_view.setVisibility(View.VISIBLE);
        }

        // role 1 shows the owner badge and role 2 the manager badge; any other role hides it,
        // which also clears a badge left on a recycled row.
        if (bean.role == 1) {
            holder.tv_manager.setText(mContext.getString(R.string.im_group_owner));
            holder.tv_manager.setVisibility(View.VISIBLE);
            holder.tv_manager.setBackgroundResource(R.drawable.im_corner_group_owner_bg);
        } else if (bean.role == 2) {
            holder.tv_manager.setText(mContext.getString(R.string.im_manager));
            holder.tv_manager.setVisibility(View.VISIBLE);
            holder.tv_manager.setBackgroundResource(R.drawable.im_corner_manager_bg);
        } else {
            holder.tv_manager.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Compares the running package name with one fixed value using TextUtils.equals, which also
     * accepts null.
     */
    private boolean isPatientProject() {
        String pagename = mContext.getPackageName();
        if (TextUtils.equals(pagename, "com.bellalia.yhzj")) {
            return true;
        } else {
            return false;
        }
    }
}
