/*
 * Wraps the release group cover layout, a FrameLayout holding a cover container, two layered
 * covers and a single cover, each as a typed field. inflate builds the tree and calls bind, which
 * looks up each child by id and throws from missing on the first absent one. A returned binding
 * therefore always has all four views. Nothing is held beyond these references.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_release_group_cover.xml (the views the code uses). */
public final class ViewReleaseGroupCoverBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout coversGroup;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView ivPrimaryCover;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView ivSecondaryCover;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView singleCoverGroup;

  /**
   * Takes the views as they are found. Callers normally get here through bind rather than building
   * a binding by hand.
   */
  public ViewReleaseGroupCoverBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout coversGroup, @NonNull no.rensavo.presentation.common.view.CoverView ivPrimaryCover, @NonNull no.rensavo.presentation.common.view.CoverView ivSecondaryCover, @NonNull no.rensavo.presentation.common.view.CoverView singleCoverGroup) {
    this.rootView = rootView;
    this.coversGroup = coversGroup;
    this.ivPrimaryCover = ivPrimaryCover;
    this.ivSecondaryCover = ivSecondaryCover;
    this.singleCoverGroup = singleCoverGroup;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseGroupCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from the XML are dropped, because
    // LayoutInflater only applies them against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseGroupCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView below when
    // asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(no.rensavo.R.layout.view_release_group_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseGroupCoverBinding bind(@NonNull View rootView) {
    // The lookup order is cover_container, base_cover, middle_cover, single_cover. The field names
    // differ from these ids; for example, ivPrimaryCover is the view with id base_cover.
    android.widget.FrameLayout coversGroup = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover_container);
    if (coversGroup == null) return missing(rootView, no.rensavo.R.id.cover_container);
    no.rensavo.presentation.common.view.CoverView ivPrimaryCover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.base_cover);
    if (ivPrimaryCover == null) return missing(rootView, no.rensavo.R.id.base_cover);
    no.rensavo.presentation.common.view.CoverView ivSecondaryCover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.middle_cover);
    if (ivSecondaryCover == null) return missing(rootView, no.rensavo.R.id.middle_cover);
    no.rensavo.presentation.common.view.CoverView singleCoverGroup = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.single_cover);
    if (singleCoverGroup == null) return missing(rootView, no.rensavo.R.id.single_cover);
    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new ViewReleaseGroupCoverBinding((android.widget.FrameLayout) rootView, coversGroup, ivPrimaryCover, ivSecondaryCover, singleCoverGroup);
  }

  /**
   * Always throws a NullPointerException naming the id, such as "no.rensavo:id/single_cover". The
   * type parameter lets it stand as a return value of any type.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
