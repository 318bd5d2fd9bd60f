/*
 * Turns link data from ads, messages, theme events, banners and pushes into a LinkBean, then opens
 * the screen named by its forward_type. Each converter copies the type and target. It adds display
 * text only for "wap" links and a video item id only for "meeting" links that carry one. jump
 * serves in-app taps: it routes some types through RouterUtils and LiveVideoPlayRouterUtils,
 * builds intents itself for the rest, and shows a download prompt for unknown types.
 * notificationJump covers fewer types, adds FLAG_ACTIVITY_NEW_TASK to every intent it builds
 * itself, and does nothing for unknown types.
 */
package com.ixvetix.jieyao_study.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.bellalia.yiyaorencommon.Event.ThemActivityEvent;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.bean.common.LinkBean;
import com.ixvetix.jieyao_study.api.bean.common.PushBean;
import com.ixvetix.jieyao_study.api.bean.loading.AdBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannerBean;
import com.ixvetix.jieyao_study.api.bean.main.my.MessageBean;
import com.ixvetix.jieyao_study.moudle.event.main.EventDownLoadNewApk;
import com.ixvetix.jieyao_study.moudle.ui.ThemeWebActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.live.subject.LiveSubjectActivity;
import com.ixvetix.jieyao_study.moudle.ui.main.my.study.ShareFriendActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.report.subject_detail.SubjectDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.LiveVideoPlayActivity_;
import com.ixvetix.jieyao_study.moudle.ui.video.video_live.VideoConst;
import com.ixvetix.jieyao_study.widget.dialog.AlertDialogUtil;
import com.ixvetix.study.utils.LiveVideoPlayRouterUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 跳转工具类
 */
public class LinkJumpUtil {

    /**
     * Wap ads get an empty content string, so ThemeWebActivity receives "" in its "content" extra;
     * for other types content is left at whatever LinkBean holds by default.
     */
    public static LinkBean AdToLinkBean(AdBean adBean) {
        LinkBean linkBean = new LinkBean();
        linkBean.setForward_type(adBean.ad_forward_type);
        linkBean.setForward_to(adBean.ad_forward_to);
        if ("wap".equals(adBean.ad_forward_type)) {
            linkBean.setContent("");
        }
        return linkBean;
    }

    /**
     * A message's title becomes the wap page content; for any other forward type only the type and
     * target are copied.
     */
    public static LinkBean MessageToLinkBean(MessageBean.ListEntity entity) {
        LinkBean linkBean = new LinkBean();
        linkBean.setForward_type(entity.getForward_type());
        linkBean.setForward_to(entity.getForward_to());
        if ("wap".equals(entity.getForward_type())) {
            linkBean.setContent(entity.getTitle());
        }
        return linkBean;
    }

    /**
     * Only the event's type and id are set here, so no content, meta or video item id is filled
     * in.
     */
    public static LinkBean ThemActivityEventToLinkBean(ThemActivityEvent event) {
        LinkBean linkBean = new LinkBean();
        linkBean.setForward_type(event.type);
        linkBean.setForward_to(event.id);
        return linkBean;
    }

    /**
     * The banner's meta is kept so that jump can choose the subject screen from its belong and
     * position fields. Example: m_type "meeting" with meta video_id "v1" gives video_item_id "v1",
     * and jump then uses the four-argument live router call; an empty video_id leaves the item id
     * unset.
     */
    public static LinkBean BannerToLinkBean(BannerBean bannerBean) {
        LinkBean linkBean = new LinkBean();
        linkBean.setForward_to(bannerBean.getM_link());
        linkBean.setForward_type(bannerBean.getM_type());
        if (bannerBean.getMeta() != null) {
            linkBean.setMetaBean(bannerBean.getMeta());
        }
        // The meta null check comes before getVideo_id(), and && stops early, so a banner without
        // meta never reaches that call.
        if ("meeting".equals(bannerBean.getM_type()) && bannerBean.getMeta() != null && !TextUtils.isEmpty(bannerBean.getMeta().getVideo_id())) {
            linkBean.setVideo_item_id(bannerBean.getMeta().getVideo_id());
        }
        if ("wap".equals(bannerBean.getM_type())) {
            linkBean.setContent(bannerBean.getM_text());
        }

        return linkBean;
    }

    /**
     * Pushes use their share content as the wap text; unlike banners, meta is read only for the
     * meeting video id and is not stored on the link.
     */
    public static LinkBean PushBeanToLinkBean(PushBean pushBean) {
        LinkBean linkBean = new LinkBean();
        linkBean.setForward_type(pushBean.getForward_type());
        linkBean.setForward_to(pushBean.getForward_to());
        if ("meeting".equals(pushBean.getForward_type()) && pushBean.getMeta() != null && !TextUtils.isEmpty(pushBean.getMeta().getVideo_id())) {
            linkBean.setVideo_item_id(pushBean.getMeta().getVideo_id());
        }
        if ("wap".equals(pushBean.getForward_type())) {
            linkBean.setContent(pushBean.getShareContent());
        }
        return linkBean;
    }

    /**
     * Precondition: forward_type must be non-empty, and forward_to must be non-empty for every
     * type except "shareToFriend", which needs no target. If either check fails, the method
     * returns without opening anything.
     */
    public static void jump(Context context, LinkBean linkBean) {
        if (TextUtils.isEmpty(linkBean.getForward_type())) {
            return;
        }
        if (TextUtils.isEmpty(linkBean.getForward_to()) && !"shareToFriend".equals(linkBean.getForward_type())) {
            return;
        }
        LogUtil.e("jump>>-" + linkBean.getForward_to() + "-" + linkBean.getForward_type());
        // course checks the purchase state over the network before opening, so its screen appears
        // only after the reply arrives (see RouterUtils.goCourse).
        if ("course".equals(linkBean.getForward_type())) {
            RouterUtils.goCourse(context, linkBean.getForward_to());
        } else if ("course_video".equals(linkBean.getForward_type())) {
            RouterUtils.goVideoCourse(context, linkBean.getForward_to());
        } else if ("storytelling".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_STORYTELLING>>");
            Intent intent = new Intent();
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, StoryTellingDetailActivity.class);
            context.startActivity(intent);
        } else if ("wap".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_WAP>>");
            Intent intent = new Intent();
            intent.putExtra("url", linkBean.getForward_to());
            intent.putExtra("type", "ad");
            intent.putExtra("content", linkBean.getContent());
            intent.setClass(context, ThemeWebActivity.class);
            context.startActivity(intent);
        } else if ("web".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_WEB>>");
            Intent intent = new Intent();
            intent.putExtra("url", linkBean.getForward_to());
            intent.putExtra("content", linkBean.getContent());
            intent.setClass(context, ThemeWebActivity.class);
            context.startActivity(intent);
        } else if ("meeting".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_MEETING>>");
            if (!TextUtils.isEmpty(linkBean.getVideo_item_id()))
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_MEETING, linkBean.getForward_to() + "", linkBean.getVideo_item_id());
            else
                LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_MEETING, linkBean.getForward_to() + "");
        } else if ("liveWithVideo".equals(linkBean.getForward_type())) {
            LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_LIVETV, linkBean.getForward_to() + "");
        } else if ("livetv".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_LIVETV>>");
            LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_LIVETV, linkBean.getForward_to() + "");
        } else if ("roadshow".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_ROADSHOW>>");
            LiveVideoPlayRouterUtils.liveVideoPlayRouterUtils(context, VideoConst.TYPE_COLLEGES, linkBean.getForward_to() + "");
        } else if ("news".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>news>>");
            Intent intent = new Intent();
            intent.setClassName(context, "com.bellalia.medicinemanpost.activity.PostTextDetailsActivity");
            intent.putExtra("postId", linkBean.getForward_to());
            ActivityUtils.startActivity(intent);
        } else if ("report".equals(linkBean.getForward_type())) {
            Intent intent = new Intent();
            intent.putExtra("report_id", linkBean.getForward_to());
            intent.setClass(context, ReportDetailActivity.class);
            context.startActivity(intent);
        } else if ("category_subject".equals(linkBean.getForward_type())) {
            Intent intent = new Intent();
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, SubjectDetailActivity.class);
            context.startActivity(intent);
        } else if ("livetv_subject".equals(linkBean.getForward_type())) {
            Intent intent = new Intent();
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, LiveSubjectActivity.class);
            context.startActivity(intent);
        } else if ("subject".equals(linkBean.getForward_type())) {
            Intent intent = new Intent();
            intent.putExtra("id", linkBean.getForward_to());
            if(linkBean.getMetaBean() != null
                    && "livetv".equals(linkBean.getMetaBean().getBelong())
                    && "livetv".equals(linkBean.getMetaBean().getPosition())) {
                intent.setClass(context, LiveSubjectActivity.class);
                context.startActivity(intent);
            } else{
                intent.setClass(context, SubjectDetailActivity.class);
                context.startActivity(intent);
            }
        } else if ("shareToFriend".equals(linkBean.getForward_type())) {
            Intent additionIntent = new Intent();
            additionIntent.setClass(context, ShareFriendActivity.class);
            context.startActivity(additionIntent);
        } else {  //提示升级新的版本

            // Confirming the prompt posts EventDownLoadNewApk on the default EventBus; the cancel
            // button gets a null listener.
            AlertDialogUtil.show(context, "", context.getResources().getString(R.string.fast_download_tip)
                    , context.getString(R.string.alivc_download)
                    , context.getResources().getString(R.string.cancel)
                    , v -> EventBus.getDefault().post(new EventDownLoadNewApk()), null);
        }
    }

    /**
     * forward_to is required here for every type, including shareToFriend, and unknown types open
     * nothing. FLAG_ACTIVITY_NEW_TASK is added because Android requires it when an activity is
     * started from a context that is not an Activity, such as one used for notification handling.
     */
    public static void notificationJump(Context context, LinkBean linkBean) {
        if (TextUtils.isEmpty(linkBean.getForward_type())) {
            return;
        }
        if (TextUtils.isEmpty(linkBean.getForward_to())) {
            return;
        }
        LogUtil.e("jump>>-" + linkBean.getForward_to() + "-" + linkBean.getForward_type());
        if ("course".equals(linkBean.getForward_type())) {
            RouterUtils.goCourse(context, linkBean.getForward_to());
        } else if ("storytelling".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_STORYTELLING>>");
            Intent intent = new Intent();
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, StoryTellingDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("wap".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_WAP>>");
            Intent intent = new Intent();
            intent.putExtra("url", linkBean.getForward_to());
            intent.putExtra("type", "ad");
            intent.putExtra("content", linkBean.getContent());
            intent.setClass(context, ThemeWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("meeting".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_MEETING>>");
            Intent intent = new Intent();
            intent.putExtra(VideoConst.VIDEO_TYPE, VideoConst.TYPE_MEETING);
            intent.putExtra("id", linkBean.getForward_to());
            if(!TextUtils.isEmpty(linkBean.getVideo_item_id()))
                intent.putExtra(VideoConst.VIDEO_ITEM_ID, linkBean.getVideo_item_id());
            intent.setClass(context, LiveVideoPlayActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("livetv".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_LIVETV>>");
            Intent intent = new Intent();
            // livetv and roadshow start LiveVideoPlayActivity_ directly with VIDEO_TYPE and
            // "id" extras instead of going through LiveVideoPlayRouterUtils.
            intent.putExtra(VideoConst.VIDEO_TYPE, VideoConst.TYPE_LIVETV);
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, LiveVideoPlayActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("roadshow".equals(linkBean.getForward_type())) {
            LogUtil.e("jump>>TYPE_ROADSHOW>>");
            Intent intent = new Intent();
            intent.putExtra(VideoConst.VIDEO_TYPE, VideoConst.TYPE_COLLEGES);
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, LiveVideoPlayActivity_.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if ("report".equals(linkBean.getForward_type())) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("report_id", linkBean.getForward_to());
            intent.setClass(context, ReportDetailActivity.class);
            context.startActivity(intent);
        } else if ("subject".equals(linkBean.getForward_type())) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", linkBean.getForward_to());
            intent.setClass(context, SubjectDetailActivity.class);
            context.startActivity(intent);
        } else if ("shareToFriend".equals(linkBean.getForward_type())) {
            Intent additionIntent = new Intent();
            additionIntent.setClass(context, ShareFriendActivity.class);
            additionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(additionIntent);
        }
    }
}
