/*
 * Holds a list of company entries behind a plain getter and setter; the getter returns the stored
 * list itself, so changes made through it alter this bean.
 */
package com.ixvetix.jieyao_study.api.bean.recruit;

import com.ixvetix.jieyao_study.api.bean.recruit.model.CompanyBean;

import java.util.List;

/**
 * 企业列表集合
 */
public class CompanyListBean {

	private List<CompanyBean> list;

	public List<CompanyBean> getList() {
		return list;
	}

	public void setList(List<CompanyBean> list) {
		this.list = list;
	}

}
