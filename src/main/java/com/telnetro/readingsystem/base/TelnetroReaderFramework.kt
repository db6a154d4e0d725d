package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.exception.ConfigAlreadyInitializedException
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import app.reader4.LicenseConfig

object TelnetroReaderFramework {

    const val versionName: String = "4.2.1"
    const val versionCode: Long = 1779L

    /**
     * Enable debug mode
     */
    var debugEnabled: Boolean = false

    /**
     * Enable diagnostics
     */
    var diagnosticsEnabled: Boolean = false

    /**
     * The log level for WebView logging.
     */
    var webViewLogLevel: WebViewLogLevel = WebViewLogLevel.ERROR

    /**
     * Register an OnLicenseEventListener to receive license events
     * @param listener the OnLicenseEventListener
     */
    fun addOnLicenseEventListener(listener: OnLicenseEventListener) {
        LicenseConfig.listeners.add(listener)
    }

    /**
     * Remove the registered OnLicenseEventListener from receiving events
     * @param listener the OnLicenseEventListener
     */
    fun removeOnLicenseEventListener(listener: OnLicenseEventListener) {
        LicenseConfig.listeners.remove(listener)
    }

    /**
     * Controls whether the native resource provider is used. Enabled by default.
     */
    var useNativeResourceProvider = true

    /**
     * Set the license API key and secret
     * @param licenseApiKey the license API key
     * @param licenseApiSecret the license API secret
     */
    @Throws(ConfigAlreadyInitializedException::class)
    fun setLicenseOptions(licenseApiKey: String, licenseApiSecret: String) {
        val apiKey = LicenseConfig.apiKey
        // The arguments are checked before the already-set state, so bad input throws
        // IllegalArgumentException even after setup.
        when {
            licenseApiKey.isBlank() -> throw IllegalArgumentException("Api key cannot be blank.")
            !LicenseConfig.keyValidator.isValid(licenseApiKey) -> throw IllegalArgumentException("Invalid License API Key")
            licenseApiSecret.isBlank() -> throw IllegalArgumentException("Api secret cannot be blank.")
            (apiKey != null) -> throw ConfigAlreadyInitializedException()
            else -> {
                // The key is stored first; the secret is stored only after every check has passed.
                LicenseConfig.apiKey = licenseApiKey
                LicenseConfig.apiSecret = licenseApiSecret
            }
        }
    }

}
