/*
 * Company-organisation version of the people picker, reusing the base class's list, strip and
 * result handling. After the base setup it hides the search bar, seeds the shared strip from the
 * people passed in the intent, and resets the main list for the organisation in orgId.
 * checkUndefine reorders a department list. LoadContactsTask loads contacts by user id off the
 * main thread and marks those already in the strip as picked before showing them. Row taps go
 * through the base toggle first and then check for department rows.
 */
package com.bellalia.dcenterpriseorg.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.activity.ChoicePeopleInCompanyActivity;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.dcenterpriseorg.entity.TeamData;
import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData;
import com.bellalia.dcenterpriseorg.utils.WeijieyaoDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YyrSelectPeopleFragment extends YyrSelectPeopleBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    HashMap<String, CompanyDepment.Depaments> listsTitle;

    /**
     * selectTeam copies this during onViewCreated, so setOrgId must be called before the view is
     * created for the value to be used there.
     */
    public String orgId = "";

    public static final String orgdefaultSelectPeople = "orgdefaultSelectPeople";

    private String pareid;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This layout must contain layout_search, since this lookup has no null check.
        fragmentView.findViewById(R.id.layout_search).setVisibility(View.GONE);

        listsTitle = new HashMap<>();

        // Runs after super.onViewCreated, so addAdapter and otherSelectType are already set.
        initSelectData();

        selectTeam();

    }

    public void initSelectData(){
        // A missing extra yields null, in which case nothing is seeded and the strip adapter is
        // not notified.
        defaultSelectPeople = (ArrayList<ProfessionPeople>)getActivity().getIntent().getSerializableExtra(orgdefaultSelectPeople);

        if(defaultSelectPeople!=null){
            for(int i = 0; i < defaultSelectPeople.size(); i ++){
                ProfessionPeople data = defaultSelectPeople.get(i);

                YyrPlBasePersonData basePersonData = new YyrPlBasePersonData();
                basePersonData.userType = data.userType;
                basePersonData.headPicFileName = data.headPicFileName;
                basePersonData.userId = data.userId;
                basePersonData.isSelect = true;
                basePersonData.otherSelectType = otherSelectType;

                // Duplicates are skipped by contains, which relies on YyrPlBasePersonData
                // equality. People are added only when hListIncludeOther allows the mode: with
                // otherSelectType 103 nothing is seeded, with 4 or 0 every new person is.
                if(!listsHorizon.contains(basePersonData) && hListIncludeOther(otherSelectType)){
                    listsHorizon.add(basePersonData);
                }
            }

            addAdapter.notifyDataSetChanged();
        }
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;

    }

    public void selectTeam(){

        list.clear();
        TeamData teamData = new TeamData();
        teamData.orgId = this.orgId ;

    }

    /**
     * Looks for the department named "未分配". If it has no stored contacts, it is removed from the
     * shown list and the input comes back unchanged. Otherwise the first department with type "3"
     * is moved to the end and the shown list is refilled from the reordered departments. Either
     * way the same list object is returned.
     */
    public ArrayList<CompanyDepment.Depaments> checkUndefine(ArrayList<CompanyDepment.Depaments> depaments) {
        for(CompanyDepment.Depaments de : depaments) {
            if (!TextUtils.isEmpty(de.name) && de.name.equals("未分配")) {
                List<CompanyContactListEntity> findList = WeijieyaoDataUtils.companyContactDao.queryByDepID(de.id, "");
                if(findList == null || findList.size() == 0) {
                    list.remove(de);
                    break;
                } else {
                    int i =-1;
                    // Example: departments with types [1, 3, 2] become [1, 2, 3] after the move.
                    for(int k = 0; k < depaments.size(); k++){
                        CompanyDepment.Depaments department = depaments.get(k);
                        if( !TextUtils.isEmpty(department.type) && department.type.equals("3")){
                            i = k;
                            break;
                        }
                    }

                    if(i!=-1) {
                        CompanyDepment.Depaments item = depaments.get(i);
                        CompanyDepment.Depaments  weifenpei=  depaments.get(depaments.size()-1);
                        CompanyDepment companyDepment = new CompanyDepment();
                        CompanyDepment.Depaments wei = new CompanyDepment.Depaments();
                        depaments.remove(i);
                        depaments.add(item);

                        list.clear();
                        list.addAll(depaments);

                    }

                    return depaments;
                }
            }
        }

        return  depaments;
    }



    /**
     * Looks up contacts for the ids in the first argument on a background thread; haveDep tells
     * onPostExecute whether rows already in list should be kept.
     */
    class LoadContactsTask extends AsyncTask<List<Integer>, Void, List<CompanyContactListEntity>> {

        private boolean haveDep;

        public LoadContactsTask(boolean haveDep) {
            this.haveDep = haveDep;
        }

        @Override
        protected List<CompanyContactListEntity> doInBackground(List<Integer>... params) {
            return WeijieyaoDataUtils.companyContactDao.queryByUserIds(params[0]);
        }

        @Override
        protected void onPostExecute(List<CompanyContactListEntity> contacts) {
            // An empty or null result clears the whole list, any department rows included.
            if (contacts != null && contacts.size() > 0) {
                // Without departments, the list is reset before contacts are appended; with them,
                // contacts go after the existing rows.
                if (!this.haveDep) {
                    adapter.setSize(0);
                    list.clear();
                }

                for(int i=0 ;i<contacts.size();i++){

                    // Each contact is compared by equals with strip entries that are
                    // CompanyContactListEntity; on a match it gets defaultSelect if the strip
                    // entry was a default pick, otherwise select, so it shows as already chosen.
                    for (int j = 0; j < listsHorizon.size(); j++ ){
                        BaseSearch baseSearch = listsHorizon.get(j);
                        CompanyContactListEntity contactListEntity = null;
                        if(baseSearch instanceof CompanyContactListEntity){
                            contactListEntity = (CompanyContactListEntity)baseSearch;
                            if (contacts.get(i).equals(contactListEntity)) {
                                CompanyContactListEntity companyContactListEntity = contacts.get(i);
                                if(contactListEntity.defaultSelect){
                                    companyContactListEntity.defaultSelect = true;
                                }else{
                                    companyContactListEntity.select = true;
                                    contacts.set(i, companyContactListEntity);
                                }
                                contacts.set(i, companyContactListEntity);
                                break;
                            }
                        }
                    }

                }

                list.addAll(contacts);
                adapter.notifyDataSetChanged();
            }else{
                list.clear();
                adapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base toggle runs first; this override then handles only department rows under the
        // same one-off position mapping.
        super.onItemClick(parent, view, position, id);

        if (position - 1 < adapter.getCount()) {

            int index = position - 1;
            BaseSearch baseSearch = adapter.getItem(index);

            if (baseSearch instanceof CompanyDepment.Depaments) {
                CompanyDepment.Depaments depaments = (CompanyDepment.Depaments) baseSearch;
                FragmentActivity activity = getActivity();
                if (activity instanceof ChoicePeopleInCompanyActivity) {
                    ChoicePeopleInCompanyActivity choicePeopleInCompanyActivity = (ChoicePeopleInCompanyActivity) activity;

                }

            }
        }

    }

    /**
     * False for modes 101 and 3, true for any other value, including 0.
     */
    public static boolean hListIncludeSelf(int selectType){
        return selectType != selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType() &&
        selectType != selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType() &&
         selectType != selectTypeEnum.SELFT_NOTDEFAULT_SELECT.getSelectType();

    }

    /**
     * False only for mode 103, so preselected others are seeded into the strip under every other
     * mode.
     */
    public static boolean hListIncludeOther(int selectType){

        return selectType != selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType() &&
               selectType != selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType();

    }


}
