/*
 * Declares no fields or methods, so its instances carry only their type.
 */
package com.ixvetix.jieyao.model;

public class SchemeEvent {
}
