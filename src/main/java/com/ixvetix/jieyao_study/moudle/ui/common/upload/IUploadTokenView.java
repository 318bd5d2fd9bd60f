/*
 * Callbacks through which an upload-token request reports the fetched credentials or an error
 * message.
 */
package com.ixvetix.jieyao_study.moudle.ui.common.upload;

import com.ixvetix.jieyao_study.moudle.ui.base.IBaseMvpView;

public interface IUploadTokenView extends IBaseMvpView {

    void getToeknSuccess(UploadTokenData bean);
    void error(String msg);

}
