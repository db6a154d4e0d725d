/*
 * Inflates the release panel layout and collects its favorite button, CoverView and title into a
 * ViewReleasePanelBinding with the ConstraintLayout root.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import no.rensavo.databinding.ViewReleasePanelBinding

object ReleasePanelBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleasePanelBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewReleasePanelBinding {
		// The root is inflated detached and added to the parent only when attachToParent is true.
		val root = inflater.inflate(R.layout.view_release_panel, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}
		// Each lookup first sets missingId to the ID it is about to search, so whichever find
		// returns null is the one reported by the exception below.
		var missingId = R.id.favorite_button
		val favoriteButton: ImageButton? = ViewBindings.findChildViewById<View>(root, R.id.favorite_button) as ImageButton?
		if (favoriteButton != null) {
			missingId = R.id.cover_view
			val coverView: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.cover_view) as CoverView?
			if (coverView != null) {
				missingId = R.id.title
				val title: TextView? = ViewBindings.findChildViewById<View>(root, R.id.title) as TextView?
				if (title != null) {
					return ViewReleasePanelBinding(
						root as ConstraintLayout,
						favoriteButton,
						coverView,
						title,
					)
				}
			}
		}
		// getResourceName turns the numeric ID into its resource name for the message.
		throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
	}
}
