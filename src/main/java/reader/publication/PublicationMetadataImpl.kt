/*
 * Presents the app's publication metadata through the reading system's PublicationMetadata
 * interface.
 */
package reader.publication

import app.publication.PublicationMetadata as PublicationMetadataData
import app.reader4.collectIdentifiers
import app.reader4.collectLanguages
import app.reader4.collectTitles
import com.telnetro.readingsystem.base.PublicationMetadata
import metadata.MetadataEntry

/** A W3C publication's metadata: every entry and those its index lists point at. */
internal class PublicationMetadataImpl(data: PublicationMetadataData) : PublicationMetadata {
    /**
     * all is taken straight from data. The other three lists are computed once, in the
     * constructor, by the collect helpers.
     */
    override val all: List<MetadataEntry> = data.all
    override val identifiers: List<MetadataEntry> = collectIdentifiers(data)
    override val languages: List<MetadataEntry> = collectLanguages(data)
    override val titles: List<MetadataEntry> = collectTitles(data)
}
