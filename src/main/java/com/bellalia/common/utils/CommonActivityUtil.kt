/*
 * Routes a doctor-service request to a screen chosen by its numeric type, through the path
 * builders of the patient-circle and service-pack modules. The four shorter overloads fall through
 * to the nine-argument version, passing empty strings and a null tracking map for what they lack.
 * That version packs the map into a Bundle and opens one of five types; any other type opens
 * nothing.
 */
package com.bellalia.common.utils

import android.app.Activity
import android.os.Bundle
import com.bellalia.router.patientCircle.proxy.PatientCirclePaths
import com.bellalia.router.servicepack.proxy.ServicePackPaths

/**
 * 用于请求医生服务的统一入口
 */
class CommonActivityUtil {
    companion object {

        @JvmStatic
        fun startDoctorServiceActivity(activity: Activity, doctorServiceType: Int, doctorName: String?
                                       , doctorId: String, unionId: String, packId: String) {
            // Here unionName and referrerId go through as empty strings.
            startDoctorServiceActivity(activity, doctorServiceType, doctorName, doctorId, "", unionId, packId, "", null)
        }

        @JvmStatic
        fun startDoctorServiceActivity(activity: Activity, doctorServiceType: Int, doctorName: String?
                                       , doctorId: String, unionId: String, packId: String, referrerId: String) {
            startDoctorServiceActivity(activity, doctorServiceType, doctorName, doctorId, "", unionId, packId, referrerId, null)
        }

        @JvmStatic
        fun startDoctorServiceActivity(activity: Activity, doctorServiceType: Int, doctorName: String?
                                       , doctorId: String, unionId: String, buryingMap: HashMap<String, String>?) {
            // For callers with only tracking data: unionName, packId and referrerId are sent as
            // empty strings.
            startDoctorServiceActivity(activity, doctorServiceType, doctorName, doctorId, "", unionId, "", "", buryingMap)
        }

        @JvmStatic
        fun startDoctorServiceActivity(activity: Activity, doctorServiceType: Int, doctorName: String?
                                       , doctorId: String, unionName: String?, unionId: String, packId: String, referrerId: String) {
            startDoctorServiceActivity(activity, doctorServiceType, doctorName, doctorId, unionName, unionId, packId, referrerId, null)
        }

        /**
         * 启动医生服务界面的入口，此处会根据不同的type跳转到不同的界面去
         * @param activity
         * @param doctorServiceType 请求的服务标识
         * @param doctorName 医生名字
         * @param doctorId 医生id
         * @param unionId unionId
         * @param referrerId referrerId
         * @param packId packId 套餐id
         * @param buryingMap 埋点参数
         */
        @JvmStatic
        fun startDoctorServiceActivity(activity: Activity, doctorServiceType: Int, doctorName: String?
                                       , doctorId: String, unionName: String?, unionId: String, packId: String
                                       , referrerId: String, buryingMap: HashMap<String, String>?) {
            val extras = Bundle()
            // A null or empty map leaves the Bundle without a buryingJson extra; a HashMap can go
            // in as Serializable.
            if (buryingMap != null && !buryingMap.isEmpty()) {
                extras.putSerializable("buryingJson", buryingMap)
            }
            // Unmatched types, for example 3, match no branch and return without starting
            // anything.
            when (doctorServiceType) {
                // Type 1 sends order type 1 but source type 5, unlike type 11, which sends 11 for
                // both.
                1 ->
                    PatientCirclePaths
                        .ActivityGraphicConfirm.with(extras)
                        .setKey_union_id(unionId)
                        .setKey_doctor_id(doctorId)
                        .setKey_referrer_id(referrerId)
                        .setKey_pack_id(packId)
                        .setKey_order_type(1)
                        .setKey_source_type(5)
                        .start(activity)
                // 跳转到选择就诊人界面
                2 ->
                    PatientCirclePaths.ActivityChoosePatientV2
                        .with(extras)
                        .setKey_doctor_id(doctorId)
                        .setKey_union_id(unionId)
                        .setKey_pack_id(packId)
                        .setKey_source_type("1")
                        .setKey_order_type(2)
                        .start(activity)
                // 跳转到选择就诊人界面
                9 ->
                    PatientCirclePaths.ActivityChoosePatientV2
                        .with(extras)
                        .setKey_union_id(unionId)
                        .setKey_doctor_id(doctorId)
                        .setKey_pack_id(packId)
                        .setKey_source_type("9")
                        .setKey_order_type(9)
                        .start(activity)
                // Only this branch uses doctorName and unionName; unionId, packId and referrerId
                // are not passed on.
                6 -> { // 跳转到套餐列表
                    ServicePackPaths.ActivityPatientServicePacksList
                        .with(extras)
                        .setDoctorId(doctorId)
                        .setTitleName(doctorName)
                        .setUnionName(unionName)
                        .start(activity)
                }
                // Same screen and keys as type 1; only the order type and source type differ.
                11 ->
                    PatientCirclePaths
                    .ActivityGraphicConfirm
                    .with(extras)
                    .setKey_union_id(unionId)
                    .setKey_doctor_id(doctorId)
                    .setKey_referrer_id(referrerId)
                    .setKey_pack_id(packId)
                    .setKey_order_type(11)
                    .setKey_source_type(11)
                    .start(activity)

            }
        }
    }
}
