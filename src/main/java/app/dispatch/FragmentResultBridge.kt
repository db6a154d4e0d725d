/*
 * Lets fragments post and listen for results by request key through their parent fragment manager,
 * and supplies a ValueProvider value; the extensions can be called only within this object's
 * scope.
 */
package app.dispatch

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2

object FragmentResultBridge : ValueProvider {

    fun Fragment.setFragmentResult(requestKey: String, bundle: Bundle) {
        parentFragmentManager.setFragmentResult(requestKey, bundle)
    }

    fun Fragment.setFragmentResultListener(requestKey: String,
        listener: (key: String, bundle: Bundle) -> Unit) {

        // This fragment is the lifecycle owner, so delivery waits until it is started.
        parentFragmentManager.setFragmentResultListener(requestKey, this, listener)
    }

    override fun get(): Any =
        (C4_2.b.get() as F4_2).b()
}
