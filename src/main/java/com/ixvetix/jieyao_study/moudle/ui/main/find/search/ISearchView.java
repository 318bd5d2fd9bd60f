/*
 * Callbacks a view receives from the SearchPresenter it attaches to: one success method per kind
 * of search result, plus failure methods that carry a message. The fragments shown implement all
 * of them but fill in only the ones for their own search and leave the rest empty; in fail they
 * close the refresh indicators and show the message.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find.search;

import com.ixvetix.jieyao_study.api.bean.ccbc.RoadShowLiveBean;
import com.ixvetix.jieyao_study.api.bean.course.CoursesBean;
import com.ixvetix.jieyao_study.api.bean.iwcs.IwcsListBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchAllBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.reports.ReportListBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

/**
 *全局搜索返回结果
 */
public interface ISearchView extends IBaseMvpView {

    void words_hot_success(SearchHotBean searchHotBean);

    void words_hot_fail(String msg);

    void search_all_success(List<SearchAllBean> list);

    void search_college_success(RoadShowLiveBean roadShowLiveBean);

    void search_course_success(CoursesBean coursesBean);

    void search_story_success(StoryTellingsBean storyTellingsBean);

    void search_meeting_success(IwcsListBean iwcsListBean);

    void search_reports_success(ReportListBean reportListBean);

    void search_reports_fail(String msg);

    void fail(String msg);

}
