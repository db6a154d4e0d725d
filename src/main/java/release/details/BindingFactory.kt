/*
 * Binds the release details screen layout by looking up each child view by ID in the inflated
 * root, casting it to its expected widget type and packing the results into a
 * ReleaseDetailsBinding. Everything happens in one pass through invoke. Root-level views come
 * first, then the children of the included actions layout, which are gathered into their own
 * ReleaseActionsBinding, then the rest of the root-level views. A required view that is absent
 * stops binding with the NullPointerException built by missingView, while a few lookups accept
 * null and let binding go on.
 */
package release.details

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.whinc.widget.ratingbar.RatingBar
import kotlin.jvm.internal.FunctionReferenceImpl
import no.rensavo.R
import no.rensavo.databinding.ReleaseActionsBinding
import no.rensavo.databinding.FragmentReleaseDetailsBinding as ReleaseDetailsBinding
import no.rensavo.presentation.common.view.DownloadView
import no.rensavo.presentation.common.view.PlayReleaseButton
import no.rensavo.presentation.common.view.RatingView
import no.rensavo.presentation.common.view.ReleaseActionTextView
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.common.view.textview.ChainTextView
import no.rensavo.presentation.common.view.textview.EllipsizeTextView

/**
 * Builds a ReleaseDetailsBinding from an inflated root view: the reference object of
 * FragmentReleaseDetailsBinding::bind, whose bind calls [invoke].
 */
class BindingFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags) {

    /**
     * Takes the inflated root and returns a fully populated binding or throws. The root must be a
     * CoordinatorLayout, because the return statement casts it. Each lookup uses
     * ViewBindings.findChildViewById, which searches the descendants of the given root. A null
     * result for a required ID becomes the exception from missingView. An ID that resolves to a
     * view of the wrong class fails the cast with ClassCastException instead. Nothing is cached,
     * so every call walks the view tree again.
     */
    fun invoke(p0: View): ReleaseDetailsBinding {
        // Looked up but not kept by the binding.
        val barrier = ViewBindings.findChildViewById<View>(p0, R.id.details_barrier_header) as Barrier?
        val barrier2 = ViewBindings.findChildViewById<View>(p0, R.id.details_barrier_rating) as Barrier?
        val materialButton = ViewBindings.findChildViewById<View>(p0, R.id.details_button_more) as MaterialButton?
            ?: throw missingView(p0, R.id.details_button_more)
        // Each required lookup has the same shape: find, cast to the nullable expected type, then
        // throw through missingView on null. If details_button_open_fallback_app is absent, the
        // call fails here and no later IDs are checked, so the first missing view in this order is
        // the one reported.
        val materialButton2 = ViewBindings.findChildViewById<View>(p0, R.id.details_button_open_fallback_app) as MaterialButton?
            ?: throw missingView(p0, R.id.details_button_open_fallback_app)
        // The play and preview buttons are both PlayReleaseButton and reach the binding by
        // position. Swapping them would still compile and would silently cross the two fields.
        val playReleaseButton = ViewBindings.findChildViewById<View>(p0, R.id.details_button_play) as PlayReleaseButton?
            ?: throw missingView(p0, R.id.details_button_play)
        val playReleaseButton2 = ViewBindings.findChildViewById<View>(p0, R.id.details_button_preview) as PlayReleaseButton?
            ?: throw missingView(p0, R.id.details_button_preview)
        val materialButton3 = ViewBindings.findChildViewById<View>(p0, R.id.details_button_rate) as MaterialButton?
            ?: throw missingView(p0, R.id.details_button_rate)
        val materialButton4 = ViewBindings.findChildViewById<View>(p0, R.id.details_button_write_review) as MaterialButton?
            ?: throw missingView(p0, R.id.details_button_write_review)
        // There is no elvis here: a missing content container, like the barriers above, leaves the
        // value null and binding continues.
        val frameLayout = ViewBindings.findChildViewById<View>(p0, R.id.details_container_content) as FrameLayout?
        ViewBindings.findChildViewById<View>(p0, R.id.details_content) as ConstraintLayout?
            ?: throw missingView(p0, R.id.details_content)
        // This lookup is optional, like the container above.
        val linearLayout = ViewBindings.findChildViewById<View>(p0, R.id.details_content_column) as LinearLayout?
        val actionsView = ViewBindings.findChildViewById<View>(p0, R.id.details_content_actions)
            ?: throw missingView(p0, R.id.details_content_actions)

        // Children of the included release actions layout are reported against that layout.
        val releaseActionTextView = ViewBindings.findChildViewById<View>(actionsView, R.id.details_button_favorite) as ReleaseActionTextView?
            ?: throw missingView(actionsView, R.id.details_button_favorite)
        // These IDs are searched only below actionsView. A view moved out of the included layout
        // into the outer one would no longer be found here, even though it is still in the tree.
        val releaseActionTextView2 = ViewBindings.findChildViewById<View>(actionsView, R.id.details_button_finished) as ReleaseActionTextView?
            ?: throw missingView(actionsView, R.id.details_button_finished)
        val releaseActionTextView3 = ViewBindings.findChildViewById<View>(actionsView, R.id.details_button_wishlist) as ReleaseActionTextView?
            ?: throw missingView(actionsView, R.id.details_button_wishlist)
        val constraintLayout = ViewBindings.findChildViewById<View>(actionsView, R.id.details_download_info) as ConstraintLayout?
            ?: throw missingView(actionsView, R.id.details_download_info)
        val materialTextView = ViewBindings.findChildViewById<View>(actionsView, R.id.details_bookshelf) as MaterialTextView?
            ?: throw missingView(actionsView, R.id.details_bookshelf)
        // The download size view must be present or binding fails, but its reference is not handed
        // to ReleaseActionsBinding.
        ViewBindings.findChildViewById<View>(actionsView, R.id.details_download_size) as MaterialTextView?
            ?: throw missingView(actionsView, R.id.details_download_size)
        val materialTextView2 = ViewBindings.findChildViewById<View>(actionsView, R.id.details_release_group) as MaterialTextView?
            ?: throw missingView(actionsView, R.id.details_release_group)
        val materialTextView3 = ViewBindings.findChildViewById<View>(actionsView, R.id.details_remove_from_wishlist) as MaterialTextView?
            ?: throw missingView(actionsView, R.id.details_remove_from_wishlist)
        val materialTextView4 = ViewBindings.findChildViewById<View>(actionsView, R.id.details_download_info_text) as MaterialTextView?
            ?: throw missingView(actionsView, R.id.details_download_info_text)
        val downloadView = ViewBindings.findChildViewById<View>(actionsView, R.id.details_download_view) as DownloadView?
            ?: throw missingView(actionsView, R.id.details_download_view)
        // The views are passed by position, so this order alone decides which field each view
        // lands in. Four of them are MaterialTextView, so swapping two of those still compiles.
        val releaseActionsBinding = ReleaseActionsBinding(
            actionsView, releaseActionTextView, releaseActionTextView2, releaseActionTextView3,
            constraintLayout, materialTextView, materialTextView2, materialTextView3, materialTextView4, downloadView
        )

        // Lookups return to the outer root for the cover, rating, review and text views.
        val frameLayout2 = ViewBindings.findChildViewById<View>(p0, R.id.details_cover_container) as FrameLayout?
            ?: throw missingView(p0, R.id.details_cover_container)
        val group = ViewBindings.findChildViewById<View>(p0, R.id.details_group_rating) as Group?
            ?: throw missingView(p0, R.id.details_group_rating)
        val group2 = ViewBindings.findChildViewById<View>(p0, R.id.details_group_review) as Group?
            ?: throw missingView(p0, R.id.details_group_review)
        val releaseCoverView = ViewBindings.findChildViewById<View>(p0, R.id.details_image_cover) as ReleaseCoverView?
            ?: throw missingView(p0, R.id.details_image_cover)
        val nestedScrollView = ViewBindings.findChildViewById<View>(p0, R.id.details_scroll_view) as NestedScrollView?
            ?: throw missingView(p0, R.id.details_scroll_view)
        // Two separate progress widgets are required, a LinearProgressIndicator and a plain
        // ProgressBar, each with its own ID.
        val linearProgressIndicator = ViewBindings.findChildViewById<View>(p0, R.id.details_progress_indicator) as LinearProgressIndicator?
            ?: throw missingView(p0, R.id.details_progress_indicator)
        val progressBar = ViewBindings.findChildViewById<View>(p0, R.id.details_progress_bar) as ProgressBar?
            ?: throw missingView(p0, R.id.details_progress_bar)
        val ratingBar = ViewBindings.findChildViewById<View>(p0, R.id.details_rating_bar) as RatingBar?
            ?: throw missingView(p0, R.id.details_rating_bar)
        val ratingView = ViewBindings.findChildViewById<View>(p0, R.id.details_rating_view) as RatingView?
            ?: throw missingView(p0, R.id.details_rating_view)
        val ratingView2 = ViewBindings.findChildViewById<View>(p0, R.id.details_user_rating_view) as RatingView?
            ?: throw missingView(p0, R.id.details_user_rating_view)
        val linearLayout2 = ViewBindings.findChildViewById<View>(p0, R.id.details_header) as LinearLayout?
            ?: throw missingView(p0, R.id.details_header)
        val recyclerView = ViewBindings.findChildViewById<View>(p0, R.id.details_recycler_view) as RecyclerView?
            ?: throw missingView(p0, R.id.details_recycler_view)
        val materialTextView5 = ViewBindings.findChildViewById<View>(p0, R.id.details_duration) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_duration)
        val materialTextView6 = ViewBindings.findChildViewById<View>(p0, R.id.details_progress) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_progress)
        val materialTextView7 = ViewBindings.findChildViewById<View>(p0, R.id.details_rating_title) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_rating_title)
        val chainTextView = ViewBindings.findChildViewById<View>(p0, R.id.details_authors) as ChainTextView?
            ?: throw missingView(p0, R.id.details_authors)
        val ellipsizeTextView = ViewBindings.findChildViewById<View>(p0, R.id.details_description) as EllipsizeTextView?
            ?: throw missingView(p0, R.id.details_description)
        // Like the download size view, this text view is only checked for presence.
        ViewBindings.findChildViewById<View>(p0, R.id.details_description_more) as TextView?
            ?: throw missingView(p0, R.id.details_description_more)
        val materialTextView8 = ViewBindings.findChildViewById<View>(p0, R.id.details_review_divider) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_review_divider)
        val chainTextView2 = ViewBindings.findChildViewById<View>(p0, R.id.details_narrators) as ChainTextView?
            ?: throw missingView(p0, R.id.details_narrators)
        val materialTextView9 = ViewBindings.findChildViewById<View>(p0, R.id.details_review_text) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_review_text)
        val materialTextView10 = ViewBindings.findChildViewById<View>(p0, R.id.details_review_title) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_review_title)
        val materialTextView11 = ViewBindings.findChildViewById<View>(p0, R.id.details_title) as MaterialTextView?
            ?: throw missingView(p0, R.id.details_title)
        // The cast fails with ClassCastException for any other root type, and only after all
        // lookups have succeeded. Every other argument is positional, and several share a type, so
        // an order mistake here compiles silently.
        return ReleaseDetailsBinding(
            p0 as CoordinatorLayout,
            materialButton, materialButton2, playReleaseButton, playReleaseButton2,
            materialButton3, materialButton4, releaseActionsBinding, frameLayout2, group,
            group2, releaseCoverView, nestedScrollView, linearProgressIndicator, progressBar,
            ratingBar, ratingView, ratingView2, linearLayout2, recyclerView,
            materialTextView5, materialTextView6, materialTextView7, chainTextView, ellipsizeTextView,
            materialTextView8, chainTextView2, materialTextView9, materialTextView10, materialTextView11
        )
    }

    /**
     * Builds the error for a required view that was not found but does not throw it. Callers write
     * ?: throw missingView(...), whose Nothing type lets each lookup keep its non-null view type.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        // Resolves the ID to its full package:id/entry name, so a missing details_title is
        // reported by that full name. Throws Resources.NotFoundException if these resources do not
        // know the ID.
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * A shared reference with arity 1, ReleaseDetailsBinding as owner and the JVM signature of
         * bind(View). JvmField exposes it as a plain static field.
         */
        @JvmField
        val BINDER = BindingFactory(
            1, ReleaseDetailsBinding::class.java, "bind",
            "bind(Landroid/view/View;)Lno/rensavo/databinding/FragmentReleaseDetailsBinding;", 0
        )
    }
}
