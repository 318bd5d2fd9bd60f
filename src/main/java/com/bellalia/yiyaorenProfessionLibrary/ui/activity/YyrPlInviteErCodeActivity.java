/*
 * Displays a team's invite QR code over a blurred copy of the team logo and lets the user save the
 * whole card as a JPEG in the public Pictures folder. onCreate reads the team from the "pageInfo"
 * extra; without it, nothing is loaded and no request is sent. With it, the logo and name are
 * shown and the team's share code is requested, and the returned shortUrl is loaded as the QR
 * image. The save button renders yyr_pl_rl_content into a bitmap, writes it to a timestamped file
 * and asks the media scanner to index it.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.utils.ToastUtil;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamErCodeResponse;
import com.bellalia.yiyaorenProfessionLibrary.response.TeamHomePageResponse;
import com.bellalia.yiyaorenProfessionLibrary.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class YyrPlInviteErCodeActivity extends PlBaseActivity {
    ImageView yyr_pl_ercode;
    ImageView yyr_pl_ercodebackgournd;
    ImageView yyr_pl_ercodebackgourndcircle;
    RelativeLayout yyr_pl_rl_content;
    TeamHomePageResponse info;
    TextView yyr_pl_teamname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_inviteercode_activity);
        yyr_pl_ercode = findViewById(R.id.yyr_pl_ercode);
        yyr_pl_ercodebackgournd = findViewById(R.id.yyr_pl_ercodebackgournd);
        yyr_pl_ercodebackgourndcircle = findViewById(R.id.yyr_pl_ercodebackgourndcircle);
        yyr_pl_rl_content = findViewById(R.id.yyr_pl_rl_content);
        // getSerializableExtra returns null when the extra is absent, and that skips all the
        // loading below.
        info = (TeamHomePageResponse) getIntent().getSerializableExtra("pageInfo");
        findViewById(R.id.rry_pl_tv_save).setOnClickListener(this);
        yyr_pl_teamname = findViewById(R.id.yyr_pl_teamname);
        if (info != null) {
            // A null or empty logoImage gets a flat grey background instead of the blur. The
            // circular picture is loaded either way, with the default team icon as fallback.
            if (TextUtils.isEmpty(info.logoImage)) {
                yyr_pl_ercodebackgournd.setBackgroundResource(R.color.color_e5e5e5);
            } else {
                ImageUtils.loadBlur(this,yyr_pl_ercodebackgournd, info.logoImage, R.drawable.yyr_pl_default_team_icon);
            }
            ImageUtils.showHeadPic(yyr_pl_ercodebackgourndcircle, info.logoImage, R.drawable.yyr_pl_default_team_icon);
            yyr_pl_teamname.setText(info.teamName);
            initErCode(info.id);
        }
    }


     /**
      * Milliseconds at the start of the latest save. It gives each file a distinct name such as
      * ysq_chat_<ms>.jpg unless two saves fall in the same millisecond.
      */
     long mTs ;
    private void saveSharePic() {
        mTs = Calendar.getInstance().getTimeInMillis();
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // mkdirs can fail without throwing, so existence is checked again. The save stops with a
        // toast if the folder is still missing.
        if (!fileDir.exists()) {
            ToastUtil.showToast(YyrPlInviteErCodeActivity.this, getResources().getString(R.string.yyr_pl_save_fail_checkcard));
            return;
        }

        String fileName = "ysq_chat_" + mTs + ".jpg";
        File file = new File(fileDir, fileName);

        View view = yyr_pl_rl_content;
        // The size comes from the last layout pass. Bitmap.createBitmap rejects a zero width or
        // height, so this relies on the card having been laid out.
        int w = view.getWidth();
        int h = view.getHeight();

        // Render the content layout into a bitmap to save it as a picture
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        view.draw(canvas);

        try {
            FileOutputStream fos = new FileOutputStream(file);

            // Quality 80. An exception from opening, writing or closing the stream skips the
            // success toast and the scan, and shows the failure toast instead.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            ToastUtil.showToast(YyrPlInviteErCodeActivity.this, getResources().getString(R.string.yyr_pl_save_to_column));
            // The scan makes the new file visible to gallery apps. The nulls mean no MIME type and
            // no completion callback.
            MediaScannerConnection.scanFile(this, new String[] { file.getAbsolutePath() }, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(YyrPlInviteErCodeActivity.this, getResources().getString(R.string.yyr_pl_save_fail_checkcard));

        }

    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; the save button is then matched by id.
        super.onClick(view);
        if (view.getId() == R.id.rry_pl_tv_save) {
            saveSharePic();
        }

    }

    public void initErCode(String id){
        // The token goes under both key spellings, along with teamId, and the response is parsed
        // as TeamErCodeResponse.
        RequestParams.Builder request = RequestParams.builder();
        String token = DcUserDB.getToken();
        request.putParam("access-token", token);
        request.putParam("access_token", token);
        request.putParam("teamId", id);

        RequestBean.Builder builder = RequestBean.builder()
                .setMethod("POST")
                .setParams(request).setUrl("/company/teamInvite/shareQrCode");

        DcNet.with(this).doAsynRequest(builder, new NormalResponseCallback<TeamErCodeResponse>() {

            @Override
            public void onFailure(int errorCode, String errorInfo, String jsonData, ResponseBean<TeamErCodeResponse> response) {
                if (!TextUtils.isEmpty(errorInfo)) {
                    ToastUtil.showToast(YyrPlInviteErCodeActivity.this, errorInfo);
                }
            }

            @Override
            public void onSuccessful(String jsonData, TeamErCodeResponse response) {
                // Only shortUrl is used; it is loaded into yyr_pl_ercode as the QR image. A null
                // response leaves the image empty.
                if(response!=null){
                    ImageUtils.loadNoholder(yyr_pl_ercode, response.shortUrl, mThis);
                }
                System.err.println("ssssssssss111="+jsonData) ;
            }
        });
    }
}
