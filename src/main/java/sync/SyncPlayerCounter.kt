package sync

/**
 * Reads the temporal media fragment of a W3C audiobook's table-of-contents link ("#t=90",
 * "#t=npt:1:30.5,2:00"): where in the audio file the entry starts.
 */
internal object SyncPlayerCounter {
    /** The start of a fragment's time range, in milliseconds. */
    class MediaFragment(val offset: Int)

    /** Null when the fragment has no valid "t" start. */
    fun parseFragment(fragment: String?): MediaFragment? {
        val time = fragment?.split('&')
            ?.firstOrNull { it.startsWith("t=") }
            ?.substring(2)?.removePrefix("npt:")
            ?.substringBefore(',')
            ?.takeIf { it.isNotEmpty() }
            ?: return null
        var seconds = 0.0
        for (part in time.split(':')) {
            seconds = seconds * 60 + (part.toDoubleOrNull() ?: return null)
        }
        return MediaFragment((seconds * 1000).toInt())
    }
}
