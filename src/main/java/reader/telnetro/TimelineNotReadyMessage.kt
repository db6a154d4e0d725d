/*
 * Supplies the message for a seek made before the page progression timeline exists.
 */
package reader.telnetro

internal object TimelineNotReadyMessage : () -> Any {
    override fun invoke(): Any {
        return "Attempting to seek on uninitialized page progression timeline"
    }
}
