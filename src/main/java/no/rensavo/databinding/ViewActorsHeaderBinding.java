/*
 * Inflates or binds the actors header. bind looks up seven views below the root, in order, and
 * throws NullPointerException naming the first one absent; the constructor then binds the nested
 * actor info block through ViewActorInfoBinding.bind, so that block's own checks run last. All
 * inflate paths, and the three-argument bind, end in the one-argument bind.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_actors_header.xml (the views the code uses). */
public final class ViewActorsHeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Nested binding over the view with id actor_info, built inside the constructor rather than
   * passed in.
   */
  @NonNull
  public final ViewActorInfoBinding actorInfo;

  @NonNull
  public final android.widget.LinearLayout headerContainer;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView cover1;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView cover2;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView cover3;

  @NonNull
  public final no.rensavo.presentation.common.view.textview.ChainTextView actorNames;

  @NonNull
  public final android.widget.TextView subtitle;

  private ViewActorsHeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.LinearLayout headerContainer, @NonNull no.rensavo.presentation.common.view.CoverView cover1, @NonNull no.rensavo.presentation.common.view.CoverView cover2, @NonNull no.rensavo.presentation.common.view.CoverView cover3, @NonNull no.rensavo.presentation.common.view.textview.ChainTextView actorNames, @NonNull android.widget.TextView subtitle) {
    this.rootView = rootView;
    // ViewActorInfoBinding.bind casts the actor_info view to LinearLayout, and that view must hold
    // cover and name children, or construction throws after all of this class's own checks have
    // passed.
    this.actorInfo = ViewActorInfoBinding.bind(rootView.findViewById(no.rensavo.R.id.actor_info));
    this.title = title;
    this.headerContainer = headerContainer;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.cover3 = cover3;
    this.actorNames = actorNames;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActorsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A header inflated this way has no parent, so its layout_ attributes are not applied as
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActorsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false and then calling addView keeps the returned view the
    // header rather than the parent; with attachToParent true, a null parent throws
    // NullPointerException.
    View root = inflater.inflate(no.rensavo.R.layout.view_actors_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates the layout into [parent] (the header view) and binds it. */
  @NonNull
  public static ViewActorsHeaderBinding bind(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Each call inflates a new header; with attachToParent true, calling it twice leaves two
    // headers in parent.
    return inflate(inflater, parent, attachToParent);
  }

  @NonNull
  public static ViewActorsHeaderBinding bind(@NonNull View rootView) {
    // The seven lookups run in a fixed order: title, header_container, cover1, cover2, cover3,
    // actor_names, subtitle. A missing header_container is reported even if cover2 is missing too,
    // since checking stops at the first failure.
    android.widget.TextView title = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.title);
    if (title == null) return missing(rootView, no.rensavo.R.id.title);
    android.widget.LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.header_container);
    if (headerContainer == null) return missing(rootView, no.rensavo.R.id.header_container);
    no.rensavo.presentation.common.view.CoverView cover1 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover1);
    if (cover1 == null) return missing(rootView, no.rensavo.R.id.cover1);
    no.rensavo.presentation.common.view.CoverView cover2 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover2);
    if (cover2 == null) return missing(rootView, no.rensavo.R.id.cover2);
    no.rensavo.presentation.common.view.CoverView cover3 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover3);
    if (cover3 == null) return missing(rootView, no.rensavo.R.id.cover3);
    no.rensavo.presentation.common.view.textview.ChainTextView actorNames = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.actor_names);
    if (actorNames == null) return missing(rootView, no.rensavo.R.id.actor_names);
    android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.subtitle);
    if (subtitle == null) return missing(rootView, no.rensavo.R.id.subtitle);
    return new ViewActorsHeaderBinding((android.widget.LinearLayout) rootView, title, headerContainer, cover1, cover2, cover3, actorNames, subtitle);
  }

  /**
   * Always throws; the generic return type lets each bind branch read as a return.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
