/*
 * Holds a list of company question entries behind a plain getter and setter; the stored list is
 * handed out and taken in by reference, never copied, and stays null until set.
 */
package com.ixvetix.jieyao_study.api.bean.recruit;

import com.ixvetix.jieyao_study.api.bean.recruit.model.CompanyQuestionBean;

import java.util.List;

/**
 * 企业问答列表
 */
public class CompanyQuestionListBean {

	private List<CompanyQuestionBean> list;

	public List<CompanyQuestionBean> getList() {
		return list;
	}

	public void setList(List<CompanyQuestionBean> list) {
		this.list = list;
	}
}
