/*
 * Binds one quiz row from a HappyItemModel, and both list adapters use it. The holder looks up its
 * four text views once. bind then fills them each time RecyclerView reuses the row.
 */
package com.bellalia.wwhappy.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellalia.wwhappy.R;
import com.bellalia.wwhappy.bridge.StartupBridge;
import com.bellalia.wwhappy.data.HappyItemModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One quiz row (wwh_item_happy), shared by the quiz list and the managed list. */
class HappyItemHolder extends RecyclerView.ViewHolder {
    static final int LAYOUT = R.layout.wwh_item_happy;
    private final TextView tvName;
    private final TextView tvStatus;
    private final TextView tvTime;
    private final TextView tvPrize;

    HappyItemHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_happy_name);
        tvStatus = itemView.findViewById(R.id.tv_happy_status);
        tvTime = itemView.findViewById(R.id.tv_happy_time);
        tvPrize = itemView.findViewById(R.id.tv_happy_prize);
    }

    void bind(HappyItemModel item, int appType) {
        tvName.setText(item.name);
        // Status "1" shows 未开始 and "2" shows 答题中. Any other value, null included, shows 已结束.
        tvStatus.setText("1".equals(item.status) ? "未开始" : "2".equals(item.status) ? "答题中" : "已结束");
        // beginTimeForAnswer is in epoch milliseconds and is shown as month-day hour:minute. A
        // zero or negative value clears the text, so a reused row does not keep an earlier quiz's
        // time.
        tvTime.setText(item.beginTimeForAnswer > 0
                ? "开始答题：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(item.beginTimeForAnswer))
                : "");
        // In appType 3 this shows the sheet count, e.g. 12 gives "已提交12份答卷". Any other appType
        // shows totalIntegral plus the host's points name, e.g. 50 gives "奖励50积分" with the default
        // entry.
        tvPrize.setText(appType == 3 ? "已提交" + item.submitPaperCount + "份答卷"
                : "奖励" + item.totalIntegral + StartupBridge.getInstance().getWWHappyEntry().getBusinessType());
    }
}
