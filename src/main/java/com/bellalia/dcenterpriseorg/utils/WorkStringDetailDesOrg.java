/*
 * Formats a person's work line as position and organization joined by " | ", each cut to 12
 * characters.
 */
package com.bellalia.dcenterpriseorg.utils;

import android.text.TextUtils;

import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData;

public class WorkStringDetailDesOrg {

    public static String getWorkDes(YyrPlBasePersonData data){
        String workStr = "";
        String zhiwei, org;
        // userType "16" uses position and workUnit with placeholder text; "3" uses departments and
        // title with blanks; any other type gets both placeholders.
        if (TextUtils.equals(data.userType, "16")) {
            zhiwei = TextUtils.isEmpty(data.position) ? "暂无职位" : data.position;
            org = TextUtils.isEmpty(data.workUnit) ? "暂无企业" : data.workUnit;
        } else if (TextUtils.equals(data.userType, "3")) {
            zhiwei = TextUtils.isEmpty(data.departments) ? "" : data.departments;
            org = TextUtils.isEmpty(data.title) ? "" : data.title;
        } else {
            zhiwei = "暂无职位";
            org = "暂无企业";
        }
        // Example: a 15-character org keeps its first 12 characters plus "...", giving 15
        // characters.
        if (org.length() > 12)
            org = org.substring(0, 12 - 0) + "...";
        if (zhiwei.length() > 12)
            zhiwei = zhiwei.substring(0, 12 - 0) + "...";
        // A blank part drops the separator, and when both parts are blank the result is an empty
        // string.
        if (!TextUtils.isEmpty(zhiwei) && !TextUtils.isEmpty(org)) {
            workStr = zhiwei + " | " + org;
        } else if (!TextUtils.isEmpty(zhiwei) && TextUtils.isEmpty(org)) {
            workStr = zhiwei;
        } else if (TextUtils.isEmpty(zhiwei) && !TextUtils.isEmpty(org)) {
            workStr = org;
        }
        return workStr;
    }
}
