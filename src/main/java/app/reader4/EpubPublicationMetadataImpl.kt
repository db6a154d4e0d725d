/*
 * Exposes EPUB publication metadata by reading each field from a ContentMetadata once, at
 * construction. Only uniqueIdentifier can be reassigned afterward, while the lists keep what the
 * source returned then.
 */
package app.reader4

import com.telnetro.readingsystem.base.EpubPublicationMetadata
import app.epub.ContentMetadata
import metadata.MetadataEntry

class EpubPublicationMetadataImpl(epubPublicationMetadataData: ContentMetadata): EpubPublicationMetadata {
    override var uniqueIdentifier: MetadataEntry? = epubPublicationMetadataData.uniqueIdentifier

    override val all: List<MetadataEntry> = epubPublicationMetadataData.all

    override val identifiers: List<MetadataEntry> = epubPublicationMetadataData.identifiers

    override val languages: List<MetadataEntry> = epubPublicationMetadataData.languages

    override val titles: List<MetadataEntry> = epubPublicationMetadataData.titles
}
