/*
 * Supplies the fixed cold start message when invoked.
 */
package app.root

object ColdStartLogger : () -> String {
    override fun invoke() = "Performing cold start"
}
