/*
 * Describes one bottom-tab item: it pairs a Fragment with an icon and a label, inflates the tab
 * view and toggles its selected look. generatorView must run before select, because select
 * dereferences the icon and name views that generatorView looks up.
 */
package com.ixvetix.jieyao.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixvetix.jieyao.R;

public class MainItemModel {

    public int layoutRes;
    public int iconRes;
    public CharSequence name;
    private boolean select;

    public Fragment mFragment;
    public Bundle arguments;

    public ImageView tabItemIcon;
    public TextView tabItemName;
    public TextView tabItemNum;
    public ImageView tabItemSmall;

    int type;

    public View itemView;

    // 一个tag相当于fragment的ID 不可重复
    public final String tag;

    /**
     * Uses the default bottom-item layout and otherwise matches the four-argument constructor.
     */
    public MainItemModel(Fragment f, int iconRes, CharSequence name) {
        this(R.layout.helper_main_butoom_item, f, iconRes, name);
    }

    public MainItemModel(int layoutRes, Fragment f,int iconRes, CharSequence name) {
        this.layoutRes = layoutRes;
        this.mFragment = f;
        this.arguments = arguments;
        this.iconRes = iconRes;
        this.name = name;
        // The tag is the fragment's simple class name, so two items built with fragments of the
        // same class get the same tag.
        this.tag = f.getClass().getSimpleName();
    }

    public void select(boolean op) {
        select = op;
        tabItemIcon.setSelected(op);
        tabItemName.setSelected(op);
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params apply. The view is added to
     * parent only when isAuto is true; otherwise the caller must attach the returned view.
     */
    public View generatorView(ViewGroup parent, boolean isAuto) {
        LayoutInflater infalter = LayoutInflater.from(parent.getContext());
        itemView = infalter.inflate(layoutRes, parent, false);
        tabItemIcon = itemView.findViewById(R.id.tab_item_icon);
        tabItemNum = itemView.findViewById(R.id.tab_item_num);
        tabItemName = itemView.findViewById(R.id.tab_item_name);
        tabItemSmall = itemView.findViewById(R.id.iv_small_unread);

        tabItemName.setText(name);
        tabItemIcon.setImageResource(iconRes);
        if (isAuto) {
            parent.addView(itemView);
        }
        return itemView;
    }


}
