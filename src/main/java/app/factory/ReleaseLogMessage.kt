package app.factory

/** Log text for a playback request of a release; [kind] 0 is the full release, 1 its sample. */
class ReleaseLogMessage(private val releaseId: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        if (kind == 1) "Playing the sample of release $releaseId" else "Playing release $releaseId"
}
