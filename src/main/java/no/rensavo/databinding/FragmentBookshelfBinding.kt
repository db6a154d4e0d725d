/*
 * Exposes the bookshelf screen's app bar, toolbar, title, name input, release filter, list,
 * placeholder and loading bar. bind casts the root to CoordinatorLayout, and the private
 * constructor's field initializers look each view up once.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.PlaceholderView
import no.rensavo.presentation.common.view.ReleaseFilterView

/** View binding of res/layout/fragment_bookshelf.xml (bookshelf2.BookshelfFragment). */
class FragmentBookshelfBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    @JvmField val appBarLayout: AppBarLayout = rootView.findViewById(R.id.app_bar_layout)
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val titleText: TextView = rootView.findViewById(R.id.title_text)
    /**
     * The layout and the edit text are separate fields: the TextInputLayout is the Material
     * wrapper, and the edit text inside it holds the typed name.
     */
    @JvmField val nameLayout: TextInputLayout = rootView.findViewById(R.id.name_layout)
    @JvmField val nameInput: TextInputEditText = rootView.findViewById(R.id.name_input)
    @JvmField val releaseFilter: ReleaseFilterView = rootView.findViewById(R.id.release_filter)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    /**
     * This placeholder is a PlaceholderView, unlike the plain TextView placeholder in the
     * bookmarks binding.
     */
    @JvmField val placeholder: PlaceholderView = rootView.findViewById(R.id.placeholder)
    /**
     * This field is found by the pb_data_loading id.
     */
    @JvmField val pbDataLoading: ProgressBar = rootView.findViewById(R.id.pb_data_loading)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentBookshelfBinding = FragmentBookshelfBinding(view as CoordinatorLayout)
    }
}
