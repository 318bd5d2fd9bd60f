/*
 * Lists group management options, each with a title, a subtitle and a switch built from a
 * GroupFunctionModel. getView recycles rows through a tagged ViewHolder and sets the switch from
 * isSwitchOpen. It forwards user toggles to ImGroupManagerActivity.switchBtn along with the
 * option's function key and row position.
 */
package com.bellalia.imsdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.widget.UISwitchButton;
import com.bellalia.common.adapter.BaseAdapter;
import com.bellalia.imsdk.R;
import com.bellalia.imsdk.activities.ImGroupManagerActivity;
import com.bellalia.imsdk.entity.GroupFunctionModel;

public class GroupFuncAdapter extends BaseAdapter<GroupFunctionModel> {
    /**
     * Toggles are forwarded only when this is an ImGroupManagerActivity; with any other activity
     * they do nothing.
     */
    private Activity mActivity;
    private ViewHolder holder;

    public GroupFuncAdapter(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
    }

    public class ViewHolder {
        RelativeLayout im_manager_group_ray;
        TextView tv_group_title;
        TextView tv_group_subtitle;
        UISwitchButton is_group_switch;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_manager_function, null);
            holder.im_manager_group_ray = (RelativeLayout) getViewById(convertView, R.id.im_manager_group_ray);
            holder.tv_group_title = (TextView) getViewById(convertView, R.id.tv_group_title);
            holder.tv_group_subtitle = (TextView) getViewById(convertView, R.id.tv_group_subtitle);
            holder.is_group_switch = (UISwitchButton) getViewById(convertView, R.id.is_group_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GroupFunctionModel mBean = dataSet.get(position);
        holder.tv_group_title.setText(mBean.getTitle());
        holder.tv_group_subtitle.setText(mBean.getSubTitle());

        holder.is_group_switch.setChecked(mBean.isSwitchOpen(),false);
        // A new listener replaces the previous one on every bind, so a recycled switch always
        // reports for the model now at its position. position and mBean are captured by the
        // anonymous class, so they must stay final or effectively final.
        holder.is_group_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mActivity instanceof ImGroupManagerActivity) {
                    ((ImGroupManagerActivity) mActivity).switchBtn(buttonView, isChecked, mBean.getFunctionKey(), position);
                }
            }
        });
        if(mBean.isSwitchOpen()){
            holder.is_group_switch.setChecked(true,false);
        }else{
            holder.is_group_switch.setChecked(false,false);
        }

        return convertView;
    }
}
