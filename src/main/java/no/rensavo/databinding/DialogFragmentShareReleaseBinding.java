/*
 * Ties the share dialog's root to its cover, title, author line, progress bar and target list. The
 * constructor is private, so bind is the only way to build the binding, and it resolves every view
 * once.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/** View binding of res/layout/dialog_fragment_share_release.xml (sharing.ShareReleaseDialogFragment). */
public final class DialogFragmentShareReleaseBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  /**
   * This is a nested binding, not a view: the included cover layout gets its own binding object,
   * and its inner views are reached through it.
   */
  @NonNull public final ViewCoverBinding cover;
  @NonNull public final TextView title;
  /**
   * This field is filled from the share_authors id, and the recycler field below comes from
   * share_targets.
   */
  @NonNull public final ChainTextView elements;
  @NonNull public final ProgressBar progress;
  @NonNull public final RecyclerView recycler;

  private DialogFragmentShareReleaseBinding(@NonNull LinearLayout rootView, @NonNull ViewCoverBinding cover, @NonNull TextView title,
      @NonNull ChainTextView elements, @NonNull ProgressBar progress, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.elements = elements;
    this.progress = progress;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareReleaseBinding bind(@NonNull View rootView) {
    // The cover's root is found by share_cover and handed to ViewCoverBinding.bind, so the cover's
    // own views are resolved before this binding is constructed.
    return new DialogFragmentShareReleaseBinding((LinearLayout) rootView,
        ViewCoverBinding.bind(rootView.findViewById(no.rensavo.R.id.share_cover)),
        rootView.findViewById(no.rensavo.R.id.share_title),
        rootView.findViewById(no.rensavo.R.id.share_authors),
        rootView.findViewById(no.rensavo.R.id.share_progress),
        rootView.findViewById(no.rensavo.R.id.share_targets));
  }
}
