package app.catalog

/**
 * The reader's fonts, in the order the appearance dialog pages them; [assetPath] is the font file in the
 * APK assets, null for the platform's sans-serif.
 */
enum class FontSettings(val assetPath: String?) {
    OPEN_SANS("customAssetsFont/OpenSans-Regular.ttf"),
    PT_SERIF("customAssetsFont/PTSerif-Regular.ttf"),
    SANS_SERIF(null),
}
