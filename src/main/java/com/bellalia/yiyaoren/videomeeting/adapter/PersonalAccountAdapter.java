/*
 * Binds deduction records into charge-detail rows inside a header-and-footer adapter. Each row
 * shows the record's title, its creation time formatted by TimeUtils, and its text with the last
 * two characters drawn at 12dp in the gray color resource.
 */
package com.bellalia.yiyaoren.videomeeting.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.agoravideo.R;
import com.bellalia.common.utils.TimeUtils;
import com.bellalia.yiyaoren.videomeeting.entity.DeductionRecordInfo;
import com.bellalia.yiyaoren.videomeeting.utils.Utils;

public class PersonalAccountAdapter extends HeaderAndFooterAdapter<PersonalAccountAdapter
        .ViewHolder, DeductionRecordInfo> {



    @Override
    public ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new PersonalAccountAdapter.ViewHolder(inflateView(parent, R.layout.list_item_charge_details));
    }
    @Override
    public void onBindContentViewHolder(ViewHolder holder, int position, DeductionRecordInfo data) {
        holder.tvName.setText(data.getTitle());
        holder.tvTime.setText(TimeUtils.a_long_3_str(data.getCreateTime()));
        // Only the last two characters are restyled. For example, a text of length 8 gets spans
        // over indices 6 to 8. A text shorter than two characters gives a negative start, which
        // makes setSpan throw, and a null text throws NullPointerException.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getText());
        // AbsoluteSizeSpan with one argument reads its size as pixels, so the 12dp value is
        // converted first.
        spannableString.setSpan(new AbsoluteSizeSpan(Utils.dipToPx(12)), data.getText().length
                ()-2, data.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Utils.getColor(R.color.color_666666)), data.getText().length
                ()-2, data.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvText.setText(spannableString);
    }

    /**
     * Looks up the three text views once per holder, so binding does not repeat findViewById for
     * each row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName,tvTime,tvText;
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvText = itemView.findViewById(R.id.tv_text);

        }
    }

}
