/*
 * Drives the detail screen of one quiz activity. It reads the detail data from the host
 * WWHappyWelcomeActivity and shows one of several panels: the questionnaire while status is "2", a
 * waiting panel after submitting, and a no-award, award or red-packet panel once status is "3" or
 * a result arrives. Answers are submitted from two places: the prompt view's countdown and the
 * questionnaire's submit button both call submitAnswer. Results reach handlePrizeResult in two
 * ways: a delayed RequestHandler message that calls requestActResult, and WWHappyEvent messages
 * from EventBus. NextQuestionEvent advances the questionnaire, logs behavior records and plays a
 * sound. EventBus registration, the sound pool and pending handler messages are set up in
 * onViewCreated and refreshUI and torn down in onDestroyView.
 */
package com.bellalia.wwhappy.ui;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bellalia.common.AppConfig;
import com.bellalia.common.Cts;
import com.bellalia.common.utils.JumpHelper;
import com.bellalia.common.utils.ProgressDialogUtil;
import com.bellalia.common.utils.QuiclyHttpUtils;
import com.bellalia.common.utils.ToastUtil;
import com.bellalia.common.widget.CircleBorderImageView;
import com.bellalia.common.widget.CircleImageView;
import com.bellalia.dclog.BehaviorRecord;
import com.bellalia.dclog.data.BehaviorInfo;
import com.bellalia.dcuser.model.data.DcUserDB;
import com.bellalia.router.proxy.CommonPaths;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.WWHappy;
import com.bellalia.wwhappy.bridge.StartupBridge;
import com.bellalia.wwhappy.data.HappyActDetailResponse;
import com.bellalia.wwhappy.data.HappyActResult;
import com.bellalia.wwhappy.data.HappyActResultResponse;
import com.bellalia.wwhappy.data.HappyActSubmitResponse;
import com.bellalia.wwhappy.data.HappyAnswerSheetResponse;
import com.bellalia.wwhappy.data.NextQuestionEvent;
import com.bellalia.wwhappy.data.WWHappyEvent;
import com.bellalia.wwhappy.utils.HappyConstants;
import com.bellalia.wwhappy.utils.OnLimitClickHelper;
import com.bellalia.wwhappy.utils.OnLimitClickListener;
import com.bellalia.wwhappy.utils.SoundPoolHelper;
import com.bellalia.wwhappy.widget.HappyPromptView;
import com.bellalia.wwhappy.widget.HappyQuestionnaireView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the back, answer-sheet and share buttons, the prompt view's
 * time-finish listener and the questionnaire's submit listener. Several methods cast getActivity()
 * to WWHappyWelcomeActivity, so the fragment must be hosted there, and it reads app_type from its
 * arguments bundle.
 */
public class WWHappyDetailFragment extends WWHappyBaseFragment implements View.OnClickListener,
        HappyPromptView.OnAnswerTimeFinishListener, HappyQuestionnaireView.OnSubmitAnswerListener {
    /**
     * Fifteen seconds, in milliseconds, before the activity result is polled. The poll is
     * scheduled after an automatic submit, and after the timer ends for a user who has already
     * submitted.
     */
    private static final long AUTO_GET_ACT_RESULT_DELAY = 15000L;
    /**
     * Keys into mSoundIds that map to the sound ids returned by SoundPool.load.
     */
    private static final String SOUND_ANSWER = "sound_answer";
    private static final String SOUND_RED_PACKET = "sound_red_packet";
    /**
     * The "what" code of the one message RequestHandler acts on; the message is posted delayed and
     * calls requestActResult.
     */
    private static final int MSG_GET_ACT_RESULT = 16;
    /**
     * Argument key read in onViewCreated. Note that the ranking list activity is passed the same
     * value under the extra name "appType".
     */
    private static final String APP_TYPE = "app_type";

    private LinearLayout llRanking;
    private HappyPromptView happyPromptView;
    private HappyQuestionnaireView happyQuestionnaireView;
    private TextView tvMyRank;
    private TextView tvTotalIntegral;
    private TextView tvAwardResult;
    private LinearLayout llComplete;
    private TextView tvWaitPrompt;
    private TextView wjyLookAll;
    private ImageView ivBack;
    private CircleImageView ivDetailAvatar;
    private CircleBorderImageView ivMyRankAvatar;
    private TextView tvSponsor;
    private LinearLayout llAwardResult;
    private FrameLayout flRedPacket;
    private TextView tvAmount;
    private TextView tvUnit;
    private LinearLayout llNoAward;
    private ImageView ivAnswerSheet;
    private ImageView ivShare;
    private TextView tvToRank;
    /**
     * Created in initSoundPool and released in onDestroyView.
     */
    private SoundPool mSoundPool;
    /**
     * Taken from the host activity in refreshUI. Click handlers, submit, polling and event code
     * all dereference it, so they assume refreshUI found data.
     */
    private HappyActDetailResponse.Data mDetailData;
    /**
     * True between onStop and onResume; while true, playRedPacketSound stays silent.
     */
    private boolean mIsActivityOnStop;
    /**
     * Set only when handlePrizeResult shows an award with a nonzero amount; after that, both
     * requestActResult and handlePrizeResult return at once.
     */
    private boolean mIsShowResult;
    private Map<String, Integer> mSoundIds = new HashMap<>();
    /**
     * Created only in refreshUI when detail data exists; it stays null otherwise.
     */
    private RequestHandler mHandler;
    private TextView tvPrizeUnit;
    private TextView wjyScore;
    private RelativeLayout wjyScoreRL;
    /**
     * Value 3 switches many branches to a score-and-rank layout instead of the amount and
     * red-packet layout.
     */
    int appType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wwh_fragment_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // Must be read before initViews and refreshUI, because both branch on it.
        appType = getArguments().getInt(APP_TYPE);
        initViews();
        // Runs after initViews because it writes into the views found there.
        refreshUI();
        initSoundPool();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any progress dialog still showing when the fragment comes back to the foreground.
        ProgressDialogUtil.dismiss(mDialog);
        mIsActivityOnStop = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsActivityOnStop = true;
    }

    private void initViews() {
        View view = getView();
        if (view == null) {
            return;
        }
        happyPromptView = (HappyPromptView) view.findViewById(R.id.prompt_view);
        happyPromptView.setOnAnswerTimeFinishListener(this);
        llRanking = (LinearLayout) view.findViewById(R.id.ll_ranking);
        // Opens the ranking list for this activity, passing its id and appType as extras.
        llRanking.setOnClickListener(new OnLimitClickHelper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WWHappyRankingListActivity.class);
                intent.putExtra("wwhappy_id", mDetailData.id);
                intent.putExtra("appType", appType);
                startActivity(intent);
            }
        }));
        llComplete = (LinearLayout) view.findViewById(R.id.ll_complete);
        wjyScoreRL = (RelativeLayout) view.findViewById(R.id.wjy_fl_detail_score);
        llAwardResult = (LinearLayout) view.findViewById(R.id.ll_result);
        llNoAward = (LinearLayout) view.findViewById(R.id.ll_no_award);
        flRedPacket = (FrameLayout) view.findViewById(R.id.fl_red_packet);
        happyQuestionnaireView = (HappyQuestionnaireView) view.findViewById(R.id.questionnaire_view);
        happyQuestionnaireView.setOnSubmitAnswerListener(this);
        tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        wjyScore = (TextView) view.findViewById(R.id.wjy_score);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvMyRank = (TextView) view.findViewById(R.id.tv_my_rank);
        tvTotalIntegral = (TextView) view.findViewById(R.id.tv_total_integral);
        tvAwardResult = (TextView) view.findViewById(R.id.tv_award_result);
        tvPrizeUnit = (TextView) view.findViewById(R.id.tv_prize_unit);
        if (appType == 3) {
            tvPrizeUnit.setVisibility(View.GONE);
        }
        ivMyRankAvatar = (CircleBorderImageView) view.findViewById(R.id.iv_my_rank_avatar);
        ivDetailAvatar = (CircleImageView) view.findViewById(R.id.iv_detail_avatar);
        tvWaitPrompt = (TextView) view.findViewById(R.id.tv_wait_prompt);
        wjyLookAll = (TextView) view.findViewById(R.id.wjy_look_all);
        wjyLookAll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Builds a light-app URL from the configured environment base and a fixed path,
                // filling the two %s with the activity id and the current user id. For example, id
                // "42" and user "u1" give base + ".../answerList/42/u1". The link is made visible
                // only for managers (ifManager == 1) when appType is 3.
                String s = String.format(AppConfig.getEnvi(Cts.getContext(), AppConfig.proEnviIp)+"/wjyAnswerActivity/web/#/answerList/%s/%s",mDetailData.id,DcUserDB.getUserId());
                CommonPaths.ActivityLightApp.create().setUrl(s).start(getActivity());
            }
        });
        tvSponsor = (TextView) view.findViewById(R.id.tv_sponsor);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvToRank = (TextView) view.findViewById(R.id.tv_to_rank);
        // For appType 3 the ranking link uses a fixed label; otherwise it is the business type
        // name from StartupBridge followed by the ranking suffix.
        if (appType == 3) {
            tvToRank.setText("得分排行榜>>");
        } else {
            tvToRank.setText(StartupBridge.getInstance().getWWHappyEntry().getBusinessType() + "排行榜>>");
        }
        ivAnswerSheet = (ImageView) view.findViewById(R.id.iv_answer_sheet);
        ivAnswerSheet.setOnClickListener(this);
        ivShare = (ImageView) view.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
    }

    private void initSoundPool() {
        mSoundPool = SoundPoolHelper.create();
        // Each load returns an id that SoundPoolHelper.play needs later, so the ids are stored by
        // key; the last argument is the load priority.
        mSoundIds.put(SOUND_ANSWER, mSoundPool.load(getActivity(), R.raw.wwhappy_music_answer, 1));
        mSoundIds.put(SOUND_RED_PACKET, mSoundPool.load(getActivity(), R.raw.wwhappy_music_money, 1));
    }

    private void refreshUI() {
        // If the host has no detail data, the method returns here: mHandler stays null and every
        // panel keeps its layout default.
        mDetailData = ((WWHappyWelcomeActivity) getActivity()).getDetailData();
        if (mDetailData == null) return;
        // Created here, so the delayed result polls in submitAnswer and onAnswerTimeFinish depend
        // on this having run.
        mHandler = new RequestHandler(this);
        //设置slogan
        tvSponsor.setText(mDetailData.slogan);
        if (appType == 3) {
            tvSponsor.setVisibility(View.INVISIBLE);
        } else {
            tvSponsor.setVisibility(View.VISIBLE);
        }
        tvPrizeUnit.setText(StartupBridge.getInstance().getWWHappyEntry().getBusinessType());
        happyQuestionnaireView.setActId(mDetailData.id);

        // For appType 3 the total-integral slot shows the activity name at 26sp; otherwise it
        // shows the total integral at 45sp.
        if (appType == 3) {
            tvTotalIntegral.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            tvTotalIntegral.setText(String.valueOf(mDetailData.name));
        } else {
            tvTotalIntegral.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
            tvTotalIntegral.setText(String.valueOf(mDetailData.totalIntegral));
        }

        if ("2".equals(mDetailData.status)) {
            //答题页
            WWHappy.setCurPageStep("4", "答题页");
            happyPromptView.setVisibility(View.VISIBLE);
            //计算剩余作答时间
            long timeConsume = mDetailData.currentTime - mDetailData.beginTimeForAnswer;
            if (timeConsume < 0) timeConsume = 0;
            else timeConsume /= 1000;
            long leftTime = mDetailData.answerAsTime - timeConsume;
            happyPromptView.setAnswerTime(leftTime);
            //已完成多少份问卷
            happyPromptView.setSubmitCount(mDetailData.submitPaperCount, false);
            // The user has already submitted, so show the waiting panel. Back stays locked until
            // the answer time is used up (leftTime <= 0) or the timer finishes.
            if (mDetailData.hasSubmit == 1) {
                //作答时间是否结束
                setBackPressEnable(leftTime <= 0);
                hideOthersAndShow(llComplete);
                loadUserAvatarInto(ivDetailAvatar);
            } else {
                // Not yet submitted: load the questions and lock back until the timer ends or a
                // result arrives.
                happyQuestionnaireView.setData(mDetailData.questions);
                happyQuestionnaireView.setVisibility(View.VISIBLE);
                setBackPressEnable(false);
            }
        } else if ("3".equals(mDetailData.status)) {//活动已结束
            WWHappy.setCurPageStep("5", "结果页");
            if (appType == 3) {
                if (mDetailData.ifManager == 1) {
                    wjyLookAll.setVisibility(View.VISIBLE);
                }
            } else {
                //如果当前活动支持分享, 则显示分享按钮
                ivShare.setVisibility(
                        StartupBridge.getInstance().getWWHappyEntry().isSupportShare() ? View.VISIBLE : View.GONE);
                wjyLookAll.setVisibility(View.GONE);
            }
            HappyActResult result = mDetailData.result;

            // For appType 3 the score shows "0" when there is no result. The rank line shows the
            // seq when it is nonzero and the no-award text otherwise. Both branches show the
            // answer-sheet button, the score block and the rank row.
            if (appType == 3) {
                if (result == null) {
                    wjyScore.setText("0");
                } else {
                    wjyScore.setText(result.score + "");
                }
                if (result != null && result.seq != 0) {
                    wjyScoreRL.setVisibility(View.VISIBLE);
                    showRankLayout();
                    tvMyRank.setText(getString(R.string.wwhappy_act_rank_seq, result.seq));
                    ivAnswerSheet.setVisibility(View.VISIBLE);
                } else {
                    ivAnswerSheet.setVisibility(View.VISIBLE);
                    wjyScoreRL.setVisibility(View.VISIBLE);
                    showRankLayout();
                    tvMyRank.setText(R.string.wwhappy_act_no_award);
                }
            } else {
                wjyScoreRL.setVisibility(View.GONE);
                // A nonzero amount goes straight to the red packet, without the two-second award
                // panel that handlePrizeResult shows first.
                if (result != null && result.amount != 0) {
                    showRedPacket(result.amount, result.seq);
                } else {
                    ivAnswerSheet.setVisibility(View.VISIBLE);
                    hideOthersAndShow(llNoAward);
                    showRankLayout();
                    tvMyRank.setText(R.string.wwhappy_act_no_award);
                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        // Only the back, answer-sheet and share views register this fragment as their listener.
        int id = v.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.iv_answer_sheet) {
            // The event is recorded under whatever page step WWHappy currently holds.
            addRecordEvent("myAnswer");
            queryMyAnswer();
        } else if (id == R.id.iv_share) {
            addRecordEvent("share");
            ((WWHappyWelcomeActivity) getActivity()).showShareDialog();
        }
    }

    /**
     * Fetches the user's answers for this activity with a GET on actId and opens the answer-sheet
     * activity with the time, score and answer list. The success flag is not checked: a null
     * response shows a fixed toast, and null data shows the server's message.
     */
    private void queryMyAnswer() {
        ProgressDialogUtil.show(mDialog);
        QuiclyHttpUtils.createMap().get()
                       .put("actId", mDetailData.id)
                       .request(HappyConstants.getUrlHappyMyAnswer(), HappyAnswerSheetResponse.class,
                                new QuiclyHttpUtils.Callback<HappyAnswerSheetResponse>() {
                                    @Override
                                    public void call(boolean success, HappyAnswerSheetResponse response, String errorMsg) {
                                        ProgressDialogUtil.dismiss(mDialog);
                                        if (response == null) {
                                            ToastUtil.showToast(WWHappy.getApplicationContext(), "查询答卷失败");
                                            return;
                                        }
                                        if (response.data == null) {
                                            ToastUtil.showToast(WWHappy.getApplicationContext(), response.getResultMsg());
                                            return;
                                        }
                                        WWHappyAnswerSheetActivity
                                                .launch(getActivity(), response.data.time, response.data.score, response.data.myAnswerQuestionVOList);
                                    }
                                });
    }

    /**
     * Posts the selected answers, the numeric activity id and the questionnaire's computed score
     * as a JSON body. mDetailData.id must parse as a long. The submit counts as successful only
     * when the result code is "1". Setting hasSubmit to 1 then makes a later onAnswerTimeFinish
     * schedule a poll instead of submitting again. Only an automatic submit schedules the poll
     * itself; after a manual submit, the poll waits for the timer to finish.
     */
    public void submitAnswer(final boolean isAutoSubmit) {
        ProgressDialogUtil.show(mDialog);
        //设置提交数据
        QuiclyHttpUtils.createMap().post()
                       .put("answers", happyQuestionnaireView.getSelectedAnswers())
                       .put("id", Long.parseLong(mDetailData.id))
                       .put("score", happyQuestionnaireView.getCorrectAnswerScore())
                       .toRequestJson()
                       .request(HappyConstants.getUrlHappySubmit(), HappyActSubmitResponse.class,
                                new QuiclyHttpUtils.Callback<HappyActSubmitResponse>() {
                                    @Override
                                    public void call(boolean success, HappyActSubmitResponse response, String errorMsg) {
                                        ProgressDialogUtil.dismiss(mDialog);
                                        if (response == null) {
                                            ToastUtil.showToast(getActivity(), "提交失败");
                                            return;
                                        }
                                        if (!TextUtils.isEmpty(response.getResultCode()) && "1".equals(response.getResultCode())) {
                                            WWHappy.setCurPageStep("5", "结果页");
                                            hideOthersAndShow(llComplete);
                                            loadUserAvatarInto(ivDetailAvatar);
                                            mDetailData.hasSubmit = 1;
                                            tvWaitPrompt.setText(isAutoSubmit ? R.string.wwhappy_act_answer_time_closed : R.string.wwhappy_act_wait_notify_result);
                                            if (isAutoSubmit) mHandler.sendEmptyMessageDelayed(MSG_GET_ACT_RESULT, AUTO_GET_ACT_RESULT_DELAY);
                                        } else {
                                            ToastUtil.showToast(getActivity(), "提交失败");
                                        }
                                    }
                                });
    }

    public void requestActResult() {
        // Once an award has been shown, further polls are skipped.
        if (mIsShowResult) return;
        QuiclyHttpUtils.createMap().get()
                       .put("actId", mDetailData.id)
                       .request(HappyConstants.getUrlHappyActResult(), HappyActResultResponse.class,
                                new QuiclyHttpUtils.Callback<HappyActResultResponse>() {
                                    @Override
                                    public void call(boolean success, HappyActResultResponse response, String errorMsg) {
                                        ProgressDialogUtil.dismiss(mDialog);
                                        if (response == null) {
                                            ToastUtil.showToast(WWHappy.getApplicationContext(), "查询中奖结果失败");
                                            return;
                                        }
                                        if (response.data == null) {
                                            ToastUtil.showToast(WWHappy.getApplicationContext(), response.getResultMsg());
                                            return;
                                        }
                                        // Passes the polled amount, winner count, seq and score to
                                        // the same handler that EventBus results use.
                                        handlePrizeResult(response.data.getAmount(), response.data.getWinnerCount(),
                                                          response.data.getSeq(), response.data.score);
                                    }
                                });
    }

    private void showRankLayout() {
        // Stops the countdown along with its view before the prompt is hidden in favour of the
        // ranking row.
        happyPromptView.cancelTimerAndAllAnimation();//停止计时和动画
        happyPromptView.setVisibility(View.GONE);
        llRanking.setVisibility(View.VISIBLE);
        loadUserAvatarInto(ivMyRankAvatar);
    }

    /**
     * Shows the red-packet panel and the rank row. The unit text is formatted with the business
     * type name, and the rank line with seq.
     */
    private void showRedPacket(final int amount, final int seq) {
        ivAnswerSheet.setVisibility(View.VISIBLE);
        hideOthersAndShow(flRedPacket);
        showRankLayout();
        tvAmount.setText(String.valueOf(amount));
        tvUnit.setText(getString(R.string.wwhappy_act_send_award, StartupBridge.getInstance().getWWHappyEntry().getBusinessType()));
        tvMyRank.setText(getString(R.string.wwhappy_act_rank_seq, seq));
    }

    /**
     * 处理中奖结果
     */
    private void handlePrizeResult(final int amount, final int winnerCount, final int seq, final int score) {
        // Once an award has been shown, later results from polling or EventBus are ignored.
        if (mIsShowResult) {
            return;
        }
        // The appType 3 path never sets mIsShowResult, so each later result redraws the score and
        // rank. A seq above 0 shows the rank; 0 or below shows the no-award text.
        if (appType == 3) {
            if (mDetailData.ifManager == 1) {
                wjyLookAll.setVisibility(View.VISIBLE);
            }
            wjyScoreRL.setVisibility(View.VISIBLE);
            setBackPressEnable(true);
            HappyActResult result = mDetailData.result;
            wjyScore.setText(score + "");
            ivAnswerSheet.setVisibility(View.VISIBLE);
            showRankLayout();
            if (seq > 0) {
                tvMyRank.setText(getString(R.string.wwhappy_act_rank_seq, seq));
            } else {
                tvMyRank.setText(R.string.wwhappy_act_no_award);
            }
        } else {
            //如果当前活动支持分享, 则显示分享按钮
            ivShare.setVisibility(
                    StartupBridge.getInstance().getWWHappyEntry().isSupportShare() ? View.VISIBLE : View.GONE);
            wjyLookAll.setVisibility(View.GONE);
            // A zero amount shows the no-award panel and returns without setting mIsShowResult, so
            // a later result can still replace it.
            if (amount == 0) {
                ivAnswerSheet.setVisibility(View.VISIBLE);
                hideOthersAndShow(llNoAward);
                showRankLayout();
                tvMyRank.setText(R.string.wwhappy_act_no_award);
                return;
            }
            mIsShowResult = true;
            setBackPressEnable(true);
            tvAwardResult.setText(getString(R.string.wwhappy_act_award, winnerCount));
            ivAnswerSheet.setVisibility(View.VISIBLE);
            hideOthersAndShow(llAwardResult);
            // Shows the winner-count panel for two seconds, then plays the sound and switches to
            // the red packet. The getView check skips this if the view was destroyed during the
            // delay.
            llAwardResult.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) return;
                    playRedPacketSound();
                    showRedPacket(amount, seq);
                }
            }, 2000);
        }

    }

    private void playRedPacketSound() {
        // Stays silent while the fragment is stopped, so a delayed red packet shown in the
        // background makes no sound.
        if (mIsActivityOnStop) return;
        Integer soundId = mSoundIds.get(SOUND_RED_PACKET);
        SoundPoolHelper.play(mSoundPool, soundId);
    }

    /**
     * 隐藏其他，显示某一个
     */
    private void hideOthersAndShow(View view) {
        happyQuestionnaireView.setVisibility(View.GONE);
        llAwardResult.setVisibility(View.GONE);
        llComplete.setVisibility(View.GONE);
        flRedPacket.setVisibility(View.GONE);
        llNoAward.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The page step comes from WWHappy's static state, which refreshUI and submitAnswer update
     * through setCurPageStep, so the record reflects the most recent screen.
     */
    private void addRecordEvent(String eventType) {
        BehaviorInfo record = new BehaviorInfo();
        record.setModuleName("weeksHappy");
        record.setModuleItemID(mDetailData.id);
        record.setPageStep(WWHappy.curPageStep);
        record.setPageStepDesc(WWHappy.curPageStepDesc);
        record.setEventType(eventType);
        BehaviorRecord.addEventRecord(record);
    }

    /**
     * Logs a start record whose stat value is WWHappy.getStartTime().
     */
    private void addRecordStay() {
        BehaviorInfo record = new BehaviorInfo();
        record.setModuleName("weeksHappy");
        record.setModuleItemID(mDetailData.id);
        record.setPageStep(WWHappy.curPageStep);
        record.setPageStepDesc(WWHappy.curPageStepDesc);
        record.setStatValue(WWHappy.getStartTime());
        BehaviorRecord.addStartRecord(record);
    }

    //加载用户头像
    private void loadUserAvatarInto(ImageView ivDetailAvatar) {
        // Glide is bound to this fragment, so the load follows its lifecycle.
        Glide.with(this).load(JumpHelper.method.getUserHeadPic()).into(ivDetailAvatar);
    }

    /**
     * 激活/禁用返回键
     *
     * @param isEnable
     */
    private void setBackPressEnable(boolean isEnable) {
        ((WWHappyWelcomeActivity) getActivity()).setBackPressEnable(isEnable);
        // Changes both the host's back-press gate and the on-screen back icon, so the two stay in
        // step.
        ivBack.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Called from outside the fragment; it logs a "return" event and then a stay record.
     */
    public void onReturn() {
        addRecordEvent("return");
        addRecordStay();
    }

    //作答时间结束, 当前问卷强制提交
    @Override
    public void onAnswerTimeFinish() {
        // Time is up, so leaving is allowed from here on. If the user has already submitted, the
        // result poll is scheduled; otherwise the answers are submitted automatically, and that
        // submit schedules the poll on success.
        setBackPressEnable(true);
        //如果当前用户已经提交过问卷, 延时查询活动结果
        if (mDetailData.hasSubmit == 1) {
            mHandler.sendEmptyMessageDelayed(MSG_GET_ACT_RESULT, AUTO_GET_ACT_RESULT_DELAY);
        } else {
            hideOthersAndShow(llComplete);
            tvWaitPrompt.setText(R.string.wwhappy_act_answer_time_closed);
            submitAnswer(true);
        }
    }

    @Override
    public void onUserSubmitAnswer() {
        submitAnswer(false);
    }

    /**
     * Cancels the timer, unregisters from EventBus and releases the sound pool. Removing callbacks
     * with a null token clears every pending message, so no delayed poll runs after the view is
     * gone; mHandler is null if refreshUI found no data.
     */
    @Override
    public void onDestroyView() {
        happyPromptView.cancelTimerAndAllAnimation();
        EventBus.getDefault().unregister(this);
        SoundPoolHelper.release(mSoundPool);
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the answer-sheet button; hideQrCode shows it again.
     */
    public void showQrCode() {
        ivAnswerSheet.setVisibility(View.GONE);
    }

    public void hideQrCode() {
        ivAnswerSheet.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread because it touches views. Events with an empty or different
     * activity id, or an empty bizType, are dropped. "zzl_prize_result" goes to handlePrizeResult,
     * the same handler polling uses; "zzl_submit_paper_count" updates the live count; any other
     * bizType is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WWHappyEvent event) {
        if (TextUtils.isEmpty(event.getActId())) {
            return;
        }
        if (!event.getActId().equals(mDetailData.id)) {
            return;
        }

        if (TextUtils.isEmpty(event.getBizType())) {
            return;
        }

        String bizType = event.getBizType();
        if (bizType.equals("zzl_prize_result")) {
            handlePrizeResult(event.getAmount(), event.getWinnerCount(),
                              event.getSeq(), event.getScore());
        } else if (bizType.equals("zzl_submit_paper_count")) {
            happyPromptView.setSubmitCount(event.getCount(), true);
        }
    }

    /**
     * Logs a "select" event and a start record under page step "4-" plus topStep, then increments
     * topStep, moves the questionnaire on with the chosen question and answer seq, and plays the
     * answer sound. The step here is built locally rather than read from WWHappy.curPageStep.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NextQuestionEvent event) {

        BehaviorInfo record = new BehaviorInfo();
        record.setModuleName("weeksHappy");
        record.setModuleItemID(mDetailData.id);
        record.setPageStepDesc("答题页");
        record.setPageStep("4-" + topStep);
        record.setEventType("select");
        BehaviorRecord.addEventRecord(record);

        BehaviorInfo startRecord = new BehaviorInfo();
        startRecord.setModuleName("weeksHappy");
        startRecord.setModuleItemID(mDetailData.id);
        startRecord.setPageStepDesc("答题页");
        startRecord.setPageStep("4-" + topStep);
        startRecord.setStatValue(WWHappy.getStartTime());
        BehaviorRecord.addStartRecord(startRecord);

        topStep++;
        //下一题
        happyQuestionnaireView.next(event.questionSeq, event.answerSeq);
        SoundPoolHelper.play(mSoundPool, mSoundIds.get(SOUND_ANSWER));
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * fragment alive.
     */
    private static class RequestHandler extends Handler {
        private WeakReference<WWHappyDetailFragment> mReference;

        public RequestHandler(WWHappyDetailFragment activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the fragment has been collected, is detached, or its host
            // activity is finishing.
            if (mReference == null
                    || mReference.get() == null
                    || mReference.get().getActivity() == null
                    || mReference.get().getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_GET_ACT_RESULT:
                    mReference.get().requestActResult();
                    break;
            }

        }
    }

    /**
     * Counts select events for the page step: the first NextQuestionEvent logs "4-1" and then
     * moves it to 2.
     */
    private int topStep = 1;
}
