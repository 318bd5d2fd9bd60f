package com.bellalia.dclog.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import com.bellalia.common.utils.AbsCommonUtils
import com.bellalia.router.simpleImpl.DApplicationLike
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

object NetWorkUtils {

    /**
     * True only when an active network exists and reports itself available; no active network
     * gives false.
     */
    fun checkEnable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.activeNetworkInfo?.let {
            return it.isAvailable
        }
        return false
    }

    fun int2ip(ipInt: Int?): String {
        var result = ""
        if(ipInt == null) {
            return result
        }
        result = (ipInt and 0xFF).toString() + "." +
                (ipInt shr 8 and 0xFF) + "." +
                (ipInt shr 16 and 0xFF) + "." +
                (ipInt shr 24 and 0xFF)
        return result
    }

    /** 获取当前ip地址 */
    fun getIp(context: Context): String {
        var isAgree:Boolean = AbsCommonUtils.isAgreePrivacyPolicy(context);
        if(!isAgree){ //用户不同意隐私政策时展示0.0.0.0
            return "0.0.0.0"
        } else {
            try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A missing NetworkInfo counts as disconnected, so the check falls through to the
                // next branch.
                val gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state ?: NetworkInfo.State.DISCONNECTED
                val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state ?: NetworkInfo.State.DISCONNECTED
                // Mobile is tested before Wi-Fi, so when both are connected or connecting, the
                // address comes from interface enumeration.
                if (gprs === NetworkInfo.State.CONNECTED || gprs === NetworkInfo.State.CONNECTING) {
                    return getLocalIpAddress()
                } else if (wifi === NetworkInfo.State.CONNECTED || wifi === NetworkInfo.State.CONNECTING) {
                    // Turns Wi-Fi on if the manager reports it off, then converts the connection's
                    // integer address.
                    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (!wifiManager.isWifiEnabled) wifiManager.isWifiEnabled = true
                    val wifiInfo = wifiManager.connectionInfo
                    val ipAddress = wifiInfo?.ipAddress
                    return int2ip(ipAddress)
                } else if (cm.activeNetworkInfo?.type == ConnectivityManager.TYPE_ETHERNET) {
                    return getLocalIpAddress()
                }
            } catch (e: Exception) {
            }
        }
        // Reached when no branch matched or an exception was swallowed above.
        return "0.0.0.0"
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces and their addresses
     * enumerate, or an empty string if there is none or SocketException is thrown.
     */
    fun getLocalIpAddress(): String {
        try {
            run {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val intf = en.nextElement()
                    val enumIpAddr = intf.inetAddresses
                    for (inetAddress in enumIpAddr) {
                        if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                            return inetAddress.hostAddress
                        }
                    }
                }
            }
        } catch (ex: SocketException) {
            ex.printStackTrace()
        }
        return ""
    }


    fun getProvidedName(context: Context): String {
        val provides = "UnKnow"
        // TODO: 互联网服务提供商
        return provides
    }


    fun getNetWorkType(): String {
        // Stays DISCONNECT when there is no active network or its type is not ethernet, Wi-Fi or
        // mobile.
        var netType = "DISCONNECT"
        val connectivityManager = DApplicationLike.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = connectivityManager.activeNetworkInfo
        if (info != null) {
            when (info.type) {
                ConnectivityManager.TYPE_ETHERNET -> {
                    netType = "ETHERNET"
                }
                ConnectivityManager.TYPE_WIFI -> {
                    netType = "WIFI"
                }
                ConnectivityManager.TYPE_MOBILE -> {
                    // Any mobile subtype not in the 2G list and not LTE, including unknown ones,
                    // is reported as 3G.
                    netType = when (info.subtype) {
                        TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                        else -> "3G"
                    }
                }
            }
        }
        return netType
    }
}
