/*
 * Builds the company tab's rows from an EnterPrises record. onCreateFragmentView takes the record
 * from the arguments unless setEntity already supplied one. Both paths then call showCompanies,
 * which rebuilds the container from scratch on each call.
 */
package com.bellalia.dcenterpriseorg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellalia.dcenterpriseorg.R;
import com.bellalia.dcenterpriseorg.entity.CompanyContactListEntity;
import com.bellalia.dcenterpriseorg.entity.EnterPrises;
import com.bellalia.dcenterpriseorg.views.CompanyInfoView;

/**
 * The contact detail's company tab: one CompanyInfoView (company, name, department, title,
 * phone) for each organisation the person works in. The person comes in the "peopledes"
 * argument or later through setEntity.
 */
public class ContactCompanyFragment extends BaseFragment {
    private LinearLayout mCompanyContain;
    private EnterPrises entity;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_company_fragment, container, false);
        mCompanyContain = view.findViewById(R.id.company_contain);
        // A record given through setEntity before the view exists wins over the argument.
        if (entity == null && getArguments() != null) {
            entity = (EnterPrises) getArguments().getSerializable("peopledes");
        }
        showCompanies();
        return view;
    }

    public void setEntity(EnterPrises entity) {
        this.entity = entity;
        showCompanies();
    }

    /**
     * Draws nothing until the view is inflated, so setEntity before inflation only stores the
     * record and onCreateFragmentView draws it later.
     */
    private void showCompanies() {
        if (mCompanyContain == null) {
            return;
        }
        // Clearing first makes repeated calls replace the rows instead of piling up duplicates; a
        // null record or list leaves the tab empty.
        mCompanyContain.removeAllViews();
        if (entity == null || entity.orgInfo == null) {
            return;
        }
        for (int i = 0; i < entity.orgInfo.size(); i++) {
            CompanyContactListEntity org = entity.orgInfo.get(i);
            // A missing per-organisation name or phone falls back to the person's own, and is
            // written into the record itself.
            if (org.name == null) {
                org.name = entity.name;
            }
            if (org.telephone == null) {
                org.telephone = entity.telephone;
            }
            CompanyInfoView view = new CompanyInfoView(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            // The first row gets type 0 and every later row type 1: three organisations give 0, 1,
            // 1.
            view.setType(i > 0 ? 1 : 0);
            view.setCompanyInfo(org);
            mCompanyContain.addView(view);
        }
    }
}
