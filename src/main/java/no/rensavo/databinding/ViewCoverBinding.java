/*
 * Inflates or binds a cover frame holding one image; bind fails with NullPointerException naming
 * iv_cover if that image is absent, then casts the root to FrameLayout.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_cover.xml (the views the code uses). */
public final class ViewCoverBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivCover;

  private ViewCoverBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the cover root is returned unattached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(no.rensavo.R.layout.view_cover, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoverBinding bind(@NonNull View rootView) {
    // The image is looked up below the root, not on the root itself.
    android.widget.ImageView ivCover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_cover);
    if (ivCover == null) return missing(rootView, no.rensavo.R.id.iv_cover);
    return new ViewCoverBinding((android.widget.FrameLayout) rootView, ivCover);
  }

  /**
   * Never returns normally; the resource name in the message comes from the root's resources.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
