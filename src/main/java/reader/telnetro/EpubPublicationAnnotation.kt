package reader.telnetro

/**
 * Represents an annotation from an EPUB publication.
 *
 * @property selectors Selectors taken from the annotation body.
 *
 * @property sourceUrl Source URL of the annotation target.
 */
data class EpubPublicationAnnotation(
    val selectors: List<String>,
    val sourceUrl: String
)
