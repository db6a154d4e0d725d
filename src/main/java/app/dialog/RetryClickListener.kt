/*
 * Reloads the fragment's screen loader on each click, whichever view was clicked.
 */
package app.dialog

import android.view.View

class RetryClickListener(private val fragment: ReleaseGroupFragment)  : View.OnClickListener{
    override fun onClick(view: View?) {
        fragment.screenViewModel.loader.reload()

    }
}
