/*
 * Supplies a log message, rebuilt on each invoke, that embeds the configuration's string form.
 */
package app.auth2

import config.ClientConfiguration

/**
 * Log for initializing APIClient
 */
class ApiClientInitLog(
    private val config: ClientConfiguration
) : () -> Any {
    override fun invoke(): Any {
        return "Initializing ApiClient with config: $config"
    }
}
