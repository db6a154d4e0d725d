/*
 * Holds a decoded publication manifest that can still be edited, in the form the validator works
 * on. Most fields are read-only values taken straight from the constructor. Nine parameters are
 * not properties directly; each is copied into a reassignable property of the same name. Eight of
 * those are copied into fresh mutable lists, so that normalizing in place never changes the lists
 * the decoder passed in.
 */
package app.manifest

import app.manifest.model.LocalizableString
import app.model.WpEntityData

/**
 * The decoded publication manifest, before validation. ManifestValidator normalizes it in place
 * (it looks its recommended properties up by field name), then builds the processed ManifestData.
 */
class PublicationManifest(
    val abridged: Boolean?,
    val accessMode: List<String>?,
    val accessModeSufficient: List<String>?,
    val accessibilityFeature: List<String>?,
    val accessibilityHazard: List<String>?,
    val accessibilitySummary: LocalizableString?,
    val artist: List<WpEntityData>?,
    val author: List<WpEntityData>?,
    val colorist: List<WpEntityData>?,
    conformsTo: List<String>,
    val contributor: List<WpEntityData>?,
    val creator: List<WpEntityData>?,
    var dateModified: String?,
    var datePublished: String?,
    val direction: String?,
    var duration: String?,
    val editor: List<WpEntityData>?,
    val extensions: Map<String, Any?>?,
    var id: String?,
    val illustrator: List<WpEntityData>?,
    inLanguage: List<String>?,
    val inker: List<WpEntityData>?,
    val letterer: List<WpEntityData>?,
    links: List<WpLinkedResourceDataInternal>,
    names: List<LocalizableString>?,
    val penciler: List<WpEntityData>?,
    val publisher: List<WpEntityData>?,
    val readBy: List<WpEntityData>?,
    readingOrder: List<WpLinkedResourceDataInternal>?,
    var readingProgression: String?,
    resources: List<WpLinkedResourceDataInternal>,
    val translator: List<WpEntityData>?,
    type: List<String>?,
    knownUrls: List<String>?,
    url: List<String>?,
) {
    /**
     * Stored as passed, with no copy. Reassign it rather than mutate it.
     */
    var conformsTo: List<String> = conformsTo
    /**
     * A null input stays null (language absent). A non-null one becomes a new MutableList, so
     * removing or adding languages here leaves the caller's list unchanged.
     */
    var inLanguage: MutableList<String>? = inLanguage?.toMutableList()
    /**
     * Links and resources are never null: an empty input gives an empty mutable list that entries
     * can be appended to.
     */
    var links: MutableList<WpLinkedResourceDataInternal> = links.toMutableList()
    var names: MutableList<LocalizableString>? = names?.toMutableList()
    /**
     * Null means the manifest had no readingOrder, which is kept apart from an empty list.
     */
    var readingOrder: MutableList<WpLinkedResourceDataInternal>? = readingOrder?.toMutableList()
    var resources: MutableList<WpLinkedResourceDataInternal> = resources.toMutableList()
    var type: MutableList<String>? = type?.toMutableList()
    var knownUrls: MutableList<String>? = knownUrls?.toMutableList()
    /**
     * Like the other copied lists, a copy is made only when the list is present; null passes
     * through as null.
     */
    var url: MutableList<String>? = url?.toMutableList()
}
