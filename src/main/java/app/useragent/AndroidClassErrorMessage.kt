/*
 * Supplies the log text used when the reflective app package lookup fails.
 */
package app.useragent

object AndroidClassErrorMessage : Function0<Any> {
    override fun invoke(): String {
        return "Failed to get android class"
    }
}
