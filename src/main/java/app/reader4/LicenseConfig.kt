package app.reader4

import com.telnetro.readingsystem.listener.OnLicenseEventListener

/** The reading system's licence options, set once through TelnetroReaderFramework.setLicenseOptions. */
object LicenseConfig {
    var apiKey: String? = null
    var apiSecret: String? = null

    /** Listeners registered through TelnetroReaderFramework. */
    val listeners: MutableList<OnLicenseEventListener> = mutableListOf()

    /** A licence API key is one token of letters, digits, '-' and '_'. */
    val keyValidator: KeyValidator = KeyValidator { key -> key.matches(Regex("[A-Za-z0-9_-]+")) }

    fun interface KeyValidator {
        fun isValid(key: String): Boolean
    }
}
