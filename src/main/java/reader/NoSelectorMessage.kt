/*
 * Returns the same fixed message string each time it is invoked.
 */
package reader

object NoSelectorMessage : () -> String {
    override fun invoke(): String {
        return "No selector found in result data"
    }
}
