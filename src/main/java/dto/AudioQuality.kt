package dto

/** Stream quality asked for in the X-Stream-Formats header. */
enum class AudioQuality {
    AUDIO_HIGH, AUDIO_NORMAL, AUDIO_LOW, E_BOOK
}
