package app.manifest

/** The manifest profiles (conformsTo values) the reading system supports. */
enum class ConformanceProfile(val value: String) {
    GENERIC("https://www.w3.org/TR/pub-manifest/"),
    AUDIOBOOKS("https://www.w3.org/TR/audiobooks/"),
}
