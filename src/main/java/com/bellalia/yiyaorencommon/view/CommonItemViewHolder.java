/*
 * Caches the child views of one contact-style list row so a RecyclerView adapter can bind data
 * without repeated lookups.
 */
package com.bellalia.yiyaorencommon.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.yiyaoren.yiyaorencommonlibrary.R;

/**
 * The fields are public so the adapter writes to them directly. Any id missing from the inflated
 * row layout leaves its field null.
 */
public class CommonItemViewHolder extends RecyclerView.ViewHolder {
    public RadioButton btn_radio;
    public TextView tv_hospital;
    public TextView tv_titles;
    public TextView tv_name;
    public TextView tv_friend_state;
    public TextView wait_verify_text_view;
    public ImageView iv_head_icon;

    public CommonItemViewHolder(View itemView) {
        super(itemView);
        btn_radio = (RadioButton) itemView.findViewById(R.id.btn_radio);
        //头像
        iv_head_icon = (ImageView) itemView.findViewById(R.id.iv_head_icon);
        //昵称
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        //未验证
        wait_verify_text_view = (TextView) itemView.findViewById(R.id.wait_verify_text_view);
        //职位
        tv_titles = (TextView) itemView.findViewById(R.id.tv_titles);
        //医院
        tv_hospital = (TextView) itemView.findViewById(R.id.tv_hospital);

        // A friend-state label. Like the others, it is looked up once per holder and reused each
        // time the row is rebound.
        tv_friend_state = (TextView) itemView.findViewById(R.id.tv_friend_state);
    }
}
