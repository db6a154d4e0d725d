/*
 * Builds the text "Unknown sub navigation container: " followed by the given container name.
 */
package home

class UnknownSubNavigationMessage(private val containerName: String) : Function0<Any> {
    override fun invoke(): Any {
        val stringBuilder = StringBuilder("Unknown sub navigation container: ")
            .append(this.containerName)
        return stringBuilder.toString()
    }
}
