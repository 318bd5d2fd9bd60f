package com.ixvetix.jieyao.model;

/**
 * The data of the WeChat bind call (health/user/nologin/open/bind); only its success is read.
 */
public class BindWechatModel {
}
