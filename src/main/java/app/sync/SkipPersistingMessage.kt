/*
 * Fixed log text for skipping persisting when there are no changes.
 */
package app.sync

@Suppress("unused")
object SkipPersistingMessage : () -> Any {
    override fun invoke(): Any = "Skipping user changes persisting. There are no changes"
}
