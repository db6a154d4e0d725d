/*
 * Inflates or binds a play button row made of an action icon and action text inside a
 * LinearLayout. Both inflate overloads finish in bind, which requires both children and throws
 * NullPointerException for the first missing id.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_bt_play.xml (the views the code uses). */
public final class ViewBtPlayBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivActionIcon;

  @NonNull
  public final android.widget.TextView tvActionText;

  private ViewBtPlayBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivActionIcon, @NonNull android.widget.TextView tvActionText) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionText = tvActionText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBtPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBtPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false plus the addView below returns the row itself, where true would return the
    // parent.
    View root = inflater.inflate(no.rensavo.R.layout.view_bt_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBtPlayBinding bind(@NonNull View rootView) {
    // The icon is checked first; if both children are absent, only iv_action_icon is named in the
    // error.
    android.widget.ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.iv_action_icon);
    if (ivActionIcon == null) return missing(rootView, no.rensavo.R.id.iv_action_icon);
    android.widget.TextView tvActionText = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.tv_action_text);
    if (tvActionText == null) return missing(rootView, no.rensavo.R.id.tv_action_text);
    // The LinearLayout cast comes after the lookups, so a wrong root type throws
    // ClassCastException only once both children are found.
    return new ViewBtPlayBinding((android.widget.LinearLayout) rootView, ivActionIcon, tvActionText);
  }

  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
