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
     * Every view the binding keeps must be present. A missing one throws before any binding object
     * is created, so callers never receive a partly filled binding.
     */
    fun invoke(p0: View): ReleaseDetailsBinding {
        // Looked up but not kept by the binding.
        val barrier = ViewBindings.findChildViewById<View>(p0, 2131361893) as Barrier?
        val barrier2 = ViewBindings.findChildViewById<View>(p0, 2131361911) as Barrier?
        val materialButton = ViewBindings.findChildViewById<View>(p0, 2131361941) as MaterialButton?
            ?: throw missingView(p0, 2131361941)
        val materialButton2 = ViewBindings.findChildViewById<View>(p0, 2131361951) as MaterialButton?
            ?: throw missingView(p0, 2131361951)
        val playReleaseButton = ViewBindings.findChildViewById<View>(p0, 2131361953) as PlayReleaseButton?
            ?: throw missingView(p0, 2131361953)
        val playReleaseButton2 = ViewBindings.findChildViewById<View>(p0, 2131361954) as PlayReleaseButton?
            ?: throw missingView(p0, 2131361954)
        val materialButton3 = ViewBindings.findChildViewById<View>(p0, 2131361958) as MaterialButton?
            ?: throw missingView(p0, 2131361958)
        val materialButton4 = ViewBindings.findChildViewById<View>(p0, 2131361972) as MaterialButton?
            ?: throw missingView(p0, 2131361972)
        // No null check follows this lookup or the linear layout below, so a null result does not
        // throw here.
        val frameLayout = ViewBindings.findChildViewById<View>(p0, 2131362035) as FrameLayout?
        ViewBindings.findChildViewById<View>(p0, 2131362059) as ConstraintLayout?
            ?: throw missingView(p0, 2131362059)
        // The actions view found next is the root of the included actions layout. Its children are
        // searched from it, not from p0.
        val linearLayout = ViewBindings.findChildViewById<View>(p0, 2131362061) as LinearLayout?
        val actionsView = ViewBindings.findChildViewById<View>(p0, 2131362062)
            ?: throw missingView(p0, 2131362062)

        // Children of the included release actions layout are reported against that layout.
        val releaseActionTextView = ViewBindings.findChildViewById<View>(actionsView, 2131361919) as ReleaseActionTextView?
            ?: throw missingView(actionsView, 2131361919)
        val releaseActionTextView2 = ViewBindings.findChildViewById<View>(actionsView, 2131361920) as ReleaseActionTextView?
            ?: throw missingView(actionsView, 2131361920)
        val releaseActionTextView3 = ViewBindings.findChildViewById<View>(actionsView, 2131361921) as ReleaseActionTextView?
            ?: throw missingView(actionsView, 2131361921)
        val constraintLayout = ViewBindings.findChildViewById<View>(actionsView, 2131362278) as ConstraintLayout?
            ?: throw missingView(actionsView, 2131362278)
        val materialTextView = ViewBindings.findChildViewById<View>(actionsView, 2131362703) as MaterialTextView?
            ?: throw missingView(actionsView, 2131362703)
        // This is a presence check only; the result is not passed to ReleaseActionsBinding.
        ViewBindings.findChildViewById<View>(actionsView, 2131362717) as MaterialTextView?
            ?: throw missingView(actionsView, 2131362717)
        val materialTextView2 = ViewBindings.findChildViewById<View>(actionsView, 2131362718) as MaterialTextView?
            ?: throw missingView(actionsView, 2131362718)
        val materialTextView3 = ViewBindings.findChildViewById<View>(actionsView, 2131362766) as MaterialTextView?
            ?: throw missingView(actionsView, 2131362766)
        val materialTextView4 = ViewBindings.findChildViewById<View>(actionsView, 2131362820) as MaterialTextView?
            ?: throw missingView(actionsView, 2131362820)
        val downloadView = ViewBindings.findChildViewById<View>(actionsView, 2131362842) as DownloadView?
            ?: throw missingView(actionsView, 2131362842)
        // The nested binding has to exist first because ReleaseDetailsBinding takes it as an
        // argument.
        val releaseActionsBinding = ReleaseActionsBinding(
            actionsView, releaseActionTextView, releaseActionTextView2, releaseActionTextView3,
            constraintLayout, materialTextView, materialTextView2, materialTextView3, materialTextView4, downloadView
        )

        val frameLayout2 = ViewBindings.findChildViewById<View>(p0, 2131362073) as FrameLayout?
            ?: throw missingView(p0, 2131362073)
        val group = ViewBindings.findChildViewById<View>(p0, 2131362206) as Group?
            ?: throw missingView(p0, 2131362206)
        val group2 = ViewBindings.findChildViewById<View>(p0, 2131362207) as Group?
            ?: throw missingView(p0, 2131362207)
        val releaseCoverView = ViewBindings.findChildViewById<View>(p0, 2131362266) as ReleaseCoverView?
            ?: throw missingView(p0, 2131362266)
        val nestedScrollView = ViewBindings.findChildViewById<View>(p0, 2131362376) as NestedScrollView?
            ?: throw missingView(p0, 2131362376)
        val linearProgressIndicator = ViewBindings.findChildViewById<View>(p0, 2131362430) as LinearProgressIndicator?
            ?: throw missingView(p0, 2131362430)
        val progressBar = ViewBindings.findChildViewById<View>(p0, 2131362440) as ProgressBar?
            ?: throw missingView(p0, 2131362440)
        val ratingBar = ViewBindings.findChildViewById<View>(p0, 2131362470) as RatingBar?
            ?: throw missingView(p0, 2131362470)
        val ratingView = ViewBindings.findChildViewById<View>(p0, 2131362471) as RatingView?
            ?: throw missingView(p0, 2131362471)
        val ratingView2 = ViewBindings.findChildViewById<View>(p0, 2131362472) as RatingView?
            ?: throw missingView(p0, 2131362472)
        val linearLayout2 = ViewBindings.findChildViewById<View>(p0, 2131362486) as LinearLayout?
            ?: throw missingView(p0, 2131362486)
        val recyclerView = ViewBindings.findChildViewById<View>(p0, 2131362521) as RecyclerView?
            ?: throw missingView(p0, 2131362521)
        val materialTextView5 = ViewBindings.findChildViewById<View>(p0, 2131362768) as MaterialTextView?
            ?: throw missingView(p0, 2131362768)
        val materialTextView6 = ViewBindings.findChildViewById<View>(p0, 2131362769) as MaterialTextView?
            ?: throw missingView(p0, 2131362769)
        val materialTextView7 = ViewBindings.findChildViewById<View>(p0, 2131362773) as MaterialTextView?
            ?: throw missingView(p0, 2131362773)
        val chainTextView = ViewBindings.findChildViewById<View>(p0, 2131362774) as ChainTextView?
            ?: throw missingView(p0, 2131362774)
        val ellipsizeTextView = ViewBindings.findChildViewById<View>(p0, 2131362778) as EllipsizeTextView?
            ?: throw missingView(p0, 2131362778)
        // This is a presence check only; the view is not stored in the binding.
        ViewBindings.findChildViewById<View>(p0, 2131362779) as TextView?
            ?: throw missingView(p0, 2131362779)
        val materialTextView8 = ViewBindings.findChildViewById<View>(p0, 2131362787) as MaterialTextView?
            ?: throw missingView(p0, 2131362787)
        val chainTextView2 = ViewBindings.findChildViewById<View>(p0, 2131362792) as ChainTextView?
            ?: throw missingView(p0, 2131362792)
        val materialTextView9 = ViewBindings.findChildViewById<View>(p0, 2131362793) as MaterialTextView?
            ?: throw missingView(p0, 2131362793)
        val materialTextView10 = ViewBindings.findChildViewById<View>(p0, 2131362822) as MaterialTextView?
            ?: throw missingView(p0, 2131362822)
        val materialTextView11 = ViewBindings.findChildViewById<View>(p0, 2131362827) as MaterialTextView?
            ?: throw missingView(p0, 2131362827)
        // The root must be a CoordinatorLayout. Any other root type fails here with a
        // ClassCastException, after all lookups have succeeded.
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
     * Returns the exception rather than throwing it, so each call site can use it with `?: throw`.
     * getResourceName throws Resources.NotFoundException for an id the root's resources do not
     * know.
     */
    private fun missingView(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        /**
         * This shared instance binds no receiver, and its arity of 1 matches the single View
         * argument.
         */
        @JvmField
        val BINDER = BindingFactory(
            1, ReleaseDetailsBinding::class.java, "bind",
            "bind(Landroid/view/View;)Lno/rensavo/databinding/FragmentReleaseDetailsBinding;", 0
        )
    }
}
