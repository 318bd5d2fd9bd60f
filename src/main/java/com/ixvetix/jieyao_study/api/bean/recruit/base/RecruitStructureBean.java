package com.ixvetix.jieyao_study.api.bean.recruit.base;

/**
 * 头部信息
 */
public class RecruitStructureBean {
}
