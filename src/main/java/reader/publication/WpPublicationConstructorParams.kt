/*
 * Groups what is needed to build a web publication: both providers, the manifest URL and text, the
 * entry page and the hash signature.
 */
package reader.publication

import android.net.Uri
import app.manifest.PrimaryEntryPage
import com.telnetro.core.io.ResourceProvider

data class WpPublicationConstructorParams(
    val backingResourceProvider: ResourceProvider,
    val isManifestBased: Boolean,
    val entryPage: PrimaryEntryPage?,
    val hashSignature: String,
    val manifestResourceProvider: BaseUrlResourceProvider,
    val manifestUrl: Uri,
    val manifestText: String
)
