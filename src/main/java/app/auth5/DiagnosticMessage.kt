/*
 * Builds one of three log messages chosen by kind: 0 casts payload to String, 1 to Progress, and
 * any other value to PublicationRenderer.
 */
package app.auth5

import app.model.Progress
import reader.PublicationRenderer

class DiagnosticMessage(
    private val payload: Any?,
    private val kind: Int
) : Function0<String> {
    override fun invoke() = when (kind) {
        0 -> "Failed to update tracking id for user: ${payload as String}"
        1 -> "DispatchInterceptor intercepted progress: ${payload as Progress}"
        else -> "Applying theme (${(payload as PublicationRenderer).currentItem?.hashCode() ?: 0})"
    }
}
