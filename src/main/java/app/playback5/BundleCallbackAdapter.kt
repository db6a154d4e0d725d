/*
 * Keeps either a (String, Bundle?) callback or an l5.e_2 in one untyped field; fragment results
 * are cast to and passed to the callback, while b() casts the field back to l5.e_2.
 */
package app.playback5

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class BundleCallbackAdapter : l5.i_2.a_2, FragmentResultListener {
    private val target: Any

    constructor(
        callback: Function2<String, Bundle?, Unit>,
    ) {
        target = callback
    }

    constructor(callback: l5.e_2) {
        target = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(command: String, data: Bundle) {
        (target as Function2<String, Bundle?, Unit>).invoke(command, data)
    }

    override fun b(): l5.i_2 = target as l5.e_2
}
