/*
 * Binds one container row for live broadcasts. setLiveTVBeans stores the list and marks it for
 * refresh. convert hides the container when the list is empty; otherwise it shows the container
 * and clears the inner layout's child views on the first bind after each setLiveTVBeans call. The
 * bound String is never read, and all content comes from liveTVBeans, so the list must be set
 * before the first bind because convert reads its size.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;

import java.util.List;

public class OnLiveAdapter extends BaseDelegateAdapter<String> {

    private List<LiveTVBean> liveTVBeans;
    /**
     * Starts true and is set back to true by each setLiveTVBeans call; convert clears it after the
     * first non-empty bind, so later rebinds keep the inner layout's children.
     */
    private boolean isRefresh=true;
    public OnLiveAdapter(Activity context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }
    public void setLiveTVBeans(List<LiveTVBean> liveTVBeans){
        this.liveTVBeans=liveTVBeans;
        isRefresh=true;
    }
    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return inflater.inflate(R.layout.item_find_onlive_container_, viewGroup, false);
    }

    @Override
    public void convert(RecyclerHolder recyclerHolder, String str, int position) {
        LinearLayout linearlayout_item_find_onlive_container=(LinearLayout)recyclerHolder.getView(R.id.linearlayout_item_find_onlive_container);
        // An empty list hides the container but leaves isRefresh unchanged, so the next non-empty
        // bind still clears the inner layout.
        if(liveTVBeans.size()==0){
            linearlayout_item_find_onlive_container.setVisibility(View.GONE);
        }else {
            linearlayout_item_find_onlive_container.setVisibility(View.VISIBLE);
            LinearLayout linearlayout_item_find_onlive=(LinearLayout)recyclerHolder.getView(R.id.linearlayout_item_find_onlive);
            if(isRefresh) {
                linearlayout_item_find_onlive.removeAllViews();
                for (int i = 0; i < liveTVBeans.size(); i++) {
                }
            }
            isRefresh=false;
        }

    }

}
