/*
 * Binds one search section header to its title label and more button. bind looks up the title
 * first, then the button, and throws a NullPointerException naming whichever id is absent first.
 * Once built, both fields are non-null.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/item_search_section.xml (the views the code uses). */
public final class ItemSearchSectionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView sectionTitle;

  @NonNull
  public final android.widget.Button moreButton;

  /**
   * Only bind calls this, after both lookups succeed.
   */
  private ItemSearchSectionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView sectionTitle, @NonNull android.widget.Button moreButton) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static ItemSearchSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the header root, not parent.
    View root = inflater.inflate(no.rensavo.R.layout.item_search_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSectionBinding bind(@NonNull View rootView) {
    // If both views are missing, only section_title is reported, because the check stops there.
    android.widget.TextView sectionTitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.section_title);
    if (sectionTitle == null) return missing(rootView, no.rensavo.R.id.section_title);
    android.widget.Button moreButton = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.more_button);
    if (moreButton == null) return missing(rootView, no.rensavo.R.id.more_button);
    return new ItemSearchSectionBinding((android.widget.LinearLayout) rootView, sectionTitle, moreButton);
  }

  /**
   * Throws in every case, with the id's resource name from getResourceName at the end of the
   * message.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
