/*
 * Wraps the release panel layout and exposes its action button, cover and title as typed fields.
 * The inflate methods create the tree from view_release_panel and pass the root to bind. bind
 * finds each child by id and throws on the first one missing. The fields refer to the views in the
 * tree itself, so changes made through them show on screen.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_release_panel.xml (the views the code uses). */
public final class ViewReleasePanelBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageButton actionIcon;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView releasePanelCover;

  @NonNull
  public final android.widget.TextView releaseTitle;

  public ViewReleasePanelBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageButton actionIcon, @NonNull no.rensavo.presentation.common.view.CoverView releasePanelCover, @NonNull android.widget.TextView releaseTitle) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.releasePanelCover = releasePanelCover;
    this.releaseTitle = releaseTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReleasePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not applied until a parent
    // that adds it supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReleasePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(no.rensavo.R.layout.view_release_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReleasePanelBinding bind(@NonNull View rootView) {
    // actionIcon is the view with id favorite_button, and releasePanelCover is the one with id
    // cover_view. A miss on any of the three ids stops bind before the binding is built.
    android.widget.ImageButton actionIcon = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.favorite_button);
    if (actionIcon == null) return missing(rootView, no.rensavo.R.id.favorite_button);
    no.rensavo.presentation.common.view.CoverView releasePanelCover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover_view);
    if (releasePanelCover == null) return missing(rootView, no.rensavo.R.id.cover_view);
    android.widget.TextView releaseTitle = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.title);
    if (releaseTitle == null) return missing(rootView, no.rensavo.R.id.title);
    // Needs a ConstraintLayout root; any other root type fails this cast.
    return new ViewReleasePanelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionIcon, releasePanelCover, releaseTitle);
  }

  /**
   * Throws every time, with the id's resource name in the NullPointerException message.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
