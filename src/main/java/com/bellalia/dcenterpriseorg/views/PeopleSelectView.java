/*
 * A RelativeLayout that inflates a people-picking layout with a list, an optional letter side bar,
 * an empty-state panel and entry rows for picking doctors, colleagues or friends. setDoctors
 * builds a new adapter over the given list and routes every check-box change to the outside
 * OnCheckBoxChangedListener. Most mode setters forward to the current adapter, so they only take
 * effect after setDoctors. upDataChange recomputes pinyin letters when the side bar is on,
 * refreshes the adapter, and then chooses between the list and the empty panel. Clicks on the
 * entry rows go to the same listener set through setChangedListener.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.dccommonlib.entity.BaseSearch;
import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.imsdk.views.SideBarView;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.adapter.PeopleSelectLibAdapter;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.interfaces.BaseDataListener;
import com.bellalia.dcenterpriseorg.interfaces.OnCheckBoxChangedListener;
import com.bellalia.pinyin.GB2Alpha;

import java.util.ArrayList;
import java.util.List;

public class PeopleSelectView extends RelativeLayout implements View.OnClickListener{

    Context mContext;
    private ListView mPeopleSelectListView;
    private PeopleSelectLibAdapter mAdapter;
    /**
     * The same list object handed to the adapter; upDataChange writes each contact entry's letter
     * into it.
     */
    private List<BaseSearch> mDoctors;
    /**
     * When non-empty, upDataChange runs the check that can swap the list for the empty panel.
     */
    public String companyId;
    boolean mChecked = false;
    // 多选框监听
    public OnCheckBoxChangedListener mChangedListener;
    /**
     * Read only by upDataChange: a non-empty department list keeps the list visible even when the
     * adapter is empty.
     */
    ArrayList<CompanyDepment.Depaments> mDepartments;
    /** 选择界面类型，医生以及同事*/
    private int mSelectKind;
    private LinearLayout mLlToSelectView;
    /** 选择医生*/
    private RelativeLayout mToSelectDoctor;
    /** 选择合作伙伴*/
    private RelativeLayout mToSelectColleague;
    /**
     * Entry row for friends, shown and wired only for SELECT_COLLEAGUE_AND_FRIEND.
     */
    RelativeLayout to_select_friend;
    /** 全选*/
    private boolean mIsSelectAll;
    /** 没有多选获得单选按钮 */
    private boolean mOnlySingleList;
    /** 单选按钮 */
    private boolean mSingleList;
    private boolean mVisibilityRadio = true;
    private int select;
    /** 同事或合作伙伴*/
    public static final int SELECT_COLLEAGUE = 1;
    /** 选择医生*/
    public static final int SELECT_DOCTOR = 2;
    /** 选择同事和医生*/
    public static final int SELECT_COLLEAGUE_AND_DOCTOR = 3;
    /** 选择同事和科室*/
    public static final int SELECT_COLLEAGUE_AND_DEPARTMENT = 4;
    /**好友*/
    public static final int FRIEND=7;
    /**选择合作伙伴好友*/
    public static final int SELECT_COLLEAGUE_AND_FRIEND = 8;



    public PeopleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    public PeopleSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PeopleSelectView(Context context) {
        this(context, null);
    }

    public void setVisibilityRadio(boolean visibilityRadio){
        mVisibilityRadio = visibilityRadio;
    }

    private void initView(Context context) {
        // The layout is attached to this view, so assignViews can look the children up on this
        // right after.
        inflate(context, R.layout.view_people_select_lib, this);
        assignViews();
    }

    private void assignViews() {
        mLlToSelectView = (LinearLayout) findViewById(R.id.ll_to_select_View);
        mToSelectColleague = (RelativeLayout) findViewById(R.id.to_select_Colleague);
        mToSelectDoctor = (RelativeLayout) findViewById(R.id.to_select_doctor);
        to_select_friend=(RelativeLayout) findViewById(R.id.to_select_friend);
        mPeopleSelectListView = (ListView) findViewById(R.id.people_select_list_view);
        // layout_msg_empty and tv_nodata are declared further down the class but filled here with
        // the other views.
        layout_msg_empty =(LinearLayout) findViewById(R.id.layout_msg_empty);
        tv_nodata=(TextView) findViewById(R.id.tv_nodata);
    }

    public void setCompanyId(String id) {
        this.companyId = id;
    }

    /**
     * Each call replaces the adapter. Flags set through the mode setters on an earlier adapter are
     * not carried over, and the stored mSingleSelect is not reapplied here, so call those setters
     * after this one.
     */
    public void setDoctors(List<BaseSearch> doctors) {
        mDoctors = doctors;
        mAdapter = new PeopleSelectLibAdapter(mContext, mDoctors);
        mAdapter.setChangedListener(new MyOnCheckBoxChangedListener());
        mPeopleSelectListView.setAdapter(mAdapter);
    }
    public boolean showPinyin=false;
    /**
     * Applies the flag immediately by calling addSliderBar, so the side bar shows or hides at
     * once.
     */
    public void setShowPinyin(boolean showPinyin){
        this.showPinyin = showPinyin;
        addSliderBar();
    }
    SideBarView sideBar;
    TextView dialog;
    LinearLayout layout_msg_empty;
    TextView tv_nodata;
    /**
     * With showPinyin on, this hides the adapter's select-all, shows the side bar, inflates
     * listview_position into fl_content (only once) and wires letter touches to
     * list jumps. With it off, the bar is only hidden.
     */
    public void addSliderBar(){
        sideBar=(SideBarView) findViewById(R.id.sideBar);
        if(showPinyin){
            if(mAdapter!=null)
                mAdapter.hideSelectAll();

            sideBar.setVisibility(VISIBLE);
            if (sideBar != null) {
                FrameLayout fl = (FrameLayout) findViewById(R.id.fl_content);
                if (fl.findViewById(R.id.tv_position) == null)
                    LayoutInflater.from(getContext()).inflate(R.layout.listview_position, fl);
                final TextView tv_position = (TextView) fl.findViewById(R.id.tv_position);
                tv_position.setVisibility(View.INVISIBLE);
                dialog = (TextView) findViewById(R.id.dialog);
                sideBar.setTextView(dialog);
                sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
                    @Override
                    public void onTouchingLetterChanged(String s) {
                        // The adapter maps the first character of the touched letter to a list
                        // position; a -1 result leaves the list where it is.
                        int position = mAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1) {
                            mPeopleSelectListView.setSelection(position);
                        }
                    }
                });
            }
        }else{
            sideBar.setVisibility(GONE);
        }
    }

    /**
     * Passes every check-box change on to mChangedListener and returns the same entry unchanged,
     * so setChangedListener must be called before the first change.
     */
    private class MyOnCheckBoxChangedListener extends BaseDataListener {
        @Override
        public BaseSearch checkBoxChanger(BaseSearch doctor) {
            mChangedListener.checkBoxChanger(doctor);
            return doctor;
        }
    }

    public void setChangedListener(OnCheckBoxChangedListener listener) {
        mChangedListener = listener;
    }

    public void setDept(ArrayList<CompanyDepment.Depaments> deps) {
        mDepartments = deps;
    }

    /**
     * Nothing is refreshed or shown unless setDoctors has created an adapter, but the final scroll
     * to the top runs regardless.
     */
    public void upDataChange() {
        if (mAdapter != null) {
			if(showPinyin){
                // Only CompanyContactListEntity entries get a letter: the name is converted by
                // GB2Alpha.String2Alpha and upper-cased. Other BaseSearch types are skipped.
                ArrayList<Object>  sections = new ArrayList<Object>();
                if (mDoctors!=null) {
                    for (int i = 0; i < mDoctors.size(); i++) {
                        if (mDoctors.get(i) instanceof CompanyContactListEntity) {
                            CompanyContactListEntity doctor = (CompanyContactListEntity) mDoctors.get(i);
                            GB2Alpha letter = new GB2Alpha();
                            String sortString = letter.String2Alpha(doctor.name).toUpperCase();
                            doctor.letter = sortString;
                            sections.add(doctor.letter);
                        }

                    }
                }

                // Removes duplicates while keeping first-appearance order, e.g. [A, B, A, C]
                // becomes [A, B, C], so the side bar lists letters in the order the list holds
                // them.
                ArrayList<Object>  sectionList = new ArrayList<Object>();
                for (int i = 0; i < sections.size(); i++){
                    if(!sectionList.contains(sections.get(i)))
                        sectionList.add(sections.get(i));
                }
                if(sideBar!=null){
                    // toArray into a String[] holds because every element is a String produced by
                    // toUpperCase.
                    String[] ss = sectionList.toArray(new String[sectionList.size()]);
                    sideBar.setCharacters(ss);
                    sideBar.requestLayout();
                    sideBar.invalidate();
                }
            }
            mAdapter.notifyDataSetChanged();
			if(mPeopleSelectListView!=null)
			mPeopleSelectListView.setVisibility(View.VISIBLE);
            // With a company id and any kind but SELECT_COLLEAGUE_AND_FRIEND, the empty panel and
            // "no contact" text appear only when there are no departments and the adapter count is
            // 0. Otherwise only kinds 8 and 3 hide the panel, and other kinds leave it as it was.
            if (!TextUtils.isEmpty(companyId)&&(mSelectKind!=SELECT_COLLEAGUE_AND_FRIEND)) {
                if((mDepartments != null && mDepartments.size() != 0)|| mAdapter.getCount() != 0){//如果科室不为空则可以
                    layout_msg_empty.setVisibility(View.GONE);
                    mPeopleSelectListView.setVisibility(View.VISIBLE);
                }else{
                    layout_msg_empty.setVisibility(View.VISIBLE);
                    mPeopleSelectListView.setVisibility(View.GONE);
                    tv_nodata.setText(getResources().getString(R.string.not_contact_str));
                }
            }else{
                if(layout_msg_empty!=null){
                    if(mSelectKind==SELECT_COLLEAGUE_AND_FRIEND||mSelectKind==SELECT_COLLEAGUE_AND_DOCTOR)
                    layout_msg_empty.setVisibility(View.GONE);
                }
            }
        }
        if(mPeopleSelectListView!=null)
        mPeopleSelectListView.setSelection(0);
    }

    public void changeDept() {
        if (mAdapter != null) {
            mAdapter.changeDept();
        }
    }

    private boolean mSingleSelect;
    /**
     * Stored as well as forwarded, but only the adapter existing at call time receives it.
     */
    public void setSelectMod(boolean singleSelect){
        mSingleSelect = singleSelect;
        if(mAdapter != null){
            mAdapter.setSingleSelect(mSingleSelect);
        }
    }

    /**
     * Does nothing before setDoctors, since the flag is not stored.
     */
    public void setDoctorSelectMod(boolean singleSelect){
        if(mAdapter != null){
            mAdapter.setDoctorSingleSelect(singleSelect);
        }
    }
    public void setColleagueSelectMod(boolean singleSelect){
        if(mAdapter != null){
            mAdapter.setColleagueSingleSelect(singleSelect);
        }
    }

    public void addHeadView(View headView) {
        mPeopleSelectListView.addHeaderView(headView);
    }

    /**
     * true shows the container of entry rows and false hides it. The three OnlySingleList setters
     * below can only hide it.
     */
    public void setSingleList(boolean singleList) {
        mSingleList = singleList;
        if(mSingleList){
            mLlToSelectView.setVisibility(VISIBLE);
        }else{
            mLlToSelectView.setVisibility(GONE);
        }
    }

    /**
     * The three OnlySingleList setters share one flag; false leaves the container's visibility
     * untouched.
     */
    public void setOnlySingleList(boolean onlySingleList) {
        mOnlySingleList = onlySingleList;
        if(mOnlySingleList){
            mLlToSelectView.setVisibility(GONE);
        }
    }
    public void setDoctorOnlySingleList(boolean onlySingleList) {
        mOnlySingleList = onlySingleList;
        if(mOnlySingleList){
            mLlToSelectView.setVisibility(GONE);
        }
    }
    public void setColleagueOnlySingleList(boolean onlySingleList) {
        mOnlySingleList = onlySingleList;
        if(mOnlySingleList){
            mLlToSelectView.setVisibility(GONE);
        }
    }

    /**
     * Needs an adapter, so setDoctors must come first.
     */
    public void setSelectAll() {
        mIsSelectAll = true;
        mAdapter.showSelectAll();
    }

    public void setHidePeopleSelect(){
        mAdapter.hidePeopleSelect();
    }

    /**
     * Stores the kind for upDataChange, shows the matching entry rows and makes this view their
     * click handler. Kinds 1 and 4 show only the colleague row and leave the container as it is,
     * while kinds 3 and 8 also make the container visible. Kind 8 runs upDataChange at once, and
     * FRIEND (7) or any other value matches no case.
     */
    public void setSelectKind(int selectKind) {
        this.mSelectKind = selectKind;
        switch(selectKind) {
            case SELECT_COLLEAGUE:
                mToSelectColleague.setVisibility(VISIBLE);
                mToSelectColleague.setOnClickListener(this);
                break;
            case SELECT_COLLEAGUE_AND_DEPARTMENT:
                mToSelectColleague.setVisibility(VISIBLE);
                mToSelectColleague.setOnClickListener(this);
                break;
            case SELECT_COLLEAGUE_AND_DOCTOR:
                mLlToSelectView.setVisibility(VISIBLE);
                mToSelectDoctor.setVisibility(VISIBLE);
                mToSelectDoctor.setOnClickListener(this);
                mToSelectColleague.setVisibility(VISIBLE);
                mToSelectColleague.setOnClickListener(this);
                break;
            case SELECT_DOCTOR:
                mToSelectDoctor.setVisibility(VISIBLE);
                mToSelectDoctor.setOnClickListener(this);
                break;
            case SELECT_COLLEAGUE_AND_FRIEND:
                mLlToSelectView.setVisibility(VISIBLE);
                to_select_friend.setVisibility(VISIBLE);
                to_select_friend.setOnClickListener(this);
                mToSelectColleague.setVisibility(VISIBLE);
                mToSelectColleague.setOnClickListener(this);
                upDataChange();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.to_select_doctor) {
            mChangedListener.toSelectDoctor();
        } else if (v.getId() == R.id.to_select_Colleague) {
            mChangedListener.toSelectColleague();
        } else if (v.getId() == R.id.to_select_friend) {
            mChangedListener.toSelectFriend();
        }
    }
}
