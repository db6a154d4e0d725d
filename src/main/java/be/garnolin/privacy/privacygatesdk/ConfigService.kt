/*
 * Loads remote SDK settings in the background as soon as an instance is built, and keeps them in
 * the app's default shared preferences. The init block starts refreshConfig on the given scope.
 * The getters read stored values synchronously and return fixed defaults until a refresh has
 * written them, so callers never wait on the network.
 */
package be.garnolin.privacy.privacygatesdk

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import be.garnolin.privacy.privacygatesdk.client.config.ConfigClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

internal class ConfigService(
    private val configClient: ConfigClient,
    context: Context,
    private val coroutineScope: CoroutineScope = CoroutineScope(
        Dispatchers.Default + exceptionHandler,
    ),
) {

    /**
     * Values persist across processes, so a new instance reads the last fetched settings before
     * its own refresh finishes, or if that refresh fails.
     */
    private val preferenceManager = PreferenceManager.getDefaultSharedPreferences(context)

    private val mutex = Mutex()

    init {
        refreshConfig()
    }

    private fun refreshConfig() {
        coroutineScope.launch {
            try {
                mutex.withLock {
                    // A fetch running past 30 seconds is cancelled. The timeout exception is an
                    // Exception, so the catch below logs it and the previous values stay.
                    withTimeout(30000L) {
                        val res = configClient.fetch()

                        // A null result writes nothing, keeping the older or default values.
                        res?.let {
                            val prefs = preferenceManager.edit()
                            // All four values go into one editor and one apply(), which updates
                            // memory at once and writes to disk in the background.
                            prefs.putLong(
                                "dpg-pg-sdk-config-fetch-consent-timeout",
                                it.fetchConsentTimeout
                            ).putLong(
                                "dpg-pg-sdk-config-fetch-integrator-config-timeout",
                                it.fetchIntegratorConfigTimeout
                            ).putLong(
                                "dpg-pg-sdk-config-webview-timeout",
                                it.webViewTimeout
                            ).putInt(
                                "dpg-pg-sdk-config-cache-duration",
                                it.cacheDuration
                            ).apply()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.w("PRIVACY_GATE_SDK", "Refreshing config failed", e)
            }
        }
    }

    /**
     * The value is in seconds, since ConsentCache adds it with Calendar.SECOND, so 300 means five
     * minutes.
     */
    fun getCacheDuration(): Int {
        return preferenceManager.getInt(
            "dpg-pg-sdk-config-cache-duration",
            300
        )
    }

    fun getFetchConsentTimeout(): Long {
        return preferenceManager.getLong(
            "dpg-pg-sdk-config-fetch-consent-timeout",
            3000L
        )
    }

    fun getWebViewTimeout(): Long {
        return preferenceManager.getLong(
            "dpg-pg-sdk-config-webview-timeout",
            3000L
        )
    }
}
