/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.ixvetix.jieyao_study.widget;

public class MyMapView {
}
