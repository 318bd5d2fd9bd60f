package com.bellalia.common.bean

/**
 * 医生开通的服务包 (a service pack a doctor offers): what the buy dialog shows. price is in fen;
 * packType 2 is monthly, 11 a consultation whose time is consultationTimeStr.
 */
data class CommonDoctorOpenService(
    var packIcon: String? = null,
    var packName: String? = null,
    var open: Boolean = false,
    var price: Long = 0,
    var packType: Int = 0,
    var consultationTimeStr: String = "",
    var description: String? = null,
    var detailedDescription: String? = null
)
