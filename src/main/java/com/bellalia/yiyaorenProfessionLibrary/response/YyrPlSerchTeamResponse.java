/*
 * A paged reply in which pageIndex and pageCount sit at the top level, beside data, unlike
 * YyrPlPersonPageList, and the teams are in data.pageData.
 */
package com.bellalia.yiyaorenProfessionLibrary.response;

import java.io.Serializable;
import java.util.List;

/** Reply of /company/team/queryTeamByPage: one page of teams. */
public class YyrPlSerchTeamResponse extends BaseResponse {
    public int pageIndex;
    public int pageCount;
    public Data data;

    public static class Data implements Serializable {
        public List<TeamHomePageResponse> pageData;
    }
}
