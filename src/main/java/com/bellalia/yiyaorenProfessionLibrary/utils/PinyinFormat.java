package com.bellalia.yiyaorenProfessionLibrary.utils;

/**
 * <p>
 * used to control the out put result.
 * </p>
 * 
 */
public enum PinyinFormat {

	/**
	 * <p>
	 * WITH_TONE_MARK: normal pinyin with tone mark "ni1" to "nǐ"
	 * </p>
	 * 
	 */
	WITH_TONE_MARK,

	/**
	 * <p>
	 * WITHOUT_TONE: normal pinyin without tone "ni1" to "ni"
	 * </p>
	 * 
	 */
	WITHOUT_TONE,

	/**
	 * <p>
	 * WITH_TONE_NUMBER: tone with number "ni1" to "ni1"
	 * </p>
	 * 
	 */
	WITH_TONE_NUMBER
}
