/*
 * Binds a section title row whose text uses a bold font from the app's assets, plus a change
 * control. Tapping the change control records an analytics event and posts a new
 * GuessStoryTellingEvent on the default EventBus. Any subscriber to that event type handles the
 * request. The adapter itself keeps no state beyond what its base class holds.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.event.main.find.GuessStoryTellingEvent;

import org.greenrobot.eventbus.EventBus;

public class FindGuessStructureTitleAdapter extends BaseDelegateAdapter<StructureBean> {


    public FindGuessStructureTitleAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_structure_guess, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, StructureBean structureBean, int position) {
        holder.setText(R.id.textview_item_find_title, structureBean.title);

        TextView textView = holder.getView(R.id.textview_item_find_title);
        // The font is loaded again from assets on every bind. createFromAsset throws if the named
        // file is not in the assets folder.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        textView.setTypeface(typeface);

        ((LinearLayout) holder.getView(R.id.linearlayout_find_guess_change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event id is sent before the bus post, so it is recorded even if no
                // subscriber exists.
                UmengUtils.UmengEvent("course_guess_another");
                GuessStoryTellingEvent guessStoryTellingEvent = new GuessStoryTellingEvent();
                // A fresh event is posted on each click. Delivery goes to subscribers of this type
                // on the default bus only.
                EventBus.getDefault().post(guessStoryTellingEvent);
            }
        });
    }
}
