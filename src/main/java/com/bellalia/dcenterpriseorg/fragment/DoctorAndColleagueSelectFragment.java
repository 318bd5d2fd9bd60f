/*
 * Hosts a PeopleSelectView that lists people supplied by the host through
 * mSelectPeopleActivityInterface. It relays checkbox changes and the doctor, colleague and friend
 * navigation requests back to that host. onCreateView inflates the layout and finds the view
 * before initData runs. initData fills mPeoples, hands the list to the view and copies the host's
 * selection settings onto it.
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
import com.bellalia.dcenterpriseorg.views.PeopleSelectView;

import java.util.List;

public class DoctorAndColleagueSelectFragment extends BaseSelectFragment {
    private PeopleSelectView mPeopleSelectView;
    private View mView;
    private DoctorDao mDoctorDao;


    private void assignViews(View view) {
        mPeopleSelectView = (PeopleSelectView) view.findViewById(R.id.people_select_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.fragment_doctor_and_colleague_select_lib, null);
        assignViews(mView);
        initData();
        return mView;
    }

    private void initData() {
        if (mDoctorDao == null) {
            mDoctorDao = new DoctorDao(mActivity);
        }
        // The list is filled before setDoctors so the view receives it populated.
        // mPeopleSelectView is already assigned at this point, so getPeopleData also tells it to
        // refresh.
        getPeopleData();
        mPeopleSelectView.setDoctors(this.mPeoples);
        // Each callback forwards to the host. checkBoxChanger returns the same item it received.
        mPeopleSelectView.setChangedListener(new BaseDataListener() {
            @Override
            public BaseSearch checkBoxChanger(BaseSearch baseSearch) {
                //通知页面改变了
                mSelectPeopleActivityInterface.checkBoxChanger(baseSearch);
                return baseSearch;
            }

            @Override
            public void toSelectDoctor() {
                mSelectPeopleActivityInterface.toSelectDoctor();
            }

            @Override
            public void toSelectColleague() {
                mSelectPeopleActivityInterface.toSelectColleague();
            }

            @Override
            public void toSelectFriend() {
                mSelectPeopleActivityInterface.toSelectFriend();
            }
        });
        //设置是否单选
        if (mSelectPeopleActivityInterface != null) {
            // The single-select flags for all people, doctors and colleagues, the two list modes
            // and the select kind are read from the host only here, when the view is created.
            boolean isOneSelect = mSelectPeopleActivityInterface.isSingleSelect();
            boolean isSingleList = mSelectPeopleActivityInterface.isSingleList();
            boolean isDoctorCanOnlySingleList = mSelectPeopleActivityInterface.isDoctorSingleSelect();
            boolean isColleagueCanOnlySingleList = mSelectPeopleActivityInterface.isColleagueSingleSelect();
            boolean isOnlySingleList = mSelectPeopleActivityInterface.isOnlySingleList();
            int selectMod = mSelectPeopleActivityInterface.selectMod();

            mPeopleSelectView.setSelectMod(isOneSelect);
            mPeopleSelectView.setDoctorSelectMod(isDoctorCanOnlySingleList);
            mPeopleSelectView.setColleagueSelectMod(isColleagueCanOnlySingleList);
            mPeopleSelectView.setSingleList(isSingleList);
            mPeopleSelectView.setOnlySingleList(isOnlySingleList);
            mPeopleSelectView.setSelectKind(selectMod);
        }



    }




    @Override
    public List<BaseSearch> getPeopleData() {
        // Without a host, the previous contents of mPeoples are returned unchanged. With a host,
        // the list is cleared and refilled in place rather than reassigned.
        if (mSelectPeopleActivityInterface != null) {
            mPeoples.clear();
            List<BaseSearch> list = mSelectPeopleActivityInterface.getPeoples();
            mPeoples.addAll(list);
        }
        if (mPeopleSelectView != null)
            mPeopleSelectView.upDataChange();
        return mPeoples;
    }


    @Override
    public void upDataChange() {
        // Runs the base refresh first, then refreshes the list view if it has been created.
        super.upDataChange();

        if (mPeopleSelectView != null) {
            mPeopleSelectView.upDataChange();
        }
    }


}
