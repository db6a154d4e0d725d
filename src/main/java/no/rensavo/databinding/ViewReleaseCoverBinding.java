/*
 * Inflates or binds a release cover built on a ConstraintLayout with two type images, a title and
 * a subtitle. bind casts the root first, then requires the four children in order and throws
 * NullPointerException naming the first one absent.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_release_cover.xml (the views the code uses). */
public final class ViewReleaseCoverBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Not a separate child: the same object as the root.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout releaseCover;

  @NonNull
  public final android.widget.ImageView ivType;

  @NonNull
  public final android.widget.ImageView ivType2;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  /**
   * The constructor is public, so code holding these views can build the binding without bind and
   * without its checks.
   */
  public ViewReleaseCoverBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout releaseCover, @NonNull android.widget.ImageView ivType, @NonNull android.widget.ImageView ivType2, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubtitle) {
    this.rootView = rootView;
    this.releaseCover = releaseCover;
    this.ivType = ivType;
    this.ivType2 = ivType2;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleaseCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleaseCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached, so the cover root is what comes back.
    View root = inflater.inflate(no.rensavo.R.layout.view_release_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleaseCoverBinding bind(@NonNull View rootView) {
    // Because releaseCover is the root, this cast runs before any lookup, so a root of another
    // type throws ClassCastException even when all children are present.
    androidx.constraintlayout.widget.ConstraintLayout releaseCover = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
    android.widget.ImageView ivType = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_type);
    if (ivType == null) return missing(rootView, no.rensavo.R.id.iv_type);
    // iv_type2 is checked only after iv_type is found; with both missing, the error names iv_type.
    android.widget.ImageView ivType2 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_type2);
    if (ivType2 == null) return missing(rootView, no.rensavo.R.id.iv_type2);
    android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.tv_title);
    if (tvTitle == null) return missing(rootView, no.rensavo.R.id.tv_title);
    android.widget.TextView tvSubtitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.tv_subtitle);
    if (tvSubtitle == null) return missing(rootView, no.rensavo.R.id.tv_subtitle);
    // rootView and releaseCover receive the same object.
    return new ViewReleaseCoverBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, releaseCover, ivType, ivType2, tvTitle, tvSubtitle);
  }

  /**
   * Always throws; the generic return lets every check be a return statement.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
