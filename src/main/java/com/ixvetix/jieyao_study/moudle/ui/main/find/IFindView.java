/*
 * Callbacks through which FindPresenter reports each home-page request back to the screen, one
 * success and one failure method per request. Success methods get the parsed payload, and failure
 * methods get the error text from the observer. The course callbacks also get the StructureBean
 * that was requested. That way one implementation can put lists from a shared endpoint into the
 * right section.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.find;

import com.ixvetix.jieyao_study.api.bean.course.CourseBean;
import com.ixvetix.jieyao_study.api.bean.main.find.BannersBean;
import com.ixvetix.jieyao_study.api.bean.main.find.SearchHotBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructureBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StructuresBean;
import com.ixvetix.jieyao_study.api.bean.main.find.StudyModuleBean;
import com.ixvetix.jieyao_study.api.bean.main.find.TypeList;
import com.ixvetix.jieyao_study.api.bean.main.my.MyBean;
import com.ixvetix.jieyao_study.api.bean.onlive.LiveTVBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingsBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IFindView extends IBaseMvpView {

    void app_banner_success(BannersBean bean);
    void app_banner_fail(String msg);

    void study_modules_success(List<StudyModuleBean> list);
    void study_modules_fail(String msg);

    void homepage_type_list_success(List<TypeList> list);
    void homepage_type_list_fail(String msg);

    void homepage_structure_success(StructuresBean bean);
    void homepage_structure_fail(String msg);

    /**
     * bean is the same StructureBean passed into the presenter's request, returned unchanged along
     * with the list.
     */
    void homepage_course_success(List<CourseBean> list,StructureBean bean);
    void homepage_course_fail(String msg);

    void homepage_storytelling_success(StoryTellingsBean bean);
    void homepage_storytelling_fail(String msg);

    /**
     * The guess callbacks and the change callbacks both receive results of the same request; which
     * pair fires depends only on which presenter method was called.
     */
    void homepage_storytelling_guess_success(StoryTellingsBean bean);
    void homepage_storytelling_guess_fail(String msg);

    void homepage_storytelling_guess_change_success(StoryTellingsBean bean);
    void homepage_storytelling_guess_change_fail(String msg);

    /**
     * getlivetvTime is the wall-clock time in milliseconds, taken when the presenter handled the
     * response.
     */
    void livetv_success(List<LiveTVBean> list, Long getlivetvTime);
    void livetv_fail(String msg);

    void homepage_course_video_success(List<CourseBean> list,StructureBean bean);
    void homepage_course_video_fail(String msg);

    void homepage_course_free_success(List<CourseBean> list,StructureBean bean);
    void homepage_course_free_fail(String msg);

    void homepage_course_pushing_success(List<CourseBean> list,StructureBean bean);
    void homepage_course_pushing_fail(String msg);

    void homepage_course_masterpiece_success(List<CourseBean> list,StructureBean bean);
    void homepage_course_masterpiece_fail(String msg);

    void homepage_course_master_success(List<CourseBean> list,StructureBean bean);
    void homepage_course_master_fail(String msg);

    void words_hot_success(SearchHotBean bean);
    void words_hot_fail(String msg);

    /**
     * bean is the MyBean returned for the type string the caller passed to get_user_info.
     */
    void get_user_info_success(MyBean bean);
    void get_user_info_fail(String msg);
}
