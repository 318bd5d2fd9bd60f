/*
 * Shows the signed-in user's contact card with a QR code, and lets the user save that card as an
 * image. Name, position, company and avatar come from the user record stored locally. Two
 * asynchronous requests then fill in the rest. One reads membership validity, which controls the
 * VIP badge and the name colour. The other fetches a QR image URL and switches between the QR area
 * and an error panel. The refresh text re-runs both requests. Saving first asks for file
 * read/write permission, then renders the card layout to a PNG and broadcasts a media scan so the
 * gallery can list it.
 */
package com.bellalia.yiyaoren.myinfo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.media.net.glide.GlideUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.RequesPermission;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.response.PersonalInfoRespone;
import com.bellalia.yiyaoren.myinfo.response.QrCodeRespone;
import com.bellalia.yiyaoren.myinfo.utils.ScreenShotUtils;
import com.bellalia.yiyaorencommon.YiYaoRenUser;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Handles its own clicks: back, refresh and save all route through onClick by view ID.
 */
public class MyQrcodeActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    private ImageView mTopImage;
    private ImageView mAvatar;
    private ImageView mVip;
    private TextView mName;
    private RelativeLayout mRlQrCode;
    private LinearLayout mllError;
    private TextView mPosition;
    private TextView mCutLine;
    private TextView mCompany;
    private ImageView mQrCode;
    private Button mSavePic;
    /**
     * Read from DcUserDB in onCreate; it must be assigned before initView, because setData reads
     * its fields directly.
     */
    private YiYaoRenUser user;
    /**
     * Holds the last QR image URL returned by the server; the image itself is loaded straight from
     * the response.
     */
    private String url;
    private RelativeLayout rlCard;
    private boolean isVip;
    private TextView mClickRefresh;
    TextView tv_scandes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        setTheme(R.style.ActionSheetStyleiOS7);
        // Looked up before initView because initView sets its text.
        tv_scandes = findViewById(R.id.tv_scandes);
        // Loaded before initView so setData can fill the card from it.
        user = DcUserDB.getUser(YiYaoRenUser.class);
        initView();
        initData();
    }

    /**
     * Starts both requests without waiting for either, so their callbacks may arrive in any order;
     * also called again by the refresh text.
     */
    private void initData() {
        getPersonalInfo();
        getCodePic();
    }

    /**
     * POSTs the user ID with user type 16. On success it hides the error panel, shows the QR area
     * and loads the returned URL with a placeholder for both loading and error. On failure it does
     * the reverse and shows the server message.
     */
    private void getCodePic() {
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userId", DcUserDB.getUserId());
        builder.putParam("userType", 16);
        RequestBean.Builder requestBuilder = RequestBean.builder().setMethod(RequestBean.Method.POST).setParams(builder).setUrl("/health/qr/createQRImage");
        DcNet.with(this).doAsynRequest(requestBuilder, new NormalResponseCallback<QrCodeRespone.DataBean>() {
            @Override
            public void onSuccessful(String msg, QrCodeRespone.DataBean dataBean) {
                KLog.i("============getCodePic===" + url);
                KLog.i("============getCodePic=s==" + msg);
                mllError.setVisibility(View.GONE);
                mRlQrCode.setVisibility(View.VISIBLE);
                url = dataBean.url;
                GlideUtils.load(MyQrcodeActivity.this, dataBean.url, mQrCode, R.drawable.ic_placeholder, R.drawable.ic_placeholder, null);
            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<QrCodeRespone.DataBean> response) {
                mllError.setVisibility(View.VISIBLE);
                mRlQrCode.setVisibility(View.GONE);
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * The progress dialog shown here is dismissed in both callbacks, so it does not stay up after
     * a failure.
     */
    private void getPersonalInfo() {
        ProgressDialogUtil.show(mDialog);
        RequestParams.Builder builder = new RequestParams.Builder();
        builder.putParam("userId", DcUserDB.getUserId());
        RequestBean.Builder build = RequestBean.builder().setParams(builder).setMethod("GET").setUrl("health/user/getUserById");
        DcNet.with(this).doAsynRequest(build, new NormalResponseCallback<PersonalInfoRespone.DataBean>() {
            @Override
            public void onSuccessful(String msg, PersonalInfoRespone.DataBean data) {
                ProgressDialogUtil.dismiss(mDialog);
                // A null body leaves the badge and name colour as the layout defines them.
                if (data != null) {
                    // A valid membership shows the badge and tints the name; otherwise the badge
                    // is hidden and the name is black.
                    if (data.validity) {
                        mVip.setVisibility(View.VISIBLE);
                        mName.setTextColor(getResources().getColor(R.color.FFA200));
                    } else {
                        mVip.setVisibility(View.GONE);
                        mName.setTextColor(getResources().getColor(R.color.black));
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg, String detail, ResponseBean<PersonalInfoRespone.DataBean> response) {
                ToastUtil.showToast(MyQrcodeActivity.this, msg);
                ProgressDialogUtil.dismiss(mDialog);
            }
        });
    }

    private void initView() {
        mTopImage = (ImageView) findViewById(R.id.iv_top_img);
        mAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mVip = (ImageView) findViewById(R.id.iv_vip);
        mName = (TextView) findViewById(R.id.tv_name);
        mRlQrCode = (RelativeLayout) findViewById(R.id.rl_qr_code);
        mllError = (LinearLayout) findViewById(R.id.ll_error);
        mPosition = (TextView) findViewById(R.id.tv_position);
        mCutLine = (TextView) findViewById(R.id.tv_cut_line);
        mCompany = (TextView) findViewById(R.id.tv_company);
        mQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mSavePic = (Button) findViewById(R.id.btn_save);
        View back_id = findViewById(R.id.back_btn);
        rlCard = (RelativeLayout) findViewById(R.id.rl_qr_card);
        mClickRefresh = (TextView) findViewById(R.id.tv_click_refresh);
        back_id.setOnClickListener(this);
        mClickRefresh.setOnClickListener(this);
        mSavePic.setOnClickListener(this);
        // Fills the string's format argument with this app's label; if the label cannot be
        // resolved the argument is an empty string.
        tv_scandes.setText(getResources().getString(R.string.scan_code_add_me, getAppName(this)));
        // Runs last because it writes into views that are only looked up above.
        setData();
    }

    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {
        // Resolves the package's label resource ID to text. An app whose label is a literal has
        // labelRes 0, so getString throws; the exception is printed and the empty string below is
        // returned.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void setData() {
        // The blurred header is only requested when an avatar path exists; otherwise the top image
        // keeps its layout default.
        if (!TextUtils.isEmpty(user.headPicFileName)) {
            RequestBuilder<Drawable> request = Glide.with(this).load(user.headPicFileName).transform(new BlurTransformation());
            request.into(mTopImage);
        }
        // Always called, even with an empty path, so that icon_head is shown as the circular
        // fallback.
        GlideUtils.loadCircle2(this, user.headPicFileName, mAvatar, R.drawable.icon_head);
        mName.setText(user.name);
        String position = user.position;
        String workUnit = user.workUnit;
        // An empty or null position shows the "no position" text; company is handled the same way
        // below.
        if (TextUtils.isEmpty(position)) {
            mPosition.setText("暂无职位");
        } else {
            mPosition.setText(position);
        }
        if (TextUtils.isEmpty(workUnit)) {
            mCompany.setText("暂无企业");
        } else {
            mCompany.setText(workUnit);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares view IDs with if/else rather than switch, so R.id values need not be
        // compile-time constants, as in a library module.
        int i = v.getId();
        if (i == R.id.btn_save) {

            save();

        } else if (i == R.id.back_btn) {
            finish();
        } else if (i == R.id.tv_click_refresh) {
            // Re-fetches both the membership flag and the QR image, which also lets a failed QR
            // load recover.
            initData();
        }
    }

    /**
     * Does nothing when permission is denied; the two denial flags in the callback are not used.
     */
    private void save() {
        RequesPermission.requsetFileRW(this, new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean granted, boolean alwaysDeniedPermission, boolean alwaysDenied) {
                if (granted) {
                    // Renders the rlCard view to a PNG named qrcode_down plus the current
                    // millisecond clock, so each save gets a new file name.
                    String filePath = ScreenShotUtils.saveImage(MyQrcodeActivity.this, rlCard, "qrcode_down" + System.currentTimeMillis() + ".png", getApplicationContext());
                    // Tells the media scanner about the saved file so the gallery can list it.
                    galleryAddPic(filePath);
                }
            }
        });
    }

    private void saveImage(Bitmap bitmap) {
        String saveImgName = "qrcode_down" + System.currentTimeMillis() + ".jpg";
        File dcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "_yiyaoren");
        boolean success = true;
        if (!dcimDir.exists()) {
            success = dcimDir.mkdirs();
        }

        // 判断目录是否可用
        if (success) {
            // 获取要保存的文件名
            File imageFile = new File(dcimDir, saveImgName);
            // 获取这个图片的绝对路径
            String imgPath = imageFile.getAbsolutePath();
            try {
                // 获取一个文件输出流
                OutputStream fos = new FileOutputStream(imageFile);
                // 将图片按100的质量压缩写入文件输出流
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // 关闭文件输出流
                fos.close();
            } catch (Exception e) {
                // 打印报错
                e.printStackTrace();
            }
            // 相册显示这个图片，不用等待图库扫描
            galleryAddPic(imgPath);
            Toast.makeText(this, getString(R.string.qr_code_has_saved), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 通过广播扫描文件路径
     *
     * @param path 文件路径
     */
    private void galleryAddPic(String path) {
        // Wraps the path as a file URI and broadcasts a scan request for that single file.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

}
