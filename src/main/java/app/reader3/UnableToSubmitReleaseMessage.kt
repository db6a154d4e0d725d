/*
 * Returns a fixed message for a submission blocked because release features are unavailable.
 */
package app.reader3

internal object UnableToSubmitReleaseMessage : Function0<String> {
    override fun invoke(): String = "Unable to submit last read release. Release features are not available"
}
