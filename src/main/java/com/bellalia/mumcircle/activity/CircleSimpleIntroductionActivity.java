/*
 * Shows a circle's summary and lets the user apply to join it. onCreate takes the circle passed
 * under the "DETAILCIRCLE" extra, binds the views, then requests the circle's details by its id.
 * When the reply arrives it fills in the logo, leader, member count, description and name. Tapping
 * the join button sends an application for the same id, and a CircleEntity reply opens the detail
 * screen. A progress dialog is shown before each request and dismissed in every callback.
 */
package com.bellalia.mumcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.dccommonlib.Utils.ImageUtils;
import com.bellalia.dcenterpriseorg.views.HorizonLView;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.mumcircle.entity.CircleEntity;
import com.bellalia.mumcircle.util.CircleInfoUtils;
import com.bellalia.net.DcNet;
import com.bellalia.net.bean.RequestBean;
import com.bellalia.net.bean.RequestParams;
import com.bellalia.net.bean.ResponseBean;
import com.bellalia.net.response.NormalResponseCallback;
import com.bellalia.yiyaorencommon.activity.MumBaseActivity;
import com.bellalia.yiyaorenim.R;

/**
 * @功能描述：团队简介页和团队申请加入页
 */
public class CircleSimpleIntroductionActivity extends MumBaseActivity {
    ImageView iv_circle;
    TextView tv_namecirclemaster;
    TextView tv_circle_num_content;
    HorizonLView hv_text;
    TextView tv_des_content;
    TextView tv_name_circle;
    TextView tv_addtocircle;
    /**
     * Set only in onCreate and never replaced by the fetched data, so both the join request and
     * the next screen use the object the intent passed in.
     */
    CircleEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_simpleindtoductionactivity);
        // The extra must hold a non-null CircleEntity, because getCircleDetail and the join
        // handler both read its id.
        entity = (CircleEntity) getIntent().getSerializableExtra("DETAILCIRCLE");
        initViews();
        getCircleDetail(entity);
    }

    void initViews() {
        iv_circle = (ImageView) findViewById(R.id.iv_circle);
        tv_namecirclemaster = (TextView) findViewById(R.id.tv_namecirclemaster);
        tv_circle_num_content = (TextView) findViewById(R.id.tv_circle_num_content);
        hv_text = (HorizonLView) findViewById(R.id.hv_text);
        tv_des_content = (TextView) findViewById(R.id.tv_des_content);
        tv_name_circle = (TextView) findViewById(R.id.tv_name_circle);
        tv_addtocircle = (TextView) findViewById(R.id.tv_addtocircle);
        findViewById(R.id.tv_addtocircle).setOnClickListener(this);
    }

    public void getCircleDetail(CircleEntity entity) {
        showDilog();
        String token = DcUserDB.getToken();

        RequestParams.Builder builder = RequestParams.builder();
        // The token is sent under both the hyphen and the underscore spelling of the key.
        builder.putParam("access-token",token);
        builder.putParam("access_token",token);
        RequestBean.Builder builder2 = RequestBean.builder().setMethod("GET").setParams(builder).setUrl("wjy-facade/circle/info/orgId/"+entity.id);
        DcNet.with(this).doAsynRequest(builder2, new NormalResponseCallback<CircleEntity>() {
            @Override
            public void onFailure(int i, String s, String s1, ResponseBean<CircleEntity> responseBean) {
                // On failure only the dialog is closed, and the views keep their layout defaults.
                dismissDialog();
            }
            @Override
            public void onSuccessful(String s, CircleEntity entity) {

                ImageUtils.loadNoholder(iv_circle, entity.logo,mThis);
                tv_namecirclemaster . setText(entity.leaderName);
                // Concatenating with "" turns the count into text; an int passed straight to
                // setText would pick the resource-id overload.
                tv_circle_num_content.setText(""+entity.memberCount);
                tv_des_content.setText(entity.description);
                tv_name_circle.setText(entity.name);
                dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tv_addtocircle ) {
            showDilog();
            CircleInfoUtils.applyAddToCircle(this, entity.id, new CircleInfoUtils.InResponseData(){
                @Override
                public void getResponse(Object response) {
                    // The dialog closes on every reply, but only a CircleEntity reply opens the
                    // detail screen; any other reply leaves the user here.
                    dismissDialog();
                    if(response != null && response instanceof CircleEntity){
                        Intent intent = new Intent(mThis, CircleMainDetailActivity.class);
                        intent.putExtra("DETAILCIRCLE",entity);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
