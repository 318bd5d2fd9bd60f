package com.bellalia.common;

import com.bellalia.common.bean.CommonAreaInfo;

/**
 * What the common screens keep for the life of the process: the provinces the area picker has
 * loaded (null until the first load).
 */
public class CommonInstance {

    public static CommonAreaInfo[] provinceList;
}
