package manifestdata

/** A finding of the manifest validator: the property it concerns (null for the whole manifest) and what is wrong. */
data class ValidationError(
    val field: ValidationSeverity?,
    val message: String,
)

/** The manifest properties a validation finding can concern, by their manifest name. */
enum class ValidationSeverity(val fieldName: String) {
    CONFORMS_TO("conformsTo"),
    DATE_MODIFIED("dateModified"),
    DATE_PUBLISHED("datePublished"),
    DURATION("duration"),
    ID("id"),
    IN_LANGUAGE("inLanguage"),
    LINKS("links"),
    NAME("name"),
    READING_ORDER("readingOrder"),
    READING_PROGRESSION("readingProgression"),
    RESOURCES("resources"),
    URL("url"),
    ABRIDGED("abridged"),
    ACCESSIBILITY_FEATURE("accessibilityFeature"),
    ACCESSIBILITY_HAZARD("accessibilityHazard"),
    ACCESSIBILITY_SUMMARY("accessibilitySummary"),
    ACCESS_MODE("accessMode"),
    ACCESS_MODE_SUFFICIENT("accessModeSufficient"),
    AUTHOR("author"),
    READ_BY("readBy"),
    TYPE("type"),
}
