package com.bellalia.yiyaorenProfessionLibrary.utils;

/**
 * The first-letter finder of com.bellalia.pinyin under this module's name.
 */
public class GB2Alpha extends com.bellalia.pinyin.GB2Alpha {
}
