package app.download.usecase

import app.download.DownloadController
import connectivity.ConnectivityDependencies

// Holds either a download controller or connectivity dependencies.
class ControllerHolder {
    /**
     * Typed Any?, so readers must type-check; null only comes from the second constructor.
     */
    val controller: Any?

    constructor(downloadController: DownloadController) {
        controller = downloadController
    }

    constructor(dependencies: ConnectivityDependencies?) {
        controller = dependencies
    }
}
