/*
 * Wraps the stacked cover layout: three covers drawn over each other plus a separate image, each
 * as a typed field. The three covers are also gathered in one list so they can be handled in a
 * loop. inflate creates the tree and calls bind, which finds every child by id and throws on the
 * first missing one. The constructor then builds the list from the same view objects.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/view_stack_cover.xml (the views the code uses). */
public final class ViewStackCoverBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView stackedCover1;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView stackedCover2;

  @NonNull
  public final no.rensavo.presentation.common.view.CoverView stackedCover3;

  /**
   * Bound from the view with id unload_button.
   */
  @NonNull
  public final android.widget.ImageView noCover;

  /** The three stacked covers, shown together. */
  @NonNull
  public final java.util.List<View> groupCover;

  public ViewStackCoverBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull no.rensavo.presentation.common.view.CoverView stackedCover1, @NonNull no.rensavo.presentation.common.view.CoverView stackedCover2, @NonNull no.rensavo.presentation.common.view.CoverView stackedCover3, @NonNull android.widget.ImageView noCover) {
    this.rootView = rootView;
    this.stackedCover1 = stackedCover1;
    this.stackedCover2 = stackedCover2;
    this.stackedCover3 = stackedCover3;
    this.noCover = noCover;
    // Arrays.asList gives a fixed-size list in the order base, middle, top. set works, but add or
    // remove throw UnsupportedOperationException. The list holds the same objects as the three
    // fields, so a change made through either shows on both.
    this.groupCover = java.util.Arrays.<View>asList(stackedCover1, stackedCover2, stackedCover3);
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStackCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStackCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout parameters. addView below
    // attaches the root when the flag is true.
    View root = inflater.inflate(no.rensavo.R.layout.view_stack_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStackCoverBinding bind(@NonNull View rootView) {
    // Ids are checked in the order base_cover, middle_cover, top_cover, unload_button. The first
    // missing one makes missing throw.
    no.rensavo.presentation.common.view.CoverView stackedCover1 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.base_cover);
    if (stackedCover1 == null) return missing(rootView, no.rensavo.R.id.base_cover);
    no.rensavo.presentation.common.view.CoverView stackedCover2 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.middle_cover);
    if (stackedCover2 == null) return missing(rootView, no.rensavo.R.id.middle_cover);
    no.rensavo.presentation.common.view.CoverView stackedCover3 = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.top_cover);
    if (stackedCover3 == null) return missing(rootView, no.rensavo.R.id.top_cover);
    android.widget.ImageView noCover = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.unload_button);
    if (noCover == null) return missing(rootView, no.rensavo.R.id.unload_button);
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ViewStackCoverBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, stackedCover1, stackedCover2, stackedCover3, noCover);
  }

  /**
   * Never returns. Its message names the missing id, e.g. "no.rensavo:id/top_cover".
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
