package app.properties

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view's attribute that is set once its styled attributes are read (in init) and may change
 * later. Reading it before it was set is a programming error.
 */
class ObservableDelegate<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        value ?: throw IllegalStateException("Property ${property.name} read before it was set")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
