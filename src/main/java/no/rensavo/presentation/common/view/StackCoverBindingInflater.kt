/*
 * Inflates the stack cover layout and binds three stacked CoverViews (base, middle, top) and the
 * unload ImageView into a ViewStackCoverBinding, searching them in that order.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import no.rensavo.databinding.ViewStackCoverBinding

object StackCoverBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewStackCoverBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewStackCoverBinding {
		// Passing the parent while attach is false lets it supply layout params without adding the
		// view; it is added below only if attachToParent is true.
		val root = inflater.inflate(R.layout.view_stack_cover, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}
		// missingId tracks the current lookup so a failed find reports the first absent view.
		var missingId = R.id.base_cover
		val baseCover: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.base_cover) as CoverView?
		if (baseCover != null) {
			missingId = R.id.middle_cover
			val middleCover: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.middle_cover) as CoverView?
			if (middleCover != null) {
				missingId = R.id.top_cover
				val topCover: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.top_cover) as CoverView?
				if (topCover != null) {
					missingId = R.id.unload_button
					val unloadButton: ImageView? = ViewBindings.findChildViewById<View>(root, R.id.unload_button) as ImageView?
					if (unloadButton != null) {
						// The root is cast to ConstraintLayout, so a layout with another root type
						// fails here with ClassCastException.
						return ViewStackCoverBinding(
							root as ConstraintLayout,
							baseCover,
							middleCover,
							topCover,
							unloadButton,
						)
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
	}
}
