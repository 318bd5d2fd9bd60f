/*
 * Holds a list of talk entries behind a plain getter and setter; the getter returns the stored
 * list itself, so edits through it reach this bean.
 */
package com.ixvetix.jieyao_study.api.bean.recruit;

import com.ixvetix.jieyao_study.api.bean.recruit.model.TalksBean;

import java.util.List;

/**
 * 宣讲会列表集合
 */
public class TalksListBean {

	private List<TalksBean> list;

	public List<TalksBean> getList() {
		return list;
	}

	public void setList(List<TalksBean> list) {
		this.list = list;
	}

}
