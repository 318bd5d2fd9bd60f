/*
 * Wraps a public, directly assignable list of PaidAllBean items with no accessors; it is null
 * until assigned.
 */
package com.ixvetix.jieyao_study.api.bean.main.paid;

import java.util.List;

public class PaidAllListBean {
    public List<PaidAllBean> list;
}
