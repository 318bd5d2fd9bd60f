/*
 * Models one tab of a fragment-switching bar by pairing a Fragment with its tab view. The tab view
 * comes from layoutRes, and generatorView binds the icon, name, count, unread-dot and underline
 * views. generatorView must run before select, because select dereferences tabItemName,
 * tabItemIcon and iv_line without checks. setTextState is optional. When it is null, select falls
 * back to fixed sizes (18 selected, 14 not) and fixed colours.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.entity.FragmentTextSelectState;

public class MainItemModel {
    /**
     * This holds the fragment's simple class name, so two items built from the same fragment class
     * share a tag.
     */
    public final String tag;
    public Fragment mFragment;
    public CharSequence name;
    public int iconRes;
    public Bundle arguments;
    public View itemView;
    public ImageView tabItemIcon;
    /**
     * Defaults to false, so on a fresh item select(false) returns early and changes nothing.
     */
    private boolean select;
    public int layoutRes;
    public FragmentTextSelectState state;

    public TextView tabItemName, tabItemNum;
    public ImageView tabItemSmall;
    int type;
    View iv_line;

    public MainItemModel(Fragment mFragment, int iconRes, CharSequence name) {
        // Uses the library's default tab layout, which must contain the ids that generatorView
        // looks up.
        this(R.layout.yiyaoren_pl_fragmentmanager,mFragment,iconRes,name);
    }

    public MainItemModel(int layoutRes, Fragment mFragment, int iconRes, CharSequence name) {
        this.layoutRes = layoutRes;
        this.mFragment = mFragment;
        this.arguments = this.arguments;
        this.iconRes = iconRes;
        this.name = name;
        tag = mFragment.getClass().getSimpleName();
    }

    public void setTextState(FragmentTextSelectState state) {
        this.state = state;
    }

    /**
     * 选中状态
     *
     * @param select
     */
    public void select(boolean select) {
        // Skipping an unchanged state avoids re-applying sizes and colours on every call.
        if (this.select == select) {
            return;
        }
        this.select = select;
        // Selected styling is applied first and, when select is false, overridden below. For
        // example, with state null, select(true) gives size 18, the 030303 colour and a visible
        // line, and a later select(false) gives size 14, the 999999 colour and a line set to GONE.
        if(state == null){
            tabItemName.setTextSize(18);
        }else {
            tabItemName.setTextSize(state.selectTextSize);
        }
        tabItemIcon.setSelected(select);
        tabItemName.setSelected(select);

        if(state == null){
            tabItemName.setTextColor(tabItemName.getContext().getResources().getColor(R.color.yyr_pl__black_030303));
        }else {
            tabItemName.setTextColor(state.selectTextColor);
        }
        iv_line.setVisibility(View.VISIBLE);

        if (!select){
            if(state == null){
                tabItemName.setTextSize(14);
            }else {
                tabItemName.setTextSize(state.notSelectTextSize);
            }
            if(state != null){
                tabItemName.setTextColor(state.notSelectTextColor);
            }else {
                tabItemName.setTextColor(tabItemName.getContext().getResources().getColor(R.color.yyr_pl__black_999999));
            }
            iv_line.setVisibility(View.GONE);
        }
    }


    /**
     * @param parent
     */
    public View generatorView(ViewGroup parent, boolean attach) {
        final Context context = parent.getContext();
        // The view is inflated with the parent but not attached, so it gets the parent's layout
        // params. Attaching is left to the attach flag.
        itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        tabItemIcon = (ImageView) itemView.findViewById(R.id.tab_item_icon);
        tabItemNum = (TextView) itemView.findViewById(R.id.tab_item_num);
        tabItemName = (TextView) itemView.findViewById(R.id.tab_item_name);
        tabItemSmall = (ImageView) itemView.findViewById(R.id.iv_small_unread);
        iv_line =itemView.findViewById(R.id.iv_line);
        // The layout must contain a view with id tab_item_name, because setText is called on it
        // unconditionally.
        tabItemName.setText(name);
        // An iconRes of 0 leaves the layout's own icon untouched.
        if (iconRes != 0) {
            tabItemIcon.setImageResource(iconRes);
        }

        if (attach) {
            parent.addView(itemView);
        }

        return itemView;
    }


}
