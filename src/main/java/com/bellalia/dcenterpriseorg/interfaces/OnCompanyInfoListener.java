package com.bellalia.dcenterpriseorg.interfaces;

import com.bellalia.dcenterpriseorg.entity.CompanyInfo;

/** Whether I manage a company, with the company's info (null when none came). */
public interface OnCompanyInfoListener {
    void invoke(boolean isAdmin, CompanyInfo info);
}
