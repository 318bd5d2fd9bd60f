/*
 * Lists score sheet questions, each row holding a nested RecyclerView whose options are driven by
 * ScoreSheetOptionsAdapter. Tapping an option makes it the only selected one in that question,
 * redraws the nested list, and reports the question seq and the option seq to the listener given
 * through setOnOptionClickListener.
 */
package com.bellalia.surveylibrary.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.surveylibrary.model.ScoreSheetQuestionModel;
import com.example.surveylibrary.R;

public class ScoreSheetQuestionAdapter extends BaseQuickAdapter<ScoreSheetQuestionModel,
        BaseViewHolder> {

    /**
     * May be null; taps still update the selection but are not reported.
     */
    private OnOptionClickListener mOnOptionClickListener;

    public interface OnOptionClickListener {
        void onOptionClick(int questionSeq, int optionSeq);
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        mOnOptionClickListener = onOptionClickListener;
    }

    public ScoreSheetQuestionAdapter() {
        super(R.layout.survey_item_score_sheet_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreSheetQuestionModel item) {
        helper.setText(R.id.tv_name, item.seq + "." + item.name);
        // The nested RecyclerView keeps its adapter when the row is recycled, so the layout
        // manager and adapter are created only on the first bind, and later binds reuse that
        // adapter and swap its data.
        RecyclerView rv = ((RecyclerView) helper.getView(R.id.rv));
        ScoreSheetOptionsAdapter subAdapter;
        if (rv.getAdapter() == null) {
            subAdapter = new ScoreSheetOptionsAdapter();
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            rv.setAdapter(subAdapter);
        } else {
            subAdapter = ((ScoreSheetOptionsAdapter) rv.getAdapter());
        }
        subAdapter.setNewData(item.options);
        // The click listener is replaced on every bind so that it captures the current item and
        // its seq.
        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every option before marking the tapped one keeps a single selection;
                // tapping option 2 after option 1 leaves only option 2 selected. The flags live on
                // the Options objects themselves, so they persist when the row is bound again.
                for (int i = 0; i < subAdapter.getItemCount(); i++) {
                    ScoreSheetQuestionModel.Options options = subAdapter.getItem(i);
                    options.selected = false;
                }
                subAdapter.getItem(position).selected = true;
                subAdapter.notifyDataSetChanged();
                if (mOnOptionClickListener != null) {
                    mOnOptionClickListener.onOptionClick(item.seq, subAdapter.getItem(position).seq);
                }
            }
        });
    }
}
