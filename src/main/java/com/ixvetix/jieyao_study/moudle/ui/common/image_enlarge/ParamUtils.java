/*
 * Copies image addresses, in their given order, into new ArrayLists for the preview screens. One
 * method takes a plain string array; the other three take a courseware list and read getUrl() from
 * each element. Each call returns a fresh list that the caller may change.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.image_enlarge;

import com.ixvetix.jieyao_study.api.bean.article.VideoBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveTvCoursewareBean;
import com.ixvetix.jieyao_study.api.bean.video.LiveVideoDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts image addresses into the "urls" list that the image preview screens read.
 */
public class ParamUtils {

    /**
     * A null array throws NullPointerException from the loop, and null entries are copied as null.
     */
    public static ArrayList<String> getUrlParamFormat(String[] urls) {
        ArrayList<String> list = new ArrayList<>();
        for (String url : urls) {
            list.add(url);
        }
        return list;
    }

    public static ArrayList<String> getUrlParamFormatV6(List<LiveVideoDetailBean.VideoBean.CourseWareBean> wares) {
        ArrayList<String> list = new ArrayList<>();
        // Nothing is filtered, so a ware with a null or empty url still takes a slot and the
        // list's indices match the wares list.
        for (LiveVideoDetailBean.VideoBean.CourseWareBean ware : wares) {
            list.add(ware.getUrl());
        }
        return list;
    }

    public static ArrayList<String> getUrlParamFormat_(List<LiveTvCoursewareBean.UrlsBean> wares) {
        ArrayList<String> list = new ArrayList<>();
        for (LiveTvCoursewareBean.UrlsBean ware : wares) {
            list.add(ware.getUrl());
        }
        return list;
    }

    public static ArrayList<String> getUrlParamFormat2(List<VideoBean.CourseWareBean> wares) {
        ArrayList<String> list = new ArrayList<>();
        for (VideoBean.CourseWareBean ware : wares) {
            list.add(ware.getUrl());
        }
        return list;
    }
}
