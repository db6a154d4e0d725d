/*
 * Holds every view of a release's detail page, from its action buttons and cover to its rating,
 * review, description and list views, plus a nested ReleaseActionsBinding. Unlike the bindings
 * here that look up views in their field initializers, its public constructor takes every view
 * ready-made, so whoever builds it decides how each view is found. bind hands the root to
 * BindingFactory.BINDER, and inflate sends freshly inflated views through that same path.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.whinc.widget.ratingbar.RatingBar
import no.rensavo.R
import no.rensavo.presentation.common.view.PlayReleaseButton
import no.rensavo.presentation.common.view.RatingView
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.common.view.textview.ChainTextView
import no.rensavo.presentation.common.view.textview.EllipsizeTextView
import release.details.BindingFactory

/**
 * View binding of res/layout/fragment_release_details.xml (release.details.ReleaseDetailsFragment2,
 * the page of one release). [bind] is release.details.BindingFactory.
 */
class FragmentReleaseDetailsBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val moreButton: MaterialButton,
    @JvmField val openFallbackAppButton: MaterialButton,
    @JvmField val playButton: PlayReleaseButton,
    @JvmField val previewButton: PlayReleaseButton,
    @JvmField val rateButton: MaterialButton,
    @JvmField val writeReviewButton: MaterialButton,
    @JvmField val actions: ReleaseActionsBinding,
    @JvmField val coverContainer: FrameLayout,
    @JvmField val ratingGroup: Group,
    @JvmField val reviewGroup: Group,
    @JvmField val coverView: ReleaseCoverView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val progressIndicator: LinearProgressIndicator,
    @JvmField val progressBar: ProgressBar,
    @JvmField val ratingBar: RatingBar,
    @JvmField val ratingView: RatingView,
    @JvmField val userRatingView: RatingView,
    @JvmField val headerView: LinearLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val durationText: MaterialTextView,
    @JvmField val progressText: MaterialTextView,
    @JvmField val ratingTitle: MaterialTextView,
    @JvmField val authorsText: ChainTextView,
    @JvmField val descriptionText: EllipsizeTextView,
    @JvmField val reviewDivider: MaterialTextView,
    @JvmField val narratorsText: ChainTextView,
    @JvmField val reviewText: MaterialTextView,
    @JvmField val reviewTitle: MaterialTextView,
    @JvmField val titleText: MaterialTextView,
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Delegates wholly to BindingFactory.BINDER, a function from the root view to a finished
         * binding; no lookup happens in this class.
         */
        @JvmStatic
        fun bind(view: View): FragmentReleaseDetailsBinding = BindingFactory.BINDER.invoke(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentReleaseDetailsBinding {
            // Inflates with attachToRoot false, so parent only supplies layout parameters; the
            // next line adds the view by hand.
            val root = inflater.inflate(R.layout.fragment_release_details, parent, false)
            // When attachToParent is true but parent is null, the safe call skips adding, and the
            // detached root is still bound and returned.
            if (attachToParent) parent?.addView(root)
            // Routing through bind keeps inflate and bind building the binding the same way.
            return bind(root)
        }
    }
}
