/*
 * Callbacks a comment screen implements to receive LeaveMsgPresenter results; comment_remove
 * carries no data and signals only a successful delete.
 */
package com.ixvetix.jieyao_study.moudle.ui.main.my.study.study_center.leavemsg;

import com.ixvetix.jieyao_study.api.bean.main.studycenter.LeaveMsgListBean;
import com.ixvetix.jieyao_study.api.bean.main.studycenter.MyLeaveMsgBean;
import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

import java.util.List;

public interface ILeaveMsgView extends IBaseMvpView {
    //我的留言
    void comments_my(List<MyLeaveMsgBean> list);
    //留言列表
    void comments_list(List<LeaveMsgListBean> list);
    //删除留言
    void comment_remove();
    void error(String error);
}
