/*
 * Wraps a WpManifestParser and forwards every WpManifest call to it by delegation, adding three
 * read-only properties.
 */
package reader.publication

import android.net.Uri
import app.manifest.ManifestEntry
import app.manifest.WpManifestParser
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpManifest
import manifestdata.ManifestData

/**
 * The parsed and validated manifest of a W3C publication (WpManifestParser) under the names
 * WpAudioPublicationImpl reads it by.
 */
internal class WpManifestImpl private constructor(parser: WpManifestParser) : WpManifest by parser {
    /**
     * Builds the parser from the resource provider, manifest URL, manifest text and entry page,
     * then hands it to the private constructor.
     */
    constructor(
        resourceProvider: BaseUrlResourceProvider,
        manifestUrl: Uri,
        manifestText: String,
        entryPage: ManifestEntry?,
    ) : this(WpManifestParser(resourceProvider, manifestUrl, manifestText, entryPage))

    /**
     * These are getters, not stored values, so each read calls the parser again.
     */
    val data: ManifestData get() = getProcessedManifestData()
    val resourceProvider: ResourceProvider get() = getManifestResourceProvider()
    /**
     * Java callers see this getter as manifestUri().
     */
    @get:JvmName("manifestUri")
    val manifestUrl: Uri get() = getManifestUrl()
}
