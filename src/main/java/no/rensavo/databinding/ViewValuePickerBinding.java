/*
 * Wraps the value picker layout, a FrameLayout holding a RecyclerView and a selection view, as
 * typed fields. inflate builds the tree and hands it to bind. bind finds both children by id and
 * throws on the first missing one, so a binding always has both views.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_value_picker.xml (the views the code uses). */
public final class ViewValuePickerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * The RecyclerView found under the id pickerRecycler.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.view.View pickerSelection;

  public ViewValuePickerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView list, @NonNull android.view.View pickerSelection) {
    this.rootView = rootView;
    this.list = list;
    this.pickerSelection = pickerSelection;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValuePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValuePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Attaching happens below, and only when asked.
    View root = inflater.inflate(no.rensavo.R.layout.view_value_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValuePickerBinding bind(@NonNull View rootView) {
    // pickerRecycler is checked before pickerSelection, so when both are absent the error names
    // pickerRecycler.
    androidx.recyclerview.widget.RecyclerView list = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.pickerRecycler);
    if (list == null) return missing(rootView, no.rensavo.R.id.pickerRecycler);
    android.view.View pickerSelection = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.pickerSelection);
    if (pickerSelection == null) return missing(rootView, no.rensavo.R.id.pickerSelection);
    // A root that is not a FrameLayout fails this cast.
    return new ViewValuePickerBinding((android.widget.FrameLayout) rootView, list, pickerSelection);
  }

  /**
   * Always throws a NullPointerException carrying the id's resource name.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
