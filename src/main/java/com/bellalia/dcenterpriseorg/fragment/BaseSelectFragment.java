package com.bellalia.dcenterpriseorg.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.interfaces.SelectPeopleActivityInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the people pick fragments: the host screen (a SelectPeopleActivityInterface), the
 * people listed (mPeoples, filled by getPeopleData) and the company they belong to.
 */
public abstract class BaseSelectFragment extends Fragment {
    protected Activity mActivity;
    protected SelectPeopleActivityInterface mSelectPeopleActivityInterface;
    protected final List<BaseSearch> mPeoples = new ArrayList<>();
    protected String companyId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        if (context instanceof SelectPeopleActivityInterface) {
            mSelectPeopleActivityInterface = (SelectPeopleActivityInterface) context;
        }
    }

    /** Fills mPeoples and returns it. */
    public abstract List<BaseSearch> getPeopleData();

    /** Shows the people again (after the host's picks changed). */
    public void upDataChange() {
    }
}
