/*
 * Function object that returns a fixed log line for a failed changes fetch.
 */
package app.sync

object UnableToFetchChangesMessage : () -> Any {
    override fun invoke(): Any = "Unable to fetch changes"
}
