/*
 * Passes a download progress value to the download view inside the actions binding. The safe calls
 * make it a no-op when the fragment has no binding.
 */
package release.details

import kotlin.jvm.internal.FunctionReferenceImpl

class DownloadProgressUpdater(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<Int, Any?> {

    override fun invoke(it: Int) {
        val fragment = receiver as ReleaseDetailsFragment2
        val viewDownloadState = fragment.binding?.actions?.downloadView
        viewDownloadState?.setDownloadProgress(it)
    }
}
