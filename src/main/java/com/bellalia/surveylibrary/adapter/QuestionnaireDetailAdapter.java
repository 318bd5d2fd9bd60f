/*
 * Shows a read-only list of survey questions in a RecyclerView, each row holding a heading built
 * from the question's sequence, type label, name and picture hint, followed by one inflated row
 * per answer option with a mark icon. The caller fills the adapter through addData; until the
 * first call the list is null and getItemCount reports zero rows. onBindViewHolder formats the
 * heading and hands the options to showAnswer, which clears the row's answer container before
 * adding fresh child views, so a recycled holder does not keep another question's options.
 */
package com.bellalia.surveylibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.surveylibrary.model.AnswerModel;
import com.bellalia.surveylibrary.model.QuestionListModel;
import com.example.surveylibrary.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireDetailAdapter extends
        RecyclerView.Adapter<QuestionnaireDetailAdapter.MyViewHolder> {

    private Context context;

    /**
     * Null until addData is first called; getItemCount treats null as zero rows.
     */
    private List<QuestionListModel> list;

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it alter what
     * gets bound.
     */
    public List<QuestionListModel> getList() {
        return list;
    }

    public QuestionnaireDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.survey_questionnaire_detail_item,
                parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null entry or a null question ends the bind without touching the holder's views.
        QuestionListModel questionListModelEntityModel = list.get(position);
        if (questionListModelEntityModel == null) {
            return;
        }

        AnswerModel questionModel = questionListModelEntityModel.getQuestion();
        List<AnswerModel> options = questionListModelEntityModel.getOptions();
        if (questionModel == null) {
            return;
        }

        // Type codes 1 to 4 pick a label string; any other code leaves the label empty, and the
        // heading still formats with it.
        String question_type_str = "";
        switch (questionModel.getType()) {
            case 1:
                question_type_str = context.getResources().getString(R.string.single_choice_str);
                break;
            case 2:
                question_type_str = context.getResources().getString(R.string.input_str);
                break;
            case 3:
                question_type_str = context.getResources().getString(R.string.question_answer_str);
                break;
            case 4:
                question_type_str = context.getResources().getString(R.string.more_choice_str);
                break;
            default:
                break;
        }
        // The question_str format receives seq, type label and name in that order; the picture
        // hint is appended only when the question has at least one picture URL.
        holder.questionTxt.setText(String.format(context.getResources().getString(R.string.question_str), questionModel.getSeq(), question_type_str, TextUtils.isEmpty(questionModel.getName()) ? "" : questionModel.getName())
                + ((questionModel.getPicUrls() != null && questionModel.getPicUrls().size() != 0) ? context.getResources().getString(R.string.img_tip_str) : ""));

        // With no options, the answer container is emptied and hidden and the none view is shown;
        // otherwise the reverse happens and showAnswer refills the container.
        if (options == null || options.size() == 0) {
            if (holder.answerLayout != null && holder.answerLayout.getChildCount() > 0) {
                holder.answerLayout.removeAllViews();
            }
            holder.noneView.setVisibility(View.VISIBLE);
            holder.answerLayout.setVisibility(View.GONE);
        } else {
            holder.answerLayout.setVisibility(View.VISIBLE);
            holder.noneView.setVisibility(View.GONE);

            showAnswer(holder.answerLayout, questionModel.getType(), options);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * A non-empty batch is appended to the existing list, which is created first if needed; a null
     * or empty batch replaces the list with a new empty one. For example, adding 3 items, then 2,
     * then an empty list gives 3, then 5, then 0 rows.
     */
    public void addData(List<QuestionListModel> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        } else {
            this.list = new ArrayList<>();
        }
    }


    /**
     * Caches the heading text, the answer container and the empty-state view of one
     * survey_questionnaire_detail_item row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        protected TextView questionTxt;
        protected LinearLayout answerLayout;
        protected View noneView;

        public MyViewHolder(View itemView) {
            super(itemView);

            questionTxt = itemView.findViewById(R.id.question_txt);
            answerLayout = itemView.findViewById(R.id.answer_layout);
            noneView = itemView.findViewById(R.id.none_view);
        }
    }

    /**
     * Rebuilds the answer container from scratch: existing children are removed, then one
     * survey_questionnaire_answer view is inflated per option, given an icon and text, and
     * appended in list order.
     */
    private void showAnswer(LinearLayout answerLayout, int type, List<AnswerModel> options) {
        if (answerLayout != null && answerLayout.getChildCount() > 0) {
            answerLayout.removeAllViews();
        }
        if (options == null || options.size() == 0) {
            return;
        }

        for (int i = 0; i < options.size(); i++) {
            View view = View.inflate(context, R.layout.survey_questionnaire_answer, null);
            ImageView sure_img = view.findViewById(R.id.is_right_img);
            TextView answer_txt = view.findViewById(R.id.answer_txt);
            AnswerModel answerModel = options.get(i);
            // A null option stops the loop, so options after it are not shown while the earlier
            // ones stay added.
            if (answerModel == null) {
                return;
            }
            // For types 2 and 3 every option gets the sure icon; for other types only options
            // whose ifRight is 1 get it, and the rest get the dis icon.
            if (answerModel.getIfRight() == 1 || type == 2 || type == 3) {
                sure_img.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_choose_sure_icon));
            } else {
                sure_img.setImageDrawable(context.getResources().getDrawable(R.drawable.survey_choose_dis_icon));
            }
            // The option text is its name, or empty when the name is empty, plus the picture hint
            // when the option has picture URLs.
            answer_txt.setText((TextUtils.isEmpty(answerModel.getName()) ? "" : answerModel.getName()) + ((answerModel.getPicUrls() != null && answerModel.getPicUrls().size() != 0) ? context.getResources().getString(R.string.img_tip_str) : ""));
            answerLayout.addView(view);
        }
    }

}
