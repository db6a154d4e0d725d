/*
 * Binds the series details screen from its LinearLayout root, finding the toolbar, title,
 * description, progress bar and recycler by id in the constructor.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R

/** View binding of res/layout/series_details_fragment.xml (app.section.list.SeriesDetailsFragment). */
class FragmentSeriesDetailsBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val description: TextView = rootView.findViewById(R.id.description)
    @JvmField val progress: ProgressBar = rootView.findViewById(R.id.progress)
    /**
     * The id here is recyclerView, in camel case, unlike the snake-case ids of the other views.
     */
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Takes a view that is already inflated; a root that is not a LinearLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): FragmentSeriesDetailsBinding = FragmentSeriesDetailsBinding(view as LinearLayout)
    }
}
