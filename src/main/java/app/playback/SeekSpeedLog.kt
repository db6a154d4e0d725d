/*
 * Builds a message reporting the seek's speed modifier and its seekBy result.
 */
package app.playback

class SeekSpeedLog(
    private val seekResult: Int,
    private val speed: Float
) : () -> String {
    override fun invoke() = "Applying speed modifier on seek action: $speed, seekBy result: $seekResult"
}
