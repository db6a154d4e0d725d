/*
 * Wraps the delete-mode switch row. bind requires a label and a checkbox among the root's
 * children, in that order, and casts the root to LinearLayout after both are found. inflate builds
 * view_delete_mode_switch and passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_delete_mode_switch.xml (the views the code uses). */
public final class SwitchBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView label;

  @NonNull
  public final android.widget.CheckBox checkbox;

  /**
   * Private, so a binding only comes from bind or inflate, with both views found.
   */
  private SwitchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView label, @NonNull android.widget.CheckBox checkbox) {
    this.rootView = rootView;
    this.label = label;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come from the layout alone and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(no.rensavo.R.layout.view_delete_mode_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchBinding bind(@NonNull View rootView) {
    android.widget.TextView label = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.label);
    if (label == null) return missing(rootView, no.rensavo.R.id.label);
    android.widget.CheckBox checkbox = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.checkbox);
    // The checkbox is searched only once the label was found. missing() throws, naming the first
    // absent id.
    if (checkbox == null) return missing(rootView, no.rensavo.R.id.checkbox);
    return new SwitchBinding((android.widget.LinearLayout) rootView, label, checkbox);
  }

  /**
   * Builds its message from the id's resource name, such as "<package>:id/label".
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
