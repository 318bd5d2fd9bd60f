/*
 * Shows one lesson's details. onCreate builds the detail URL from the classId and courseId extras,
 * shows the loading dialog and issues a GET. The callback hides the dialog and then either shows a
 * toast about the failure or hands the lesson to show, which fills five text views.
 */
package com.bellalia.microschool.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;
import com.bellalia.microschool.data.WxtCourseDetailResponse;
import com.bellalia.microschool.data.WxtCourseItemModel;
import com.bellalia.microschool.utils.WXTConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A lesson (extras classId, courseId): its theme, begin time, state, teacher and introduction, as
 * the detail call answers them.
 */
public class LessonDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxt_activity_lesson_detail);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ProgressDialogUtil.show(mDialog);
        String url = WXTConstants.getUrlWxtCourseDetail(getIntent().getStringExtra("classId"), getIntent().getStringExtra("courseId"));
        QuiclyHttpUtils.createMap().get().request(url, WxtCourseDetailResponse.class, new QuiclyHttpUtils.Callback<WxtCourseDetailResponse>() {
            @Override
            public void call(boolean isSuccess, WxtCourseDetailResponse response, String msg) {
                ProgressDialogUtil.dismiss(mDialog);
                // A missing response and a missing data part are told apart: with no response the
                // toast says the request failed, otherwise it shows the server's own message.
                // Either way the screen's fields stay unfilled.
                if (response == null || response.data == null) {
                    ToastUtil.showToast(getApplicationContext(), response == null ? "请求失败" : response.getResultMsg());
                    return;
                }
                show(response.data);
            }
        });
    }

    /**
     * Unset begin times (0 or -1) show a fixed notice instead of the epoch's date; other times
     * format as year-month-day hour:minute in the device's time zone. Status "0" and "1" map to
     * not started and in progress, and anything else, null included, maps to ended. A null owner
     * leaves the teacher blank.
     */
    private void show(WxtCourseItemModel course) {
        ((TextView) findViewById(R.id.tv_theme)).setText(course.theme);
        ((TextView) findViewById(R.id.tv_time)).setText(course.hasValidBeginTime()
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(course.beginTime)) : "未设置开课时间");
        ((TextView) findViewById(R.id.tv_status)).setText("0".equals(course.status) ? "未开始" : "1".equals(course.status) ? "进行中" : "已结束");
        ((TextView) findViewById(R.id.tv_teacher)).setText(course.owner == null ? "" : course.owner.name);
        ((TextView) findViewById(R.id.tv_introduce)).setText(course.introduce);
    }
}
