package app.audio

/** The length of a stretch of read-along audio: [Time] in milliseconds, or [Infinite] (plays to the end of its file). */
sealed class Duration {
    object Infinite : Duration()

    data class Time(val duration: Int) : Duration()
}
