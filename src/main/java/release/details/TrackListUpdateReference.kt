/*
 * Hands a possibly null track list straight to the fragment's trackListAdapter via submitTracks.
 * There is no binding check, so it runs whether or not the view exists.
 */
package release.details

import kotlin.jvm.internal.FunctionReferenceImpl

class TrackListUpdateReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<List<*>?, Unit> {

    override fun invoke(p1: List<*>?) {
        val fragment = receiver as ReleaseDetailsFragment2
        fragment.trackListAdapter.submitTracks(p1)
    }
}
