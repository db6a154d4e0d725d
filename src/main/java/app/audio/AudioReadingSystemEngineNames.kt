package app.audio

/** The audio engine's state, under the name the W3C audiobook loader imports it by. */
internal typealias AudioReadingSystemEngine = AudioReadingSystemEngine2
