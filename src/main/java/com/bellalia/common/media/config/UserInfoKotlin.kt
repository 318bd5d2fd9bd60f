/*
 * Hands out one shared instance whose getters hold no user data and read session, head URL, id,
 * phone and company id from UserInfo.getInstance with the stored context on each call.
 */
package com.bellalia.common.media.config

import android.content.Context

class UserInfoKotlin private constructor(var context: Context) {
    companion object {

        @Volatile
        var instance: UserInfoKotlin? = null

        fun getInstance(context: Context): UserInfoKotlin {
            // Only the first caller's context is kept; later calls return the existing instance
            // and ignore their argument.
            if (instance == null) {
                instance = UserInfoKotlin(context)
            }
            return instance!!
        }
    }

    fun getSesstion(): String {
        return UserInfo.getInstance(context).sesstion
    }

    fun getHeadUrl(): String {
        return UserInfo.getInstance(context).headUrl
    }

    fun getUserId(): String {
        return UserInfo.getInstance(context).id
    }

    fun getPhone(): String {
        return UserInfo.getInstance(context).phone
    }

    fun getCompanyId(): String {
        return UserInfo.getInstance(context).companyId
    }
}
