/*
 * Binds one shortcut entry of a navigation grid. A StudyModuleBean supplies the label, a
 * Glide-loaded icon and an optional bubble text. The holding layout gets a touch listener that, on
 * finger-down, passes the bean and the touched view to clickfind, which picks analytics calls by
 * comparing the bean's name against fixed literals. initView must run before onBind, since onBind
 * writes into the views that initView looks up.
 */
package com.ixvetix.jieyao_study.moudle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.zaaach.transformerslayout.holder.Holder;

import bellalia.aspectjx.track.TrackProcessKt;

import java.util.List;

public class NavAdapterViewHolder extends Holder<StudyModuleBean> {

    /**
     * Looked up once in initView; each onBind only rewrites their content and listener.
     */
    TextView tv_num;
    ImageView imageView;
    LinearLayout linearLayout;
    TextView tv_bubble;

    public NavAdapterViewHolder(View view) {
        super(view);
    }


    @Override
    protected void initView(View view) {
        tv_bubble = view.findViewById(R.id.tv_bubble);
        tv_num = view.findViewById(R.id.textview_item_find_fast_name);
        imageView = view.findViewById(R.id.imageview_item_find_fast_label);
        linearLayout = view.findViewById(R.id.linearlayout_find_fast);

    }

    @Override
    public void onBind(Context context, List<StudyModuleBean> list, final StudyModuleBean studyModuleBean, int pos) {
        // A null bean leaves the views as they were, with no text, icon, bubble or listener set.
        if (studyModuleBean == null) return;
        tv_num.setText(studyModuleBean.getName());
        Glide.with(context).asBitmap()//强制Glide返回一个Bitmap对象
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//全缓存
                .load(studyModuleBean.getIcon())
                .into(imageView);
        // setOnTouchListener replaces any earlier listener, so after each bind only the listener
        // for the current bean remains.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Tracking fires on ACTION_DOWN, so a press that is later cancelled or scrolled
                // away is still recorded.
                if (motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                    clickfind(studyModuleBean,view);
                }
                // Returning false leaves the touch unconsumed, so the layout's own click handling
                // and pressed state still receive the event.
                return false;
            }
        });
        // Both branches set visibility, so what is shown depends only on this bean: a null or
        // empty bubble text hides the view and frees its space.
        if (!TextUtils.isEmpty(studyModuleBean.getBubble_text())){
            tv_bubble.setVisibility(View.VISIBLE);
            tv_bubble.setText(studyModuleBean.getBubble_text());
        }else {
            tv_bubble.setVisibility(View.GONE);
        }
    }

    /**
     * Runs three independent if chains on the name, so a name that matches a branch in more than
     * one chain sends several events for one press. Every trackInfo call below shares this one
     * map.
     */
    private void clickfind(StudyModuleBean studyModuleBean, View view) {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pointVersion", "1");
        if ("商学院".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_businessCollege");
            TrackProcessKt.trackInfo(view,"学习主页", "点击快捷入口“商学院”", map);
        } else if ("音频课".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("course_audio");
            TrackProcessKt.trackInfo(view,"学习主页", "点击快捷入口“音频课”", map);
        } else if ("视频课".equals(studyModuleBean.getName())) {
            // 视频课 sends only the Umeng event, with no trackInfo call.
            UmengUtils.UmengEvent("course_video");
        } else if ("研究报告".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"学习主页", "点击快捷入口“研究报告”", map);

        } else if ("天天听书".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"学习主页", "点击快捷入口“天天听书”", map);
        } else if ("企业大学".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"学习主页", "点击快捷入口“企业大学”", map);

        } if ("政能量".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“政能量”", map);

        } else if ("营销硬观点".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“营销硬观点”", map);
        } else if ("口述历史".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“口述历史”", map);
        } else if ("大国新药".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“大国新药”", map);

        } else if ("数字化革命".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“数字化革命”", map);
        } else if ("研艺界".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“研艺界”", map);
        } else if ("合规新观察".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“合规新观察”", map);

        } else if ("大国新药".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“大国新药”", map);

        } else if ("创新路演".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“创新路演”", map);
        } else if ("投资人去哪儿".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“投资人去哪儿”", map);

        } else if ("分析师看赛道".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“分析师看赛道”", map);
        }

        // A third chain. 创新路演 matches here as well as in the chain above, so that name sends both
        // a trackInfo call and the live_roadShow Umeng event.
        if ("药事每周谈".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“药事每周谈”", map);
        } else if ("高端访谈".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“高端访谈”", map);
        } else if ("创新路演".equals(studyModuleBean.getName())) {
            UmengUtils.UmengEvent("live_roadShow");

        } else if ("行业会议".equals(studyModuleBean.getName())) {
            TrackProcessKt.trackInfo(view,"直播主页", "点击快捷入口“行业会议”", map);

        }
    }

}
