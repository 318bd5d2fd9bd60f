/*
 * Binds VIP charge rules to list rows. Each row gets a duration label built from timeUnit and qty.
 * It also gets a price derived from amt, and a selected or unselected background chosen by the
 * rule's isSelecter flag.
 */
package com.bellalia.yiyaoren.vip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.yiyaoren.vip.response.VipItemRespone;
import com.bellalia.yiyaoren.yiyaorenviplibrary.R;
import com.bellalia.yiyaorencommon.utils.DecimalUtils;

import java.util.List;

public class VipItemAdapter extends BaseQuickAdapter<VipItemRespone.DataBean.ChargeRulesBean, BaseViewHolder> {
    public VipItemAdapter(int layoutResId, List<VipItemRespone.DataBean.ChargeRulesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipItemRespone.DataBean.ChargeRulesBean item) {

        // Only month, quarter and year set the label; any other unit clears tv_vip_time.
        if (item.timeUnit.equals("month")) {
            // Example: qty 3 with unit "month" shows "3个月".
            helper.setText(R.id.tv_vip_time,item.qty+"个月");
        } else if (item.timeUnit.equals("quarter")) {
            helper.setText(R.id.tv_vip_time,item.qty+"个季");
        } else if (item.timeUnit.equals("year")) {
            helper.setText(R.id.tv_vip_time,item.qty+"年");
        } else {
            helper.setText(R.id.tv_vip_time,"");
        }

        // Copying amt into a double makes the division below floating-point, so 1990 gives 19.9
        // and not 19.
        double price = item.amt;

       helper.setText(R.id.tv_price,DecimalUtils.decimalPrice(price/100));
       // The adapter only reads isSelecter; changing the selection means updating the bean and
       // rebinding the row.
       if (item.isSelecter){
           helper.setBackgroundRes(R.id.rl_vip_item,R.drawable.vip_selected);
       }else {
           helper.setBackgroundRes(R.id.rl_vip_item,R.drawable.vip_unselected);

       }
    }
}
