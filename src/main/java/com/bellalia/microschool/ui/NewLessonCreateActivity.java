/*
 * Hosts a lesson-creation form fragment and publishes the course it describes. onCreate reads a
 * teacher id and a JSON course detail from the launching intent, parses the detail into
 * courseDetail, and puts in the fragment that the startup bridge supplies for that teacher.
 * Pressing the complete button first checks, for courses with liveType 1, that a begin time is set
 * and not in the past, and opens a reschedule dialog if it is not. The dialog reports back through
 * resetBeginTime and onResetComplete, which clicks the button again. Otherwise the fragment's
 * request params are merged with class, course and optional contract ids and posted, and success
 * finishes with RESULT_OK.
 */
package com.bellalia.microschool.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellalia.analysis.track.ActivityStartTimeTrack;
import com.bellalia.common.utils.CheckUtils;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.microschool.R;
import com.bellalia.microschool.bridge.StartupBridge;
import com.bellalia.microschool.bridge.WXTCreateFragmentAbstract;
import com.bellalia.common.http.StringResponse;
import com.bellalia.microschool.data.WxtCourseItemModel;
import com.bellalia.microschool.utils.GsonUtil;
import com.bellalia.microschool.utils.WXTConstants;
import com.bellalia.microschool.utils.WXTDialogUtils;

import bellalia.aspectjx.track.ViewTrack;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class NewLessonCreateActivity extends BaseActivity implements View.OnClickListener , WXTDialogUtils.ResetCourseBeginTime {
    // 埋点统计用的切入点
    private static final JoinPoint.StaticPart ON_CREATE_PART;
    /**
     * Static parts used to build the join points handed to the tracking aspects for onCreate and
     * onClick.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    private Button completeBtn;
    /**
     * Set only after courseDetail parses; when parsing fails both stay null, and onClick returns
     * on the null courseDetail before reaching this fragment.
     */
    private WXTCreateFragmentAbstract mCreateFragment;
    /**
     * Course being published; resetBeginTime changes its beginTime in place, and its classId and
     * courseId go into the publish request.
     */
    private WxtCourseItemModel courseDetail;

    static {
        Factory factory = new Factory("NewLessonCreateActivity.java", NewLessonCreateActivity.class);
        ON_CREATE_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.bellalia.microschool.ui.NewLessonCreateActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 45);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.bellalia.microschool.ui.NewLessonCreateActivity",
                "android.view.View", "v", "", "void"), 73);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start-time tracker is told before super.onCreate runs, so the recorded start covers
        // the whole creation.
        JoinPoint point = Factory.makeJP(ON_CREATE_PART, this, this, savedInstanceState);
        ActivityStartTimeTrack.aspectOf().onCreate(point);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lesson_create);
        completeBtn = (Button) findViewById(R.id.completeBtn);
        findViewById(R.id.back_btn).setOnClickListener(this);
        completeBtn.setOnClickListener(this);
        String teacherId = getIntent().getStringExtra("teacherId");
        String detailJson = getIntent().getStringExtra("courseDetailJson");
        //需要的参数不全，直接结束界面
        if (teacherId == null || detailJson == null) {
            finish();
        }
        try {
            // A parse failure is swallowed here; courseDetail then stays null, the method returns
            // below without attaching a fragment, and later complete clicks do nothing.
            courseDetail = GsonUtil.fromJson(detailJson, WxtCourseItemModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (courseDetail == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        mCreateFragment = StartupBridge.getInstance().getWXTEntry().getCreateLessonFragment
                (teacherId);
        // replace rather than add, so the container holds only this one form fragment.
        transaction.replace(R.id.contentView, mCreateFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // The join point is built before any branch so the finally block can report every click,
        // including the early returns.
        JoinPoint point = Factory.makeJP(ON_CLICK_PART, this, this, v);
        try {
            int id = v.getId();
            if (id == R.id.back_btn) {
                onBackPressed();
            } else if (id == R.id.completeBtn) {
                if (courseDetail == null) {
                    return;
                }
                // Only liveType 1 courses have their begin time checked; other types go straight
                // to publishing.
                if (courseDetail.liveType == 1) {
                    //尚未设置开课时间
                    if (!courseDetail.hasValidBeginTime()) {
                        // The activity passes itself as the ResetCourseBeginTime callback, so the
                        // dialog can reach resetBeginTime and onResetComplete below.
                        WXTDialogUtils.changeCourseBeginTime(this, courseDetail, -1, "尚未设置开课时间", 16,
                                "点击设置课程开始时间");
                        return;
                    } else if (System.currentTimeMillis() > courseDetail.beginTime) {
                        //开课时间小于当前时间
                        WXTDialogUtils.changeCourseBeginTime(this, courseDetail, -1, "开课时间早于当前时间，请改期后发布", 16);
                        return;
                    }
                }
                // A null map from the fragment means nothing is sent and the button stays enabled.
                HashMap<String, Object> requestParams = mCreateFragment.getRequestParams();
                if (requestParams != null) {
                    requestCreateCourse(requestParams);
                }
            }
        } finally {
            ViewTrack.aspectOf().onClick(point);
        }
    }

    @Override
    public void resetBeginTime(long newTime) {
        courseDetail.beginTime = newTime;
    }

    /**
     * 发起对话框提交
     */
    @Override
    public void onResetComplete() {
        // Goes back through onClick, so the new begin time is checked again before anything is
        // published.
        findViewById(R.id.completeBtn).performClick();
    }

    /**
     * The same button is also disabled and re-enabled by requestCreateCourse, so a later response
     * re-enables it whatever was set here.
     */
    public void setPublishBtn(boolean isEnable) {
        completeBtn.setEnabled(isEnable);
    }

    private void requestCreateCourse(HashMap<String, Object> params) {
        try {
            // Disabled while the request runs so repeated taps cannot send duplicate publish
            // requests; the callback re-enables it.
            completeBtn.setEnabled(false);
            ProgressDialogUtil.show(mDialog);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classId", courseDetail.classId);
            jsonObject.put("courseId", courseDetail.courseId);
            String contractId = getIntent().getStringExtra("contract_id");
            if(!CheckUtils.isEmpty(contractId)){
                jsonObject.put("contractId", contractId);
            }
            // Fragment keys are written after classId, courseId and contractId, so a fragment key
            // with one of those names overwrites the value set above.
            if (params.size() > 0) {
                for (String key : params.keySet()) {
                    jsonObject.put(key, params.get(key));
                }
            }
            QuiclyHttpUtils.requestJson(WXTConstants.getUrlWxtPublicCourse(), jsonObject.toString(), StringResponse
                    .class, new QuiclyHttpUtils.Callback<StringResponse>() {
                @Override
                public void call(boolean isSuccess, StringResponse data, String msg) {
                    // The button and progress dialog are restored on every outcome before the
                    // response is examined.
                    completeBtn.setEnabled(true);
                    ProgressDialogUtil.dismiss(mDialog);
                    // A null response gets a generic failure toast; a non-null response is judged
                    // only by its own isSuccess, not by the isSuccess flag passed in.
                    if (data == null) {
                        ToastUtil.showToast(getApplicationContext(), "请求失败");
                    } else {
                        if (data.isSuccess()) {
                            ToastUtil.showToast(getApplicationContext(), "发布课程成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.showToast(getApplicationContext(), data.getResultMsg());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
