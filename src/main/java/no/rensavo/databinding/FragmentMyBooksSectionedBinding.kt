/*
 * Holds the views of a section layout rooted in a LinearLayout: a button, an avatar, a list, a
 * progress bar and a counter label. Each field is looked up from the root once while the object is
 * built, so the references stay the same for as long as the binding lives.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.ProfileAvatarView

/** View binding of res/layout/fragment_dashboard_section.xml (app.mybooks.MyBooksSectionFragment). */
class FragmentMyBooksSectionedBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val button: Button = rootView.findViewById(R.id.button)
    @JvmField val profileAvatar: ProfileAvatarView = rootView.findViewById(R.id.profile_avatar)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    @JvmField val progressIndicator: ProgressBar = rootView.findViewById(R.id.progress_indicator)
    @JvmField val counterText: TextView = rootView.findViewById(R.id.counter_text)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * This is the only entry point, and a root that is not a LinearLayout fails the cast.
         */
        @JvmStatic
        fun bind(view: View): FragmentMyBooksSectionedBinding = FragmentMyBooksSectionedBinding(view as LinearLayout)
    }
}
