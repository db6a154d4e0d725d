package app.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A one-shot event: each posted value reaches the observer once, so a screen that comes back
 * (rotation, back stack) does not see it again; a value posted before anyone observes waits for
 * the first observer. [capacity] is the callers' buffer hint; one pending value is kept.
 */
class ActorEventChannel<T>(@Suppress("unused") private val capacity: Int = 1) : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value -> if (pending.compareAndSet(true, false)) observer.onChanged(value) }
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    /** Posts [Unit] to a channel of Unit events. */
    fun postUnit() {
        @Suppress("UNCHECKED_CAST")
        postValue(Unit as T)
    }
}
