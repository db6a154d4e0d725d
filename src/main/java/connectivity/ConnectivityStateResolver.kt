package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Answers the "stream/download only on Wi-Fi" checks: whether the device is online over a metered
 * (mobile) network, where those settings refuse to stream or download.
 */
class ConnectivityStateResolver(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(ConnectivityManager::class.java)

    /** True when the active network is connected and metered. */
    fun isConnected(): Boolean {
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        return !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
    }

    fun isEnabled(): Boolean = isConnected()
}
