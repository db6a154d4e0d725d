/*
 * Bundles what a loaded publication provides: its numeric id, resource access id, reader and
 * publication data, and XML encryption entries. PdfReaderPublicationImpl reads the available
 * timeline units from readerPublicationData.
 */
package app.reader4

import com.telnetro.readingsystem.base.ReaderPublicationData
import app.publication.PublicationData
import app.encryption.model.XmlEncryptionEntry

internal data class PublicationLoadedResponse(
    val publicationId: Int,
    val resourceAccessId: SourceId,
    val readerPublicationData: ReaderPublicationData,
    val publicationData: PublicationData,
    val encryptionEntries: List<XmlEncryptionEntry>,
)
