/*
 * Callbacks a picker raises to its host: checkbox changes on search items (checkBoxChanger returns
 * a BaseSearch back), clicks and checkbox changes on departments, requests to pick senior doctors
 * or colleagues, and toggling a loading indicator.
 */
package com.bellalia.yiyaorenProfessionLibrary.utils;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.DepartMentInfo;

public interface OnCheckBoxChangedListener {
    public BaseSearch checkBoxChanger(BaseSearch info);
    public void onDepartmentClick(DepartMentInfo DepartMentInfo);
    public void onDepartmentcheckBoxChanger(boolean checked, DepartMentInfo DepartMentInfo);
    public void toSelectDoctor();//选择资深医生
    public void toSelectColleague();//选择同事
    void showLoading(boolean show);
}
