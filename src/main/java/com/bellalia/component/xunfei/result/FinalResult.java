package com.bellalia.component.xunfei.result;

/**
 * 结题结果结构
 */
public class FinalResult extends Result {
	
	/** 接口调用返回结果码. **/
	public int ret;

	/** 评测总分. **/
	public float total_score;
	
	/**
	 * 获取String表示.
	 */
	@Override
	public String toString()
	{
		// 返回值
		return "返回值："+ ret +"，总分："+ total_score;
	}
}
