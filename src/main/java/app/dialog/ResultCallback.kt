/*
 * Reloads the fragment's screen loader on any result, ignoring the bundle contents.
 */
package app.dialog

import android.os.Bundle

class ResultCallback(private val fragment: ReleaseGroupFragment) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        fragment.screenViewModel.loader.reload()

    }
}
