/*
 * Builds log text on invocation: kind 0 reports failed preference deletion, any other kind reports
 * an empty track list.
 */
package app.migration

class DiagnosticMessage(val name: String, val kind: Int) : () -> String {
    override fun invoke() = when (kind) {
        0 -> "Unable to delete legacy preferences $name"
        else -> "Track list is empty for release $name, skipping playback initiation"
    }
}
