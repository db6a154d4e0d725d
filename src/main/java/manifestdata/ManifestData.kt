package manifestdata

import app.manifest.model.LocalizableString
import app.manifest.model.ManifestResource
import app.model.WpEntityData

/** The processed (validated and normalized) publication manifest. */
data class ManifestData(
    val abridged: Boolean?,
    val accessMode: List<String>?,
    val accessModeSufficient: List<String>?,
    val accessibilityFeature: List<String>?,
    val accessibilityHazard: List<String>?,
    val accessibilitySummary: LocalizableString?,
    val artist: List<WpEntityData>?,
    val author: List<WpEntityData>?,
    val colorist: List<WpEntityData>?,
    val conformsTo: List<String>,
    val contributor: List<WpEntityData>?,
    val creator: List<WpEntityData>?,
    val dateModified: String?,
    val datePublished: String?,
    val direction: String?,
    val duration: String?,
    val editor: List<WpEntityData>?,
    val extensions: Map<String, Any?>?,
    val id: String?,
    val illustrator: List<WpEntityData>?,
    val inLanguage: List<String>?,
    val inker: List<WpEntityData>?,
    val letterer: List<WpEntityData>?,
    val links: List<ManifestResource>,
    val name: List<LocalizableString>,
    val penciler: List<WpEntityData>?,
    val publisher: List<WpEntityData>?,
    val readBy: List<WpEntityData>?,
    val readingOrder: List<ManifestResource>,
    val readingProgression: String?,
    val resources: List<ManifestResource>,
    val translator: List<WpEntityData>?,
    val type: List<String>,
    val knownUrls: List<String>,
    val url: List<String>?,
)
