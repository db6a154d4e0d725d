/*
 * Returns fixed message text reporting that the last-read release submission failed.
 */
package app.reader3

internal object SubmitFailedMessage : Function0<String> {
    override fun invoke(): String = "Can't submit last read release"
}
