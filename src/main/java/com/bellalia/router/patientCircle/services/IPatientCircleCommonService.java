package com.bellalia.router.patientCircle.services;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The patient-circle module's shared service: QR codes in images and the links they hold.
 */
public interface IPatientCircleCommonService extends IProvider {

    void handleQrCodeUrl(Activity activity, String url);

    void decodeQrCodeImage(Activity activity, String imagePath, QRCodeCallBack callBack);

    interface QRCodeCallBack {
        void onSuccess(String qrCodeUrl);
    }
}
