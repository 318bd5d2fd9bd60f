/*
 * Response naming one collection category: a display name, an int type code and a debug toString.
 */
package com.ixvetix.jieyao.model;

import com.bellalia.net.bean.ResponseBean;

public class CollectionTypeModel extends ResponseBean{

    /**
     * name : 内容
     * type : 2
     */

    public String name;
    public int type;

    @Override
    public String toString() {
        return "CollectionTypeModel{" +
                "name='" + name + '\'' +
                ", type=" + type +
                '}';
    }
}
