/*
 * Binds the list_item_button layout. inflate creates the view tree, and bind finds the button
 * child by id and wraps the root and the button in a ButtonBinding. The root is cast to
 * ConstraintLayout, so bind expects that layout's root view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/list_item_button.xml (the views the code uses). */
public final class ButtonBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton button;

  public ButtonBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.button.MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container is used to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the view is added to the parent afterwards. This way bind
    // always receives the inflated layout root rather than the parent.
    View root = inflater.inflate(no.rensavo.R.layout.list_item_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBinding bind(@NonNull View rootView) {
    com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.button);
    // A missing button fails at once with a NullPointerException that names the resource, instead
    // of producing a binding with a null field.
    if (button == null) return missing(rootView, no.rensavo.R.id.button);
    return new ButtonBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, button);
  }

  private static <T> T missing(View rootView, int id) {
    // Declared generic so that bind can return its result as any type, although the method always
    // throws.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
