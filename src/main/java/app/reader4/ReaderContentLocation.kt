/*
 * Answers position queries about one locator within a publication by sending each query to a
 * ReaderPublicationClient, together with config.publicationId and the wrapped locator. Any
 * exception becomes a TelnetroResult.Error. Operations that yield a new position, such as
 * collapsing or building a range, wrap the locator returned by the channel in a fresh
 * ReaderContentLocation that shares the same channel and config. Results that name spine positions
 * or navigation items are resolved locally against config.spine and config's cached navigation
 * index, and that index is fetched on demand. The callback overloads hand the matching suspend
 * overload to CallbackBridge, with this instance as the owner scope.
 */
package app.reader4

import app.bridge.handlers.ReaderPublicationClient
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.ContentBlockTarget
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentLocationContentResolver
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemReference
import com.telnetro.readingsystem.base.WebClientFetchNavigationItemReferencesResultData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import common.CallbackBridge
import common.NavigationItemHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import locator.ContentLocator
import kotlin.coroutines.CoroutineContext

/**
 * Wraps a single locator that never changes. Every method that produces a different position
 * returns a new instance, so callers can share one instance across concurrent queries without one
 * query changing what another sees.
 */
internal class ReaderContentLocation(
    override val locator: ContentLocator,
    private val channel: ReaderPublicationClient,
    private val config: ReaderPublicationImpl,
) : ContentLocation, CoroutineScope {

    /**
     * Because this is a getter, every read returns Dispatchers.Main. The context carries no Job,
     * so it holds only the dispatcher that this scope supplies when it is passed as the owner to
     * CallbackBridge.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Built once at construction from this instance's locator, so the resolver always answers for
     * the position this object was created with, even after collapse or range calls return new
     * instances.
     */
    override val contentResolver: ContentLocationContentResolver =
        ContentLocationResolverImpl(config.publicationId, locator, channel)

    /**
     * Gets raw targets from the channel, then resolves each one locally. The target's spine index
     * selects a ReaderDocument, that document's content block tree is fetched, and the block is
     * looked up by id. All targets must resolve: if two targets come back and the second names a
     * block id missing from its tree, the whole call returns Error rather than a one-element list.
     */
    override suspend fun fetchContentBlockTargets(
        mode: ContentBlockTargetFetchMode,
    ): TelnetroResult<List<ContentBlockTarget>> {
        try {
            // The target query wraps the locator in WebClientLocation.Locator, whereas the other
            // channel calls in this class pass this.locator bare.
            val targets = channel.fetchLocationContentBlockTargets(
                config.publicationId,
                WebClientLocation.Locator(locator),
                mode,
            )

            return TelnetroResult.Success(
                targets.map {
                    // Whatever this spine lookup throws is caught by the outer catch and turned
                    // into an Error for the whole call.
                    val readerDocument = config.spine[it.readerDocumentIndexInSpine]
                    // At this level the tree is requested once per target, not once per document,
                    // so three targets in the same document make three fetchContentBlockTree
                    // calls.
                    val contentBlockTree = when (val result = readerDocument.fetchContentBlockTree()) {
                        is TelnetroResult.Error -> {
                            // Thrown rather than returned so that it escapes the map lambda; the
                            // outer catch wraps it back into a TelnetroResult.
                            throw TelnetroException(
                                message = "Unable to fetch content block targets",
                                cause = result.exception,
                            )
                        }

                        is TelnetroResult.Success -> result.data
                    }
                    // A block id missing from the tree counts as a failure of the whole call, not
                    // a skipped target, because the throw leaves the map and lands in the outer
                    // catch.
                    val contentBlock =
                        contentBlockTree.getContentBlockById(it.contentBlockId) ?: throw TelnetroException(
                            "Unable to fetch content block targets. Unable to get content block by id.",
                        )

                    // Anchor point, offset and length are copied unchanged from the channel's
                    // answer. Only the content block object is resolved on this side.
                    ContentBlockTargetImpl(
                        anchorPoint = it.anchorPoint,
                        charLength = it.charLength,
                        charOffset = it.charOffset,
                        contentBlock = contentBlock,
                        readerDocumentIndexInSpine = it.readerDocumentIndexInSpine,
                    )
                },
            )
        } catch (e: Throwable) {
            // Converts both channel failures and the exceptions thrown inside the map above into
            // the single Error result.
            return TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * The channel computes the end position of this location. The returned locator becomes a new
     * ReaderContentLocation with the same channel and config, and this instance keeps its own
     * locator.
     */
    override suspend fun collapseToEnd(): TelnetroResult<ContentLocation> {
        return try {
            val endLocator = channel.locationCollapseToEnd(config.publicationId, this.locator)
            TelnetroResult.Success(ReaderContentLocation(endLocator, channel, config))
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * This mirrors collapseToEnd but asks the channel for the start position. A failure leaves no
     * new instance and returns Error.
     */
    override suspend fun collapseToStart(): TelnetroResult<ContentLocation> {
        return try {
            val startLocator = channel.locationCollapseToStart(config.publicationId, this.locator)
            TelnetroResult.Success(ReaderContentLocation(startLocator, channel, config))
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Containment is decided entirely by the channel. The other position travels as
     * WebClientLocation.Locator and this one as the bare locator.
     */
    override suspend fun contains(otherLocation: ContentLocator): TelnetroResult<Boolean> {
        return try {
            TelnetroResult.Success(
                channel.locationContains(
                    config.publicationId,
                    this.locator,
                    WebClientLocation.Locator(otherLocation),
                ),
            )
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * The channel merges this position and endLocation into one range locator, which is wrapped as
     * a new location. Which end comes first is left to the channel.
     */
    override suspend fun createRangeTo(endLocation: ContentLocator): TelnetroResult<ContentLocation> {
        return try {
            val range =
                channel.locationCreateRange(config.publicationId, this.locator, WebClientLocation.Locator(endLocation))

            TelnetroResult.Success(ReaderContentLocation(range, channel, config))
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Equality is decided by the channel's comparison of positions, not by comparing the two
     * locator objects on this side.
     */
    override suspend fun equalsLocator(otherLocation: ContentLocator): TelnetroResult<Boolean> {
        return try {
            TelnetroResult.Success(
                channel.locationEquals(config.publicationId, this.locator, WebClientLocation.Locator(otherLocation)),
            )
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Works in two stages. The channel returns raw references holding ids and indexes, then
     * mapNavigationItemReferences turns them into item objects, possibly fetching navigation
     * first. Exceptions from either stage, including the lookups inside the mapping, become an
     * Error here.
     */
    override suspend fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
    ): TelnetroResult<FetchNavigationItemReferencesResult> {
        return try {
            val response = channel.fetchNavigationItemReferences(
                config.publicationId,
                this.locator,
                options,
            )

            val navigationItemReferences = mapNavigationItemReferences(response)

            TelnetroResult.Success(navigationItemReferences)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * The channel returns the spine indexes this location touches. Each index is replaced by
     * config.spine's entry at that index, so the documents keep the channel's order and count.
     */
    override suspend fun fetchReaderDocuments(): TelnetroResult<List<ReaderDocument>> {
        val readerDocumentIndexesResult = try {
            val readerDocumentIndexes = channel.fetchReaderDocumentIndexes(config.publicationId, this.locator)

            TelnetroResult.Success(readerDocumentIndexes)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }

        // An Error is rebuilt around the same exception so that its type matches the
        // List<ReaderDocument> result.
        return when (readerDocumentIndexesResult) {
            is TelnetroResult.Error -> TelnetroResult.Error(readerDocumentIndexesResult.exception)
            is TelnetroResult.Success -> TelnetroResult.Success(readerDocumentIndexesResult.data.map { config.spine[it] })
        }
    }

    /**
     * Overlap with the other position is decided by the channel, and the result is a plain Boolean
     * wrapped in Success.
     */
    override suspend fun intersects(otherLocation: ContentLocator): TelnetroResult<Boolean> {
        return try {
            TelnetroResult.Success(
                channel.locationIntersects(
                    config.publicationId,
                    this.locator,
                    WebClientLocation.Locator(otherLocation),
                ),
            )
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * The order relation is computed by the channel for this location against otherLocation, and
     * any channel exception becomes an Error.
     */
    override suspend fun isAfter(otherLocation: ContentLocator): TelnetroResult<Boolean> {
        return try {
            TelnetroResult.Success(
                channel.locationIsAfter(config.publicationId, this.locator, WebClientLocation.Locator(otherLocation)),
            )
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * This is the counterpart of isAfter, sent to the channel's locationIsBefore with the same
     * argument layout.
     */
    override suspend fun isBefore(otherLocation: ContentLocator): TelnetroResult<Boolean> {
        return try {
            TelnetroResult.Success(
                channel.locationIsBefore(
                    config.publicationId,
                    this.locator,
                    WebClientLocation.Locator(otherLocation),
                ),
            )
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Only items that are NavigationItemHandle instances can be sent. Any other implementation
     * fails with InvalidReaderPublicationNavigationItem, which the catch returns as an Error
     * instead of throwing.
     */
    override suspend fun contains(item: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            // The safe cast yields null for other implementations, and the elvis operator turns
            // that null into the thrown exception.
            val navigationItemHandle = item as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            // The item is identified by its own publicationId and navigationItemId, while the left
            // side uses config.publicationId. The two ids are not compared here.
            val result = channel.locationContains(
                config.publicationId,
                this.locator,
                WebClientLocation.NavigationItem(navigationItemHandle.publicationId, navigationItemHandle.navigationItemId),
            )
            TelnetroResult.Success(result)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Same handle check and error path as contains(item), sent to the channel's equality query.
     */
    override suspend fun equalsLocator(item: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItemHandle = item as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            val result = channel.locationEquals(
                config.publicationId,
                this.locator,
                WebClientLocation.NavigationItem(navigationItemHandle.publicationId, navigationItemHandle.navigationItemId),
            )
            TelnetroResult.Success(result)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Same handle requirement. Overlap with the navigation item is decided by the channel.
     */
    override suspend fun intersects(item: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItemHandle = item as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            val result = channel.locationIntersects(
                config.publicationId,
                this.locator,
                WebClientLocation.NavigationItem(navigationItemHandle.publicationId, navigationItemHandle.navigationItemId),
            )
            TelnetroResult.Success(result)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Same handle requirement. The item is sent as WebClientLocation.NavigationItem to the
     * channel's isAfter query.
     */
    override suspend fun isAfter(item: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItemHandle = item as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            val result = channel.locationIsAfter(
                config.publicationId,
                this.locator,
                WebClientLocation.NavigationItem(navigationItemHandle.publicationId, navigationItemHandle.navigationItemId),
            )
            TelnetroResult.Success(result)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Same handle requirement, sent to the channel's isBefore query.
     */
    override suspend fun isBefore(item: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            val navigationItemHandle = item as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            val result = channel.locationIsBefore(
                config.publicationId,
                this.locator,
                WebClientLocation.NavigationItem(navigationItemHandle.publicationId, navigationItemHandle.navigationItemId),
            )
            TelnetroResult.Success(result)
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * The lambda captures options and calls the one-argument suspend overload. Where the result
     * goes and which callback runs is decided by CallbackBridge.launchWithCallbacks.
     */
    override fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
        onSuccess: (FetchNavigationItemReferencesResult) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = CallbackBridge.launchWithCallbacks(
        owner = this,
        block = {
            fetchNavigationItemReferences(options)
        },
        onSuccess = onSuccess,
        onError = onError,
    )

    /**
     * This is an unbound callable reference, so the receiver is supplied when CallbackBridge
     * invokes the block. The expected block type selects the zero-argument suspend overload over
     * this callback overload.
     */
    override fun collapseToEnd(
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) = CallbackBridge.launchWithCallbacks(
        owner = this,
        block = ReaderContentLocation::collapseToEnd,
        onSuccess = onSuccess,
        onError = onError,
    )

    /**
     * Unlike collapseToEnd above, this has a block body, so it returns Unit explicitly rather than
     * the launch call's value.
     */
    override fun collapseToStart(
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = ReaderContentLocation::collapseToStart,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Same handle check as the other item overloads. The channel builds a range from this locator
     * to the item's position, and the result is wrapped as a new location.
     */
    override suspend fun createRangeTo(item: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation> {
        return try {
            val navigationItemHandle = item as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            val range = channel.locationCreateRange(
                config.publicationId,
                this.locator,
                WebClientLocation.NavigationItem(navigationItemHandle.publicationId, navigationItemHandle.navigationItemId),
            )
            TelnetroResult.Success(ReaderContentLocation(range, channel, config))
        } catch (e: Throwable) {
            TelnetroResult.Error(e.toTelnetroException())
        }
    }

    /**
     * Uses a method reference for the same reason as collapseToEnd, since the suspend version
     * takes no arguments to capture.
     */
    override fun fetchReaderDocuments(
        onSuccess: (List<ReaderDocument>) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = ReaderContentLocation::fetchReaderDocuments,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Inside the lambda, contains(otherLocation) has one argument, so it resolves to the suspend
     * overload and not back to this three-argument one.
     */
    override fun contains(
        otherLocation: ContentLocator,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                contains(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * The lambda captures otherLocation and calls the one-argument suspend equalsLocator.
     */
    override fun equalsLocator(
        otherLocation: ContentLocator,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                equalsLocator(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * The lambda captures otherLocation and calls the one-argument suspend intersects.
     */
    override fun intersects(
        otherLocation: ContentLocator,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                intersects(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * The lambda captures otherLocation and calls the one-argument suspend isAfter.
     */
    override fun isAfter(
        otherLocation: ContentLocator,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                isAfter(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * The lambda captures otherLocation and calls the one-argument suspend isBefore.
     */
    override fun isBefore(
        otherLocation: ContentLocator,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                isBefore(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Here the parameter's type is ReaderPublicationNavigationItem, so the single-argument call
     * inside resolves to the item overload of contains.
     */
    override fun contains(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                contains(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Resolves to the item overload of equalsLocator, so a non-handle item reaches the callbacks
     * as InvalidReaderPublicationNavigationItem through that overload's catch.
     */
    override fun equalsLocator(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                equalsLocator(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Resolves to the item overload of intersects by the parameter type.
     */
    override fun intersects(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                intersects(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Resolves to the item overload of isAfter by the parameter type.
     */
    override fun isAfter(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                isAfter(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Resolves to the item overload of isBefore by the parameter type.
     */
    override fun isBefore(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                isBefore(otherLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * The lambda calls the ContentLocator overload of createRangeTo, and its new location is what
     * the result carries.
     */
    override fun createRangeTo(
        endLocation: ContentLocator,
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                createRangeTo(endLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * The parameter is a navigation item, so this reaches the handle-checking createRangeTo
     * overload.
     */
    override fun createRangeTo(
        endLocation: ReaderPublicationNavigationItem,
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(
            owner = this,
            block = {
                createRangeTo(endLocation)
            },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    // Resolves the reference data against the cached navigation index, fetching the navigation first when absent.
    @Throws(TelnetroException::class)
    suspend fun mapNavigationItemReferences(
        data: WebClientFetchNavigationItemReferencesResultData,
    ): FetchNavigationItemReferencesResult {
        // The property is copied into a local val so that the non-null check smart-casts it for
        // use inside the map lambdas below.
        val cachedNavigationIndex = config.cachedNavigationIndex
        if (cachedNavigationIndex != null) {
            return FetchNavigationItemReferencesResult(
                itemsAfter = data.itemsAfter.map {
                    ReaderPublicationNavigationItemReference(
                        spineIndex = it.readerDocumentIndexInSpine,
                        navigationItem = cachedNavigationIndex.itemsById[it.navigationItemId]!!,
                        collection = cachedNavigationIndex.collections.first { collection -> collection.index == it.collectionIndex },
                    )
                },
                itemsBefore = data.itemsBefore.map {
                    // Same resolution for the references before the location. The list keeps the
                    // input's order and size.
                    ReaderPublicationNavigationItemReference(
                        spineIndex = it.readerDocumentIndexInSpine,
                        navigationItem = cachedNavigationIndex.itemsById[it.navigationItemId]!!,
                        collection = cachedNavigationIndex.collections.first { collection -> collection.index == it.collectionIndex },
                    )
                },
                itemsInRange = data.itemsInRange.map {
                    // Same resolution for the references inside the location's range.
                    ReaderPublicationNavigationItemReference(
                        spineIndex = it.readerDocumentIndexInSpine,
                        navigationItem = cachedNavigationIndex.itemsById[it.navigationItemId]!!,
                        collection = cachedNavigationIndex.collections.first { collection -> collection.index == it.collectionIndex },
                    )
                },
            )
        }

        // Reached only while no navigation index is cached. A failed fetch ends the call here with
        // a TelnetroException whose cause is the fetch error.
        when (val result = config.fetchPublicationNavigation()) {
            is TelnetroResult.Error -> throw TelnetroException(
                "Unable to fetch publication navigation items",
                cause = result.exception,
            )

            is TelnetroResult.Success -> {
                // Navigation is fetched; the mapping is retried below
            }
        }

        // Depends on a successful fetchPublicationNavigation leaving config.cachedNavigationIndex
        // non-null, so that this second call takes the cached branch and returns from there.
        return mapNavigationItemReferences(data)
    }
}
