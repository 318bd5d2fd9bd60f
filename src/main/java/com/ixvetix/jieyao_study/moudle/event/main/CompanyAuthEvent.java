package com.ixvetix.jieyao_study.moudle.event.main;

/**
 * 企业认证EventBus
 */
public class CompanyAuthEvent {

}
