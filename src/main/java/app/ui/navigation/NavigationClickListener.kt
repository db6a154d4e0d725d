/*
 * Click handler that leaves the current screen through the view model's router.
 */
package app.ui.navigation

import android.view.View

class NavigationClickListener(val fragment: ActorFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.screenViewModel.router.exit()
    }

}
