/*
 * Supplies a constant message, when invoked, saying last-played submission is unavailable for
 * release previews.
 */
package app.playback

data object LastPlayedUnavailableLog : () -> String {
    override fun invoke() = "Last played item submission is not available for release preview"
}
