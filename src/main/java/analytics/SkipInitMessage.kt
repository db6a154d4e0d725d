/*
 * Message supplier passed to LogHelper.info when event tracking is switched off in configuration.
 */
package analytics

object SkipInitMessage : () -> String {
    override fun invoke() = "Skipping EventTracker init"
}
