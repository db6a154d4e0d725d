/*
 * Wraps a search result row. bind finds the check icon and the title among the root's children,
 * fails on the first one that is absent, and only then casts the root to ConstraintLayout. inflate
 * builds item_search and passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/item_search.xml (the views the code uses). */
public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Same object as rootView, which the constructor assigns to both, exposed publicly under its own
   * name.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemContainer;

  @NonNull
  public final android.widget.ImageView checkIcon;

  @NonNull
  public final android.widget.TextView titleView;

  private ItemSearchBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView checkIcon, @NonNull android.widget.TextView titleView) {
    this.rootView = rootView;
    this.itemContainer = rootView;
    this.checkIcon = checkIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent here only supplies layout params. Attaching happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(no.rensavo.R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    android.widget.ImageView checkIcon = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.check_icon);
    // missing() always throws, so when check_icon is absent, title_view is never looked up.
    if (checkIcon == null) return missing(rootView, no.rensavo.R.id.check_icon);
    android.widget.TextView titleView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.title_view);
    if (titleView == null) return missing(rootView, no.rensavo.R.id.title_view);
    return new ItemSearchBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, checkIcon, titleView);
  }

  /**
   * Throws NullPointerException naming the id by resource name, such as "<package>:id/check_icon".
   * The type parameter lets bind return it in place of a binding.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
