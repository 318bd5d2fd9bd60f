/*
 * Binds a section title row on the find page and makes the whole row a link. The bean's type
 * chooses the link: storytelling opens the storytelling main screen, and every other type opens
 * the course list with the section's title and type. Three course types also record a per-section
 * analytics event on tap. Rows of type course_free are hidden. The title text uses a bold font
 * loaded from assets on each bind.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.socks.library.KLog;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseDelegateAdapter;
import com.ixvetix.jieyao_study.moudle.adapter.RecyclerHolder;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main.StoryTellingMainActivity;

public class FindStructureTitleAdapter extends BaseDelegateAdapter<StructureBean> {


    public FindStructureTitleAdapter(Activity activity, LayoutHelper layoutHelper) {
        super(activity, layoutHelper);
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_find_structure, parent, false);
    }

    @Override
    public void convert(RecyclerHolder holder, final StructureBean structureBean, int position) {

        KLog.i("=================structureBean.title="+structureBean.title);

        // The title is set through the holder, and the same TextView is then fetched to change its
        // font.
        holder.setText(R.id.textview_item_find_title, structureBean.title);
        TextView textView = holder.getView(R.id.textview_item_find_title);
        // Loaded on every bind. createFromAsset throws if this file is missing from assets.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        textView.setTypeface(typeface);

        LinearLayout linearlayout_find_structure_title = holder.getView(R.id.linearlayout_find_structure_title);

        // Only this type hides the row. Visibility is never set back to visible here, and the
        // click listener is still attached.
        if("course_free".equals(structureBean.type)){
           linearlayout_find_structure_title.setVisibility(View.GONE);
        }

        linearlayout_find_structure_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any type that is not storytelling, including ones with no analytics id below,
                // goes to the course list.
                if(!"storytelling".equals(structureBean.type)){
                    Intent intent = new Intent();
                    // The course list receives the section title and type under the keys "title"
                    // and "type".
                    intent.putExtra("title",structureBean.title);
                    intent.putExtra("type",structureBean.type);
                    intent.setClass(getActivity(),CourseListActivity.class);
                    getActivity().startActivity(intent);

                    // The activity starts first, then at most one event is sent, since the three
                    // type checks are exclusive. Other types send none.
                    if("course_pushing".equals(structureBean.type)){
                        UmengUtils.UmengEvent("course_recommend_more");
                    }

                    if("course_masterpiece".equals(structureBean.type)){
                        UmengUtils.UmengEvent("course_best_more");
                    }

                    if("course_master".equals(structureBean.type)){
                        UmengUtils.UmengEvent("course_column_more");
                    }

                }else{
                    // The storytelling screen opens with no extras and sends no analytics event.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),StoryTellingMainActivity.class);
                    getActivity().startActivity(intent);
                }

            }
        });

    }
}
