/*
 * Lists content categories, showing each TypeList name shortened to fit a shortcut cell. Tapping a
 * cell records an analytics event for four known names. It then opens CourseClassificationActivity
 * with the whole adapter list serialized to JSON and the tapped position, so the next screen can
 * rebuild the same categories and select the tapped one.
 */
package com.ixvetix.jieyao_study.moudle.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.common.utils.GsonUtil;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.moudle.ui.main.find.classification.CourseClassificationActivity;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class TypeListAdapter extends BaseQuickAdapter<TypeList, BaseViewHolder> {

    public   TypeListAdapter(int layoutResId, List<TypeList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder baseViewHolder, TypeList typeList) {


        TextView textView_item_find_fast_name_new = baseViewHolder.getView(R.id.textview_item_find_fast_name_new);
        if (typeList.name != null){
            // Names of up to four characters show whole. Longer ones keep the first three
            // characters plus an ellipsis; for example, a six-character name shows as its first
            // three characters followed by "...".
            if (typeList.name.length()<=4){
                textView_item_find_fast_name_new.setText(typeList.name);
            }else {
                String substring = typeList.name.substring(0, 3);
                textView_item_find_fast_name_new.setText(substring+"...");
            }

        }

        LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.linearlayout_find_fast);
        // Click tracking is woven into onClick by the ViewTrack aspect at build time
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new map is built on each tap, holding only pointVersion "1". Names other than
                // the four listed send no tracking call but still open the activity.
                ArrayMap<String,String> arrayMap = new ArrayMap<>();
                arrayMap.put("pointVersion","1");
                if ("营销".equals(typeList.name)){
                    TrackProcessKt.trackInfo(linearLayout,"学习主页","点击内容分类“营销”", arrayMap);
                }else if ("政策".equals(typeList.name)){
                    TrackProcessKt.trackInfo(linearLayout,"学习主页","点击内容分类“政策”", arrayMap);
                }else if ("管理".equals(typeList.name)){
                    TrackProcessKt.trackInfo(linearLayout,"学习主页","点击内容分类“管理”", arrayMap);
                }else if ("创新".equals(typeList.name)){
                    TrackProcessKt.trackInfo(linearLayout,"学习主页","点击内容分类“创新”", arrayMap);
                }
                Intent intent = new Intent(mContext, CourseClassificationActivity.class);
                // getData() is the adapter's full list at tap time, not just this item. The
                // receiver gets it under classification_type, alongside the holder's position
                // under classification_position.
                intent.putExtra("classification_type", GsonUtil.getGson().toJson(getData()));
                intent.putExtra("classification_position", baseViewHolder.getPosition());
                mContext.startActivity(intent);
            }
        });

    }
}
