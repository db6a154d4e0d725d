/*
 * A property delegate whose value lives only as long as the fragment's view. On fragment create it
 * watches the view lifecycle owner and adds a clearing observer to each new view lifecycle, so the
 * value must be set again after every view recreation.
 */
package app.fragment.autoclear

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T: Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // A null owner, meaning no view, is skipped.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, Observer {
                    it?.lifecycle?.addObserver(AutoClearObserver(this@AutoClearedValue))
                })
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val v = value
        // Reading before the first set, or after the view is destroyed, throws
        // IllegalStateException.
        checkNotNull(v) { "should never call auto-cleared-value get when it might not be available" }
        return v
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
