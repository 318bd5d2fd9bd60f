/*
 * Steps through a question list one at a time, with current as the position and selected as the
 * answers, both reset by setData. A tap does not advance the view itself: optionClick posts the
 * question and option seq on EventBus, and the receiver must call next. next stores the pair,
 * advances current, and either redraws or, past the end, calls the submit listener.
 * getSelectedAnswers and getCorrectAnswerScore then read selected, the latter matching it against
 * the options' ifRight flags.
 */
package com.bellalia.wwhappy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.data.HappyActDetailResponse;
import com.bellalia.wwhappy.data.NextQuestionEvent;
import com.bellalia.wwhappy.utils.OnLimitClickHelper;
import com.bellalia.wwhappy.utils.OnLimitClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The quiz's questions, one at a time. Tapping an option posts a NextQuestionEvent; the screen
 * then calls next, which keeps the choice and shows the following question. After the last one
 * the listener is told to submit. The chosen answers and the score of the right ones are read for
 * the submit.
 */
public class HappyQuestionnaireView extends LinearLayout {

    public interface OnSubmitAnswerListener {
        void onUserSubmitAnswer();
    }

    private final TextView tvQuestion;
    private final LinearLayout llOptions;
    private OnSubmitAnswerListener listener;
    private String actId;
    private List<HappyActDetailResponse.Question> questions = new ArrayList<>();
    /**
     * Keyed by question seq: answering the same question again overwrites the answer but keeps its
     * first place in the order.
     */
    private final Map<Integer, Integer> selected = new LinkedHashMap<>();
    /**
     * Index of the shown question; equal to or above questions.size() once all are answered.
     */
    private int current;
    private final OnLimitClickHelper optionClick = new OnLimitClickHelper(new OnLimitClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the {question, option} pair set in showQuestion.
            Object[] tag = (Object[]) v.getTag();
            HappyActDetailResponse.Question q = (HappyActDetailResponse.Question) tag[0];
            HappyActDetailResponse.Option o = (HappyActDetailResponse.Option) tag[1];
            EventBus.getDefault().post(new NextQuestionEvent(q.seq, o.seq));
        }
    });

    public HappyQuestionnaireView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvQuestion = new TextView(context);
        tvQuestion.setTextSize(17);
        addView(tvQuestion);
        llOptions = new LinearLayout(context);
        llOptions.setOrientation(VERTICAL);
        addView(llOptions);
    }

    public void setOnSubmitAnswerListener(OnSubmitAnswerListener listener) {
        this.listener = listener;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setData(List<HappyActDetailResponse.Question> questions) {
        // A null list becomes empty, so size() and the loops never meet null; a given list is held
        // as is, not copied.
        this.questions = questions == null ? new ArrayList<HappyActDetailResponse.Question>() : questions;
        selected.clear();
        current = 0;
        showQuestion();
    }

    /** Keeps answerSeq for questionSeq and moves on; after the last question asks for the submit. */
    public void next(int questionSeq, int answerSeq) {
        selected.put(questionSeq, answerSeq);
        // current moves by one per call whatever questionSeq is, so two calls for question 1 of 3
        // leave one entry and current at 2.
        current++;
        if (current < questions.size()) {
            showQuestion();
        } else if (listener != null) {
            listener.onUserSubmitAnswer();
        }
    }

    /** Each chosen answer as {questionSeq, answerSeq}, in the order answered. */
    public List<Map<String, Integer>> getSelectedAnswers() {
        // New maps are built on every call, so changing the result leaves selected untouched.
        List<Map<String, Integer>> answers = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : selected.entrySet()) {
            Map<String, Integer> answer = new LinkedHashMap<>();
            answer.put("questionSeq", e.getKey());
            answer.put("answerSeq", e.getValue());
            answers.add(answer);
        }
        return answers;
    }

    /** The sum of the scores of the questions answered right. */
    public int getCorrectAnswerScore() {
        int score = 0;
        for (HappyActDetailResponse.Question q : questions) {
            Integer chosen = selected.get(q.seq);
            // Unanswered questions, and those without options, add nothing.
            if (chosen == null || q.options == null) continue;
            for (HappyActDetailResponse.Option o : q.options) {
                // A question with score 5 whose chosen option is marked ifRight 1 adds 5; any
                // other choice adds 0.
                if (o.seq == chosen && o.ifRight == 1) score += q.score;
            }
        }
        return score;
    }

    private void showQuestion() {
        // Cleared first so a new question never keeps the previous options.
        llOptions.removeAllViews();
        if (current >= questions.size()) {
            tvQuestion.setText("");
            return;
        }
        final HappyActDetailResponse.Question q = questions.get(current);
        // current + 1 gives a 1-based number: the first of 5 shows as 1 of 5.
        tvQuestion.setText(getContext().getString(R.string.wwhappy_act_question, current + 1, questions.size(), q.name));
        if (q.options == null) return;
        for (final HappyActDetailResponse.Option o : q.options) {
            TextView option = new TextView(getContext());
            option.setText(o.name);
            option.setTextSize(15);
            option.setPadding(24, 24, 24, 24);
            option.setBackgroundResource(R.drawable.wwh_option_bg);
            option.setTag(new Object[]{q, o});
            // One listener serves every option; the tag tells them apart.
            option.setOnClickListener(optionClick);
            llOptions.addView(option);
        }
    }
}
