package com.ixvetix.jieyao.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvetix.jieyao.model.CollectionItemModel;
import com.ixvetix.jieyao.ui.activity.CollectionActivity;
import com.ixvetix.jieyao.ui.fragment.ColumnFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final Context mContext;
    /**
     * Fragments are cached by position so the update methods can reach them; only positions
     * already instantiated by the pager (created or restored) are present.
     */
    HashMap<Integer,ColumnFragment> fragments=new HashMap<>();
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        ColumnFragment fragment = fragments.get(position);
        if(fragment==null) {
            // The tab type is converted to a String by appending "" before being passed to the
            // fragment.
            fragment = ColumnFragment.newInstance(CollectionActivity.TAB_TITLES.get(position).type + "",CollectionActivity.TAB_TITLES.get(position).name);
            fragments.put(position,fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof ColumnFragment) {
            fragments.put(position, (ColumnFragment) item);
        }
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CollectionActivity.TAB_TITLES.get(position).name;
    }

    @Override
    public int getCount() {
        // The page count follows TAB_TITLES, so every position must be a valid index into it.
        return CollectionActivity.TAB_TITLES.size();
    }

    /**
     * Only fragments already instantiated by the pager receive the update.
     */
    public void upDataCheckBox(){
       for(ColumnFragment columnFragment :fragments.values()){
           if(columnFragment!=null){
               columnFragment.upDataCheckBox();
           }
       }
    }
    public void upDataCollention(ArrayList<CollectionItemModel> mDataList){
        for(ColumnFragment columnFragment : fragments.values()){
            if(columnFragment!=null){
                columnFragment.upData(mDataList);
            }
        }
    }
}
