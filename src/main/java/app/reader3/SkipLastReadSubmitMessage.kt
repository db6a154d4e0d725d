/*
 * Returns a fixed message explaining why a last-read release submission is skipped.
 */
package app.reader3

internal object SkipLastReadSubmitMessage : Function0<String> {
    override fun invoke(): String = "Skipping last read release submission: Release isn't downloaded, Online access is forbidden, Offline access is allowed"
}
