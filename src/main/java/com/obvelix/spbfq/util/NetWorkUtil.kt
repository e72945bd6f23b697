/*
 * Reports whether the active network is Wi-Fi and finds its first IPv4 address, which comes from
 * link properties captured once at construction, while the Wi-Fi check queries the manager on each
 * call.
 */
package com.obvelix.spbfq.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import java.net.Inet4Address
import java.net.InetAddress
import java.util.LinkedList

class NetWorkUtil(val context: Context) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var caps: NetworkCapabilities?
    private var linkProperties: LinkProperties?

    init {
        // This snapshot is taken only here, so a network change after construction is not seen by
        // getLocalV4Address.
        val activeNetwork = connectivityManager.activeNetwork
        caps = connectivityManager.getNetworkCapabilities(activeNetwork)
        linkProperties = connectivityManager.getLinkProperties(activeNetwork)
    }

    @Suppress("DEPRECATION")
    fun getWifiConnected(): Boolean {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null) {
            val active = activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
            if (active) {
                // Being Wi-Fi is not enough; the connection must also be reported available.
                return activeNetworkInfo.isAvailable
            }
        }
        return false
    }

    fun getLocalV4Address(): InetAddress? {
        // Missing link properties become an empty list, giving null.
        val linkAddresses: List<LinkAddress> = linkProperties?.linkAddresses ?: LinkedList()
        if (linkAddresses.size == 0) return null
        for (la in linkAddresses) {
            // The first IPv4 address in list order wins; with only IPv6 entries the result is
            // null.
            if (la.address is Inet4Address) {
                return la.address
            }
        }
        return null
    }
}
