/*
 * A plain holder for the score-table search parameters, with no checks. The page fields stay 0 and
 * the strings null until set. kw and keyword are separate fields, and setting one does not fill
 * the other.
 */
package com.bellalia.wwhappy.data;

/** The score table query: the page, its size, the company and the key typed (kw and keyword). */
public class HappySearchForm {
    private int pageIndex;
    private int pageSize;
    private String userCompanyId;
    private String kw;
    private String keyword;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserCompanyId() {
        return userCompanyId;
    }

    public void setUserCompanyId(String userCompanyId) {
        this.userCompanyId = userCompanyId;
    }

    public String getKw() {
        return kw;
    }

    public void setKw(String kw) {
        this.kw = kw;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
