package release.details

internal class InvalidPlaybackTypeMessage(private val fragment: ReleaseDetailsFragment2): Function0<Any> {
    /**
     * Reads the tag only when invoked; the cast throws if it is not a String.
     */
    override fun invoke(): Any {
        return "Got invalid 'playback_item_type' argument value for '" +
            (fragment.streamOnlyOnWifiTag.value as String) +
            "' dialog result"
    }
}
