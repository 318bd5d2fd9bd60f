/*
 * Shows a selectable people list for one company, with an optional search header above it. The
 * people come from the host interface, from search results, or from DoctorDao when a search
 * returns nothing. Every path refills mPeoples in place and then refreshes the view, setting
 * companyId on it again before each refresh. setDefaultValue may arrive before or after the view
 * exists, and onHiddenChanged refreshes whenever visibility toggles.
 */
package com.bellalia.dcenterpriseorg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.db.DoctorDao;
import com.bellalia.dcenterpriseorg.interfaces.BaseDataListener;
import com.bellalia.dcenterpriseorg.interfaces.GetDoctorInterface;
import com.bellalia.dcenterpriseorg.interfaces.OnSearchViewBackListener;
import com.bellalia.dcenterpriseorg.views.PeopleSelectView;
import com.bellalia.dcenterpriseorg.views.SearchView;

import java.util.List;

public class PeopleSelectFragment extends BaseSelectFragment {
    private PeopleSelectView mPeopleSelectView;
    private SearchView mSearchView;

    private View mView;
    private GetDoctorInterface mDoctorInterface;
    private DoctorDao mDoctorDao;
    public String departName;


    private void assignViews(View view) {
        mPeopleSelectView = (PeopleSelectView) view.findViewById(R.id.people_select_view);
        // The search view is built in code rather than taken from the layout. It only appears if
        // initData adds it as a list header.
        mSearchView = new SearchView(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.fragment_doctor_select_lib, null);
        assignViews(mView);
        initData();
        return mView;
    }

    private void initData() {
        if (mDoctorDao == null) {
            mDoctorDao = new DoctorDao(mActivity);
        }
        // People are loaded before setDoctors, and the search listener is attached before the
        // search view can be added as a header below.
        getPeopleData();
        setSearchViewListener();
        mPeopleSelectView.setDoctors(this.mPeoples);


        mPeopleSelectView.setChangedListener(new BaseDataListener() {
            @Override
            public BaseSearch checkBoxChanger(BaseSearch searchBean) {
                //通知页面改变了
                mSelectPeopleActivityInterface.checkBoxChanger(searchBean);
                return searchBean;
            }

            @Override
            public void toSelectDoctor() {
                mSelectPeopleActivityInterface.toSelectDoctor();
            }

            @Override
            public void toSelectColleague() {
                mSelectPeopleActivityInterface.toSelectColleague();
            }
        });

        //设置是否单选
        if (mSelectPeopleActivityInterface != null) {
            boolean isOneSelect = mSelectPeopleActivityInterface.isSingleSelect();
            boolean isSingleList = mSelectPeopleActivityInterface.isSingleList();
            boolean isOnlySingleList = mSelectPeopleActivityInterface.isOnlySingleList();
            int selectMod = mSelectPeopleActivityInterface.selectMod();
            if (mPeopleSelectView != null) {
                mPeopleSelectView.setCompanyId(companyId);
            }
            mPeopleSelectView.setSelectMod(isOneSelect);
            mPeopleSelectView.setColleagueSelectMod(mSelectPeopleActivityInterface.isColleagueSingleSelect());
            mPeopleSelectView.setDoctorSelectMod(mSelectPeopleActivityInterface.isDoctorSingleSelect());
            mPeopleSelectView.setSingleList(isSingleList);
            mPeopleSelectView.setOnlySingleList(isOnlySingleList);

            mPeopleSelectView.setDoctorOnlySingleList(mSelectPeopleActivityInterface.isOnlyDoctorSingleSelect());
            mPeopleSelectView.setColleagueOnlySingleList(mSelectPeopleActivityInterface.isOnlyColleagueSingleSelect());
            // setSelectAll is called only when the host asks for it.
            if (mSelectPeopleActivityInterface.isSelectAll()) {
                mPeopleSelectView.setSelectAll();
            }
            mPeopleSelectView.setSelectKind(selectMod);
            // In either single-list mode no search header is added. Otherwise the search view
            // becomes the list header in "search_doctor" mode.
            if (isSingleList || isOnlySingleList) {
                mSearchView.setVisibility(View.GONE);
            } else {
                mPeopleSelectView.addHeadView(mSearchView);
                mSearchView.setSearchMod("search_doctor");
            }

        }
    }

    /**
     * Stores both values for later refreshes and pushes companyId to the view at once if it
     * already exists. Before onCreateView, the field alone carries companyId into initData.
     */
    public void setDefaultValue(String departName, String companyId) {
        this.departName = departName;
        this.companyId = companyId;
        if (mPeopleSelectView != null) {
            mPeopleSelectView.setCompanyId(this.companyId);
        }
    }

    private void setSearchViewListener() {
        mSearchView.setOnSearchBackListener(new OnSearchViewBackListener() {
            @Override
            public void onSearchBack(List<BaseSearch> searchs) {
                // A non-empty result replaces the list. A null or empty result reloads every
                // record from DoctorDao.queryAllByUserid instead of the host's list.
                if (searchs != null && searchs.size() > 0) {
                    mPeoples.clear();
                    mPeoples.addAll(searchs);
                } else {
                    getAllPeopleData();
                }
                upDataChange();
            }
        });
    }

    /**
     * Clears and refills mPeoples from the host only when the host is set. The view then gets
     * companyId again before refreshing.
     */
    @Override
    public List<BaseSearch> getPeopleData() {
        if (mSelectPeopleActivityInterface != null) {
            mPeoples.clear();
            List<BaseSearch> list = mSelectPeopleActivityInterface.getPeoples();
            mPeoples.addAll(list);
        }
        if (mPeopleSelectView != null) {
            mPeopleSelectView.setCompanyId(companyId);
            mPeopleSelectView.upDataChange();
        }
        return mPeoples;
    }

    /**
     * mDoctorDao is created in initData, so this is only usable after onCreateView. It does not
     * refresh the view itself; onSearchBack calls upDataChange next.
     */
    public void getAllPeopleData() {
        mPeoples.clear();
        mPeoples.addAll(mDoctorDao.queryAllByUserid());
    }

    /**
     * companyId is reapplied before every refresh, so a value set through setDefaultValue after
     * creation is also used.
     */
    @Override
    public void upDataChange() {
        super.upDataChange();
        if (mPeopleSelectView != null) {
            mPeopleSelectView.setCompanyId(companyId);
        }
        if (mPeopleSelectView != null) {
            mPeopleSelectView.upDataChange();
        }


    }

    /**
     * Refreshes on both hiding and showing, so a fragment shown again reflects changes made while
     * it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        upDataChange();
    }


}
