/*
 * Shows the redeem-code H5 page in a web view whose address combines the current environment host
 * with the shared H5 base path. The toolbar hides its right image and shows a right text link that
 * opens the rules page in WebActivity. The back arrow finishes the activity.
 */
package com.ixvetix.jieyao_study.moudle.ui.users.qcode;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.AppConfig;
import com.ixvetix.jieyao_study.R;
import com.ixvetix.jieyao_study.api.net.netutils.URLConstant;
import com.ixvetix.jieyao_study.moudle.ui.base.BaseWebViewActivity;
import com.ixvetix.jieyao_study.moudle.ui.common.WebActivity;

public class MyQCodeActivity extends BaseWebViewActivity {

    @Override
    public void setContentViewImp() {
        setContentView(R.layout.activity_study_common_web);
    }

    @Override
    public void iniUrl() {
        // This sets the url field inherited from the base class. Prefixing AppConfig.getEnvi()
        // makes the page follow the current environment instead of a fixed host.
        url = AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "redeem.html";
    }

    @Override
    protected void initSetContentView() {
        setContentView(R.layout.activity_study_common_web);
    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbarView.imageViewRight.setVisibility(View.INVISIBLE);
        toolbarView.textViewTitle.setText("兑换码");
        TextView textViewRight=toolbarView.textViewRight;
        textViewRight.setVisibility(View.VISIBLE);
        textViewRight.setText("兑换规则");
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The rules page is built from the same environment prefix and base path as the
                // main page, so both always come from one host.
                intent.putExtra("url", AppConfig.getEnvi() + URLConstant.BASE_H5_URL_NEW + "redeemRule.html");
                // The rules page is opened with the close control flag set to false.
                intent.putExtra("isShowClose", false);
                intent.setClass(MyQCodeActivity.this, WebActivity.class);
                startActivity(intent);
            }
        });
        toolbarView.imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
