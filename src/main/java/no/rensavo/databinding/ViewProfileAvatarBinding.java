/*
 * Inflates or binds a profile avatar frame with an avatar text, a profile image, an active border
 * and an edit overlay. bind requires all four, checked in that order, throws NullPointerException
 * naming the first absent one, and casts the root to FrameLayout; the two-argument bind inflates
 * and always attaches.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_profile_avatar.xml (the views the code uses). */
public final class ViewProfileAvatarBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvAvatar;

  @NonNull
  public final android.widget.ImageView ivProfileImage;

  @NonNull
  public final android.widget.ImageView ivBorderActive;

  @NonNull
  public final android.widget.ImageView ivProfileEditOverlay;

  private ViewProfileAvatarBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvAvatar, @NonNull android.widget.ImageView ivProfileImage, @NonNull android.widget.ImageView ivBorderActive, @NonNull android.widget.ImageView ivProfileEditOverlay) {
    this.rootView = rootView;
    this.tvAvatar = tvAvatar;
    this.ivProfileImage = ivProfileImage;
    this.ivBorderActive = ivBorderActive;
    this.ivProfileEditOverlay = ivProfileEditOverlay;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned avatar has no parent and no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated frame; attaching, if asked, happens next
    // and needs a non-null parent.
    View root = inflater.inflate(no.rensavo.R.layout.view_profile_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates the layout into [parent] (a custom view) and binds it. */
  @NonNull
  public static ViewProfileAvatarBinding bind(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so each call adds another avatar frame to parent and returns a binding over
    // the new one.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewProfileAvatarBinding bind(@NonNull View rootView) {
    // With all four children absent the message names only tv_avatar, since checking stops at the
    // first failure.
    android.widget.TextView tvAvatar = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.tv_avatar);
    if (tvAvatar == null) return missing(rootView, no.rensavo.R.id.tv_avatar);
    android.widget.ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_profile_image);
    if (ivProfileImage == null) return missing(rootView, no.rensavo.R.id.iv_profile_image);
    android.widget.ImageView ivBorderActive = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_border_active);
    if (ivBorderActive == null) return missing(rootView, no.rensavo.R.id.iv_border_active);
    android.widget.ImageView ivProfileEditOverlay = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_profile_edit_overlay);
    if (ivProfileEditOverlay == null) return missing(rootView, no.rensavo.R.id.iv_profile_edit_overlay);
    // A root that is not a FrameLayout throws ClassCastException here, after every lookup has
    // passed.
    return new ViewProfileAvatarBinding((android.widget.FrameLayout) rootView, tvAvatar, ivProfileImage, ivBorderActive, ivProfileEditOverlay);
  }

  /**
   * Never returns normally; getResourceName turns the id into its full resource name for the
   * message.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
