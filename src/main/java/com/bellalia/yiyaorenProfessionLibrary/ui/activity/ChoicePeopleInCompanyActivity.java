/*
 * Lets the user drill down through a company's departments to pick people, with one
 * YyrSelectPeopleFragment per level shown in people_select_contain and a horizontal guide list of
 * the levels walked so far. mFragments keeps every level fragment ever created, and FragmentUtils
 * switches between them by their index in it. mFragmentStack holds only the levels on the current
 * path. Opening a department (addFragment), clicking an earlier guide entry (onItemClick) and
 * pressing back (onBackPressed) each change the stack. The field from tells upDataGuiderList which
 * kind of move happened, so it must be set before that call.
 */
package com.bellalia.yiyaorenProfessionLibrary.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bellalia.common.utils.FragmentUtils;
import com.bellalia.yiyaoren.YiyaorenProfessionLibrary.R;
import com.bellalia.dcenterpriseorg.fragment.BaseFragment;
import com.bellalia.yiyaorenProfessionLibrary.app.PlBaseActivity;
import com.bellalia.yiyaorenProfessionLibrary.entity.DepartMentInfo;
import com.bellalia.dcenterpriseorg.fragment.YyrSelectPeopleFragment;
import com.bellalia.yiyaorenProfessionLibrary.view.GuiderHListView;

import java.util.ArrayList;
import java.util.List;

public class ChoicePeopleInCompanyActivity extends PlBaseActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onBackPressed() {
        // At the root level backtofront answers true and back leaves the screen. Inside a
        // department it has dropped that level's guide entry: drop its fragment from
        // mFragmentStack too (with the stack already empty the activity finishes instead), and
        // show the level before it again.
        if(backtofront()){
            super.onBackPressed();
            return;
        }
        if(mFragmentStack.size()>=1){
            mFragmentStack.remove(mFragmentStack.size()-1);
        }else{
            finish();
        }
        changeFragment((BaseFragment) mFragmentStack.get(mFragmentStack.size()-1));
        department_guide_view.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyr_pl_choicepeople_frament);
        people_select_contain=(FrameLayout) findViewById(R.id.people_select_contain);
        layout_search= (android.widget.LinearLayout) findViewById(R.id.layout_search);
        department_guide_view= (GuiderHListView) findViewById(R.id.department_guide_view);
        department_guide_view.setOnItemClickListener(this);
        // The root level has an empty org id, and its guide entry is added before setAdapter so
        // the guide starts with it. The fragment goes into both lists before changeFragment,
        // because changeFragment looks it up by index in mFragments and would get -1 otherwise.
        YyrSelectPeopleFragment yyrSelectPeopleFragment=new YyrSelectPeopleFragment();
        yyrSelectPeopleFragment.setOrgId("");
        mFragmentStack.add(yyrSelectPeopleFragment);
        department_guide_view.addTask("示例公司", "");
        department_guide_view.setAdapter();
        mFragments.add(yyrSelectPeopleFragment);
        changeFragment(yyrSelectPeopleFragment);
        setTitle(R.string.yyr_pl_contact_select);
    }
    public void changeFragment(BaseFragment ft){
        int index=mFragments.indexOf(ft);
        FragmentUtils.changeFragment(getSupportFragmentManager(),
                R.id.people_select_contain, mFragments, index);
    }
    /**
     * Unlike the BaseFragment overload, this one also pushes the shown fragment onto
     * mFragmentStack.
     */
    public void changeFragment(int index) {
        Fragment ft = mFragments.get(index);
        FragmentUtils.changeFragment(getSupportFragmentManager(),
                R.id.people_select_contain, mFragments, index);
        mFragmentStack.add(ft);
    }
    /**
     * Opens a department one level deeper. departName and idDep are set before upDataGuiderList,
     * which reads them. from is set to 1, which is LISTVIEWITEMCLICK, so a new guide entry is
     * appended for this department.
     */
    public void addFragment(DepartMentInfo departMentInfo) {
        YyrSelectPeopleFragment peopleSelectFragment=new YyrSelectPeopleFragment();
        peopleSelectFragment.setOrgId(departMentInfo.id);
        mFragmentStack.add(peopleSelectFragment);
        mFragments.add(peopleSelectFragment);
        changeFragment(peopleSelectFragment);
        departName=departMentInfo.name;
        idDep=departMentInfo.id;
        department_guide_view.setAdapter();
        from=1;
        upDataGuiderList();
    }
    @Override
    public void onClick(View v) {
        // No ids are handled here yet, so every click only reaches the base class.
        super.onClick(v);
        switch (v.getId()){
            default:
                break;
        }
    }

    public String departName;
    public int currentPosition;
    /**
     * Only grows, because stack trimming never removes from it, so indexes already used by
     * changeFragment stay valid.
     */
    private List<Fragment> mFragments=new ArrayList<>();
    private List<Fragment>mFragmentStack = new ArrayList<Fragment>();
    public int from;
    String idDep;
    LinearLayout layout_search;
    GuiderHListView department_guide_view;
    FrameLayout people_select_contain;
    public final int LISTVIEWITEMCLICK=1;
    public final int GUIDERITEMCLICK=2;
    public final int BACKCLICK=3;
    /**
     * Applies the move recorded in from to the guide, then resets from to 0. A later call without
     * a new from then matches no case: it leaves the entries unchanged and only refreshes the
     * guide.
     */
    void upDataGuiderList() {
        switch (from) {
            case LISTVIEWITEMCLICK:
                department_guide_view.addTask(departName, idDep);
                break;
            case GUIDERITEMCLICK:
                // Cuts the guide back to the clicked entry and takes that level's name as the
                // current department name.
                department_guide_view.addBackTask(currentPosition);
                departName = department_guide_view.getLastDerpartName(0);
                break;
            case BACKCLICK:
                department_guide_view.reMoveTask();
                departName = department_guide_view.getLastDerpartName(0);
                break;
            default:
                break;
        }
        from=0;
        department_guide_view.setOldPosition();
        department_guide_view.notifyDataSetChanged();
    }
    /**
     * Returns true only when the guide's current position is 1, so that backCount is 0. Otherwise
     * both branches remove the last guide entry, keep its returned id in idDep, and record the
     * move as BACKCLICK.
     */
    public boolean backtofront(){
        int backCount=department_guide_view.getCurrentPosition()-1;
        if(backCount==0){
            return true;
        }else if(backCount==1) {
            idDep = department_guide_view.reMoveTaskId();
        }else{
            idDep = department_guide_view.reMoveTaskId();
        }
        from = BACKCLICK;
        return false;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the last guide item is the current department, so clicking it does nothing
        if(position != department_guide_view.getAdapter().getCount()-1){
            currentPosition=position;
            from=GUIDERITEMCLICK;
            idDep= department_guide_view.getBackTaskId(position);
            // Only positions before the last visible one return to their level. For example, with
            // last visible position 3, clicks on 0 to 2 show that level's fragment again.
            if(position<=department_guide_view.getLastVisiblePosition()-1){
                // Trims the path so the clicked level ends up on top. For example, a click on
                // position 1 with four levels on the stack removes two, leaving size 2, and then
                // shows stack entry 1.
                while(mFragmentStack.size()>position+1){
                    mFragmentStack.remove(mFragmentStack.size()-1);
                }
                changeFragment((BaseFragment) mFragmentStack.get(position));
            }
            upDataGuiderList();
        }
    }
}
