package com.ixvetix.jieyao.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bellalia.android.auto.router.MedicineManPostapi.proxy.MedicineManPostapiPaths;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.router.simpleImpl.Event;
import com.bellalia.router.RouterDispatch;
import com.blankj.utilcode.util.SPUtils;
import com.ixvetix.jieyao.UrlConstans;
import com.ixvetix.jieyao.model.AdGroupModel;
import com.ixvetix.jieyao.model.AdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ads: fetched by group from the server, cached (start-up ads for the next launch's
 * splash, pop-up ads for the main screen), and opened by their forward type and target.
 */
public class AdUtiles {
    public static final String AD_START = "start_ad";
    public static final String AD_POP = "pop_ad";

    /**
     * Fetches every ad group and replaces the cached lists. A failed request keeps the old cache.
     */
    public static void getAd(Context context) {
        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("GET")
                .setUrl(UrlConstans.GET_AD_GETAllBYGROUP);
        DcNet.with(context).doAsynRequest(builder, new NormalResponseCallback<AdGroupModel>() {
            @Override
            public void onSuccessful(String resultMessage, AdGroupModel data) {
                if (data == null) {
                    return;
                }
                save(AD_START, data.startupAdList);
                save(AD_POP, data.popupAdList);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String resultCode, ResponseBean<AdGroupModel> responseBean) {
            }
        });
    }

    private static void save(String key, List<AdModel> list) {
        SPUtils.getInstance().put(key, list == null ? "" : JSON.toJSONString(list));
    }

    private static List<AdModel> read(String key) {
        String json = SPUtils.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<AdModel> list = JSON.parseArray(json, AdModel.class);
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<>();
    }

    /**
     * The cached start-up ads, never null.
     */
    public static List<AdModel> getStartAd() {
        return read(AD_START);
    }

    /**
     * The cached pop-up ads of the main screen, never null.
     */
    public static List<AdModel> getPopAd() {
        return read(AD_POP);
    }

    /**
     * Opens an ad's target: web pages in the app's web screen, posts by route, study screens by
     * class name; any other link goes to the modules' URL dispatch.
     */
    public static void adToGo(Context context, AdModel model) {
        if (model == null || TextUtils.isEmpty(model.forwardUrl)) {
            return;
        }
        String type = model.forwardType == null ? "" : model.forwardType;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (type) {
            case "url":
            case "web":
            case "wap":
                intent.setClassName(context, "com.ixvetix.jieyao.ui.activity.YyrAppWebActivity");
                intent.putExtra("URL", model.forwardUrl);
                context.startActivity(intent);
                break;
            case "news":
                MedicineManPostapiPaths.POSTTEXTDETAIL.create().setPostId(model.forwardUrl).start(context);
                break;
            case "report":
                intent.setClassName(context, "com.ixvetix.jieyao_study.moudle.ui.report.report_detail.ReportDetailActivity");
                intent.putExtra("report_id", model.forwardUrl);
                context.startActivity(intent);
                break;
            case "course_video":
                intent.setClassName(context, "com.ixvetix.jieyao_study.moudle.ui.video.video_course.VideoCourseActivity");
                intent.putExtra("course_id", model.forwardUrl);
                context.startActivity(intent);
                break;
            case "storytelling":
                intent.setClassName(context, "com.ixvetix.jieyao_study.moudle.ui.storytelling.detail.StoryTellingDetailActivity");
                intent.putExtra("id", model.forwardUrl);
                context.startActivity(intent);
                break;
            default:
                RouterDispatch.onEventDispatch(Event.URL, model.forwardUrl);
                break;
        }
    }
}
