package app.license

import android.content.Context
import java.util.Properties

/**
 * Settings of the reading system's licence check. The licence server address comes from the app's
 * settings file (assets/config/config.properties, "license.serverUrl"); the key material of the
 * local licence cache is not shipped, so nothing is cached and every session is checked online.
 */
object ManifestLink {
    /** Base URL of the licence server. */
    var appName: String = ""
        private set

    /** Path of the licence validation call under [appName]. */
    const val appVersion: String = "validate"

    /** Path of the usage report call under [appName]. */
    const val productName: String = "usage"

    const val prefsName: String = "reader_license"
    const val prefsKey: String = "license"
    const val offlinePrefsKey: String = "offline_license"

    const val ivBase64: String = ""
    const val passphrase: String = ""
    const val saltBase64: String = ""

    /** Reads the licence server address from the app's settings file. */
    fun load(context: Context) {
        val properties = Properties()
        runCatching { context.assets.open("config/config.properties").use(properties::load) }
        appName = properties.getProperty("license.serverUrl", "").trimEnd('/')
    }
}
