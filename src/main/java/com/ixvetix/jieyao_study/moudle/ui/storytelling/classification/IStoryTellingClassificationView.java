/*
 * Contract that the classification screen's view implements so its presenter can report results:
 * one success and failure pair for the category list, and another for the programs under a chosen
 * category.
 */
package com.ixvetix.jieyao_study.moudle.ui.storytelling.classification;

import com.ixvetix.jieyao_study.api.bean.storytelling.StoryTellingBean;
import com.ixvetix.jieyao_study.api.bean.storytelling.classification.ClassificationBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface IStoryTellingClassificationView extends IBaseMvpView {

    void getClassificationSuccess(List<ClassificationBean> classificationBeans);
    void getClassificationFail(String mesg);


    void getStoryTellingListSuccess(List<StoryTellingBean> storyTellingBeans);
    void getStoryTellingListFail(String msg);

}
