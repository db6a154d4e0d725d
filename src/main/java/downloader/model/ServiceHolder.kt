/*
 * Wraps any value, and has a convenience constructor taking a publication manifest.
 */
package downloader.model

import app.manifest.PublicationManifest

internal open class ServiceHolder(val value: Any) {
    constructor(serviceProvider: PublicationManifest) : this(value = serviceProvider)
}
