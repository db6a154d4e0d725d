/*
 * Models an audio publication whose manifest comes either from a JSON file or from an HTML primary
 * entry page, and exposes its reading order, cover, metadata and table of contents. The Factory
 * resolves URLs against the resource provider's base URL, fetches and decodes the manifest text,
 * and hands everything to the constructor in PublicationParams. The init block then builds
 * WpManifestImpl and turns each manifest field into metadata links for PublicationMetadataImpl.
 * Spine and cover URL are computed on first access and kept in private fields. Navigation loads
 * asynchronously: concurrent callers share one lazily started Deferred guarded by the instance
 * monitor, and only a successful result is kept for later calls.
 */
package reader.publication

import android.net.Uri
import android.util.Log
import app.audio.AudioReadingSystemEngine
import common.launchWithCallbacks
import app.encryption.EncryptionException
import app.manifest.ManifestException
import app.manifest.PrimaryEntryPage
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import app.manifest.UriResolver
import reader.publication.WpManifestImpl
import app.manifest.hasRel
import app.metadata.MetadataItem
import app.metadata.MetadataProperty
import app.metadata.MetadataSource
import app.model.MetadataModel
import app.text.TextValue
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.PublicationMetadata
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationErrorType
import com.telnetro.readingsystem.formatadapter.wpaudiobook.AudioPublicationException
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublication
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpManifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.jsoup.Jsoup
import java.io.IOException

/**
 * Instances are normally built by the Factory, which prepares PublicationParams; the constructor
 * parses the manifest and builds metadata eagerly in init, so a manifest that WpManifestImpl
 * rejects makes construction fail rather than a later accessor.
 */
public class WpAudioPublicationImpl @Throws(
    PublicationException::class,
    ManifestException::class,
    IOException::class,
    IllegalAccessException::class,
) constructor(params: PublicationParams) : WpAudioPublication {
    /**
     * In-flight navigation load shared by concurrent callers of fetchPublicationNavigation; read
     * and written only while holding this instance's monitor, and cleared when the load finishes,
     * whether it succeeded or not.
     */
    private var navigationJob: Deferred<TelnetroResult<PublicationNavigation>>? = null

    /**
     * Successful navigation result; once set, later calls return it without starting a new load.
     * Failures are never stored here, so a failed load can be retried by calling again.
     */
    private var navigation: PublicationNavigation? = null

    /**
     * Resolved cover URL. Null means either not yet computed or no usable cover, so a publication
     * without a cover repeats the search on every access.
     */
    private var coverImageUrlCache: String? = null

    private val resourceProvider: ResourceProvider = params.backingResourceProvider

    /**
     * Entry page parsed by the Factory; null when the publication came from a manifest and
     * index.html was skipped or any step of loading it threw.
     */
    private val primaryEntryPage: PrimaryEntryPage? = params.entryPage

    private val wpManifest: WpManifestImpl

    /**
     * Assigned in init from the factory-supplied signature; passed on to navigation items,
     * navigation collections and the audio timeline.
     */
    override val hashSignature: String

    override val backingResourceProvider: ResourceProvider
        get() = resourceProvider

    /**
     * Assigned at the very end of init, after every manifest field has been turned into metadata
     * links.
     */
    override val metadata: PublicationMetadata

    override val manifest: WpManifest
        get() = wpManifest

    /**
     * The manifest's conformsTo values as they stand, with no filtering or deduplication.
     */
    override val profiles: List<String>
        get() = wpManifest.data.conformsTo

    override val coverImageUrl: String?
        get() {
            // The search covers reading order first, then resources, and takes the first entry
            // whose rel includes cover; unlike spine, which resolves against the manifest URL, the
            // cover is resolved against the base URL of wpManifest's resource provider.
            if (coverImageUrlCache == null) {
                val manifestData = wpManifest.data
                val coverResource =
                    (manifestData.readingOrder + manifestData.resources).firstOrNull { manifestResource ->
                        manifestResource.hasRel("cover")
                    }

                coverImageUrlCache = if (coverResource != null) {
                    try {
                        // A missing base URL is turned into an exception so it goes through the
                        // same logging and null result as an unparsable URL.
                        val manifestBaseUrl = wpManifest.resourceProvider.baseUrl
                            ?: throw EncryptionException.InvalidUrlException()
                        val baseUrl = UriResolver.resolve(base = null, relativeUrl = manifestBaseUrl)
                        UriResolver.resolve(base = baseUrl, relativeUrl = coverResource.url).toString()
                    } catch (e1: Exception) {
                        val message = PublicationException(
                            code = PublicationErrorCode.INVALID_RESOURCE_URL,
                            message = "Invalid \"cover\" resource URL: ${coverResource.url}",
                        ).toString()
                        // Logs only when the framework's WebView log level has an ordinal no
                        // greater than ERROR's; either way the failure is swallowed and the cover
                        // is reported as absent.
                        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                            Log.e("TelnetroReaderFramework", message)
                        }
                        null
                    }
                } else {
                    null
                }
            }

            return coverImageUrlCache
        }

    /**
     * Picks the navigation document in a fixed order: the entry page itself when it contains an
     * element with role doc-toc, then the first spine item whose rel includes contents, then the
     * first resources entry with that rel. Null when none match, which makes
     * fetchPublicationNavigation build a TOC from track names instead. Nothing is cached, so each
     * access rescans.
     */
    override val navigationResourceUrl: Uri?
        get() {
            val entryPage = primaryEntryPage
            if (entryPage != null && entryPage.document.select("[role=doc-toc]")?.first() != null) {
                return entryPage.url
            }

            val markupNavItem =
                spine.firstOrNull { item -> item.linkedResource.hasRel("contents") }
            // The spine item's contentUrl is resolved with no base, while resources entries below
            // are resolved against the manifest provider's base URL.
            if (markupNavItem != null) {
                return UriResolver.resolve(base = null, relativeUrl = markupNavItem.contentUrl)
            }

            val manifestNavResource = wpManifest.data.resources.firstOrNull { manifestResource ->
                manifestResource.hasRel("contents")
            }

            if (manifestNavResource != null) {
                return try {
                    val manifestBaseUrl = wpManifest.resourceProvider.baseUrl
                        ?: throw EncryptionException.InvalidUrlException()
                    val baseUrl = UriResolver.resolve(base = null, relativeUrl = manifestBaseUrl)
                    UriResolver.resolve(base = baseUrl, relativeUrl = manifestNavResource.url)
                } catch (e1: Exception) {
                    val message = PublicationException(
                        code = PublicationErrorCode.INVALID_RESOURCE_URL,
                        message = "Invalid resource URL ${manifestNavResource.url}",
                    ).toString()
                    if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                        Log.e("TelnetroReaderFramework", message)
                    }
                    null
                }
            }

            return null
        }

    override val spine: List<WpAudioDocument>
        get() {
            // Builds one WpAudioDocument per reading-order entry, keeping its position as the
            // index and resolving its URL against the manifest URL; the list is built once and
            // then reused from spineCache.
            var cache = spineCache
            if (cache == null) {
                val spineItems = wpManifest.data.readingOrder

                cache = spineItems.mapIndexed { index, manifestResource ->
                    val documentUrl = UriResolver.resolve(
                        base = wpManifest.manifestUrl,
                        relativeUrl = manifestResource.url,
                    ).toString()

                    WpAudioDocument(documentUrl, index, manifestResource)
                }
                spineCache = cache
            }

            return cache
        }

    /**
     * Holds the loading routines; the private constructor means Factory itself is never
     * instantiated and only the companion's functions are used.
     */
    public class Factory private constructor() {
        public companion object {
            /**
             * <p>
             *     Tries to load the Web Publication by first looking for the Publication Manifest file ("publication.json") at the root of
             *     the specified [resourceProvider]. If that fails, the Primary Entry Page ("index.html") that is present at the
             *     root of the publication will be loaded. If an error occurs, a [PublicationException] will be thrown.
             * </p>
             *
             * @param resourceProvider the [ResourceProvider] from which the Web Publication should be loaded.
             * @param hashSignature the hash signature of the publication.
             *
             * @return the loaded Web Publication.
             *
             * @throws PublicationException if the Web Publication cannot be loaded.
             */
            @JvmStatic
            @Throws(PublicationException::class)
            public fun create(resourceProvider: ResourceProvider, hashSignature: String): WpAudioPublicationImpl {
                // Any exception on the manifest route, whether from the probe or from parsing and
                // constructing, sends control to the entry-page fallback.
                return try {
                    // Its result is unused; this call matters only in that a throw here skips the
                    // manifest route.
                    resourceProvider.fetchMetadata("publication.json")
                    createFromManifest(
                        resourceProvider = resourceProvider,
                        manifestUrl = "publication.json",
                        hashSignature = hashSignature,
                        skipEntryPage = false,
                    )
                } catch (manifestError: Exception) {
                    // Failures of both routes are reported together in one PARSE_ERROR, so the
                    // caller sees why each was rejected.
                    try {
                        resourceProvider.fetchMetadata("index.html")
                        createFromPrimaryEntryPage(
                            resourceProvider = resourceProvider,
                            entryPageUrlString = "index.html",
                            hashSignature = hashSignature,
                        )
                    } catch (e: Exception) {
                        throw PublicationException(
                            code = PublicationErrorCode.PARSE_ERROR,
                            message = "Failed to load WpPublication from publication.json or index.html. \"publication.json\" error: $manifestError, \"index.html\" error: $e",
                        )
                    }
                }
            }

            /**
             * Loads from a JSON manifest. The manifest URL is resolved against the provider's base
             * URL when there is one, re-encoded, fetched and decoded as UTF-8. The same URL
             * becomes the base of a BaseUrlResourceProvider used for manifest-relative resources.
             */
            internal fun createFromManifest(
                resourceProvider: ResourceProvider,
                manifestUrl: String,
                hashSignature: String,
                skipEntryPage: Boolean,
            ): WpAudioPublicationImpl {
                val parsedManifestUrl = try {
                    val baseUrl = resourceProvider.baseUrl?.let { baseUrlString ->
                        UriResolver.resolve(base = null, relativeUrl = baseUrlString)
                    }

                    val url = UriResolver.resolve(base = baseUrl, relativeUrl = manifestUrl)

                    UriResolver.reencodePath(url)
                } catch (e: Exception) {
                    // Only URL resolution failures are turned into INVALID_RESOURCE_URL here; a
                    // failing fetch below is not caught and propagates to the caller.
                    throw PublicationException(
                        code = PublicationErrorCode.INVALID_RESOURCE_URL,
                        message = "Invalid manifest URL specified: $manifestUrl",
                    )
                }

                val data = resourceProvider.fetch(parsedManifestUrl.toString()).asBytes()

                val manifestString = String(data, charset = Charsets.UTF_8)

                val manifestResourceProvider =
                    BaseUrlResourceProvider(resourceProvider, parsedManifestUrl.toString())

                // The entry page is optional on this route: any exception while probing, fetching
                // or parsing index.html leaves it null instead of failing the load.
                val primaryEntryPage = if (!skipEntryPage) {
                    try {
                        resourceProvider.fetchMetadata("index.html")

                        val baseUrl = resourceProvider.baseUrl?.let { baseUrlString ->
                            UriResolver.resolve(base = null, relativeUrl = baseUrlString)
                        }

                        val url = UriResolver.resolve(
                            base = baseUrl,
                            relativeUrl = "index.html",
                        )

                        val parsedEntryPageUrl = UriResolver.reencodePath(url)
                        val entryPageResponse = resourceProvider.fetch(parsedEntryPageUrl.toString())

                        PrimaryEntryPage(
                            parsedEntryPageUrl,
                            Jsoup.parse(
                                String(entryPageResponse.asBytes(), charset = Charsets.UTF_8),
                                entryPageResponse.metadata.e,
                            ),
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }

                // isManifestBased = true makes init withhold the entry page from WpManifestImpl,
                // though navigationResourceUrl can still look in it for a doc-toc element.
                val params = PublicationParams(
                    backingResourceProvider = resourceProvider,
                    isManifestBased = true,
                    entryPage = primaryEntryPage,
                    hashSignature = hashSignature,
                    manifestResourceProvider = manifestResourceProvider,
                    manifestUrl = parsedManifestUrl,
                    manifestText = manifestString,
                )

                return WpAudioPublicationImpl(params)
            }

            /**
             * Loads from an HTML entry page. The manifest is found through the first link
             * rel=publication element, either inline or external, or failing that the first
             * application/ld+json script element.
             */
            internal fun createFromPrimaryEntryPage(
                resourceProvider: ResourceProvider,
                entryPageUrlString: String,
                hashSignature: String,
            ): WpAudioPublicationImpl {
                val baseUrl = resourceProvider.baseUrl?.let { baseUrlString ->
                    UriResolver.resolve(base = null, relativeUrl = baseUrlString)
                }

                val parsedEntryPageUrl = try {
                    val url = UriResolver.resolve(
                        base = baseUrl,
                        relativeUrl = entryPageUrlString,
                    )

                    UriResolver.reencodePath(url)
                } catch (e: Exception) {
                    throw PublicationException(
                        code = PublicationErrorCode.INVALID_RESOURCE_URL,
                        "Invalid Primary Entry Page URL specified: $entryPageUrlString",
                    )
                }

                val response = resourceProvider.fetch(parsedEntryPageUrl.toString())
                val entryPage = Jsoup.parse(String(response.asBytes(), charset = Charsets.UTF_8), response.metadata.e)

                // Only the first base element counts; its href, resolved against the entry page
                // URL, becomes the base for an external manifest link and for an inline manifest's
                // resources.
                val baseElement = entryPage.getElementsByTag("base").first()
                val baseHref = baseElement?.attr("href")

                var parsedBaseUrl = if (baseHref != null) {
                    try {
                        val resolvedBaseUrl = UriResolver.resolve(parsedEntryPageUrl, baseHref)
                        UriResolver.reencodePath(resolvedBaseUrl)
                    } catch (e: Exception) {
                        val message = PublicationException(
                            code = PublicationErrorCode.PARSE_ERROR,
                            message = "<base> element in the primary entry page has an invalid href: $baseHref. Reason: $e",
                        ).toString()

                        if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                            Log.e("TelnetroReaderFramework", message)
                        }
                        parsedEntryPageUrl
                    }
                } else {
                    parsedEntryPageUrl
                }

                val publicationManifestLinkSelector = "link[rel=\"publication\"]"
                val href = entryPage.select(publicationManifestLinkSelector).first()?.attr("href")
                val manifestText = if (href != null) {
                    // An href starting with '#' points into this page. The href is used directly
                    // as a CSS selector, so '#manifest' selects the element with id manifest, and
                    // that element's inner HTML becomes the manifest text.
                    if (href.startsWith('#')) {
                        val manifestElement = entryPage.select(href).first()
                            ?: throw PublicationException(
                                code = PublicationErrorCode.INVALID_RESOURCE_URL,
                                message = "Failed to fetch the publication manifest from the <link rel=\"publication\"> element with href: $href",
                            )

                        manifestElement.html()
                    } else {
                        // Resolution, fetch and decode failures are all wrapped as
                        // INVALID_RESOURCE_URL, with the cause kept in the message.
                        try {
                            val url = UriResolver.resolve(base = parsedBaseUrl, relativeUrl = href)
                            // The external manifest's URL becomes the base for its resources.
                            parsedBaseUrl = UriResolver.reencodePath(url)
                            val manifestData = resourceProvider.fetch(parsedBaseUrl.toString())
                                .asBytes()

                            String(manifestData, charset = Charsets.UTF_8)
                        } catch (e: Exception) {
                            throw PublicationException(
                                code = PublicationErrorCode.INVALID_RESOURCE_URL,
                                message = "Failed to fetch the publication manifest from the <link rel=\"publication\"> element with href: $href. Reason: $e",
                            )
                        }
                    }
                } else {
                    // Without a publication link the first JSON-LD script supplies the manifest; a
                    // page with neither is a MANIFEST_NOT_FOUND error.
                    val publicationManifestScriptSelector = "script[type=\"application/ld+json\"]"
                    val element = entryPage.select(publicationManifestScriptSelector).first()
                        ?: throw PublicationException(
                            code = PublicationErrorCode.MANIFEST_NOT_FOUND,
                            message = "Unable to find <link rel=\"publication\" /> or <script type=\"application/ld+json\"> in primary entry page containing the Publication Manifest.",
                        )

                    element.html()
                }

                // For an inline or script manifest the base stays the page's base URL, so the
                // manifest's relative URLs resolve the way the page's own links do.
                // isManifestBased = false lets WpManifestImpl see the entry page.
                val params = PublicationParams(
                    backingResourceProvider = resourceProvider,
                    isManifestBased = false,
                    entryPage = PrimaryEntryPage(parsedEntryPageUrl, entryPage),
                    hashSignature = hashSignature,
                    manifestResourceProvider = BaseUrlResourceProvider(resourceProvider, parsedBaseUrl.toString()),
                    manifestUrl = parsedBaseUrl,
                    manifestText = manifestText,
                )

                return WpAudioPublicationImpl(params)
            }
        }
    }

    /**
     * Order matters: wpManifest must exist before its data is read below, and metadata is assigned
     * last from the accumulated links.
     */
    init {
        this.hashSignature = params.hashSignature
        // The entry page is handed to WpManifestImpl only for publications loaded through an entry
        // page.
        wpManifest = WpManifestImpl(
            resourceProvider = params.manifestResourceProvider,
            manifestUrl = params.manifestUrl,
            manifestText = params.manifestText,
            entryPage = if (params.isManifestBased) null else primaryEntryPage,
        )

        val manifestData = wpManifest.data
        // Build up the metadata entries defined in the manifest.
        val links = ManifestLinks(manifestData)

        // abridged is recorded only when true; false and null both leave the key absent.
        manifestData.abridged?.let { abridged ->
            if (abridged) {
                links.addLinks(
                    MetadataKey.abridged,
                    listOf(
                        MetadataItem(
                            TextValue(null, null, abridged.toString()),
                            null,
                            MetadataProperty("abridged", null),
                            emptyList(),
                        ),
                    ),
                )
            }
        }
        // Optional list fields are added only when present, whereas conformsTo and type below are
        // added unconditionally.
        manifestData.accessMode?.let { manifestLinks ->
            links.addLinks(
                MetadataKey.accessMode,
                ManifestLinks.createLinksFromStrings(MetadataKey.accessMode, manifestLinks),
            )
        }
        manifestData.accessModeSufficient?.let { manifestLinks ->
            links.addLinks(
                MetadataKey.accessModeSufficient,
                ManifestLinks.createLinksFromStrings(MetadataKey.accessModeSufficient, manifestLinks),
            )
        }
        manifestData.accessibilityFeature?.let { manifestLinks ->
            links.addLinks(
                MetadataKey.accessibilityFeature,
                ManifestLinks.createLinksFromStrings(MetadataKey.accessibilityFeature, manifestLinks),
            )
        }
        manifestData.accessibilityHazard?.let { manifestLinks ->
            links.addLinks(
                MetadataKey.accessibilityHazard,
                ManifestLinks.createLinksFromStrings(MetadataKey.accessibilityHazard, manifestLinks),
            )
        }

        links.addLinks(
            MetadataKey.conformsTo,
            ManifestLinks.createLinksFromStrings(MetadataKey.conformsTo, manifestData.conformsTo),
        )

        manifestData.inLanguage?.let { inLanguage ->
            links.addLinks(
                MetadataKey.inLanguage,
                ManifestLinks.createLinksFromStrings(MetadataKey.inLanguage, inLanguage),
            )
        }

        links.addLinks(MetadataKey.type, ManifestLinks.createLinksFromStrings(MetadataKey.type, manifestData.type))

        manifestData.url?.let { url ->
            links.addLinks(MetadataKey.url, ManifestLinks.createLinksFromStrings(MetadataKey.url, url))
        }

        manifestData.accessibilitySummary?.let { accessibilitySummary ->
            links.addLinks(
                MetadataKey.accessibilitySummary,
                listOf(ManifestLinks.createLink(rel = MetadataKey.accessibilitySummary, value = accessibilitySummary)),
            )
        }

        // Each entry of name becomes its own nameProperty link, so two names yield two entries
        // under the same key.
        links.addLinks(
            MetadataKey.nameProperty,
            manifestData.name.map { name ->
                ManifestLinks.createLink(rel = MetadataKey.nameProperty, value = name)
            },
        )

        // Role fields go through createLinksFromCollections, while the single-valued fields from
        // dateModified onward go through createLinkFromUrl and are each wrapped in a one-element
        // list.
        manifestData.artist?.let { artist ->
            links.addLinks(MetadataKey.artist, ManifestLinks.createLinksFromCollections(MetadataKey.artist, artist))
        }
        manifestData.author?.let { author ->
            links.addLinks(MetadataKey.author, ManifestLinks.createLinksFromCollections(MetadataKey.author, author))
        }
        manifestData.colorist?.let { colorist ->
            links.addLinks(
                MetadataKey.colorist,
                ManifestLinks.createLinksFromCollections(MetadataKey.colorist, colorist),
            )
        }
        manifestData.contributor?.let { contributor ->
            links.addLinks(
                MetadataKey.contributor,
                ManifestLinks.createLinksFromCollections(MetadataKey.contributor, contributor),
            )
        }
        manifestData.creator?.let { creator ->
            links.addLinks(MetadataKey.creator, ManifestLinks.createLinksFromCollections(MetadataKey.creator, creator))
        }
        manifestData.editor?.let { editor ->
            links.addLinks(MetadataKey.editor, ManifestLinks.createLinksFromCollections(MetadataKey.editor, editor))
        }
        manifestData.illustrator?.let { illustrator ->
            links.addLinks(
                MetadataKey.illustrator,
                ManifestLinks.createLinksFromCollections(MetadataKey.illustrator, illustrator),
            )
        }
        manifestData.inker?.let { inker ->
            links.addLinks(MetadataKey.inker, ManifestLinks.createLinksFromCollections(MetadataKey.inker, inker))
        }
        manifestData.letterer?.let { letterer ->
            links.addLinks(
                MetadataKey.letterer,
                ManifestLinks.createLinksFromCollections(MetadataKey.letterer, letterer),
            )
        }
        manifestData.penciler?.let { penciler ->
            links.addLinks(
                MetadataKey.penciler,
                ManifestLinks.createLinksFromCollections(MetadataKey.penciler, penciler),
            )
        }
        manifestData.publisher?.let { publisher ->
            links.addLinks(
                MetadataKey.publisher,
                ManifestLinks.createLinksFromCollections(MetadataKey.publisher, publisher),
            )
        }
        manifestData.readBy?.let { readBy ->
            links.addLinks(MetadataKey.readBy, ManifestLinks.createLinksFromCollections(MetadataKey.readBy, readBy))
        }
        manifestData.translator?.let { translator ->
            links.addLinks(
                MetadataKey.translator,
                ManifestLinks.createLinksFromCollections(MetadataKey.translator, translator),
            )
        }
        manifestData.dateModified?.let { dateModified ->
            links.addLinks(
                MetadataKey.dateModified,
                listOf(
                    ManifestLinks.createLinkFromUrl(
                        rel = MetadataKey.dateModified,
                        href = dateModified,
                    ),
                ),
            )
        }
        manifestData.datePublished?.let { datePublished ->
            links.addLinks(
                MetadataKey.datePublished,
                listOf(ManifestLinks.createLinkFromUrl(rel = MetadataKey.datePublished, href = datePublished)),
            )
        }
        manifestData.direction?.let { direction ->
            links.addLinks(
                MetadataKey.direction,
                listOf(ManifestLinks.createLinkFromUrl(rel = MetadataKey.direction, href = direction)),
            )
        }
        manifestData.duration?.let { duration ->
            links.addLinks(
                MetadataKey.duration,
                listOf(ManifestLinks.createLinkFromUrl(rel = MetadataKey.duration, href = duration)),
            )
        }
        manifestData.identifier?.let { identifier ->
            links.addLinks(
                MetadataKey.identifier,
                listOf(ManifestLinks.createLinkFromUrl(rel = MetadataKey.identifier, href = identifier)),
            )
        }
        manifestData.readingProgression?.let { readingProgression ->
            links.addLinks(
                MetadataKey.readingProgression,
                listOf(
                    ManifestLinks.createLinkFromUrl(rel = MetadataKey.readingProgression, href = readingProgression),
                ),
            )
        }

        // The link lists, reading order and resources are added last and unconditionally.
        links.addLinks(
            MetadataKey.links,
            ManifestLinks.createLinksFromItems(MetadataKey.links, manifestData.links),
        )
        links.addLinks(
            MetadataKey.readingOrder,
            ManifestLinks.createLinksFromItems(MetadataKey.readingOrder, manifestData.readingOrder),
        )
        links.addLinks(
            MetadataKey.resources,
            ManifestLinks.createLinksFromItems(MetadataKey.resources, manifestData.resources),
        )

        // The index maps that ManifestLinks collected while links were added are handed over with
        // the full link list, tagged with WP_PUBLICATION_METADATA as the source.
        metadata = PublicationMetadataImpl(
            MetadataModel(
                all = links.allLinks,
                identifierIndexes = links.identifierIndices,
                languageIndexes = links.languageIndices,
                titleIndexes = links.nameIndices,
                MetadataSource.WP_PUBLICATION_METADATA,
            ),
        )
    }

    /**
     * Passes both the requested documents and the full spine to the engine, together with this
     * publication's resource provider and signature.
     */
    override suspend fun createAudioTimeline(
        audioDocuments: List<WpAudioDocument>,
    ): TelnetroResult<AudioTimeline> {
        return AudioReadingSystemEngine.createAudioTimeline(
            audioDocuments,
            spine,
            resourceProvider,
            hashSignature,
        )
    }

    /**
     * Returns a stored navigation at once; otherwise it joins the load already in flight or starts
     * one, so concurrent callers share a single fetch.
     */
    override suspend fun fetchPublicationNavigation(): TelnetroResult<out ReaderPublicationNavigation> {
        // The return inside let leaves the whole function with the cached value while still inside
        // the lock.
        val runningJob = synchronized(this) {
            navigation?.let { publicationNavigation ->
                return TelnetroResult.Success(publicationNavigation)
            }
            navigationJob
        }

        runningJob?.let { job ->
            return job.await()
        }

        // Each call builds its own scope on the Default dispatcher, so the load is not a child of
        // the caller's coroutine.
        val scope = CoroutineScope(Dispatchers.Default)

        // Created LAZY so that, if another caller registers its job first, this one is discarded
        // without ever running.
        val job = scope.async(start = CoroutineStart.LAZY) {
            // spine is read inside the job, so a first call may fill the spine cache on a Default
            // thread.
            val spineItems = spine
            val publicationHashSignature = hashSignature

            val navigationResourceUrl = this@WpAudioPublicationImpl.navigationResourceUrl
            val navigationResult: TelnetroResult<PublicationNavigation> =
                if (navigationResourceUrl == null) {
                    // With no navigation document, a flat TOC is built from each reading-order
                    // item's first name. Unnamed items are skipped while the rest keep their
                    // reading-order index: three tracks where only the first and third have names
                    // give two items with indices 0 and 2.
                    val items =
                        spineItems.mapIndexedNotNull { index: Int, spineItem: WpAudioDocument ->
                            val linkedResource = spineItem.linkedResource
                            linkedResource.name?.get(0)
                                ?.let { title ->
                                    NavigationItem(
                                        index,
                                        0,
                                        emptyList(),
                                        null,
                                        index,
                                        title.value,
                                        publicationHashSignature,
                                    )
                                }
                        }

                    // If no track has a name there is nothing to list, so this is reported as an
                    // error rather than an empty TOC.
                    if (items.isEmpty()) {
                        TelnetroResult.Error(
                            AudioPublicationException(
                                AudioPublicationErrorType.INVALID_NAVIGATION_DOCUMENT,
                                "The publication does not have any navigation document",
                            ),
                        )
                    } else {
                        TelnetroResult.Success(
                            PublicationNavigation(
                                navigationCollections = listOf(
                                    NavigationCollection(
                                        items,
                                        null,
                                        NavigationCollectionType.TOC,
                                        publicationHashSignature,
                                    ),
                                ),
                                publicationHashSignature = publicationHashSignature,
                            ),
                        )
                    }
                } else {
                    // Any exception while fetching, parsing or building the TOC from the
                    // navigation document becomes the same INVALID_NAVIGATION_DOCUMENT error, and
                    // the cause is not kept.
                    try {
                        val response = resourceProvider.fetch(navigationResourceUrl.toString())
                        val document = Jsoup.parse(
                            String(response.asBytes(), Charsets.UTF_8),
                            response.metadata.e,
                        )

                        TelnetroResult.Success(
                            PublicationNavigation(
                                navigationCollections = TocBuilder(
                                    document,
                                    navigationResourceUrl,
                                    spineItems,
                                    publicationHashSignature,
                                ).build(),
                                publicationHashSignature = publicationHashSignature,
                            ),
                        )
                    } catch (err: Exception) {
                        TelnetroResult.Error(
                            AudioPublicationException(
                                AudioPublicationErrorType.INVALID_NAVIGATION_DOCUMENT,
                                "The publication does not have a valid navigation document",
                            ),
                        )
                    }
                }

            // Storing the result and clearing the job happen under one lock with the callers'
            // checks. After success a caller finds the stored navigation; after failure a new call
            // starts a fresh attempt.
            synchronized(this@WpAudioPublicationImpl) {
                if (navigationResult is TelnetroResult.Success) {
                    navigation = navigationResult.data
                }

                // Reset the coroutine used for fetching the ToC.
                navigationJob = null
            }

            return@async navigationResult
        }
        // Checks again after building the job, since another caller may have finished or
        // registered a job meanwhile. Only if neither happened is this job registered, and await
        // then starts it.
        val activeJob = synchronized(this) {
            navigation?.let { publicationNavigation ->
                return TelnetroResult.Success(publicationNavigation)
            }
            navigationJob ?: job.also { navigationJob = it }
        }

        return activeJob.await()
    }

    /**
     * Callback form for callers outside coroutines: hands the suspend variant to
     * launchWithCallbacks on a Main-dispatcher scope.
     */
    override fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        val scope = CoroutineScope(Dispatchers.Main)

        launchWithCallbacks(
            scope = scope,
            block = this::fetchPublicationNavigation,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * Declared after init, so its null initializer runs after the init block; any spine cached
     * during construction would be reset here.
     */
    private var spineCache: List<WpAudioDocument>? = null
}
