/*
 * Leaves the external catalog screen by calling exit on the fragment's view-model router.
 */
package presentation.externalcatalog

import android.view.View

class NavigationClickListener(val fragment: ExternalCatalogFragment) :
    android.view.View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.router.exit()
    }
}
