/*
 * Inflates or binds the actor info block: bind finds the cover and name below the root, fails with
 * a NullPointerException naming the first missing id, and only then builds the binding around the
 * LinearLayout root. Both inflate overloads end in bind.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_actor_info.xml (the views the code uses). */
public final class ViewActorInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout containerActorInfo;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView cover;

  @NonNull
  public final android.widget.TextView name;

  private ViewActorInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull no.rensavo.presentation.common.view.CoverView cover, @NonNull android.widget.TextView name) {
    this.rootView = rootView;
    // containerActorInfo is not a separate view; it is the root itself.
    this.containerActorInfo = rootView;
    this.cover = cover;
    this.name = name;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActorInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the return value the inflated root rather
    // than the parent.
    View root = inflater.inflate(no.rensavo.R.layout.view_actor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActorInfoBinding bind(@NonNull View rootView) {
    // Checks run in order and stop at the first gap: if both cover and name are missing, only
    // cover is reported.
    no.rensavo.presentation.common.view.CoverView cover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover);
    if (cover == null) return missing(rootView, no.rensavo.R.id.cover);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.name);
    if (name == null) return missing(rootView, no.rensavo.R.id.name);
    return new ViewActorInfoBinding((android.widget.LinearLayout) rootView, cover, name);
  }

  /**
   * Never returns; the type parameter only lets callers write return missing(...) in any method.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
