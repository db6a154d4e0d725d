package app.model

/** Base direction of a manifest text. */
enum class TextDirection(val value: String) {
    LTR("ltr"),
    RTL("rtl"),
}
