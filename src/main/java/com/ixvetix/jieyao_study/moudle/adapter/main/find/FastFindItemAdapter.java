/*
 * Feeds a plain RecyclerView with StudyModuleBean shortcut tiles whose size is supplied from
 * outside. Callers set the width and height first; onBindViewHolder applies them to each tile
 * root, gives the icon a fixed square size, loads the icon, shows the name and an optional bubble,
 * and wires a throttled click. On click, an analytics event chosen by tile name is recorded first.
 * The bean's type string then routes to a screen, a login prompt or a web page; an unknown type
 * shows a dialog that posts EventDownLoadNewApk on confirm.
 */
package com.ixvetix.jieyao_study.moudle.adapter.main.find;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.dcAppPlatform.utils.UmengUtils;
import com.bellalia.yiyaoren.login.services.LoginServices;
import com.bellalia.yiyaorencommon.UserInfo;
import com.jakewharton.rxbinding4.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.moudle.adapter.BaseRVAdapter;
import com.ixvetix.jieyao_study.moudle.event.main.EventDownLoadNewApk;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.course_list.CourseListActivity;
import com.ixvetix.jieyao_study.moudle.ui.course.enterprisecollege.EnterpriseCollegeListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.live_list.LiveMoreListActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.subjectlist.SubjectListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_list.ReportListActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_list.SubjectListListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.meeting.MeetingVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowListActivity;
import com.ixvetix.jieyao_study.moudle.ui.roadshow_meeting.roadshow.RoadShowVideoListActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.storytelling_main.StoryTellingMainActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.utils.DimenUtils;
import com.ixvetix.jieyao_study.utils.image.ImageUtils;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FastFindItemAdapter extends BaseRVAdapter<FastFindItemAdapter.MyViewHolder> {
    /**
     * Target width and height for every tile root, written into its LayoutParams on bind. Both
     * default to 0, so callers set them before the list is bound; values such as MATCH_PARENT pass
     * through unchanged.
     */
    private int width;
    private int height;

    public FastFindItemAdapter(Activity context, List list) {
        super(context, list);
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the same tile layout that FastFindAdapter uses, so the view ids looked up in
        // MyViewHolder exist in it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_find_fast, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        super.onBindViewHolder(myViewHolder, position);
        // The list is raw, and each element is cast here at bind time, so an element that is not a
        // StudyModuleBean throws ClassCastException.
        StudyModuleBean bean = (StudyModuleBean) listDatas.get(position);
        LinearLayout constraintLayout = myViewHolder.linearLayout;
        ImageView imageView = myViewHolder.imageView;
        // Both icon sides get the same DimenUtils.dip2px value for 35, which keeps the icon square
        // whatever the layout file declares.
        ViewGroup.LayoutParams imageLayoutParams =  imageView.getLayoutParams();
        imageLayoutParams.height = DimenUtils.dip2px(context, 35.f);
        imageLayoutParams.width =  DimenUtils.dip2px(context, 35.f);
        TextView textView = myViewHolder.tv_num;
        // The root's own params object is changed in place, so the width and height from the
        // setters override the sizes declared in the layout file for this tile.
        ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ImageUtils.showImage(context,bean.getIcon(),imageView);
        textView.setText(bean.getName());
        // Visibility is set in both branches because holders are recycled: a tile without bubble
        // text, reusing a holder that showed one, would otherwise keep the old bubble.
        if(!TextUtils.isEmpty(bean.getBubble_text())){
            myViewHolder.tv_bubble.setVisibility(View.VISIBLE);
            myViewHolder.tv_bubble.setText(bean.getBubble_text());
        }else {
            myViewHolder.tv_bubble.setVisibility(View.GONE);
        }
        // throttleFirst lets the first click through and drops any further clicks within the next
        // 1000 ms, so a quick double tap opens only one screen.
        RxView.clicks(constraintLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // The analytics event depends only on the tile name, matched against ten fixed
            // strings; other names log nothing here. This chain runs before, and independently of,
            // the type-based routing below.
            if ("药事每周谈".equals(bean.getName())) {
                UmengUtils.UmengEvent("live_weeklyTalk");
            } else if ("高端访谈".equals(bean.getName())) {
                UmengUtils.UmengEvent("live_topInterview");
            } else if ("创新路演".equals(bean.getName())) {
                UmengUtils.UmengEvent("live_roadShow");
            } else if ("行业会议".equals(bean.getName())) {
                UmengUtils.UmengEvent("live_industryMeeting");
            } else if ("商学院".equals(bean.getName())) {
                UmengUtils.UmengEvent("course_businessCollege");
            } else if ("音频课".equals(bean.getName())) {
                UmengUtils.UmengEvent("course_audio");
            } else if ("视频课".equals(bean.getName())) {
                UmengUtils.UmengEvent("course_video");
            } else if ("研究报告".equals(bean.getName())) {
                UmengUtils.UmengEvent("course_researchReport");
            } else if ("天天听书".equals(bean.getName())) {
                UmengUtils.UmengEvent("course_listenBook");
            } else if ("企业大学".equals(bean.getName())) {
                UmengUtils.UmengEvent("course_enterpriseUniversity");
            }
            // Routing is keyed on getType(), and equals is called on it, so the type must be
            // non-null. Any non-null value not matched by a branch falls through to the final
            // else.
            if (bean.getType().equals("course")) {
//                课程
                Intent intent =
                        new Intent();
                // The course list receives the tile name as its title extra and sub_type as its
                // type extra.
                intent.putExtra("title", bean.getName());
                intent.putExtra("type", bean.getSub_type());
                intent.setClass(context,
                        CourseListActivity.class);
                context.startActivity(intent);
            } else if (bean.getType().equals("college")) {
                //跳转到路演商学院
                if (TextUtils.isEmpty(bean.getCategory_type())) {
                    Intent intent = new Intent(context,
                            RoadShowVideoListActivity.class);
                    intent.putStringArrayListExtra("bizTags", bean.getBizTags());
                    context.startActivity(intent);
                    MobclickAgent.onEvent(context, "UM_1029");
                } else {
                    Intent intent =
                            new Intent();
                    intent.putExtra(VideoConst.COLLEGES_SHOW_TYPE,
                            bean.getCategory_type());
                    intent.putExtra(VideoConst.COLLEGES_SHOW_TITLE,
                            bean.getName());
                    intent.putStringArrayListExtra("bizTags", bean.getBizTags());
                    intent.setClass(context,
                            RoadShowListActivity.class);
                    context.startActivity(intent);

                }

            } else if (bean.getType().equals("meeting")) {
                //跳转到会议
                Intent intent = new Intent(context,
                        MeetingVideoListActivity.class);
                intent.putStringArrayListExtra("bizTags", bean.getBizTags());
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "UM_1031");
            } else if (bean.getType().equals("storytelling")) {
                //跳转到故事汇
                Intent intent =
                        new Intent();
                intent.setClass(context,
                        StoryTellingMainActivity.class);
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "UM_1030");
            } else if (bean.getType().equals("web")) {
                //跳转到H5页面
                if (UserInfo.isGuest()) {
                    LoginServices.getService().startLoginActivity(context);
                    return;
                }
                // The company id affects only the 企业大学 tile. With a non-empty id, that tile opens
                // EnterpriseCollegeListActivity with a fixed title and the course_video type.
                // Without one, it opens WebActivity at forward_to, the same as every other web
                // tile.
                String company_id = UserInfo.getCompanyId(context);
                if (bean.getName().equals("企业大学")) {
                    if (!TextUtils.isEmpty(company_id)) {
                        Intent intent = new Intent(context, EnterpriseCollegeListActivity.class);
                        intent.putExtra("title", "企业大学");
                        intent.putExtra("type", "course_video");
                        context.startActivity(intent);
                    } else {
                        Intent intent =
                                new Intent();
                        intent.putExtra("url", bean.getForward_to());
                        intent.setClass(context,
                                WebActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent =
                            new Intent();
                    intent.putExtra("url", bean.getForward_to());
                    intent.setClass(context,
                            WebActivity.class);
                    context.startActivity(intent);
                }

                // Web and report tiles log this same event id.
                MobclickAgent.onEvent(context, "UM_1050");
            } else if (bean.getType().equals("report")) {
                //跳转到研报
                Intent intent =
                        new Intent();
                intent.setClass(context,
                        ReportListActivity.class);
                context.startActivity(intent);
                MobclickAgent.onEvent(context, "UM_1050");
            } else if (bean.getType().equals("subject")) {
                //跳转到研报专题
                if (TextUtils.isEmpty(bean.getLink_content())) {
                    Intent intent =
                            new Intent();
                    intent.setClass(context,
                            SubjectListListActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent =
                            new Intent(context,
                                    SubjectDetailActivity.class);
                    intent.putExtra("id", bean.getLink_content());
                    context.startActivity(intent);
                }
            } else if (bean.getType().equals("live")) {
                //跳转到直播页面
                Intent intent =
                        new Intent();
                intent.setClass(context,
                        LiveMoreListActivity.class);
                context.startActivity(intent);
            } else if (bean.getType().equals("liveSubject")) {
                //跳转到直播专题
                if (TextUtils.isEmpty(bean.getLink_content())) {
                    Intent intent =
                            new Intent();
                    intent.setClass(context,
                            SubjectListActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent =
                            new Intent(context,
                                    LiveSubjectActivity.class);
                    intent.putExtra("id", bean.getLink_content());
                    context.startActivity(intent);
                }
            } else {
                // Any type string not matched above shows a dialog with download and cancel
                // buttons. Only the confirm callback posts EventDownLoadNewApk on the default
                // EventBus, and cancel is given no callback.
                AlertDialogUtil.show(context, "",
                        context.getResources().getString(R.string.fast_download_tip),
                        context.getString(R.string.alivc_download),
                        context.getResources().getString(R.string.cancel)
                        , (v) -> {
                            EventBus.getDefault().post(new EventDownLoadNewApk());
                        }, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the whole list, matching the positions that onBindViewHolder uses to index
        // listDatas.
        return listDatas.size();
    }

    /**
     * Caches the bubble, title, icon and root views once per inflated tile, so binding needs no
     * repeated findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        ImageView imageView;
        LinearLayout linearLayout;

        TextView tv_bubble;
        public MyViewHolder(View v) {
            super(v);
            //气泡文字
            tv_bubble=v.findViewById(R.id.tv_bubble);
            //标题
            tv_num = v.findViewById(R.id.textview_item_find_fast_name);
            //图标
            imageView = v.findViewById(R.id.imageview_item_find_fast_label);
            //整个布局
            linearLayout = v.findViewById(R.id.linearlayout_find_fast);
        }
    }
}
