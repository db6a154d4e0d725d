/*
 * Builds a log message giving the new retry delay value.
 */
package downloader.scheduler

internal class UpdateRetryDelayMessage(private val retryDelay: Int) : () -> Any {
    override fun invoke() = "Updating retry delay to: $retryDelay"
}
