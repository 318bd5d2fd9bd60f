package com.bellalia.yiyaoren.login.services;

/**
 * The end of a login call: whether it succeeded and what it gave (the stored user, or a user with
 * status -99 for a refused account, or null).
 */
public interface ILoginCallBack {

    void after(boolean success, Object obj);
}
