/*
 * Wraps a list of live broadcast records, and the list stays null until assigned.
 */
package com.ixvetix.jieyao_study.api.bean.onlive;

import java.util.List;

public class LiveTVsBean {

    public List<LiveTVBean> list;
}
