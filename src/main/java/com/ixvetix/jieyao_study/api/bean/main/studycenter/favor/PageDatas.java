/*
 * Holds one page of FavorBean items, a page count and a type string in public fields; pageCount
 * reads 0 and the others null until assigned.
 */
package com.ixvetix.jieyao_study.api.bean.main.studycenter.favor;

import java.util.List;

public class PageDatas {
   public List<FavorBean> pageData;
    public int pageCount;
    public String type;

}
