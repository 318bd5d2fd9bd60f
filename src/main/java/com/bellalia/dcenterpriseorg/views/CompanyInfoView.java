/*
 * A company contact card that inflates view_company_info into itself and shows an entity's
 * organization, display name, department, position and phone number. The last entity given is kept
 * for callPhone. Tapping the phone row asks for call permission through RequesPermission, and only
 * when it is granted does it start a direct call intent. setType(1) must come before
 * setCompanyInfo for the divider to appear.
 */
package com.bellalia.dcenterpriseorg.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalia.common.utils.RequesPermission;
import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;

public class CompanyInfoView extends LinearLayout {

    private View mView;
    private LinearLayout mContainer;
    private TextView mCompanyName;
    private TextView mSelfName;
    private TextView mDepartment;
    private TextView mTitle;

    CompanyContactListEntity entity;
    private RelativeLayout rl_callphone;
    private TextView mPhoneNnum;
    int type = 0;

    public CompanyInfoView(Context context) {
        this(context, null);
    }

    public CompanyInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mView = View.inflate(context, R.layout.view_company_info, this);
        mCompanyName = mView.findViewById(R.id.company_name);
        mSelfName = mView.findViewById(R.id.company_self_name);
        mDepartment = mView.findViewById(R.id.company_department);
        mTitle = mView.findViewById(R.id.company_title);
        mPhoneNnum = mView.findViewById(R.id.company_phone_num);
        rl_callphone = mView.findViewById(R.id.rl_callphone);
        // type still holds its initial 0 during construction, so divider1 appears only through
        // setCompanyInfo after a call to setType(1).
        if(type==1){
            mView.findViewById(R.id.divider1).setVisibility(VISIBLE);
        }
    }
    public void setType(int type){
        this.type = type;
    }

    /**
     * A null entity is ignored, and the card keeps its previous content.
     */
    public void setCompanyInfo(CompanyContactListEntity companyInfo) {
        if(companyInfo!=null){
            entity = companyInfo;
            mCompanyName.setText(companyInfo.orgName);
            String nickName=companyInfo.nickName;
            // An empty nickname falls back to the full name, and an empty position falls back to
            // the not_wu_str text.
            if(TextUtils.isEmpty(nickName)){
                nickName=companyInfo.name;
            }
            mSelfName.setText(nickName);

            String position = companyInfo.position;
            if(TextUtils.isEmpty(position)){
                position = getResources().getString(R.string.not_wu_str);
            }
            // When both the department id and the department name are empty, the placeholder is
            // written into the passed entity itself, not just into the view.
            if (TextUtils.isEmpty(companyInfo.deptId) && TextUtils.isEmpty(companyInfo.deptName)){
                companyInfo.deptName = getResources().getString(R.string.not_department_str);
            }
            mDepartment.setText(companyInfo.deptName);
            mTitle.setText(position);
            // The call row is shown only when there is a telephone number to dial.
            if(!TextUtils.isEmpty(companyInfo.telephone)){
                rl_callphone.setVisibility(View.VISIBLE);
            }else{
                rl_callphone.setVisibility(View.GONE);
            }
            if(type==1){
                mView.findViewById(R.id.divider1).setVisibility(VISIBLE);
            }
            mPhoneNnum.setText(companyInfo.telephone);
            // Each call replaces the previous listener, so a tap always uses the latest entity.
            findViewById(R.id.rl_callphone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone();

                }
            });
        }


    }

    /**
     * Reads the stored entity when tapped; with none stored, an empty "tel:" URI is built.
     */
    void callPhone() {


        String tel="";
        if(entity!=null){
            tel= entity.telephone;
        }
        callTel(Uri.parse("tel:" + tel));
    }
    /**
     * ACTION_CALL dials without a confirmation screen, so it is started only when every requested
     * permission is granted. NEW_TASK lets the call start even when the view's context is not an
     * Activity.
     */
    private void callTel(final Uri uri) {
        RequesPermission.requestCallPhone(getContext(), new RequesPermission.RequestPermissionCallback() {
            @Override
            public void onResultPermission(boolean isAllGranted, boolean isCaneclAsk, boolean isRefuseAsk) {
                if (isAllGranted){
                    Intent intent = new Intent(Intent.ACTION_CALL, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
