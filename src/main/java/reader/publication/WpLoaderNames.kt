package reader.publication

import android.net.Uri
import app.audio.AudioReadingSystemEngine2
import app.manifest.ManifestEntry
import app.manifest.UriResolver
import app.manifest.model.LocalizableString
import app.manifest.model.ManifestResource
import app.model.TextDirection
import app.model.WpEntityData
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import manifestdata.ManifestData
import metadata.MetadataEntry
import resource.ResourceMetadata

// The names the W3C audiobook loader (WpAudioPublicationImpl, ManifestLinks, TocBuilder) reads
// the manifest model, the URI resolver and the audio engine by.

typealias PublicationParams = WpPublicationConstructorParams

internal val ManifestEntry.url: Uri get() = uri
internal val ManifestEntry.document get() = doc

/** The address a resource was fetched from (the base URI of its parsed HTML). */
internal val ResourceMetadata.e: String get() = url

internal val ManifestResource.href: String get() = url

/** The manifest's canonical identifier (its "id"). */
internal val ManifestData.identifier: String? get() = id
internal val WpEntityData.localizableStrings: List<LocalizableString> get() = name
internal val LocalizableString.lang: String? get() = language
internal val LocalizableString.textDirection: TextDirection? get() = direction

internal fun UriResolver.resolve(base: Uri?, relativeUrl: String): Uri = resolve(baseUrl = base, url = relativeUrl)

internal fun ManifestLinks.Companion.createLinkFromUrl(rel: MetadataKey, href: String): MetadataEntry =
    createLinkFromUrl(key = rel, url = href)

internal fun ManifestLinks.Companion.createLink(rel: MetadataKey, value: LocalizableString): MetadataEntry =
    createLink(key = rel, localizedEntity = value)

internal fun TocBuilder.build(): ArrayList<NavigationCollection> = buildTocCollections()

/** The audio timeline of [audioDocuments] of the publication's [spine] (the engine's W3C timeline). */
internal suspend fun AudioReadingSystemEngine2.createAudioTimeline(
    audioDocuments: List<WpAudioDocument>,
    spine: List<WpAudioDocument>,
    resourceProvider: ResourceProvider,
    hashSignature: String,
): TelnetroResult<AudioTimeline> = buildWpAudioTimeline(audioDocuments, ArrayList(spine), resourceProvider, hashSignature)
