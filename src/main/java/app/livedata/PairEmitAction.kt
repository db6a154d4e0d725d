/*
 * Sets the mediator's value to a pair of both references' current contents; a side not set yet
 * stays null.
 */
package app.livedata

import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Ref

class PairEmitAction<A, B>(
    private val result: MediatorLiveData<Pair<A?, B?>>,
    private val first: Ref.ObjectRef<A?>,
    private val second: Ref.ObjectRef<B?>,
) : () -> Unit {
    override fun invoke() {
        result.value = Pair(first.element, second.element)
    }
}
