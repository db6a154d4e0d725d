/*
 * Inflates the release filter layout and binds its root, filter container, tab layout and title
 * into a ViewReleaseFilterBinding, throwing a NullPointerException when any of them is absent.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import no.rensavo.R
import no.rensavo.databinding.ViewReleaseFilterBinding

object ReleaseFilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewReleaseFilterBinding {
	override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewReleaseFilterBinding {
		// Inflating with attach false and adding the root afterwards lets the parent supply layout
		// params while the root itself is returned; attachToParent true requires a non-null
		// parent.
		val root = inflater.inflate(R.layout.view_release_filter, parent, false)
		if (attachToParent) {
			parent!!.addView(root)
		}
		// missingId is moved forward before each lookup so the exception names the first view not
		// found.
		var missingId = R.id.filter_container
		val filterContainer: View? = ViewBindings.findChildViewById<View>(root, R.id.filter_container)
		if (filterContainer != null) {
			missingId = R.id.tab_layout
			val tabLayout: BeatTabLayout? = ViewBindings.findChildViewById<View>(root, R.id.tab_layout) as BeatTabLayout?
			if (tabLayout != null) {
				missingId = R.id.filter_title
				val title: MaterialTextView? = ViewBindings.findChildViewById<View>(root, R.id.filter_title) as MaterialTextView?
				if (title != null) {
					return ViewReleaseFilterBinding(
						root as ConstraintLayout,
						filterContainer,
						tabLayout,
						title,
					)
				}
			}
		}
		throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(missingId)}")
	}
}
