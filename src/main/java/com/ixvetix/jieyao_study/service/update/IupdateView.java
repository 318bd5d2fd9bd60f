/*
 * MVP view contract that receives an UpdateBean on success or a message through one of three error
 * methods.
 */
package com.ixvetix.jieyao_study.service.update;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IupdateView extends IBaseMvpView {

     void update(UpdateBean bean);
     void error(String msg);
     void companies_auth_applied_info_fail(String msg);
     void users_organization_fail(String msg);


}
