package app.settings

/** The My Books tab's layouts: a dashboard of sections, or the expanded library list. */
enum class ScreenFlavor {
    SECTIONED,
    EXPANDED,
}
