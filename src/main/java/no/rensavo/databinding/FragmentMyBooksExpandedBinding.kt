/*
 * Gives typed access to the views of one screen layout whose root is a LinearLayout. The
 * constructor is private, so bind is the only way to build one: it casts the root, then each field
 * initializer looks up its child once, in declaration order. Every field then stays fixed for the
 * life of the binding, and callers read the fields instead of repeating lookups.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import no.rensavo.R
import no.rensavo.presentation.common.view.PlaceholderView
import no.rensavo.presentation.common.view.ProfileAvatarView

/** View binding of res/layout/fragment_library.xml (app.mybooks.MyBooksExpandedFragment). */
class FragmentMyBooksExpandedBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val filterTabs: TabLayout = rootView.findViewById(R.id.filter_tabs)
    @JvmField val credits: TextView = rootView.findViewById(R.id.credits)
    @JvmField val loginButton: Button = rootView.findViewById(R.id.login_button)
    @JvmField val profileView: ProfileAvatarView = rootView.findViewById(R.id.profile_view)
    @JvmField val progressBar: ContentLoadingProgressBar = rootView.findViewById(R.id.progress_bar)
    @JvmField val recentReleases: RecyclerView = rootView.findViewById(R.id.recent_releases)
    @JvmField val typeTabs: TabLayout = rootView.findViewById(R.id.type_tabs)
    @JvmField val releases: RecyclerView = rootView.findViewById(R.id.releases)
    @JvmField val placeholder: PlaceholderView = rootView.findViewById(R.id.placeholder)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Casts the view to LinearLayout, so a root of any other type throws ClassCastException
         * before any lookup runs.
         */
        @JvmStatic
        fun bind(view: View): FragmentMyBooksExpandedBinding = FragmentMyBooksExpandedBinding(view as LinearLayout)
    }
}
