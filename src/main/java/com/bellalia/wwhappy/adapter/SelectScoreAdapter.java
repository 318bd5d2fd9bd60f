/*
 * Binds score table entries into list rows. Each title goes into one text view, shortened to at
 * most 40 characters, and the current search keyword is highlighted in it when one is set.
 */
package com.bellalia.wwhappy.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.data.ScoreTableBean;
import com.bellalia.wwhappy.utils.WordToSpan;

import java.util.List;

public class SelectScoreAdapter extends BaseQuickAdapter<ScoreTableBean, BaseViewHolder> {
    /**
     * Search text to highlight in each title, where null or empty means plain text. setKeyword
     * only stores it, so rows already drawn keep their old look until they are bound again.
     */
    private String keyword;

    public SelectScoreAdapter(int layoutId, List<ScoreTableBean> list) {
        super(layoutId, list);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreTableBean item) {
        if (TextUtils.isEmpty(item.getTitle())) {
            // A null or empty title shows a single full-width space instead.
            helper.setText(R.id.score_list_item, "　");
        } else {
            String title;
            String summary = item.getTitle();
            // A title longer than 40 characters keeps its first 39 and gains an ellipsis. For
            // example, 45 characters become 39 plus "…", 40 in all, while exactly 40 stays
            // unchanged.
            if (summary.length() > 40) {
                title = summary.substring(0, 39) + "…";
            } else {
                title = item.getTitle();
            }
            // Highlighting runs on the shortened title, so a keyword match lying past the 39th
            // character is not marked.
            if (!TextUtils.isEmpty(keyword)) {
                TextView tv = helper.getView(R.id.score_list_item);
                new WordToSpan()
                        .setBackgroundHIGHLIGHT(Color.WHITE)
                        .setColorHIGHLIGHT(mContext.getResources().getColor(R.color.happy_color_3281FF))
                        .setHighlight(title, keyword)
                        .into(tv);
            } else {
                helper.setText(R.id.score_list_item, title);
            }
        }
    }
}
