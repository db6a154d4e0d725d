/*
 * Exposes the actors list screen's toolbar, title and list, looked up once from a LinearLayout
 * root when bind runs.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R

/** View binding of res/layout/fragment_actors.xml (actor.ui.ActorsFragment). */
class FragmentActorsBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The root must already be inflated, and a root that is not a LinearLayout makes the cast
         * throw.
         */
        @JvmStatic
        fun bind(view: View): FragmentActorsBinding = FragmentActorsBinding(view as LinearLayout)
    }
}
