/*
 * Builds a log message naming the new required network type, using the enum's string form.
 */
package downloader.scheduler

import app.download2.NetworkType

internal class UpdateNetworkTypeMessage(
    private val requiredNetworkType: NetworkType
) : () -> Any {
    override fun invoke() = "Updating required network type to: $requiredNetworkType"
}
