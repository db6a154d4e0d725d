package reader.publication

import android.net.Uri
import app.manifest.PrimaryEntryPage
import com.telnetro.core.io.ResourceProvider

/**
 * Groups the inputs for building a publication; manifestResourceProvider is the base-URL-resolving
 * provider.
 */
internal data class WpPublicationConstructorParams(
    val backingResourceProvider: ResourceProvider,
    val createdFromManifestUrl: Boolean,
    val entryPage: PrimaryEntryPage?,
    val hashSignature: String,
    val manifestResourceProvider: BaseUrlResourceProvider,
    val manifestUrl: Uri,
    val manifestText: String
)
