/*
 * Callbacks a main-screen view receives from its presenter, on top of those in IBaseMvpView,
 * mostly as success and fail pairs per request. Recruitment data, cities, schools and position
 * categories pass the same bean type to both their success and fail methods. Resume loading and
 * company user authority failures pass only an error message string.
 */
package com.ixvetix.jieyao_study.moudle.ui.main;

import com.ixvetix.jieyao_study.api.bean.recruit.base.CategoriesDataBean;
import com.ixvetix.jieyao_study.api.bean.recruit.base.PublicCitiesDataBean;
import com.ixvetix.jieyao_study.api.bean.recruit.base.RecruitmentBaseDataBean;
import com.ixvetix.jieyao_study.api.bean.recruit.base.SchoolsDataBean;
import com.ixvetix.jieyao_study.api.bean.recruit.resumes.ResumeBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IMainView extends IBaseMvpView {

    void recruitment_data_success(RecruitmentBaseDataBean recruitmentBaseDataBean);

    void recruitment_data_fail(RecruitmentBaseDataBean recruitmentBaseDataBean);

    /**
     * Has no success counterpart in this interface; only the failure is reported here.
     */
    void companies_user_authority_fail(String errMsg);

    void resumes_my_success(ResumeBean resumeBean);

    void resumes_my_fail(String errMsg);

    void cities_success(PublicCitiesDataBean publicCitiesDataBean);

    void cities_fail(PublicCitiesDataBean publicCitiesDataBean);

    void school_success(SchoolsDataBean publicCitiesDataBean);

    void school_fail(SchoolsDataBean publicCitiesDataBean);

    void positions_category_success(CategoriesDataBean categoriesDataBean);

    void positions_category_fail(CategoriesDataBean categoriesDataBean);
}
