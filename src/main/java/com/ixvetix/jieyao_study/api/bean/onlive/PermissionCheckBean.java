/*
 * Carries a permission answer as two ints: canUse is set explicitly to 0 and publicStatus takes
 * the default 0.
 */
package com.ixvetix.jieyao_study.api.bean.onlive;

public class PermissionCheckBean {

    public int canUse = 0;
    public int publicStatus;

}
