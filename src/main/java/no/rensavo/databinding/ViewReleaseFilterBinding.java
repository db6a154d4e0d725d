/*
 * Wraps the inflated release filter layout and hands out its three child views as typed fields.
 * Either inflate method builds the view tree and passes its root to bind, which looks up each
 * child by id and fails fast through missing if one is absent. bind can also be used on its own
 * for a tree inflated elsewhere. An instance only holds these view references and keeps no other
 * state.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_release_filter.xml (the views the code uses). */
public final class ViewReleaseFilterBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View filterContainer;

  @NonNull
  public final no.rensavo.presentation.common.view.BeatTabLayout releaseFilterTabLayout;

  @NonNull
  public final com.google.android.material.textview.MaterialTextView tvSelectedReleaseType;

  /**
   * Only assigns fields. bind is the usual way in, since it first checks that every view exists.
   */
  public ViewReleaseFilterBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View filterContainer, @NonNull no.rensavo.presentation.common.view.BeatTabLayout releaseFilterTabLayout, @NonNull com.google.android.material.textview.MaterialTextView tvSelectedReleaseType) {
    this.rootView = rootView;
    this.filterContainer = filterContainer;
    this.releaseFilterTabLayout = releaseFilterTabLayout;
    this.tvSelectedReleaseType = tvSelectedReleaseType;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout parameters for
    // the root. Attaching stays under the caller's control in the lines below.
    View root = inflater.inflate(no.rensavo.R.layout.view_release_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseFilterBinding bind(@NonNull View rootView) {
    // Children are found in this order: filter_container, tab_layout, filter_title. The first one
    // missing stops the search.
    android.view.View filterContainer = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.filter_container);
    if (filterContainer == null) return missing(rootView, no.rensavo.R.id.filter_container);
    no.rensavo.presentation.common.view.BeatTabLayout releaseFilterTabLayout = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.tab_layout);
    if (releaseFilterTabLayout == null) return missing(rootView, no.rensavo.R.id.tab_layout);
    com.google.android.material.textview.MaterialTextView tvSelectedReleaseType = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.filter_title);
    if (tvSelectedReleaseType == null) return missing(rootView, no.rensavo.R.id.filter_title);
    // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    return new ViewReleaseFilterBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, filterContainer, releaseFilterTabLayout, tvSelectedReleaseType);
  }

  /**
   * Never returns. The generic return type only lets bind write "return missing(...)" wherever a
   * view is expected. The message names the id by its resource name, e.g.
   * "no.rensavo:id/filter_title".
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
