/*
 * Forwards a list to the fragment's artists view through setElements, with null as the second
 * argument, but only while the fragment holds a binding; lists that arrive without one are
 * ignored.
 */
package release.details

import kotlin.jvm.internal.FunctionReferenceImpl

class ChainTextUpdater(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<List<*>, Unit> {

    override fun invoke(list: List<*>) {
        val fragment = receiver as ReleaseDetailsFragment2
        val binding = fragment.binding
        if (binding != null) {
            binding.artists.setElements(list, null)
        }
    }
}
