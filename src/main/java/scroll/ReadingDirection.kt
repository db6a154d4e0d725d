package scroll

/** Base direction of a text the reading system exchanges, by its wire name. */
enum class ReadingDirection(val wireName: String) {
    LTR("ltr"),
    RTL("rtl"),
}
