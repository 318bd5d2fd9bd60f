/*
 * Models the full detail of one job position: salary bounds, location and address text, contacts,
 * category, tags, timestamps and the owning company, each behind a plain getter and setter. Unlike
 * PositionBean it has no salary string and no formatting getters, so callers receive only the raw
 * numeric bounds. It carries GPS coordinates as a double array. It has city and area but no
 * province field. It stores references as given, so arrays, lists and the company object are
 * shared with whoever set them.
 */
package com.ixvetix.jieyao_study.api.bean.recruit.model;

import java.util.List;

/**
 * 职位详情
 */
public class PositionDetailBean {
    /**
     * 职位GPS坐标
     */
    private double[] position_gps;
    /**
     * Both bounds are doubles read back unchanged; nothing here checks that the minimum does not
     * exceed the maximum.
     */
    private double position_salary_min;// 工资下限
    private double position_salary_max;// 工资上限
    private String position_intro;// 职位要求
    /**
     * position_location and position_address are separate strings; nothing here derives one from
     * the other or from position_gps.
     */
    private String position_location;// 上班位置
    private String position_address;// 上班地址
    /**
     * A single string, so several contacts, if present, must already be joined inside it.
     */
    private String position_contacts;
    private String position_name;// 职位名称
    private String position_type;// 职位类型
    private String position_nature;// 职位性质
    /**
     * refresh_time and created are independent longs, both 0 until set, and no ordering between
     * them is enforced here.
     */
    private long refresh_time;
    private long created;
    /**
     * Uses PositionTagBean, a different element type from the TagBean nested in PositionBean, so
     * tag lists cannot be moved between the two beans without conversion.
     */
    private List<PositionTagBean> position_tags;
    private String keyword;//搜索关键字
    private String position_year;// 经验
    private String status;
    private String source;
    private String position_degree;// 学历
    /**
     * An int here, while other beans in this document use boolean for is_free, so callers compare
     * it as a number.
     */
    private int is_free;
    /**
     * Company reference kept as given; getCompany returns this same object.
     */
    private CompanyBean company;
    private String _id;
    /**
     * Free category string, separate from position_type and position_nature.
     */
    private String position_category;
    private String city;
    private String area;



    /**
     * Returns the stored array itself, so writing to an element changes the coordinates held by
     * this bean.
     */
    public double[] getPosition_gps() {
        return position_gps;
    }

    /**
     * Keeps the caller's array without copying, so later changes to that array show up here; null
     * is accepted.
     */
    public void setPosition_gps(double[] position_gps) {
        this.position_gps = position_gps;
    }

    public double getPosition_salary_min() {
        return position_salary_min;
    }

    public void setPosition_salary_min(int position_salary_min) {
        this.position_salary_min = position_salary_min;
    }

    public double getPosition_salary_max() {
        return position_salary_max;
    }

    public void setPosition_salary_max(double position_salary_max) {
        this.position_salary_max = position_salary_max;
    }

    /**
     * Area text as stored; with no province field in this class, city and area are the only
     * location parts it carries.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPosition_type() {
        return position_type;
    }

    public void setPosition_type(String position_type) {
        this.position_type = position_type;
    }

    public String getPosition_nature() {
        return position_nature;
    }

    public void setPosition_nature(String position_nature) {
        this.position_nature = position_nature;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }


    public String getPosition_contacts() {
        return position_contacts;
    }

    public void setPosition_contacts(String position_contacts) {
        this.position_contacts = position_contacts;
    }

    public String getPosition_location() {
        return position_location;
    }

    public void setPosition_location(String position_location) {
        this.position_location = position_location;
    }

    public String getPosition_address() {
        return position_address;
    }

    public void setPosition_address(String position_address) {
        this.position_address = position_address;
    }

    public String getPosition_intro() {
        return position_intro;
    }

    public void setPosition_intro(String position_intro) {
        this.position_intro = position_intro;
    }

    public String getPosition_year() {
        return position_year;
    }

    public void setPosition_year(String position_year) {
        this.position_year = position_year;
    }

    public String getPosition_degree() {
        return position_degree;
    }

    public void setPosition_degree(String position_degree) {
        this.position_degree = position_degree;
    }

    public String getPosition_category() {
        return position_category;
    }

    public void setPosition_category(String position_category) {
        this.position_category = position_category;
    }


    /**
     * Returns the raw int flag, 0 when never set, with no mapping to a boolean.
     */
    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Free source string, null until set, with no validation.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Identifier string returned unchanged, null until set.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    /**
     * Returns the creation timestamp as stored; this class does no conversion or formatting of
     * times.
     */
    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returned exactly as set; it is not updated when other fields change.
     */
    public long getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    /**
     * Returns the stored tag list by reference, so edits through it reach this bean.
     */
    public List<PositionTagBean> getPosition_tags() {
        return position_tags;
    }

    public void setPosition_tags(List<PositionTagBean> position_tags) {
        this.position_tags = position_tags;
    }
}
