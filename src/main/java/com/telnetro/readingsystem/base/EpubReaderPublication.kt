package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.listener.OnPublicationStorageChangedListener

interface EpubReaderPublication: ReaderPublication {

    /**
    Get the storage used for this publication.

    @return The storage
     */
    val readerPublicationStorage: ReaderPublicationStorage

    /**
    The metadata of the source EPUB publication.
     */
    val sourcePublicationMetadata: EpubPublicationMetadata

    /**
    The current used resource provider to load resources from this publication.
     */
    val resourceProvider: ResourceProvider?

    /**
     * Convert a href and an optional baseUrl to a content location that can be used together with
     * for example [ReaderNavigator.goToLocation].
     *
     * @param href The path to the resource the content location should point to
     * @param baseUrl Optional base URL for the href
     * @param onSuccess Success result callback function
     * @param onError Failed result callback function
     */
    fun fetchContentLocationFromHref(
        href: String,
        baseUrl: String? = null,
        onSuccess: (contentLocation: ContentLocation) -> Unit,
        onError: (error: TelnetroException) -> Unit,
    )

    /**
     * Convert a href and an optional baseUrl to a content location that can be used together with
     * for example [ReaderNavigator.goToLocation].
     *
     * @param href The path to the resource the content location should point to
     * @param baseUrl Optional base URL for the href
     * @return The Result containing a ContentLocation instance or an error.
     */
    suspend fun fetchContentLocationFromHref(
        href: String,
        baseUrl: String? = null,
    ): TelnetroResult<ContentLocation>

    /**
     * Get the cover image URL for this publication, if any.
     */
    val coverImageUrl: String?

    /**
     * Type-safe options object used to configure how a publication is interpreted and rendered
     * @see EpubReaderPublicationOptions
     */
    var options: EpubReaderPublicationOptions

    /**
     * Add a listener which is notified when the publication storage has changed.
     *
     * @param listener Listener instance to add
     */
    fun addOnPublicationStorageChangedListener(listener: OnPublicationStorageChangedListener)

    /**
     * Remove a previously added publication storage event listener
     *
     * @param listener Listener instance to remove
     */
    fun removeOnPublicationStorageChangedListener(listener: OnPublicationStorageChangedListener)

    /**
     * Create a [ContentPositionTimeline] instance for the given reader documents.
     *
     * @param readerDocuments Reader documents to build a content position timeline for
     * @param options Options that specify how the timeline should be created
     * @param progressCallback Callback invoked during the timeline construction with a progress value ranging from 0.0 to 1.0
     * @param onSuccess Success result callback function
     * @param onError Failed result callback function
     */
    fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions = EpubContentPositionTimelineOptions.Characters(),
        onSuccess: (timeline: ContentPositionTimeline) -> Unit,
        onError: (error: TelnetroException) -> Unit,
        progressCallback: (progress: Double) -> Unit = { _ -> },
    );

    /**
     * Create a [ContentPositionTimeline] instance for the given reader documents.
     *
     * @param readerDocuments Reader documents to build a content position timeline for
     * @param options Options that specify how the timeline should be created
     * @param progressCallback Callback invoked during the timeline construction with a progress value ranging from 0.0 to 1.0
     * @return The Result containing a ContentPositionTimeline instance or an error.
     */
    suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions = EpubContentPositionTimelineOptions.Characters(),
        progressCallback: (progress: Double) -> Unit = { _ -> },
    ): TelnetroResult<ContentPositionTimeline>;

    /**
     * Create a [SyncMediaTimeline] instance for synchronized text and audio with the default media overlay synchronized media timeline configuration.
     * See [MediaOverlaySyncMediaTimelineConfiguration] for the configuration settings.
     *
     * @param readerDocuments Reader documents to include in the timeline
     * @param onSuccess Success result callback function
     * @param onError Failed result callback function
     * @param progressCallback Callback invoked during the timeline construction with a progress value ranging from 0.0 to 1.0
     */
    fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (timeline: SyncMediaTimeline) -> Unit,
        onError: (error: TelnetroException) -> Unit,
        progressCallback: (progress: Double) -> Unit = { _ -> },
    )

    /**
     * Create a [SyncMediaTimeline] instance for synchronized text and audio with the default media overlay synchronized media timeline configuration.
     * See [MediaOverlaySyncMediaTimelineConfiguration] for the configuration settings.
     *
     * @param readerDocuments Reader documents to include in the timeline
     * @param progressCallback Callback invoked during the timeline construction with a progress value ranging from 0.0 to 1.0
     * @return The Result containing a SyncMediaTimeline instance or an error.
     */
    suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: (progress: Double) -> Unit = { _ -> },
    ): TelnetroResult<SyncMediaTimeline>

    /**
     * Creates a [SyncMediaTimeline] instance for synchronized text and audio with a configurable synchronized media timeline configuration
     *
     * @param readerDocuments Reader documents to include in the timeline
     * @param config Config that specifies how the timeline should be created
     * @param onSuccess Success result callback function
     * @param onError Failed result callback function
     * @param progressCallback Callback invoked during the timeline construction with a progress value ranging from 0.0 to 1.0
     */
    fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: MediaOverlaySyncMediaTimelineConfiguration,
        onSuccess: (timeline: SyncMediaTimeline) -> Unit,
        onError: (error: TelnetroException) -> Unit,
        progressCallback: (progress: Double) -> Unit = { _ -> },
    )

    /**
     * Creates a [SyncMediaTimeline] instance for synchronized text and audio with a configurable synchronized media timeline configuration
     *
     * @param readerDocuments Reader documents to include in the timeline
     * @param config Config that specifies how the timeline should be created
     * @param progressCallback Callback invoked during the timeline construction with a progress value ranging from 0.0 to 1.0
     * @return The Result containing a SyncMediaTimeline instance or an error.
     */
    suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: MediaOverlaySyncMediaTimelineConfiguration,
        progressCallback: (progress: Double) -> Unit = { _ -> },
    ): TelnetroResult<SyncMediaTimeline>

    /**
     * Destroy a synchronized media timeline
     *
     * @param timeline The timeline instance to destroy
     */
    fun destroySyncMediaTimeline(timeline: SyncMediaTimeline)
}
