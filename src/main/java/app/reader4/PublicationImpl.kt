/*
 * Adapts a PublicationData to the Publication interface. Construction copies the layout,
 * direction, flow, orientation, spread behaviour, hash signature and spine into properties.
 * Metadata is wrapped in an EPUB or PDF implementation, chosen by the data's subtype. Each
 * property is a val assigned once in construction, and none is read from publicationData again
 * afterwards.
 */
package app.reader4

import com.telnetro.readingsystem.base.Publication
import com.telnetro.readingsystem.base.PublicationMetadata
import app.publication.PublicationData
import app.publication.types.ContentDocument
import app.publication.types.DefaultLayout
import app.publication.types.FlowMode
import app.publication.types.PageProgressionDirection
import app.publication.types.Orientation
import app.publication.types.SyntheticSpreadBehavior

@Suppress("PropertyName")
class PublicationImpl(
    publicationData: PublicationData,
) : Publication {
    override val defaultLayout: DefaultLayout = publicationData.defaultLayout

    /**
     * The metadata type follows the kind of publication data. Any other kind throws during
     * construction, so it can never back a Publication.
     */
    override val metadata: PublicationMetadata =
        when (publicationData) {
            is PublicationData.EpubPublicationData ->
                EpubPublicationMetadataImpl(
                    epubPublicationMetadataData = publicationData.epubMetadata,
                )
            is PublicationData.PdfPublicationData ->
                PdfPublicationMetadataImpl(
                    pdfPublicationMetadataData = publicationData.pdfMetadata,
                )
            else -> throw NullPointerException("wpPublicationMetadataData")
        }

    override val hashSignature : String = publicationData.hashSignature

    override val pageProgressionDirection: PageProgressionDirection = publicationData.pageProgressionDirection

    override val preferredFlowMode: FlowMode = publicationData.preferredFlowMode

    override val preferredOrientation: Orientation = publicationData.preferredOrientation

    override val preferredSyntheticSpreadBehavior: SyntheticSpreadBehavior =
        publicationData.preferredSyntheticSpreadBehavior

    override val spine : ArrayList<ContentDocument> = publicationData.spine
}
