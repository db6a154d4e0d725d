/*
 * Inflates or binds a download indicator made of an icon, a progress bar and a text inside a
 * LinearLayout. bind requires all three, checking icon, then progress, then text, and throws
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

/** View binding of res/layout/view_download.xml (the views the code uses). */
public final class ViewDownloadBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final android.widget.TextView text;

  private ViewDownloadBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.ProgressBar progress, @NonNull android.widget.TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.text = text;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but attaching is left to the addView below, so the return
    // value is always the inflated root.
    View root = inflater.inflate(no.rensavo.R.layout.view_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadBinding bind(@NonNull View rootView) {
    android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.icon);
    if (icon == null) return missing(rootView, no.rensavo.R.id.icon);
    // If icon is found but progress and text are both missing, the error names progress and text
    // is never checked.
    android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.progress);
    if (progress == null) return missing(rootView, no.rensavo.R.id.progress);
    android.widget.TextView text = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.text);
    if (text == null) return missing(rootView, no.rensavo.R.id.text);
    // The root cast to LinearLayout runs last and throws ClassCastException for any other root
    // type.
    return new ViewDownloadBinding((android.widget.LinearLayout) rootView, icon, progress, text);
  }

  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
