package app.model

import app.metadata.MetadataSource
import app.publication.PublicationMetadata
import metadata.MetadataEntry

/** A publication's metadata block: every entry, the positions of its identifiers, languages and titles, and its kind. */
fun MetadataModel(
    all: List<MetadataEntry>,
    identifierIndexes: List<Int>,
    languageIndexes: List<Int>,
    titleIndexes: List<Int>,
    type: MetadataSource,
): PublicationMetadata =
    PublicationMetadata(ArrayList(all), ArrayList(identifierIndexes), ArrayList(languageIndexes), ArrayList(titleIndexes), type)
