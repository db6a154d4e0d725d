/*
 * Fixed log text for skipping sync while one is already in progress.
 */
package app.sync

object SkipSyncInProgressMessage : () -> Any {
    override fun invoke(): Any = "Skipping user actions sync, it is currently in progress"
}
