/*
 * Supplies the log message used when download worker scheduling is enforced.
 */
package downloader.scheduler

internal object EnforceSchedulingMessage : () -> Any {
    override fun invoke() = "Enforcing download worker scheduling"
}
