package com.bellalia.yiyaorenProfessionLibrary.utils;

/**
 * <p>
 * If there is an error in the Pinyin convert process, this exception should be throws.
 * </p>
 * 
 */
public class PinyinException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String message;

	public PinyinException() {
		super();
	}

	public PinyinException(String message) {
		super(message);
	}

	public PinyinException(Exception e) {
		super(e);
	}

	public PinyinException(Throwable throwable) {
		super(throwable);
	}

	public PinyinException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getMessage() {
		return message == null ? super.getMessage() : message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String toString() {
		return this.message == null ? super.toString() : this.message;
	}
}
