/*
 * Function object that returns a fixed log line for fetching user changes.
 */
package app.sync

object FetchUserChangesMessage : () -> Any {
    override fun invoke(): Any = "Fetching user changes"
}
