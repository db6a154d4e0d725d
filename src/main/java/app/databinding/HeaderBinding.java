/*
 * Wraps a list header whose layout root is itself the text view. inflate creates the view from
 * list_item_header and passes it to bind, which casts the root and stores it as both rootView and
 * text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/list_item_header.xml (the views the code uses). */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.textview.MaterialTextView rootView;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView text;

  public HeaderBinding(@NonNull com.google.android.material.textview.MaterialTextView rootView, @NonNull com.google.android.material.textview.MaterialTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public com.google.android.material.textview.MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params without
    // adding it. addView below attaches it only on request, and parent must then be non-null.
    View root = inflater.inflate(no.rensavo.R.layout.list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a MaterialTextView. No child lookup is needed
    // because the root is the text.
    com.google.android.material.textview.MaterialTextView text = (com.google.android.material.textview.MaterialTextView) rootView;
    return new HeaderBinding(text, text);
  }

  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
