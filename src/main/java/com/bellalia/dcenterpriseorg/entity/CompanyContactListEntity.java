package com.bellalia.dcenterpriseorg.entity;

import com.bellalia.dccommonlib.entity.BaseSearch;

import java.io.Serializable;

/**
 * A person of the organisation's contact list (colleague, friend, circle member): who it is,
 * where it works, its sort keys (allpinyin, letter) and the picker's selection state.
 */
public class CompanyContactListEntity extends BaseSearch implements Serializable {
    public String id;
    public String userId;
    public String name;
    public String nickName;
    public String headPicFileName;
    public String telephone;
    /** "0" unknown, "1" male, "2" female. */
    public String sex;
    /** "2" not activated, "9" cancelled. */
    public String status;
    public String userType;
    public String companyId;
    public String deptId;
    public String deptName;
    public String orgName;
    public String position;
    public String allpinyin;
    public String letter;
    public boolean select;
    public boolean defaultSelect;
    public boolean haveSelect;
    public boolean showHeader;
    public boolean showFooter;
    public boolean islast;
    /** 1 while a member list is in edit mode: the row shows its tick box. */
    public int canedit;
    /** The owner of the circle the member list shows. */
    public boolean isCircleMaster;
}
