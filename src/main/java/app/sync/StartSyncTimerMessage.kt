/*
 * Verbose text logged just before the sync timer is started again.
 */
package app.sync

object StartSyncTimerMessage : () -> Any {
    override fun invoke(): Any = "Starting user actions synchronization timer"
}
