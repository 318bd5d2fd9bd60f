package com.bellalia.router.medical.services;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The medical module's shared service: QR codes in images and the links they hold.
 */
public interface IMedicalCommonServices extends IProvider {

    void handleQrCodeUrl(Activity activity, String url);

    void decodeQrCodeImage(Activity activity, String imagePath, QRCodeCallBack callBack);

    interface QRCodeCallBack {
        void onSuccess(String qrCodeUrl);
    }
}
