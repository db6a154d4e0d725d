package app.reader4

import app.publication.PublicationMetadata
import metadata.MetadataEntry

/** The entries of metadata.all that the index lists point at, in index order. */
internal fun collectIdentifiers(metadata: PublicationMetadata): List<MetadataEntry> =
    metadata.identifierIndexes.map { metadata.all[it] }

internal fun collectLanguages(metadata: PublicationMetadata): List<MetadataEntry> =
    metadata.languageIndexes.map { metadata.all[it] }

internal fun collectTitles(metadata: PublicationMetadata): List<MetadataEntry> =
    metadata.titleIndexes.map { metadata.all[it] }
