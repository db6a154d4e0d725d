/*
 * Lazily supplies the error text logged when no receivers exist.
 */
package app.flow2

internal object NoReceiversMessage : () -> String {
    override fun invoke(): String = "No receivers available to handle report"
}
