/*
 * A list-row holder that looks up, once, the eight child views a row layout may contain and keeps
 * them in public fields for an adapter to fill in.
 */
package com.bellalia.dcenterpriseorg.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcenterpriseorg.R;

public class BaseRecycyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_head_icon;
    public TextView tv_name;
    public TextView tv_friend_state;
    public RelativeLayout rl_doctor_friend;
    public TextView tv_hospital;
    public RelativeLayout yyr_pl_rl_button;
    public TextView btn_radio;
    public TextView tv_titles;

    /**
     * Each lookup runs only once, when the holder is created. A layout without one of these ids
     * leaves that field null, because findViewById returns null and casting null succeeds, so an
     * adapter must check each field it uses.
     */
    public BaseRecycyclerViewHolder(View v){
        super(v);
        iv_head_icon = (ImageView)v.findViewById(R.id.iv_head_icon);
        tv_name = (TextView)v.findViewById(R.id.tv_name);
        tv_friend_state = (TextView)v.findViewById(R.id.tv_friend_state);
        rl_doctor_friend = (RelativeLayout)v.findViewById(R.id.rl_doctor_friend);
        tv_hospital = (TextView)v.findViewById(R.id.tv_hospital);
        yyr_pl_rl_button = (RelativeLayout)v.findViewById(R.id.yyr_pl_rl_button);
        btn_radio = (TextView)v.findViewById(R.id.btn_radio);
        tv_titles = (TextView)v.findViewById(R.id.tv_titles);
    }

}
