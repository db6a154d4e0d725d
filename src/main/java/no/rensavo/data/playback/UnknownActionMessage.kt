package no.rensavo.data.playback

import android.content.Intent

/**
 * Log message for an unrecognized notification action.
 */
class UnknownActionMessage(
    private val intent: Intent
) : () -> Any {
    /**
     * A null action renders as the text null in the template.
     */
    override fun invoke(): Any =
        "Unknown notification action: ${intent.action}"
}
