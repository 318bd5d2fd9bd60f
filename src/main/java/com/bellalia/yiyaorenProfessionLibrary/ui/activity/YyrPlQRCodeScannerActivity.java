/*
 * Scans QR codes either live from the camera or from a picture picked in the album. For live
 * scanning, onCreate places a ZXingScannerView that accepts only QR_CODE into content_frame.
 * onResume registers this activity as its result handler and starts the camera, and onPause stops
 * it. Each decoded Result goes to the IM service's dispatchUrl, and the preview resumes two
 * seconds later. For the album, onActivityResult turns the picked Uri into a path and
 * urlToDecodeQr loads it as a Bitmap with Ion. The bitmap is decoded with MultiFormatReader, and
 * the text goes to handleResult(String).
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bellalia.android.auto.router.YiyaorenIMapi.interfaces.IImServices;
import com.bellalia.android.auto.router.YiyaorenIMapi.proxy.YiyaorenIMapiPaths;
import com.bellalia.common.media.utils.CameraUtil;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.utils.ScanProcess;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 二维码扫描界面
 */
public class YyrPlQRCodeScannerActivity extends PlBaseActivity implements ZXingScannerView.ResultHandler{

    /**
     * Created in initView; onResume, onPause and the delayed resume in handleResult all
     * dereference it, so they rely on onCreate having run first.
     */
    private ZXingScannerView mScannerView = null;

    private static final String TAG = YyrPlQRCodeScannerActivity.class.getSimpleName();
    /**
     * Passed to the album picker and compared in onActivityResult; results with any other request
     * code are ignored.
     */
    private static final int REQUEST_CODE_PICK_CROP_PHOTO = 2;//打开相册

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.yyr_pl_ui_qrcode_scanner);

        // initView must come before initData, because init() calls setFormats on the view that
        // initView creates.
        initView();
        initData();

    }

    /**
     * 初始化view
     */
    private void initView(){
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        mScannerView = new ZXingScannerView(this);
        contentFrame.addView(mScannerView);
        mScannerView.setSquareViewFinder(true);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        init();
    }

    private void init(){
        List<BarcodeFormat> formatList = new ArrayList<>();

        // Only QR_CODE is added, so the live scanner does not report other barcode types.
        formatList.add(BarcodeFormat.QR_CODE);

        mScannerView.setFormats(formatList);
    }


    /**
     * 返回键监听
     * @param view
     */
    public void onClickBackBtn(View view) {
        finish();
    }

    /**
     * 从相册选择图片
     * @param view
     */
    public void onClickChoosePhotoBtn(View view){
        CameraUtil.pickImageSimple(this, REQUEST_CODE_PICK_CROP_PHOTO);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before startCamera so that decoded frames reach
        // handleResult(Result).
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while the activity is in the background; onResume starts it again.
        mScannerView.stopCamera();
    }

    /**
     * 解析二维码数据
     * @param rawResult
     */
    @Override
    public void handleResult(Result rawResult) {
        if (rawResult != null){
            KLog.w("二维码数据", "Contents = " + rawResult.getText() +
                    ", Format = " + rawResult.getBarcodeFormat());

            // When navigation returns null, the scan is only logged and nothing is dispatched.
            IImServices services = YiyaorenIMapiPaths.IImServices.navigation();
            if (services != null)
                services.dispatchUrl(YyrPlQRCodeScannerActivity.this, rawResult.getText(), true);
        }


        //延迟再开始扫描
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 2000 ms later even when rawResult was null; it passes this activity
                // back as handler so the next decoded frame reaches handleResult again.
                mScannerView.resumeCameraPreview(YyrPlQRCodeScannerActivity.this);
            }
        }, 2000);
    }

    /**
     * Overload used for codes decoded from album pictures. The notification sound plays only if
     * getTeamDetail returns without throwing. Any exception is printed and not shown to the user.
     */
    public void handleResult(String path) {

        Log.e(TAG, "二维码数据==========:" + path);
        try {
            //处理二维码内容并播放提示音
            ScanProcess.getTeamDetail(path, context);

            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String makeUrlForFile(String filePath) {
        return "file://" + filePath;
    }

    /**
     * 通过二维码图片链接 打开源文件 并解析
     * @param url
     */
    private void urlToDecodeQr(final String url){
        Log.e(TAG, "二维码数据==========:" + url);
        // Loading is asynchronous, so decoding and handleResult happen later, in the callback.
        Ion.with(this).load(makeUrlForFile(url))
                .asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap result) {
                // A failed load or null bitmap is only logged and shows the user no toast.
                if (e != null || result == null) {
                    Log.w(TAG, "图片加载失败.", e);
                    return;
                }

                String contents = null;
                // 扫描二维码/条码
                Map<DecodeHintType, Object> hints = new EnumMap(
                        DecodeHintType.class);
                Collection<BarcodeFormat> decodeFormats = EnumSet
                        .noneOf(BarcodeFormat.class);
                // 添加所要解析的格式
                decodeFormats.addAll(EnumSet.of(BarcodeFormat.QR_CODE));
                // The hints limit the reader to QR_CODE and decode the text as UTF-8.
                hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
                //设置解析的字符格式
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
                MultiFormatReader reader;
                try {
                    //Bitmap圖片轉成二進位圖
                    BinaryBitmap bmp = loadImageFromFile(result,context);

                    //解碼辨識
                    reader = new MultiFormatReader();
                    // decode throws NotFoundException when no QR code is found in the bitmap; it
                    // is handled below.
                    Result scanResult = reader.decode(bmp, hints);
                    contents = scanResult.getText();
                    Log.e(TAG, "二维码数据==========:" + contents);
                    handleResult(contents);

                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.w(TAG, "IOException 错误.");
                } catch (NotFoundException e1) {
                    e1.printStackTrace();
                    File f = new File(url);
                    // The "not a QR picture" toast appears only when the file still exists;
                    // otherwise only the stack trace is printed.
                    if (f.exists()) {
                        Log.w(TAG, "可能不是二维码图片.");
                        ToastUtil.showToast(context, getResources().getString(R.string.yyr_pl_no_find_er_picture));
                    }
                }
            }
        });

    }

    //把Bitmap轉成BinaryBitmap
    public static BinaryBitmap loadImageFromFile(Bitmap bitmap, Context context) throws IOException {
        // Copies every ARGB pixel row by row with stride width; a 100x50 bitmap fills a 5000-entry
        // array. RGBLuminanceSource turns the pixels into luminance, and HybridBinarizer
        // thresholds that luminance into the black-and-white matrix the reader needs.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int[] intsargb = new int[width * height];

        bitmap.getPixels(intsargb, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, intsargb);

        return new BinaryBitmap(new HybridBinarizer(source));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the album pick started in onClickChoosePhotoBtn are handled.
        if (requestCode == REQUEST_CODE_PICK_CROP_PHOTO && resultCode == RESULT_OK) {

            String path = "";

            // A missing intent or Uri means the pick gave nothing back, so an album-failure toast
            // is shown.
            if (data == null || data.getData() == null) {
                ToastUtil.showToast(this, R.string.c_photo_album_failed);
                return;
            } else {
                Uri selectedImage = data.getData();
                // An empty path means no file path could be resolved from the Uri; the user is
                // told to choose a picture and nothing is decoded.
                path = CameraUtil.getImagePathFromUri(this, selectedImage);
                Log.e(TAG, "path:" + path);
                if (TextUtils.isEmpty(path)){
                    ToastUtil.showToast(this, getResources().getString(R.string.yyr_pl_no_choice_pictures));
                    return;
                }
                urlToDecodeQr(path);
            }
        }

    }

}
