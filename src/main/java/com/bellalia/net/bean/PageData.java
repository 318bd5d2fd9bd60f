package com.bellalia.net.bean;

/**
 * The "page" part of a paged answer: pageData is the JSON text of the page's rows.
 */
public class PageData {
    public int pageIndex;
    public int pageSize;
    public int pageCount;
    public int total;
    public String pageData;
}
