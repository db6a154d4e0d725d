/*
 * Names the manifest properties that a W3C publication's metadata entries come from. The
 * constructor is private, so the companion's constants are the only instances, and a new property
 * needs a new constant here.
 */
package reader.publication

/**
 * The manifest property a W3C publication's metadata entry comes from (written to its
 * LinkProperties). ManifestLinks compares keys by identity, so each key is one shared instance.
 */
class MetadataKey private constructor(val key: String, val subKey: String? = null) {
    /**
     * Each constant passes only its property name, so subKey is null on every one shown. The
     * string is the manifest's spelling, and the Kotlin name may differ from it.
     */
    companion object {
        val abridged = MetadataKey("abridged")
        val accessMode = MetadataKey("accessMode")
        val accessModeSufficient = MetadataKey("accessModeSufficient")
        val accessibilityFeature = MetadataKey("accessibilityFeature")
        val accessibilityHazard = MetadataKey("accessibilityHazard")
        val accessibilitySummary = MetadataKey("accessibilitySummary")
        val artist = MetadataKey("artist")
        val author = MetadataKey("author")
        val colorist = MetadataKey("colorist")
        val conformsTo = MetadataKey("conformsTo")
        val contributor = MetadataKey("contributor")
        val creator = MetadataKey("creator")
        val dateModified = MetadataKey("dateModified")
        val datePublished = MetadataKey("datePublished")
        val direction = MetadataKey("direction")
        val duration = MetadataKey("duration")
        val editor = MetadataKey("editor")
        val identifier = MetadataKey("identifier")
        val illustrator = MetadataKey("illustrator")
        val inLanguage = MetadataKey("inLanguage")
        val inker = MetadataKey("inker")
        val letterer = MetadataKey("letterer")
        val links = MetadataKey("links")
        /**
         * The Kotlin name is nameProperty, but the stored key string is "name".
         */
        val nameProperty = MetadataKey("name")
        val penciler = MetadataKey("penciler")
        val publisher = MetadataKey("publisher")
        val readBy = MetadataKey("readBy")
        val readingOrder = MetadataKey("readingOrder")
        val readingProgression = MetadataKey("readingProgression")
        val resources = MetadataKey("resources")
        val translator = MetadataKey("translator")
        val type = MetadataKey("type")
        val url = MetadataKey("url")
    }
}
