/*
 * Inflates or binds a placeholder block with an icon, a title and a subtitle inside a
 * LinearLayout. Both inflate overloads end in bind, which finds each child below the root and
 * throws NullPointerException for the first missing one.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_placeholder.xml (the views the code uses). */
public final class ViewPlaceholderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  private ViewPlaceholderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the placeholder root; attaching happens below when
    // requested, and a null parent there throws NullPointerException.
    View root = inflater.inflate(no.rensavo.R.layout.view_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaceholderBinding bind(@NonNull View rootView) {
    // The order is icon, title, subtitle; with title and subtitle both absent the message names
    // title.
    android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.icon);
    if (icon == null) return missing(rootView, no.rensavo.R.id.icon);
    android.widget.TextView title = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.title);
    if (title == null) return missing(rootView, no.rensavo.R.id.title);
    android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.subtitle);
    if (subtitle == null) return missing(rootView, no.rensavo.R.id.subtitle);
    // Construction happens only after all three lookups succeed.
    return new ViewPlaceholderBinding((android.widget.LinearLayout) rootView, icon, title, subtitle);
  }

  /**
   * Always throws; its generic return type only exists so bind can write return missing(...).
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
