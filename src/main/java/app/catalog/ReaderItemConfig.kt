/*
 * Bundles a content item with optional progress, publication config and page factory; withProgress
 * replaces the progress and keeps the other three.
 */
package app.catalog

import app.content.ContentItem
import reader2.PublicationConfig
import reader2.ReaderPageFactory

data class ReaderItemConfig(
    val item: ContentItem,
    val progress: ReaderProgress?,
    val publicationConfig: PublicationConfig?,
    val decryptorFactory: ReaderPageFactory?
) {
    /**
     * Returns a new instance instead of mutating, so holders of the old config keep its progress;
     * same as copy(progress = progress).
     */
    fun withProgress(progress: ReaderProgress?): ReaderItemConfig {
        return ReaderItemConfig(
            item = this.item,
            progress = progress,
            publicationConfig = this.publicationConfig,
            decryptorFactory = this.decryptorFactory
        )
    }
}
