/*
 * Error text for a streamOnlyOnWifiTag dialog result whose playback_item_type is missing or
 * unusable, passed to LogHelper.error as a Function0.
 */
package release.details

internal class InvalidPlaybackTypeMessage(private val fragment: ReleaseDetailsFragment2): Function0<Any> {
    /**
     * Reads the tag only when invoked.
     */
    override fun invoke(): Any {
        return "Got invalid 'playback_item_type' argument value for '" +
            fragment.streamOnlyOnWifiTag +
            "' dialog result"
    }
}
