/*
 * Binds one search result row to its cover, title and subtitle. bind checks the three children in
 * that order and throws on the first one missing, so a finished binding holds three non-null
 * views. inflate always routes through bind.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/item_search_result.xml (the views the code uses). */
public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView cover;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView subtitle;

  /**
   * Private, so every instance has passed the checks in bind.
   */
  private ItemSearchResultBinding(@NonNull android.widget.LinearLayout rootView, @NonNull no.rensavo.presentation.common.view.CoverView cover, @NonNull android.widget.TextView title, @NonNull android.widget.TextView subtitle) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout parameters from a container.
   */
  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the row itself, which bind expects as
    // its root.
    View root = inflater.inflate(no.rensavo.R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    no.rensavo.presentation.common.view.CoverView cover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover);
    if (cover == null) return missing(rootView, no.rensavo.R.id.cover);
    android.widget.TextView title = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.title);
    if (title == null) return missing(rootView, no.rensavo.R.id.title);
    android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.subtitle);
    if (subtitle == null) return missing(rootView, no.rensavo.R.id.subtitle);
    // The LinearLayout cast runs only once all three children are found.
    return new ItemSearchResultBinding((android.widget.LinearLayout) rootView, cover, title, subtitle);
  }

  /**
   * Never returns normally: it throws NullPointerException with the id's resource name, and the
   * type parameter T lets bind return its result.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
