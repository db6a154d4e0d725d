package mediatype

/** The broad kind of a publication resource, by its media type (wire value in value). */
enum class MediaTypeCategory(val value: String) {
    AUDIO("audio"),
    FONT("font"),
    HTML("html"),
    IMAGE("image"),
    SCRIPT("script"),
    STYLE("style"),
    SVG("svg"),
    TEXT("text"),
    VIDEO("video"),
    OTHER("other");

    companion object {
        val valueMap: Map<String, MediaTypeCategory> by lazy { values().associateBy { it.value } }
    }
}
