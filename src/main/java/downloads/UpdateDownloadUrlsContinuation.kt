package downloads

import dispatch.DispatchConfiguration

/** The report dispatcher's configuration module, under the name its callers give it. */
class UpdateDownloadUrlsContinuation(val configuration: DispatchConfiguration)
