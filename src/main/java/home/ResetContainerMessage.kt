/*
 * Supplies the fixed text for a selected-container reset message.
 */
package home

object ResetContainerMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Selected container reset"
    }
}
