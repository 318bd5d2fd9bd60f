/*
 * Renders one option row of a score sheet question, with the option's name and a background and
 * check icon both chosen from its selected flag. It only reads selected; ScoreSheetQuestionAdapter
 * sets that flag and refreshes the list.
 */
package com.bellalia.surveylibrary.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.surveylibrary.model.ScoreSheetQuestionModel;
import com.example.surveylibrary.R;

public class ScoreSheetOptionsAdapter extends BaseQuickAdapter<ScoreSheetQuestionModel.Options,
        BaseViewHolder> {

    public ScoreSheetOptionsAdapter() {
        super(R.layout.survey_item_score_sheet_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSheetQuestionModel.Options item) {
        helper.setText(R.id.tv_option, item.name);
        helper.setBackgroundRes(R.id.ll_container,
                item.selected ? R.drawable.survey_option_bg_selected :
                        R.drawable.survey_option_bg_normal);
        helper.setImageResource(R.id.iv_option,
                item.selected ? R.drawable.survey_score_sheet_checked :
                        R.drawable.survey_score_sheet_unchecked);
    }
}
