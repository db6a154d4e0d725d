package home

import app.navigation.Destination

// Log message for deep link handling; id selects which message is built.
class DeepLinkLogMessage(private val navigationEvent: Any, private val id: Int) : Function0<Any> {

    override fun invoke(): Any {
        // Id 0 requires a Destination and any other id a String; another type throws
        // ClassCastException.
        return when (id) {
            0 -> "Handling deep link action: ${navigationEvent as Destination}"
            else -> "Adding pending cancel for ${navigationEvent as String}"
        }
    }

}
