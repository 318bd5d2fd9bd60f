package com.bellalia.component.xunfei.result;

/**
 * 评测结果的基类 (the common type of the speech-evaluation results).
 */
public class Result {
}
