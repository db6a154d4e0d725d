/*
 * Binds the search screen to its search field, hint panel with history list, message and
 * no-results labels, progress bar and results list. bind resolves each view in turn and throws
 * through missing at the first one that is absent. It builds the object only after every lookup
 * succeeds, so a binding never exists with a null field. Both inflate overloads end in bind, so
 * every path checks the layout the same way.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/fragment_search.xml (the views the code uses). */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final no.rensavo.presentation.common.view.BeatSearchView searchView;

  @NonNull
  public final android.widget.LinearLayout hintView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView historyList;

  @NonNull
  public final android.widget.TextView messageView;

  @NonNull
  public final android.widget.TextView noResultsView;

  @NonNull
  public final android.widget.ProgressBar progressView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentSearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull no.rensavo.presentation.common.view.BeatSearchView searchView, @NonNull android.widget.LinearLayout hintView, @NonNull androidx.recyclerview.widget.RecyclerView historyList, @NonNull android.widget.TextView messageView, @NonNull android.widget.TextView noResultsView, @NonNull android.widget.ProgressBar progressView, @NonNull androidx.recyclerview.widget.RecyclerView contentView) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.hintView = hintView;
    this.historyList = historyList;
    this.messageView = messageView;
    this.noResultsView = noResultsView;
    this.progressView = progressView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root gets no layout parameters
   * from a parent.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than the
    // parent, which is what bind needs; attaching, if asked for, happens next.
    View root = inflater.inflate(no.rensavo.R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches below the root by id. The order of these checks
    // decides which id is reported when several are absent, and search_view is checked first.
    no.rensavo.presentation.common.view.BeatSearchView searchView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.search_view);
    if (searchView == null) return missing(rootView, no.rensavo.R.id.search_view);
    android.widget.LinearLayout hintView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.hint_view);
    if (hintView == null) return missing(rootView, no.rensavo.R.id.hint_view);
    androidx.recyclerview.widget.RecyclerView historyList = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.history_list);
    if (historyList == null) return missing(rootView, no.rensavo.R.id.history_list);
    android.widget.TextView messageView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.message_view);
    if (messageView == null) return missing(rootView, no.rensavo.R.id.message_view);
    android.widget.TextView noResultsView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.no_results_view);
    if (noResultsView == null) return missing(rootView, no.rensavo.R.id.no_results_view);
    android.widget.ProgressBar progressView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.progress_view);
    if (progressView == null) return missing(rootView, no.rensavo.R.id.progress_view);
    androidx.recyclerview.widget.RecyclerView contentView = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.content_view);
    if (contentView == null) return missing(rootView, no.rensavo.R.id.content_view);
    // The cast comes after all lookups, so a root that is not a LinearLayout but has every child
    // fails here with ClassCastException.
    return new FragmentSearchBinding((android.widget.LinearLayout) rootView, searchView, hintView, historyList, messageView, noResultsView, progressView, contentView);
  }

  /**
   * Always throws NullPointerException naming the resource. The generic return type only lets bind
   * write return missing(...) for its own result type.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
