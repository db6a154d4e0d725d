package app.manifest.model

/** A linked resource of the processed manifest (readingOrder, resources, links). */
data class ManifestResource(
    val alternate: ArrayList<ManifestResource>?,
    val description: LocalizableString?,
    val duration: String?,
    val encodingFormat: String?,
    val extraProperties: Map<String, String>?,
    val integrity: String?,
    val name: ArrayList<LocalizableString>?,
    val rel: ArrayList<String>?,
    val type: ArrayList<String>?,
    val url: String,
)
