/*
 * Plain holder with one package-private string field and no methods.
 */
package com.ixvetix.jieyao.model;

public class EventBusAgreed {
    String data;
}
