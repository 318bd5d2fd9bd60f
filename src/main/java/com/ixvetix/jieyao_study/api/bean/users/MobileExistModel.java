package com.ixvetix.jieyao_study.api.bean.users;

import java.io.Serializable;

/**
 * Serializable model whose int flag says whether a user exists.
 */
public class MobileExistModel implements Serializable {

    public int  exist; //用户是否存在

}
