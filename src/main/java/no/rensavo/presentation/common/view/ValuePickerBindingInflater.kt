/*
 * Builds the value picker binding by hand. It inflates the layout, optionally attaches it, then
 * looks up the two required children and fails with the resource name of the first one that is
 * missing.
 */
package no.rensavo.presentation.common.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.viewbinding.ViewBindings
import no.rensavo.R
import no.rensavo.databinding.ViewValuePickerBinding

/**
 * Inflates [ViewValuePickerBinding] and fails when one of its required views is missing.
 */
object ValuePickerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ViewValuePickerBinding {
  override operator fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean):
      ViewValuePickerBinding {
    // The layout is inflated unattached and added afterwards, so attachToParent set to true needs
    // a non-null parent.
    val view = inflater.inflate(R.layout.view_value_picker, parent, false)
    if (attachToParent) {
      parent!!.addView(view)
    }
    // Tracks the id being checked. If the recycler is found but the selection is not, the error
    // message names pickerSelection.
    var id = R.id.pickerRecycler
    val pickerRecycler = ViewBindings.findChildViewById<View>(view, R.id.pickerRecycler) as RecyclerView?
    if (pickerRecycler != null) {
      id = R.id.pickerSelection
      val pickerSelection = ViewBindings.findChildViewById<View>(view, R.id.pickerSelection)
      if (pickerSelection != null) {
        return ViewValuePickerBinding(view as FrameLayout, pickerRecycler, pickerSelection)
      }
    }
    val name = view.getResources().getResourceName(id)
    throw NullPointerException("Missing required view with ID: ".plus(name))
  }
}
