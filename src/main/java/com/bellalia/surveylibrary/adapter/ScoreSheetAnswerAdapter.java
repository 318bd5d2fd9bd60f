/*
 * Lists answered questions on a score sheet, one row per AnswersEntity, showing the numbered
 * question name, the chosen option as a letter plus its name, a right or wrong icon, and the
 * correct options only when the answer is wrong. Correctness comes from the chosen option's
 * ifRight being 1, and letters come from getSeqCharacter, which maps an option's seq to a letter.
 */
package com.bellalia.surveylibrary.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.surveylibrary.model.ScoreSheetAnswerModel;
import com.example.surveylibrary.R;

public class ScoreSheetAnswerAdapter extends BaseQuickAdapter<ScoreSheetAnswerModel.AnswersEntity,
        BaseViewHolder> {

    public ScoreSheetAnswerAdapter() {
        super(R.layout.survey_item_score_sheet_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSheetAnswerModel.AnswersEntity item) {
        // The question number is the adapter position plus one, so position 0 shows "1." before
        // the name.
        helper.setText(R.id.tv_question_name,
                helper.getAdapterPosition() + 1 + "." + item.name);
        // With no chosen option the answer text is blank and the row counts as wrong, so it gets
        // red text, the wrong icon and the correct-answer line.
        boolean isCorrect = false;
        if (item.myOption != null) {
            helper.setText(R.id.tv_my_answer,
                    getSeqCharacter(item.myOption.seq) + "." + item.myOption.name);
            isCorrect = item.myOption.ifRight == 1;
        } else {
            helper.setText(R.id.tv_my_answer, "");
        }
        helper.setTextColor(R.id.tv_my_answer, Color.parseColor(isCorrect ? "#666666" : "#FF4242"));
        // The correct-answer line is hidden when the chosen option is right and shown otherwise.
        helper.setGone(R.id.tv_correct_answer, !isCorrect);
        helper.setText(R.id.tv_correct_answer, getCorrectAnswer(item));
        helper.setImageResource(R.id.iv_correct, isCorrect ?
                R.drawable.lib_icon_right : R.drawable.lib_icon_wrong);
    }

    /**
     * Collects every option whose ifRight is non-zero as letter, dot and name inside brackets; a
     * null option list gives an empty string. The two-space gap is added after an option only when
     * it is not last in the list, so with A right and B wrong the result is "[A.name  ]".
     */
    private String getCorrectAnswer(ScoreSheetAnswerModel.AnswersEntity item) {
        if (item.options == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("正确答案  [");
        for (int i = 0; i < item.options.size(); i++) {
            ScoreSheetAnswerModel.AnswersEntity.OptionsEntity options = item.options.get(i);
            if (options.ifRight != 0) {
                builder.append(getSeqCharacter(options.seq));
                builder.append(".");
                builder.append(options.name);
                if (i != item.options.size() - 1) {
                    builder.append("  ");
                }
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Maps seq 1 to 8 onto the letters A to H; any other value gives an empty string, so the label
     * then starts with the dot.
     */
    private String getSeqCharacter(int seq) {
        switch (seq) {
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return "D";
            case 5:
                return "E";
            case 6:
                return "F";
            case 7:
                return "G";
            case 8:
                return "H";
            default:
                return "";
        }
    }
}
