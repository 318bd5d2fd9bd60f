/*
 * A department row with a radio button, a name and an arrow, inflated from item_department_view.
 * It can be filled either from a CompanyDepment.Depaments or an OrgEntity.Data. The radio state,
 * its selected or unselected background, and the visibility of the radio and the arrow are all set
 * by the caller. The radio and label are exposed so the caller can attach its own listeners.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.dccommonlib.entity.CompanyDepment;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.OrgEntity;

/**
 * 选择机构页面的科室组件
 */
public class DepartmentItemView extends RelativeLayout {

    private CompanyDepment.Depaments mDepartment;
    private RadioButton mBtnRadio;
    private TextView mTvDepart;
    private ImageView mDepartmentArrow;
    Context mContext;
    private OrgEntity.Data mOrgDepartment;

    private void assignViews() {
        mBtnRadio = (RadioButton) findViewById(R.id.btn_radio);
        mTvDepart = (TextView) findViewById(R.id.tv_depart);
        mDepartmentArrow = (ImageView) findViewById(R.id.department_arrow);
    }

    public DepartmentItemView(Context context) {
        this(context, null);
    }

    public DepartmentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DepartmentItemView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        initView(mContext);

    }

    private void initView(Context context) {

        View.inflate(context, R.layout.item_department_view, this);

        assignViews();
    }

    /**
     * department must be non-null. A department whose name matches the not_department_str text
     * gets a hidden, disabled radio. Nothing here re-enables it unless showRadioButton(true) is
     * called later.
     */
    public void setDepartment(CompanyDepment.Depaments department) {
        mDepartment = department;
        mTvDepart.setText(mDepartment.name);
        if (TextUtils.equals(getResources().getString(R.string.not_department_str), mDepartment.name)){
            mBtnRadio.setVisibility(INVISIBLE);
            mBtnRadio.setEnabled(false);
        }
    }

    public void setOrgDepartment(OrgEntity.Data department){
        mOrgDepartment = department;
        mTvDepart.setText(mOrgDepartment.name);
    }

    /**
     * The checked state and the background are changed together, so the radio's look always
     * matches whether it is checked.
     */
    public void setRadioCheck(boolean isSetCheck) {
        mBtnRadio.setChecked(isSetCheck);
        if (isSetCheck){
            mBtnRadio.setBackgroundResource(R.drawable.org_selected);
        }else {
            mBtnRadio.setBackgroundResource(R.drawable.org_unselect);
        }
    }

    /**
     * 展示单选按钮
     * @param isShow
     */
    public void showRadioButton(boolean isShow){

        if (isShow){
            mBtnRadio.setEnabled(true);
            mBtnRadio.setVisibility(VISIBLE);
        }else {
            mBtnRadio.setEnabled(false);
            mBtnRadio.setVisibility(INVISIBLE);
        }
    }

    public RadioButton getBtnRadio(){
        return mBtnRadio;
    }

    public TextView getTvDepart(){
        return mTvDepart;
    }

    public void showArrow(boolean isShow){
        if (isShow){
            mDepartmentArrow.setVisibility(VISIBLE);
        }else{
            mDepartmentArrow.setVisibility(GONE);
        }
    }

    /**
     * Only true has an effect: the radio is checked and drawn with the disabled icon. false leaves
     * the current state unchanged.
     */
    public void setDefaultRadioCheck(boolean checked){
        if (checked){
            mBtnRadio.setChecked(true);
            mBtnRadio.setBackgroundResource(R.drawable.org_icon_disable);
        }
    }
}
