/*
 * Binds the external catalog screen: bind casts the inflated view to CoordinatorLayout, and the
 * constructor finds the app bar, toolbar, list, the frame with its button, the placeholder and the
 * progress indicator by id. Each field is resolved once, so a view swapped into the tree later is
 * not picked up.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R
import no.rensavo.presentation.common.view.PlaceholderView

/** View binding of res/layout/fragment_external_catalog.xml (presentation.externalcatalog.ExternalCatalogFragment). */
class FragmentExternalCatalogBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    @JvmField val appBar: AppBarLayout = rootView.findViewById(R.id.app_bar)
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val recycler: RecyclerView = rootView.findViewById(R.id.recycler)
    @JvmField val frame: LinearLayout = rootView.findViewById(R.id.frame)
    @JvmField val button: Button = rootView.findViewById(R.id.button)
    @JvmField val placeholder: PlaceholderView = rootView.findViewById(R.id.placeholder)
    @JvmField val indicator: ProgressBar = rootView.findViewById(R.id.indicator)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Throws ClassCastException when the given view is not a CoordinatorLayout; there is no
         * inflate here, so the caller inflates the layout first.
         */
        @JvmStatic
        fun bind(view: View): FragmentExternalCatalogBinding = FragmentExternalCatalogBinding(view as CoordinatorLayout)
    }
}
