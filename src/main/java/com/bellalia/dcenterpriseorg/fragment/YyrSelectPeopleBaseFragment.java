/*
 * Runs a people picker: a list of candidates, a horizontal strip mirroring the current picks, and
 * a confirm button that hands the picks back to the calling activity. onViewCreated reads the
 * selection-mode numbers and flags from the activity intent. It binds the main adapter to the
 * instance list and the strip adapter to the static listsHorizon, then wires both click handlers.
 * Tapping a row flips its isSelect flag and adds it to or removes it from listsHorizon, and every
 * change ends in updataAddBtn, which refreshes both adapters and the button. On confirm the picks
 * are converted, returned as the activity result, and cleared.
 */
package com.bellalia.dcenterpriseorg.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalia.common.media.config.UserInfo;
import com.bellalia.common.media.view.HorizontalListView;
import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.adapter.CircleCreateGroupAdapter;
import com.bellalia.dcenterpriseorg.adapter.YyrPlSelectPeopleAdapter;
import com.bellalia.dcenterpriseorg.app.DCEnterpriseOrgLike;
import com.bellalia.android.auto.router.YiyaorenProfessionLibraryapi.model.ProfessionPeople;
import com.bellalia.dcenterpriseorg.entity.YyrPlBasePersonData;
import com.bellalia.dcenterpriseorg.views.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class YyrSelectPeopleBaseFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{

    public YyrPlSelectPeopleAdapter adapter;

    public List<BaseSearch> list ;

    /**
     * Static, so the picks are shared by every instance of this class and its subclass and outlive
     * a single fragment; in this code it is emptied only after confirm, so a screen closed any
     * other way leaves its picks for the next one.
     */
    public static List<BaseSearch> listsHorizon = new ArrayList<>();

    public View fragmentView;

    PullToRefreshListView listview;

    HorizontalListView addlistview;

    LinearLayout bottom_bar;

    Button btn_add;

    /**
     * Intent extra key whose value fills isFirstSelectPepleActivity, defaulting to true when the
     * extra is absent.
     */
    public String isFristSelect= "isFirstSelectPepleActivity";

    /**
     * Holds the extra under notshowselecth; a value of 1000 (NOT_SHOW_SELECT_H) hides the bottom
     * bar with the strip and confirm button.
     */
    public int notShowSelectType;//是否展示已选(H)

    public int notShowCircle;//展示选择类型仅能选择一个圈子

    public int mPullIndex;

    public int mPageSize = 50;

    public  static final String selectTypeStr= "selectSelfType";

    public static final String selectOhterTypeStr= "selectOtherType";

    public static final String backfinish = "backfinish";

    public static final String changestr = "change";

    CircleCreateGroupAdapter addAdapter;

    public int selectType;

    public int otherSelectType;


    public static final String notshowselecth = "notshowselecth";
    public static final String notshowcircle = "notshowcircle";

    boolean showAdd = true;

    public SideBar sideBar;

    boolean isFirstSelectPepleActivity = true;

    ArrayList<ProfessionPeople> defaultSelectPeople;


    public ArrayList<Integer> mUserIdList;

    boolean create;

    /**
     * Mode codes passed as intent ints: 1–3 and 101–102 govern the current user's own row, 4–6 and
     * 103–104 govern other people's preselected rows, and each 10x code is checked alongside its
     * base code below; 1000 and 1001 are flags read from separate extras.
     */
    public enum selectTypeEnum{
        SELFT_SELECT_CANNOT_CANCEL(1),
        SELFT_SELECT_CAN_CANCEL(2),
        SELFT_NOTDEFAULT_SELECT(3),
        OTHER_SELECT_CANNOT_CANCEL(4),
        OTHER_SELECT_CAN_CANCEL(5),
        OTHER_NOTDEFAULT_SELECT(6),

        SELFT_SELECT_CANNOT_CANCEL_V(101),
        SELFT_SELECT_CAN_CANCEL_V(102),

        OTHER_SELECT_CANNOT_CANCEL_V(103),
        OTHER_SELECT_CAN_CANCEL_V(104),
        NOT_SHOW_SELECT_H(1000),//不展示已选H
        NOT_SHOW_CHOICE_CIRCLE(1001);//展示选择类型仅能选择一个圈子

        public int selectType;

        selectTypeEnum(int selectType){
            this.selectType = selectType;
        }

        public int getSelectType(){
            return selectType;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied; the
        // view is kept in fragmentView for the lookups in onViewCreated.
        fragmentView =  inflater.inflate(R.layout.org_activity_select_peoplelibrary, null);
        return fragmentView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the adapter is built from it, and rebuilt each time the view is
        // recreated.
        list = new ArrayList<>();

        listview = (PullToRefreshListView) fragmentView.findViewById(R.id.listview);
        // Both pull gestures are turned off, so the widget works only as a plain list here.
        listview.setMode(PullToRefreshBase.Mode.DISABLED);

        addlistview = (HorizontalListView) fragmentView.findViewById(R.id.addlistview);

        bottom_bar = (LinearLayout) fragmentView.findViewById(R.id.bottom_bar);

        btn_add = (Button) fragmentView.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        View searchView =  fragmentView.findViewById(R.id.layout_search);
        // The search layout may be absent from a layout, hence the null check before attaching the
        // listener.
        if(searchView!=null){
            searchView.setOnClickListener(this);
        }

        isFirstSelectPepleActivity = getActivity().getIntent().getBooleanExtra(isFristSelect,true);

        create = true;

        // showAdd starts true, so the bar is hidden here only if it was cleared before the view
        // was created.
        if (!showAdd) {
            bottom_bar.setVisibility(View.GONE);
        }

        // A missing extra gives 0, which matches no enum code, so no row is locked by either rule.
        selectType = getActivity().getIntent().getIntExtra(selectTypeStr,0);
        otherSelectType = getActivity().getIntent().getIntExtra(selectOhterTypeStr,0);

        adapter = new YyrPlSelectPeopleAdapter(getActivity(), list);
        adapter.setSelectType(selectType);
        adapter.setOtherSelectType(otherSelectType);
        listview.setAdapter(adapter);
        //是否不展示已选(H)
        notShowSelectType = getActivity().getIntent().getIntExtra(notshowselecth,0);
        //展示选择类型仅能选择一个圈子
        notShowCircle = getActivity().getIntent().getIntExtra(notshowcircle,0);

        if (notShowSelectType == YyrSelectPeopleBaseFragment.selectTypeEnum.NOT_SHOW_SELECT_H.getSelectType()) {
            bottom_bar.setVisibility(View.GONE);
        }

        listview.setOnItemClickListener(this);
        list.clear();

        // Only some layouts contain a side index bar; when present, a position label is inflated
        // into fl_content and the bar is linked to the label and to the inner ListView.
        sideBar = (SideBar) getViewById(R.id.sideBar);
        if (sideBar != null) {
            FrameLayout flContent = (FrameLayout) fragmentView.findViewById(R.id.fl_content);
            LayoutInflater.from(mContext).inflate(R.layout.listview_position, flContent);
            TextView tvPosition = (TextView) flContent.findViewById(R.id.tv_position);
            adapter.removeAll();
            adapter.addData(list);
            tvPosition.setVisibility(View.INVISIBLE);
            sideBar.setTextView(tvPosition);
            sideBar.setListView(listview.getRefreshableView());
        }

        // The strip adapter wraps the static listsHorizon, so it also shows picks carried over
        // from earlier instances.
        addAdapter = new CircleCreateGroupAdapter(mContext,listsHorizon);
        addlistview.setAdapter(addAdapter);
        addlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(position < addAdapter.getCount()){

                    BaseSearch baseSearch = (BaseSearch) addAdapter.getItem(position);

                    if (baseSearch instanceof YyrPlBasePersonData) {
                        YyrPlBasePersonData yyrPlBasePersonData = (YyrPlBasePersonData) baseSearch;
                        // Tapping a selected person in the strip unselects them: they leave
                        // listsHorizon, isSelect becomes false, and updataAddBtn refreshes both
                        // lists and the button.
                        if (yyrPlBasePersonData.isSelect) {
                            listsHorizon.remove(yyrPlBasePersonData);
                            yyrPlBasePersonData.isSelect = !yyrPlBasePersonData.isSelect;
                            int index = list.indexOf(baseSearch);
                            if (index >= 0) {
                                list.set(index, (YyrPlBasePersonData) baseSearch);
                            }
                            updataAddBtn();
                        }
                    }

                }

            }
        });
    }

    /**
     * Called after every change to listsHorizon. The button turns gray when nothing is picked and
     * blue otherwise, and its label gets the pick count as a string argument, e.g. three picks
     * pass "3".
     */
    protected void updataAddBtn(){
        addAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        if(listsHorizon.size()<=0){
            btn_add.setBackgroundResource(R.drawable.org_btn_bg_round_gray_16_b8c8d0);
        }else{
            btn_add.setBackgroundResource(R.drawable.org_btn_bg_round_blue_16_2594ff);
        }

        btn_add.setText(getResources().getString(R.string.mum_begin_nums,listsHorizon.size()+""));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter indexes, so the first data row arrives as
        // position 1 and reads adapter item 0.
        if(position - 1 < adapter.getCount()){

            int index =  position - 1;
            BaseSearch baseSearch = adapter.getItem(index);

            if (baseSearch instanceof YyrPlBasePersonData) {
                YyrPlBasePersonData yyrPlBasePersonData = (YyrPlBasePersonData) baseSearch;
                // A row toggles only when it is not a default pick and neither lock rule applies:
                // the current user's row under mode 1 or 101, or an untouched selected row of
                // someone else under mode 4 or 103.
                if (!yyrPlBasePersonData.defaultSelect && !YyrSelectPeopleBaseFragment.selectSelfCanNotCancle(yyrPlBasePersonData,selectType) &&
                        !YyrSelectPeopleBaseFragment.selectOtherCanNotCancle(yyrPlBasePersonData,otherSelectType) ) {
                    // Marks the row as touched, which makes selectOtherCanNotCancle return false
                    // for it from then on.
                    yyrPlBasePersonData.canedit = 1;
                    // Membership in listsHorizon follows the flag: removed when it was selected,
                    // added when it was not, then the flag is flipped so both stay in step.
                    if(yyrPlBasePersonData.isSelect){
                        listsHorizon.remove(yyrPlBasePersonData);
                    }else{
                        listsHorizon.add(yyrPlBasePersonData);
                    }
                    yyrPlBasePersonData.isSelect = !yyrPlBasePersonData.isSelect;
                    list.set(index, (YyrPlBasePersonData) baseSearch);
                    updataAddBtn();
                }

            }

        }

    }

    @Override
    public void onClick(View v) {
        // Confirm returns the picks twice, under "data" and Intent.EXTRA_RETURN_RESULT, each a
        // fresh list from getBackData, plus backfinish set to true, with RESULT_OK.
        if(v.getId() == R.id.btn_add){
            addAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("data",getBackData());
            intent.putExtra(backfinish,true);
            intent.putExtra(Intent.EXTRA_RETURN_RESULT,getBackData());
            getActivity().setResult(Activity.RESULT_OK,intent);
            getActivity().finish();
            // Cleared after the intent is built; the returned lists were made by getBackData, so
            // clearing does not empty them.
            listsHorizon.clear();
        }else if(v.getId() == R.id.layout_search){

        }

    }

    /**
     * Builds a new list of ProfessionPeople in strip order, copying picture, id, user type, name
     * and phone. Every strip entry must be a YyrPlBasePersonData, or the cast throws
     * ClassCastException; an empty strip gives an empty list, never null.
     */
    public ArrayList<ProfessionPeople> getBackData(){
        ArrayList<ProfessionPeople> list = new ArrayList<>();

        if(listsHorizon.size()>0){

            for(int i=0;i<listsHorizon.size(); i++){
                ProfessionPeople profession = new ProfessionPeople();
                YyrPlBasePersonData data = (YyrPlBasePersonData)listsHorizon.get(i);
                profession.headPicFileName = data.headPicFileName;
                profession.userId = data.userId;
                profession.userType = data.userType;
                profession.name = data.name;
                profession.telephone = data.telephone;
                list.add(profession);

            }
        }

        return list;
    }

    /**
     * True only for the current user's own row under mode 2 or 102; the row is matched by
     * comparing userId with the id UserInfo reports.
     */
    public static boolean selectSelfCanCancle(YyrPlBasePersonData data,int selectType){
        return data.userId.equals(UserInfo.getInstance(DCEnterpriseOrgLike.app).getId()) && (
                YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_SELECT_CAN_CANCEL.getSelectType() == selectType ||
                        YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_SELECT_CAN_CANCEL_V.getSelectType() == selectType
        );

    }

    /**
     * Same match on the current user's row, for modes 1 and 101, where that row cannot be
     * unselected.
     */
    public static boolean selectSelfCanNotCancle(YyrPlBasePersonData data,int selectType){
        return data.userId.equals(UserInfo.getInstance(DCEnterpriseOrgLike.app).getId()) && (
                YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL.getSelectType() == selectType ||
                        YyrSelectPeopleBaseFragment.selectTypeEnum.SELFT_SELECT_CANNOT_CANCEL_V.getSelectType() == selectType
        );

    }

    /**
     * Locks a selected row of someone else under mode 4 or 103 unless canedit is 1. Example: a
     * selected row in mode 4 with canedit 0 gives true; the same row with canedit 1 gives false.
     */
    public static boolean selectOtherCanNotCancle(YyrPlBasePersonData data,int selectType){
        if(data.canedit == 1 ){
            return false;
        }
        return data.isSelect && ( YyrSelectPeopleBaseFragment.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL.getSelectType() == selectType ||
                YyrSelectPeopleBaseFragment.selectTypeEnum.OTHER_SELECT_CANNOT_CANCEL_V.getSelectType() == selectType
        );

    }

    /**
     * Counterpart for modes 5 and 104: true when the row is selected and may be unselected.
     */
    public static boolean selectOtherCanCancle(YyrPlBasePersonData data,int selectType){
        return data.isSelect && ( YyrSelectPeopleBaseFragment.selectTypeEnum.OTHER_SELECT_CAN_CANCEL.getSelectType() == selectType ||
                YyrSelectPeopleBaseFragment.selectTypeEnum.OTHER_SELECT_CAN_CANCEL_V.getSelectType() == selectType
        );

    }

}
