/*
 * onCreate wires the back button and requests the quiz detail. The callback stores the answer in
 * mDetailData, and showDetail then picks between the waiting view and the detail fragment.
 * getDetailData, setBackPressEnable and showShareDialog are public hooks: they return the loaded
 * quiz, switch the back key and open sharing. mDialog, from the base activity, covers the single
 * request.
 */
package com.bellalia.wwhappy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellalia.common.BellaLiaBaseActivity;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.data.HappyActDetailResponse;
import com.bellalia.wwhappy.utils.HappyConstants;

/**
 * Entry of one quiz (extras wwhappy_id, appType, userCompanyId, groupID; from the quiz lists, the
 * manage list and the group chat's quiz message). It loads the quiz; while it has not started
 * (status 1) it shows its name and waits, else it hosts WWHappyDetailFragment for answering or the
 * result. While answering the back key is off.
 */
public class WWHappyWelcomeActivity extends BellaLiaBaseActivity {
    /**
     * The argument key that carries appType to the fragment. It differs from the intent's
     * "appType" extra key, so the value is copied across under the new name.
     */
    private static final String APP_TYPE = "app_type";

    private HappyActDetailResponse.Data mDetailData;
    private WWHappyDetailFragment mDetailFragment;
    /**
     * Starts true, so back works until setBackPressEnable(false) is called.
     */
    private boolean mBackPressEnable = true;
    private TextView tvName;
    private TextView tvPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wwh_activity_welcome);
        tvName = findViewById(R.id.tv_welcome_name);
        tvPrompt = findViewById(R.id.tv_welcome_prompt);
        findViewById(R.id.iv_welcome_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestDetail(getIntent().getStringExtra("wwhappy_id"));
    }

    private void requestDetail(String id) {
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get()
                       .put("actId", id)
                       .request(HappyConstants.getUrlHappyActDetail(), HappyActDetailResponse.class,
                                new QuiclyHttpUtils.Callback<HappyActDetailResponse>() {
                                    @Override
                                    public void call(boolean success, HappyActDetailResponse response, String msg) {
                                        ProgressDialogUtil.dismiss(mDialog);
                                        // The answer can arrive after the user has left. Returning
                                        // then avoids changing views or adding a fragment to a
                                        // closing screen.
                                        if (isFinishing()) return;
                                        // On failure the prompt shows the load-failed text. The
                                        // toast shows msg when no response came, else the server
                                        // message. mDetailData stays null, so sharing does
                                        // nothing.
                                        if (response == null || response.data == null) {
                                            tvPrompt.setText(R.string.wwhappy_act_load_failed);
                                            ToastUtil.showToast(WWHappyWelcomeActivity.this,
                                                                response == null ? msg : response.getResultMsg());
                                            return;
                                        }
                                        mDetailData = response.data;
                                        showDetail();
                                    }
                                });
    }

    private void showDetail() {
        tvName.setText(mDetailData.name);
        // Only status "2" or "3" opens the fragment. "1", null or any other value leaves the
        // not-started prompt, and nothing here asks again later.
        if (!"2".equals(mDetailData.status) && !"3".equals(mDetailData.status)) {
            tvPrompt.setText(R.string.wwhappy_act_not_started);
            return;
        }
        // Hides the welcome block so that only the fragment in fl_container shows.
        findViewById(R.id.ll_welcome).setVisibility(View.GONE);
        mDetailFragment = new WWHappyDetailFragment();
        Bundle args = new Bundle();
        args.putInt(APP_TYPE, getIntent().getIntExtra("appType", 0));
        mDetailFragment.setArguments(args);
        // Uses commitAllowingStateLoss because this runs from a network callback that may arrive
        // after the activity saved its state. A plain commit would throw in that case.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, mDetailFragment).commitAllowingStateLoss();
    }

    public HappyActDetailResponse.Data getDetailData() {
        return mDetailData;
    }

    public void setBackPressEnable(boolean enable) {
        mBackPressEnable = enable;
    }

    /** Shares the quiz and the user's result as text through the system's share sheet. */
    public void showShareDialog() {
        // There is nothing to share before the detail has loaded.
        if (mDetailData == null) return;
        // The score falls back to 0 when the detail carries no result.
        String text = getString(R.string.wwhappy_act_share, mDetailData.name,
                                mDetailData.result == null ? 0 : mDetailData.result.score);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.wwhappy_share_to)));
    }

    @Override
    public void onBackPressed() {
        // While back is disabled the key does nothing at all, and the fragment is not told either.
        if (!mBackPressEnable) return;
        // The fragment gets onReturn before the default back handling runs. It is skipped when
        // showDetail never created one.
        if (mDetailFragment != null) mDetailFragment.onReturn();
        super.onBackPressed();
    }
}
