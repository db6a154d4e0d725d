/*
 * Builds new ArrayLists by picking entries of the metadata's all collection at the positions
 * listed in identifierIndexes, languageIndexes or titleIndexes, with one function per index list.
 */
package app.reader4

import app.publication.PublicationMetadata as PublicationMetadataData

object SpineSubsetFactory {

    /**
     * Order and duplicates follow the index list; for example, indexes 2, 0, 2 give all[2],
     * all[0], all[2].
     */
    fun selectLinearSpineItems(publicationMetadata: PublicationMetadataData): ArrayList<Any> =
        publicationMetadata.identifierIndexes.mapTo(arrayListOf()) { index ->
            publicationMetadata.all[index.toInt()]
        }

    fun selectNonLinearSpineItems(publicationMetadata: PublicationMetadataData): ArrayList<Any> =
        publicationMetadata.languageIndexes.mapTo(arrayListOf()) { index ->
            publicationMetadata.all[index.toInt()]
        }

    fun selectAuxiliarySpineItems(publicationMetadata: PublicationMetadataData): ArrayList<Any> =
        publicationMetadata.titleIndexes.mapTo(arrayListOf()) { index ->
            publicationMetadata.all[index.toInt()]
        }
}
