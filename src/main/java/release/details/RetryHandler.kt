/*
 * Starts a download through the fragment's view model on each invocation; it takes no arguments
 * and does not check for a binding.
 */
package release.details

import kotlin.jvm.internal.FunctionReferenceImpl

class RetryHandler(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke() {
        val fragment = receiver as ReleaseDetailsFragment2
        fragment.viewModel.download()
    }
}
