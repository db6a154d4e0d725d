package app.epub

import app.metadata.MetadataSource
import app.publication.PublicationMetadata
import com.fasterxml.jackson.core.JsonGenerator
import metadata.MetadataEntry

/**
 * An EPUB's metadata as the reading system sends it: every entry, the indexes of the identifier,
 * language and title entries among them, and the package's unique identifier.
 */
class ContentMetadata(
    all: ArrayList<MetadataEntry>,
    identifierIndexes: ArrayList<Int>,
    languageIndexes: ArrayList<Int>,
    titleIndexes: ArrayList<Int>,
    val uniqueIdentifier: MetadataEntry?,
) : PublicationMetadata(all, identifierIndexes, languageIndexes, titleIndexes, MetadataSource.EPUB_PUBLICATION_METADATA) {

    val identifiers: List<MetadataEntry> get() = identifierIndexes.map { all[it] }
    val languages: List<MetadataEntry> get() = languageIndexes.map { all[it] }
    val titles: List<MetadataEntry> get() = titleIndexes.map { all[it] }

    override fun writeJson(json: JsonGenerator) {
        super.writeJson(json)
        val uniqueIdentifier = uniqueIdentifier
        if (uniqueIdentifier != null) {
            json.writeFieldName("uniqueIdentifier")
            json.writeStartObject()
            uniqueIdentifier.writeJson(json)
            json.writeEndObject()
        } else {
            json.writeNullField("uniqueIdentifier")
        }
    }
}
