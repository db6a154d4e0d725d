/*
 * Chooses a log message by kind: 0 expects a PlayerEngineResource and names its URI, and any other
 * kind expects a Ref.ObjectRef and prints its element.
 */
package app.playback5

import player.PlayerEngineResource

class TypedLog(
    private val kind: Int,
    private val payload: Any?
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // A payload of the wrong type throws ClassCastException when invoked.
            val resource = payload as PlayerEngineResource
            "Creating remote data source for: ${resource.uri}"
        }

        else -> {
            val tap = payload as kotlin.jvm.internal.Ref.ObjectRef<*>
            "Unsupported banner link type: ${tap.element}"
        }
    }
}
