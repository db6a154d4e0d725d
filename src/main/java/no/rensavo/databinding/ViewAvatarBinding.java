/*
 * Inflates or binds an avatar frame holding the avatar image and an active border image. bind
 * requires both, throws NullPointerException naming the first one absent, and casts the root to
 * FrameLayout.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_avatar.xml (the views the code uses). */
public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivBorderActive;

  private ViewAvatarBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ImageView ivAvatar, @NonNull android.widget.ImageView ivBorderActive) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBorderActive = ivBorderActive;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params but is not attached here, so the avatar root is returned;
    // addView attaches it only when asked.
    View root = inflater.inflate(no.rensavo.R.layout.view_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates the layout into [parent] (a custom view) and binds it. */
  @NonNull
  public static ViewAvatarBinding bind(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent cannot be null, and every call adds one more avatar frame to it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewAvatarBinding bind(@NonNull View rootView) {
    // Avatar is checked before border: with both absent, the error names iv_avatar.
    android.widget.ImageView ivAvatar = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_avatar);
    if (ivAvatar == null) return missing(rootView, no.rensavo.R.id.iv_avatar);
    android.widget.ImageView ivBorderActive = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_border_active);
    if (ivBorderActive == null) return missing(rootView, no.rensavo.R.id.iv_border_active);
    // A root that is not a FrameLayout throws ClassCastException here, after both lookups succeed.
    return new ViewAvatarBinding((android.widget.FrameLayout) rootView, ivAvatar, ivBorderActive);
  }

  /**
   * Throws every time; the type parameter lets the checks be written as returns.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
