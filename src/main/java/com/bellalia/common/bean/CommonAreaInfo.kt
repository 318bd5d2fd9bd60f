package com.bellalia.common.bean

/**
 * 地址实体类
 */
data class CommonAreaInfo(var code: Int = 0,//地区编码
                          var id: String = "",//id
                          var name: String = "",//节点名
                          var pcode: Int = 0, // 父节点编码
                          var children: Array<CommonAreaInfo>? = null)
