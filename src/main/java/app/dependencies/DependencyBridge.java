/*
 * Builds a ServiceHolder from a PublicationManifest by passing the manifest straight to the
 * superclass constructor, adding nothing else.
 */
package app.dependencies;

import downloader.model.ServiceHolder;
import app.manifest.PublicationManifest;

public final class DependencyBridge extends ServiceHolder {
    public DependencyBridge(PublicationManifest publicationManifest) {
        super(publicationManifest);
    }
}
