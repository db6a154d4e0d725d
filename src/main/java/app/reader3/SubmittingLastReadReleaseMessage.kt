/*
 * Returns fixed message text announcing a last-read release submission.
 */
package app.reader3

internal object SubmittingLastReadReleaseMessage : Function0<String> {
    override fun invoke(): String = "Submitting last read release"
}
