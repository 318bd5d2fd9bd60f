/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.aliyun.vodplayerview.utils;

public class AliyunVodePlayerRetryEvent {
}
