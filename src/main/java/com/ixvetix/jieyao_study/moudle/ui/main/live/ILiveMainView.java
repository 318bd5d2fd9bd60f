package com.ixvetix.jieyao_study.moudle.ui.main.live;

import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveSubjectRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LiveVideoRecommendBean;
import com.ixvetix.jieyao_study.api.bean.main.live.LivetvFinishedListBean;
import com.ixvetix.jieyao_study.api.bean.main.live.SubjectHighlyBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

/**
 * Callback contract that LiveMainPresenter drives for the live main screen. Each request has a
 * pair of callbacks: a success callback that receives the decoded payload, and a fail callback
 * that receives an error message string. The presenter calls these only through safeExecute, and
 * only while getMvpView() is not null. The names of the hot-word, module and banner callbacks
 * differ from the presenter methods that trigger them: words_hot_list, livetv_modules and
 * app_livetv_banners. livetv_success receives a serverTime, which the presenter fills from the
 * device clock when the response arrives. Paged lists come in through livetv_list_finished_success
 * and app_homepage_recommend_videos_success.
 */
public interface ILiveMainView extends IBaseMvpView {
    void live_homepage_type_list_success(List<TypeList> data);
    void live_homepage_type_list_fail(String s);

    void app_homepage_recommend_lives_success(List<LiveVideoBean> list);
    void app_homepage_recommend_lives_fail(String s);

    void app_subject_highlyRecommendList_success(List<SubjectHighlyBean> modules);

    /**
     * 查询热门搜索词
     * @param hotBean
     */
    void words_hot_list_success(SearchHotBean hotBean);
    void words_hot_list_fail(String s);
    /**
     * 获取所有课件模块
     * @param modules
     */
    void study_modules_success(List<StudyModuleBean> modules);
    void study_modules_fail(String s);
    /**
     * 获取banner列表
     * @param bannersBean
     */
    void app_banner_success(BannersBean bannersBean);
    void app_banner_fail(String s);

    void livetv_success(List<LiveTVBean> dataList, Long serverTime);
    void livetv_fail(String s);

    void app_subject_highlyRecommendList_fail(String s);


    void app_homepage_recommend_subjects_success(List<LiveSubjectRecommendBean> subjectheadlineBeans);
    void app_homepage_recommend_subjects_fail(String s);

    void app_homepage_recommend_videos_success(LiveVideoRecommendBean videoBeans);
    void app_homepage_recommend_videos_fail(String s);


    /**
     * 获取直播中的专题列表
     * @param livetvSubjectBeans
     */
    void livetv_subjects_recommend_success(List<LiveSubjectBean> livetvSubjectBeans);
    void livetv_subjects_recommend_fail(String s);

    /**
     * 获取回播中的专题列表
     * @param playbackSubjectBeans
     */
    void plakback_subjects_recommend_success(List<LiveSubjectBean> playbackSubjectBeans);
    void plakback_subjects_recommend_fail(String s);


    /**
     * 直播中，已结束列表
     * @param livetvFinishedListBean
     */
    void livetv_list_finished_success(LivetvFinishedListBean livetvFinishedListBean);
    void livetv_list_finished_fail(String s);
}
