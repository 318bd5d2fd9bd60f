package com.ixvetix.jieyao_study.tools.download.callback;

/**
 * 回调
 *
 * @param <T> 结果类型
 */
public interface Callback<T> {
    /**
     * 请求成功
     *
     * @param data 转换后的结果
     */
    void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param error 异常
     * @param msg   错误信息
     */
    void onFailure(Throwable error, String msg);

    /**
     * 请求启动
     */
    void onStart();

    /**
     * 请求结束
     */
    void onFinish();

    /**
     * 将字符串转化为对象
     *
     * @param response 响应字符串
     * @return 转换后的对象
     */
    T convert(String response) throws Exception;
}
