/*
 * Builds a ViewReleaseCoverBinding by hand: it inflates view_release_cover, attaches it to the
 * parent if asked, then looks up four required children and throws for the first one absent. As a
 * function object of type (LayoutInflater, ViewGroup?, Boolean) -> binding, it can be passed
 * wherever such an inflating lambda is expected.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseCoverBinding

object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleaseCoverBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, addToParent: Boolean): ViewReleaseCoverBinding {
        // Inflating with attachToRoot false makes root the layout's own root view, which the cast
        // below relies on; attaching happens separately.
        val root = inflater.inflate(R.layout.view_release_cover, parent, false)

        if (addToParent) {
            // When addToParent is true the parent must be non-null, or the !! throws.
            parent!!.addView(root)
        }

        // The layout's root must be a ConstraintLayout or this cast throws; it fills the binding's
        // first two slots.
        val layout = root as ConstraintLayout

        // Lookups run in the order iv_type, iv_type2, tv_title, tv_subtitle, so the error names
        // the first missing one.
        val ivType = ViewBindings.findChildViewById<View>(root, R.id.iv_type) as android.widget.ImageView?

        if (ivType != null) {
            val ivType2 = ViewBindings.findChildViewById<View>(root, R.id.iv_type2) as android.widget.ImageView?

            if (ivType2 != null) {
                val tvTitle = ViewBindings.findChildViewById<View>(root, R.id.tv_title) as android.widget.TextView?

                if (tvTitle != null) {
                    val tvSubtitle = ViewBindings.findChildViewById<View>(root, R.id.tv_subtitle) as android.widget.TextView?

                    if (tvSubtitle != null) {
                        return ViewReleaseCoverBinding(
                            layout,
                            layout,
                            ivType,
                            ivType2,
                            tvTitle,
                            tvSubtitle
                        )
                    }

                    return throwMissingViewId(root, R.id.tv_subtitle)
                }

                return throwMissingViewId(root, R.id.tv_title)
            }

            return throwMissingViewId(root, R.id.iv_type2)
        }

        return throwMissingViewId(root, R.id.iv_type)
    }

    /**
     * Returning Nothing lets each call stand as the function's return value.
     */
    private fun throwMissingViewId(root: View, id: Int): Nothing {
        val resName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resName")
    }
}
