package media

/** The audio quality a caller asks for; ModelMappers turns it into dto.AudioQuality. */
enum class AudioQualitySource {
    HIGH, NORMAL, LOW, EBOOK
}
