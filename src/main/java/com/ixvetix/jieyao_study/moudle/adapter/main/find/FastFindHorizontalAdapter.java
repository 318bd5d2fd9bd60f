/*
 * Renders one row that hosts a nested, horizontally scrolling grid of shortcut tiles. convert
 * gives the inner RecyclerView a GridLayoutManager with two spans in horizontal orientation. It
 * then builds a fixed FastBean list from string and drawable resources and hands it to a new
 * FastFindAdapter, whose tile clicks do the navigation. The FastBean passed to convert is never
 * read, so every row of this adapter shows the same tiles.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.FastBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class FastFindHorizontalAdapter extends BaseDelegateAdapter<FastBean> {


    public FastFindHorizontalAdapter(Activity activity, LayoutHelper mHelper) {
        super(activity, mHelper);
    }

    @Override
    public View createView(LayoutInflater mInflater, ViewGroup mParent, int viewType) {
        return mInflater.inflate(R.layout.item_find_fast_horizal, mParent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, FastBean fastBean, int position) {
        RecyclerView recyclerview_fast = holder.getView(R.id.recyclerview_fast);
        // In HORIZONTAL orientation a span count of 2 means two rows filled column by column.
        // Items 0 and 1 form the first column and items 2 and 3 the second, so the fourteen beans
        // below lay out across seven columns that scroll sideways.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        // A fresh layout manager is created and attached on every bind, replacing whatever a
        // recycled holder carried from its previous item.
        recyclerview_fast.setLayoutManager(gridLayoutManager);


        // Insertion order sets grid order: the college tile comes first, storytelling second, then
        // the meeting tile twelve times. Every name here is one of the three FastFindAdapter
        // checks on click, so each tile opens a screen.
        List<FastBean> list = new ArrayList<>();
        list.add(new FastBean(getActivity().getResources().getString(R.string.module_college),
                R.drawable.icon_find_fast_shang));
        list.add(new FastBean(getActivity().getResources().getString(R.string.module_storytelling),
                R.drawable.icon_find_fast_listen));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));

        list.add(new FastBean(getActivity().getResources().getString(R.string.module_meeting),
                R.drawable.icon_find_fast_hang));


        // Every bind creates a new inner adapter over the list built above. FastFindAdapter binds
        // FastBean tiles (name, drawable) at the size of their own layout.
        FastFindAdapter fastFindAdapter = new FastFindAdapter(getActivity(), null);
        // The inner adapter receives null for its LayoutHelper; the placement of its items comes
        // from the GridLayoutManager attached above.
        fastFindAdapter.setDatas(list);
        recyclerview_fast.setAdapter(fastFindAdapter);


    }
}
