/*
 * Stores each value into the shared reference before running the callback, so the callback can
 * read it.
 */
package app.livedata

import kotlin.jvm.internal.Ref

class SecondValueSetter<T>(
    private val holder: Ref.ObjectRef<T?>,
    private val callback: () -> Unit,
) : (T?) -> Unit {
    override fun invoke(value: T?) {
        holder.element = value
        callback()
    }
}
