/*
 * Builds the downloader configuration log text only when it is invoked, using the configuration's
 * toString.
 */
package downloader

import app.downloader.DownloaderConfiguration

class ConfigLogMessage(private val config: DownloaderConfiguration) : () -> String {
    override fun invoke(): String {
        return "Initializing Downloader with config: $config"
    }
}
