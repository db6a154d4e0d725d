/*
 * Combines LiveData sources through MediatorLiveData: pairing two sources by their latest values,
 * OR-ing boolean sources, and posting Unit to an event channel.
 */
package app.livedata

import app.event.ActorEventChannel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.distinctUntilChanged

fun <A : Any?, B : Any?, R : Any?> LiveData<A>.combineLatest(
    b: LiveData<B>,
    transform: (A, B) -> R,
): MediatorLiveData<R> {
    val data = MediatorLiveData<R>()
    // Stays null until the first source emits, so nothing is emitted until both sides have emitted
    // once; the box lets a null value still count as set.
    var firstValueHolder: ValueHolder<A>? = null
    var secondValueHolder: ValueHolder<B>? = null
    val emitAction = {
        with(firstValueHolder) {
            if (this != null) {
                // both were set
                with(secondValueHolder) {
                    if (this != null) data.value = transform(firstValueHolder!!.value, secondValueHolder!!.value)
                }
            }
        }
    }
    data.addSource(this) {
        firstValueHolder?.let { holder -> holder.value = it }
            ?: run { firstValueHolder = ValueHolder(it) } // settings holder for the first time
        emitAction.invoke()
    }
    data.addSource(b) {
        secondValueHolder?.let { holder -> holder.value = it }
            ?: run { secondValueHolder = ValueHolder(it) } // settings holder for the first time
        emitAction.invoke()
    }
    return data
}

fun anyOf(vararg datas: LiveData<Boolean>): LiveData<Boolean> {
    val scope = datas.asList()
    val mediator = MediatorLiveData<Boolean>()
    scope.forEach {
        mediator.addSource(it) {
            // Recomputes over every source's current value on each change, and a source that has
            // no value yet reads as null, which counts as false.
            mediator.value = AnyTrueTransform.invoke(scope.map {
                it.value
            })
        }
    }
    // Drops repeated equal results, e.g. a second source turning true while the result is already
    // true emits nothing new.
    return mediator.distinctUntilChanged()
}

fun ActorEventChannel<Unit>.postUnit() {
    this.postValue(Unit)
}
