/*
 * Binds the rating list screen: a toolbar, a progress bar, the ratings list and two nested
 * helpers. SectionHeader wraps a TextView that serves as a whole header row. UserRatingSection
 * wraps a LinearLayout and looks up its own rating view and note inside it. The outer fields are
 * filled in declaration order after bind casts the root.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import no.rensavo.R
import no.rensavo.presentation.common.view.RatingView

/** View binding of res/layout/fragment_rating_list.xml (app.rating2.RatingListFragment). */
class FragmentRatingListBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.rating_list_toolbar)
    /**
     * Each header is a single TextView, so the lookup result goes straight into the wrapper.
     */
    @JvmField val userRatingHeader = SectionHeader(rootView.findViewById(R.id.rating_list_user_header))
    @JvmField val releaseRatingsHeader = SectionHeader(rootView.findViewById(R.id.rating_list_ratings_header))
    @JvmField val userRatingSection = UserRatingSection(rootView.findViewById(R.id.rating_list_user_section))
    @JvmField val progressIndicator: LinearProgressIndicator = rootView.findViewById(R.id.rating_list_progress)
    @JvmField val ratingsRecyclerView: RecyclerView = rootView.findViewById(R.id.rating_list_recycler)

    override fun getRoot(): LinearLayout = rootView

    /** A section's title row. */
    class SectionHeader(val root: TextView) {
        /**
         * Both properties return the same TextView, the wrapped root.
         */
        val title: TextView get() = root
        val viewSectionHeader: View get() = root
    }

    /** The user's own rating: its stars and note. */
    class UserRatingSection(val root: LinearLayout) {
        val header: View get() = root
        /**
         * This lookup searches only within the section's own root, not the whole screen.
         */
        val ratingBar: RatingView = root.findViewById(R.id.rating_list_user_rating)
        val tvRatingNote: TextView = root.findViewById(R.id.rating_list_user_note)
    }

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentRatingListBinding = FragmentRatingListBinding(view as LinearLayout)
    }
}
