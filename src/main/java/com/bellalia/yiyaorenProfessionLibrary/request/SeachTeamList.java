/*
 * Holds a paged team search request with the page number, the page size and the search word.
 */
package com.bellalia.yiyaorenProfessionLibrary.request;

import java.io.Serializable;

/** Body of /company/team/queryTeamByPage. */
public class SeachTeamList implements Serializable {
    public int pageIndex;
    public int pageSize;
    public String searchKey;
}
