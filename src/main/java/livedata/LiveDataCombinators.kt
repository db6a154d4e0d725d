package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** True while any of [sources] is true (a screen is busy while any of its loads runs). */
fun anyOf(vararg sources: LiveData<Boolean>): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
    val update = { _: Boolean? -> value = sources.any { it.value == true } }
    sources.forEach { addSource(it, update) }
}
