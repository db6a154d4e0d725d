/*
 * Verbose text logged before the sync timer is reset when there is no connection.
 */
package app.sync

object ResetSyncTimerMessage : () -> Any {
    override fun invoke(): Any = "Resetting user actions synchronization timer"
}
