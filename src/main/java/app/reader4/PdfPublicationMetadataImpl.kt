/*
 * Exposes PDF metadata through the reading-system PdfPublicationMetadata interface. All four lists
 * are computed once at construction from the app-level PDF metadata, not on each read.
 */
package app.reader4

import metadata.MetadataEntry
import app.pdf.PdfPublicationMetadata as PdfPublicationMetadata2
import com.telnetro.readingsystem.base.PdfPublicationMetadata

public class PdfPublicationMetadataImpl(
    pdfPublicationMetadataData: PdfPublicationMetadata2
) : PdfPublicationMetadata {

    override val all: List<MetadataEntry> = pdfPublicationMetadataData.all

    /**
     * Identifiers, languages and titles each come from a separate collect function applied to the
     * same source object.
     */
    override val identifiers: List<MetadataEntry> = collectIdentifiers(pdfPublicationMetadataData)

    override val languages: List<MetadataEntry> = collectLanguages(pdfPublicationMetadataData)

    override val titles: List<MetadataEntry> = collectTitles(pdfPublicationMetadataData)
}
