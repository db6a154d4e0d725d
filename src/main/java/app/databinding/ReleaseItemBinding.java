/*
 * Wraps one row of the editable release list. inflate builds item_editable_release, and bind looks
 * up eight required children in a fixed order, throws at the first one that is absent, and casts
 * the root to LinearLayout only after all are found. The private constructor stores what bind
 * found, so every public field refers to a view inside this row.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/item_editable_release.xml (the views the code uses). */
public final class ReleaseItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView cover;

  @NonNull
  public final android.widget.TextView numberText;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final no.rensavo.presentation.common.view.textview.ChainTextView authors;

  @NonNull
  public final android.widget.TextView mediaAvailable;

  @NonNull
  public final android.widget.TextView downloadText;

  @NonNull
  public final android.widget.ImageView finishedIcon;

  @NonNull
  public final android.widget.ImageButton actionButton;

  /**
   * Parameter order matches the lookup order in bind, and every argument is required non-null.
   */
  private ReleaseItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull no.rensavo.presentation.common.view.CoverView cover, @NonNull android.widget.TextView numberText, @NonNull android.widget.TextView title, @NonNull no.rensavo.presentation.common.view.textview.ChainTextView authors, @NonNull android.widget.TextView mediaAvailable, @NonNull android.widget.TextView downloadText, @NonNull android.widget.ImageView finishedIcon, @NonNull android.widget.ImageButton actionButton) {
    this.rootView = rootView;
    this.cover = cover;
    this.numberText = numberText;
    this.title = title;
    this.authors = authors;
    this.mediaAvailable = mediaAvailable;
    this.downloadText = downloadText;
    this.finishedIcon = finishedIcon;
    this.actionButton = actionButton;
  }

  /**
   * Narrows ViewBinding's getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReleaseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // addView then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(no.rensavo.R.layout.item_editable_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReleaseItemBinding bind(@NonNull View rootView) {
    // The lookup searches the root's children by id and yields null when none matches. The result
    // is cast to the variable's type at assignment, so a view of another class under that id
    // throws ClassCastException here.
    no.rensavo.presentation.common.view.CoverView cover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.cover);
    if (cover == null) return missing(rootView, no.rensavo.R.id.cover);
    android.widget.TextView numberText = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.number_text);
    if (numberText == null) return missing(rootView, no.rensavo.R.id.number_text);
    android.widget.TextView title = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.title);
    if (title == null) return missing(rootView, no.rensavo.R.id.title);
    no.rensavo.presentation.common.view.textview.ChainTextView authors = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.authors);
    if (authors == null) return missing(rootView, no.rensavo.R.id.authors);
    android.widget.TextView mediaAvailable = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.media_available);
    if (mediaAvailable == null) return missing(rootView, no.rensavo.R.id.media_available);
    android.widget.TextView downloadText = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.download_text);
    if (downloadText == null) return missing(rootView, no.rensavo.R.id.download_text);
    android.widget.ImageView finishedIcon = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.finished_icon);
    // For example, a layout with no finished_icon passes the first six checks, then throws
    // "Missing required view with ID: <package>:id/finished_icon", and action_button is never
    // searched.
    if (finishedIcon == null) return missing(rootView, no.rensavo.R.id.finished_icon);
    android.widget.ImageButton actionButton = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.action_button);
    if (actionButton == null) return missing(rootView, no.rensavo.R.id.action_button);
    // The root cast comes last, so a missing child is reported before a root of the wrong type.
    return new ReleaseItemBinding((android.widget.LinearLayout) rootView, cover, numberText, title, authors, mediaAvailable, downloadText, finishedIcon, actionButton);
  }

  /**
   * Always throws and never returns. The generic T lets each check in bind write "return
   * missing(...)".
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
