/*
 * Function object that returns a fixed log line about handling user changes.
 */
package app.sync

object HandlingUserChangesMessage : () -> Any {
    override fun invoke(): Any = "Handling user changes"
}
