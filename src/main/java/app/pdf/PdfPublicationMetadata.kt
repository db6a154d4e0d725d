package app.pdf

import app.metadata.MetadataSource
import app.publication.PublicationMetadata
import metadata.MetadataEntry

/** A PDF's metadata (document information entries) as the reading system sends it. */
class PdfPublicationMetadata(
    all: ArrayList<MetadataEntry>,
    identifierIndexes: ArrayList<Int>,
    languageIndexes: ArrayList<Int>,
    titleIndexes: ArrayList<Int>,
) : PublicationMetadata(all, identifierIndexes, languageIndexes, titleIndexes, MetadataSource.PDF_PUBLICATION_METADATA)
