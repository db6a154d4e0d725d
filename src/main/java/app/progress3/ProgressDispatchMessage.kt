package app.progress3

import app.browse.ReleaseMediaInfo
import progress.ProgressEvent
import app.progress.ProgressDispatchInfo

internal class ProgressDispatchMessage(
    private val payload: Any,
    private val kind: Int,
) : () -> Any? {

    /**
     * The kind picks both the message text and the type the payload is cast to. A payload of
     * another type throws ClassCastException when the message is built.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> "Progress dispatch content: ${payload as ProgressDispatchInfo}"
        1 -> "Skipping binding of unsupported release media info ${payload as ReleaseMediaInfo}"
        else -> "Progress dispatch content: ${payload as ProgressEvent}"
    }
}
