/*
 * View contract for the study center screen: it receives the summary bean, a favorite count as a
 * double, or an error message.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center;

import com.ixvetix.jieyao_study.api.bean.main.studycenter.StudyCenterBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IStudyCenterView extends IBaseMvpView {

    void study_summary(StudyCenterBean bean);


    void study_favor_cnt(double d);

    void error(String e);
}
