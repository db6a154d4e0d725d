package app.browse

/** The media-type filter of a release list; NONE shows every type. */
enum class FilterType {
    NONE, AUDIO_BOOK, E_BOOK, PODCAST;

    companion object {
        /** Restores a filter saved by its ordinal. */
        @JvmField
        val byOrdinal: Array<FilterType> = values()
    }
}
