package app.audio

/** An end point in an audio file: [Timed] at [Timed.ms] milliseconds, or [Unset] (the file's end). */
sealed class Marker {
    object Unset : Marker()

    data class Timed(val ms: Int) : Marker()
}
