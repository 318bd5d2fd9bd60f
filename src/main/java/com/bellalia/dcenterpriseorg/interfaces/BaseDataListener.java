/*
 * Gives every OnCheckBoxChangedListener callback an empty body, so subclasses override only the
 * ones they answer.
 */
package com.bellalia.dcenterpriseorg.interfaces;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.yiyaorenProfessionLibrary.entity.DepartMentInfo;

/** An OnCheckBoxChangedListener that does nothing: listeners override what they answer. */
public abstract class BaseDataListener implements OnCheckBoxChangedListener {

    @Override
    public BaseSearch checkBoxChanger(BaseSearch info) {
        return info;
    }

    @Override
    public void onDepartmentClick(DepartMentInfo departMentInfo) {
    }

    @Override
    public void onDepartmentcheckBoxChanger(boolean checked, DepartMentInfo departMentInfo) {
    }

    @Override
    public void toSelectDoctor() {
    }

    @Override
    public void toSelectColleague() {
    }

    @Override
    public void toSelectFriend() {
    }

    @Override
    public void showLoading(boolean show) {
    }
}
