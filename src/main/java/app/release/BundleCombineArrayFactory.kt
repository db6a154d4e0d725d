/*
 * Creates the empty, flow-count-sized array that combine fills with each flow's latest value.
 */
package app.release

import kotlinx.coroutines.flow.Flow

class BundleCombineArrayFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<Any?> {
    override operator fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
