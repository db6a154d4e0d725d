/*
 * Models a release's length and progress facts per medium; Timed groups the cases that offer both
 * a position and a duration.
 */
package app.catalog

/** Length and progress facts of a release, by media. */
sealed interface MediaInfo {
    sealed interface Timed : MediaInfo {
        val position: Long?
        val duration: Long?
    }

    data class Audio(override val duration: Long?, val chapterCount: Int?) : Timed {
        /**
         * Audio carries no progress, so its position is always null.
         */
        override val position: Long? get() = null
    }

    data class Playback(override val position: Long?, override val duration: Long?) : Timed

    data class EBook(val length: Int?) : MediaInfo

    data class Label(val label: String) : MediaInfo
}
