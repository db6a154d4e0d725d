package livedata

import androidx.lifecycle.Observer

object Observers {
    /** An observer passing each value to [function]. */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = function(value)
    }
}
