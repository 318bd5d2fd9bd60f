/*
 * Shows an answer sheet, a header with score and answering time above a list of answered
 * questions, filled in one of two ways. Without a userId extra, the score, time and question list
 * come from intent extras, which launch writes, the list as Gson JSON. With a userId extra, the
 * title changes and getMyAnswer fetches the sheet for the wwhappy_id activity and that user from
 * the server. Both paths end in setHeaderData then setData on the same adapter.
 */
package com.bellalia.wwhappy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.CheckUtils;
import com.bellalia.common.utils.GsonUtil;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.WWHappy;
import com.bellalia.wwhappy.adapter.HappyAnswerSheetAdapter;
import com.bellalia.wwhappy.data.HappyAnswerSheetResponse;
import com.bellalia.wwhappy.utils.HappyConstants;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class WWHappyAnswerSheetActivity extends BellaLiaBaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by launch, which writes them, and initParams, which reads them.
     */
    public static final String SCORE = "score";
    public static final String ANSWER_TIME = "answer_time";
    public static final String ANSWER_LIST = "answer_list";
    private TextView tvTitle;
    private RecyclerView rv;
    private HappyAnswerSheetAdapter mAdapter;
    private String mWWHappyId;
    private String userId;

    /**
     * The question list is carried as a Gson JSON string extra and parsed back in initParams.
     * Because launch never sets userId, activities started this way always take the local-extras
     * path.
     */
    public static void launch(Context context, String answerTime, String score, List<HappyAnswerSheetResponse.DataEntity.MyAnswerQuestion> list) {
        Intent intent = new Intent(context, WWHappyAnswerSheetActivity.class);
        intent.putExtra(ANSWER_TIME, answerTime);
        intent.putExtra(ANSWER_LIST, GsonUtil.getGson().toJson(list));
        intent.putExtra(SCORE, score);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwh_activity_answer_sheet);
        findViewById(R.id.back_btn).setOnClickListener(this);
        tvTitle=findViewById(R.id.top_title);
        tvTitle.setText("我的答卷");

        rv=findViewById(R.id.rv);
        mAdapter = new HappyAnswerSheetAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
        mWWHappyId = getIntent().getStringExtra("wwhappy_id");
        userId = getIntent().getStringExtra("userId");
        // An empty or missing userId picks the local path; otherwise the sheet is loaded from the
        // server.
        if (TextUtils.isEmpty(userId)){
            initParams();
        } else {
            tvTitle.setText("答卷");
            getMyAnswer();
        }

    }

    private void initParams() {
        Intent intent = getIntent();
        String score = intent.getStringExtra(SCORE);
        String answer_time = intent.getStringExtra(ANSWER_TIME);
        String exerciseListEntity = intent.getStringExtra(ANSWER_LIST);

        // The time is shown with an s suffix, so an answer_time of 42 displays as "答题用时 42s".
        mAdapter.setHeaderData(score, "答题用时 " + answer_time + "s");

        if (!CheckUtils.isEmpty(exerciseListEntity)) {
            try {
                // The anonymous TypeToken subclass keeps the generic List element type so Gson
                // builds MyAnswerQuestion objects rather than maps.
                List<HappyAnswerSheetResponse.DataEntity.MyAnswerQuestion> list = GsonUtil.getGson().fromJson(exerciseListEntity, new TypeToken<List<HappyAnswerSheetResponse.DataEntity.MyAnswerQuestion>>() {
                }.getType());
                if (!CheckUtils.isEmpty(list)) {
                    ArrayList<HappyAnswerSheetResponse.DataEntity.MyAnswerQuestion> data = new ArrayList<>(list);
                    mAdapter.setData(data);
                }
            } catch (Exception e) {
                // a malformed answer list leaves the sheet empty
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    public void getMyAnswer() {
        // The dialog is dismissed first thing in the callback, so it closes on every outcome,
        // including failures.
        ProgressDialogUtil.show(mDialog);
        // A GET request carrying the activity id as actId and the user id as userId.
        QuiclyHttpUtils.createMap()
                .get().put("actId", mWWHappyId).put("userId", userId)
                .request(HappyConstants.getUrlHappyAnswerByUserId()
                , HappyAnswerSheetResponse.class, new QuiclyHttpUtils.Callback<HappyAnswerSheetResponse>() {
                    @Override
                    public void call(boolean success, HappyAnswerSheetResponse resps, String msg) {
                        ProgressDialogUtil.dismiss(mDialog);
                        // A null response gets a fixed failure toast, and a response with no data
                        // shows the server's own result message; in both cases the sheet is left
                        // unchanged.
                        if (resps == null) {
                            ToastUtil.showToast(WWHappy.getApplicationContext(), "查询答卷失败");
                            return;
                        }
                        if (resps.data == null) {
                            ToastUtil.showToast(WWHappy.getApplicationContext(), resps.getResultMsg());
                            return;
                        }
                        // The header and list are built from the fetched data, with the same
                        // s-suffixed time format as the local path.
                        mAdapter.setHeaderData(resps.data.score, "答题用时 " + resps.data.time + "s");
                        mAdapter.setData(resps.data.myAnswerQuestionVOList);

                    }
                });
    }


}
