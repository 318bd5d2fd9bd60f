/*
 * Lists past logins for a security-center screen, one row per login record, each showing a device
 * label and a formatted login time. The label is derived from the record's device type and login
 * type, and the first row is marked as the most recent login.
 */
package com.bellalia.yiyaoren.myinfo.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bellalia.yiyaoren.myinfo.R;
import com.bellalia.yiyaoren.myinfo.response.LoginInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SecurityCenterRvAdapter extends BaseQuickAdapter<LoginInfoResponse.DataBean.PageDataBean, BaseViewHolder> {

    public SecurityCenterRvAdapter(int layoutResId, List<LoginInfoResponse.DataBean.PageDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoginInfoResponse.DataBean.PageDataBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvDate = helper.getView(R.id.tv_date);
        // Device type is checked first: web gets a fixed label, iOS or Android shows the phone
        // model, and any other type leaves the text untouched here.
        if ("web".equals(item.getDeviceType())) {
            tvName.setText("微解药web端");
        } else if ("ios".equals(item.getDeviceType()) || "android".equals(item.getDeviceType())) {
            tvName.setText(item.getPhoneModel());
        }
        // Login type "4" overrides everything with the mini-program label. Otherwise a web, iOS or
        // Android device keeps the label set above, and any other device type gets the h5 label.
        // For example, an unrecognized device type with login type "1" shows 微解药h5.
        if ("4".equals(item.getLoginType())) {
            tvName.setText("微信小程序");
        } else if ("ios".equals(item.getDeviceType()) || "android".equals(item.getDeviceType())
                || "web".equals(item.getDeviceType())) {
        } else {
            tvName.setText("微解药h5");
        }

        // Only the row at layout position 0 gets the recent-login suffix, so the suffix is correct
        // only if the data is ordered newest first.
        if (helper.getLayoutPosition() == 0) {
            tvDate.setText(getFormatDate(item.getLoginTime(), "yyyy年MM月dd日  HH:mm") + "（最近登录时间）");
        } else {
            tvDate.setText(getFormatDate(item.getLoginTime(), "yyyy年MM月dd日  HH:mm"));
        }
    }

    /**
     * Treats data as milliseconds since the epoch and formats it with the given pattern in the
     * default time zone. A NumberFormatException is printed, and the method then returns an empty
     * string.
     */
    public static String getFormatDate(long data, String format) {
        String formatdata = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            formatdata = simpleDateFormat.format(new Date(data));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatdata;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }
}
