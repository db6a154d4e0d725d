/*
 * Inflates the release group cover layout, finds its cover container and three CoverViews in
 * order, and wraps them with the FrameLayout root in a ViewReleaseGroupCoverBinding; the first
 * missing view aborts with a NullPointerException naming its ID.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.view.View
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseGroupCoverBinding

object ReleaseGroupCoverBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleaseGroupCoverBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewReleaseGroupCoverBinding {
		val root = inflater.inflate(R.layout.view_release_group_cover, parent, false)
		if (attachToParent) {
			// The root is inflated without attaching and added here, so a true flag with a null
			// parent fails on the non-null assertion.
			parent!!.addView(root)
		}
		var missingId = R.id.cover_container
		val coverContainer: FrameLayout? = ViewBindings.findChildViewById<View>(root, R.id.cover_container) as FrameLayout?
		if (coverContainer != null) {
			missingId = R.id.base_cover
			// trippleCover is bound from base_cover and doubleCover from middle_cover, and the
			// binding receives them in that order.
			val trippleCover: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.base_cover) as CoverView?
			if (trippleCover != null) {
				missingId = R.id.middle_cover
				val doubleCover: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.middle_cover) as CoverView?
				if (doubleCover != null) {
					missingId = R.id.single_cover
					val singleCover: CoverView? = ViewBindings.findChildViewById<View>(root, R.id.single_cover) as CoverView?
					if (singleCover != null) {
						return ViewReleaseGroupCoverBinding(
							root as FrameLayout,
							coverContainer,
							trippleCover,
							doubleCover,
							singleCover,
						)
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
	}
}
