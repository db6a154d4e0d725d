/*
 * Binds the editable release collection screen: app bar, toolbar, an empty-state title, profile
 * avatar, release filter, a delete-mode row with its checkbox, the release list, a placeholder and
 * a progress bar. inflate inflates the layout and passes the root to bind. bind fetches each view
 * below the root in turn and stops with a NullPointerException at the first one absent. It calls
 * the private constructor only when all ten are found, so every public field of a built binding is
 * non-null.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/fragment_editable_release_collection.xml (the views the code uses). */
public final class FragmentEditableReleaseCollectionBinding implements ViewBinding {
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  @NonNull
  public final android.widget.TextView emptyPlaceholderTitle;

  @NonNull
  public final no.rensavo.presentation.common.view.ProfileAvatarView profileAvatar;

  @NonNull
  public final no.rensavo.presentation.common.view.ReleaseFilterView filterView;

  @NonNull
  public final android.widget.LinearLayout deleteModeRow;

  @NonNull
  public final android.widget.CheckBox checkbox;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final no.rensavo.presentation.common.view.PlaceholderView placeholder;

  @NonNull
  public final android.widget.ProgressBar progress;

  /**
   * The constructor takes the views in a fixed order that bind repeats exactly, so adding a view
   * means adding a parameter, a field and a lookup at matching positions.
   */
  private FragmentEditableReleaseCollectionBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appBar, @NonNull com.google.android.material.appbar.MaterialToolbar toolbar, @NonNull android.widget.TextView emptyPlaceholderTitle, @NonNull no.rensavo.presentation.common.view.ProfileAvatarView profileAvatar, @NonNull no.rensavo.presentation.common.view.ReleaseFilterView filterView, @NonNull android.widget.LinearLayout deleteModeRow, @NonNull android.widget.CheckBox checkbox, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull no.rensavo.presentation.common.view.PlaceholderView placeholder, @NonNull android.widget.ProgressBar progress) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.emptyPlaceholderTitle = emptyPlaceholderTitle;
    this.profileAvatar = profileAvatar;
    this.filterView = filterView;
    this.deleteModeRow = deleteModeRow;
    this.checkbox = checkbox;
    this.recyclerView = recyclerView;
    this.placeholder = placeholder;
    this.progress = progress;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentEditableReleaseCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditableReleaseCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off means a given parent only supplies layout params; attachment
    // is done below.
    View root = inflater.inflate(no.rensavo.R.layout.fragment_editable_release_collection, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in field order, app bar first. For example, if the layout lacked
   * delete_mode_row, the first five lookups would succeed and the sixth would throw naming
   * id/delete_mode_row, and no binding would be created.
   */
  @NonNull
  public static FragmentEditableReleaseCollectionBinding bind(@NonNull View rootView) {
    // findChildViewById walks the root's children, not the root view itself, and returns null when
    // no child subtree holds the id.
    com.google.android.material.appbar.AppBarLayout appBar = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.app_bar);
    if (appBar == null) return missing(rootView, no.rensavo.R.id.app_bar);
    com.google.android.material.appbar.MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.toolbar);
    if (toolbar == null) return missing(rootView, no.rensavo.R.id.toolbar);
    android.widget.TextView emptyPlaceholderTitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.empty_placeholder_title);
    if (emptyPlaceholderTitle == null) return missing(rootView, no.rensavo.R.id.empty_placeholder_title);
    no.rensavo.presentation.common.view.ProfileAvatarView profileAvatar = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.profile_avatar);
    if (profileAvatar == null) return missing(rootView, no.rensavo.R.id.profile_avatar);
    no.rensavo.presentation.common.view.ReleaseFilterView filterView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.filter_view);
    if (filterView == null) return missing(rootView, no.rensavo.R.id.filter_view);
    android.widget.LinearLayout deleteModeRow = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.delete_mode_row);
    if (deleteModeRow == null) return missing(rootView, no.rensavo.R.id.delete_mode_row);
    android.widget.CheckBox checkbox = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.checkbox);
    if (checkbox == null) return missing(rootView, no.rensavo.R.id.checkbox);
    androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.recycler_view);
    if (recyclerView == null) return missing(rootView, no.rensavo.R.id.recycler_view);
    no.rensavo.presentation.common.view.PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.placeholder);
    if (placeholder == null) return missing(rootView, no.rensavo.R.id.placeholder);
    android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.progress);
    if (progress == null) return missing(rootView, no.rensavo.R.id.progress);
    // The root is cast only after all lookups, so a root that is not a CoordinatorLayout throws
    // ClassCastException here.
    return new FragmentEditableReleaseCollectionBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, appBar, toolbar, emptyPlaceholderTitle, profileAvatar, filterView, deleteModeRow, checkbox, recyclerView, placeholder, progress);
  }

  /**
   * The method is generic only so callers can write return missing(...) in a method that returns
   * the binding. It never returns normally and always throws.
   */
  private static <T> T missing(View rootView, int id) {
    // getResourceName gives the id's full name, of the form package:id/entry, so the message names
    // the view instead of giving a number.
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
