/*
 * Builds the text "Container activated: " followed by the given container id.
 */
package home

class ContainerActivatedMessage(private val containerId: String) : Function0<Any> {
    override fun invoke(): Any {
        val stringBuilder = StringBuilder("Container activated: ")
            .append(this.containerId)
        return stringBuilder.toString()
    }
}
