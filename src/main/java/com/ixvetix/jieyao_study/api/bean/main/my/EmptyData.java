/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.ixvetix.jieyao_study.api.bean.main.my;

public class EmptyData {
}
