/*
 * Binds a search history row: a LinearLayout root holding one TextView. inflate inflates without
 * attaching, then adds the view when asked. bind finds the text view among the root's descendants
 * and throws a NullPointerException naming the id if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of res/layout/search_history_item.xml (the views the code uses). */
public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView text;

  private SearchHistoryItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(no.rensavo.R.layout.search_history_item, parent, false);
    if (attachToParent) {
      // Precondition: with attachToParent true, parent must be non-null, because addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    android.widget.TextView text = ViewBindings.findChildViewById(rootView, no.rensavo.R.id.text);
    if (text == null) return missing(rootView, no.rensavo.R.id.text);
    return new SearchHistoryItemBinding((android.widget.LinearLayout) rootView, text);
  }

  /**
   * Generic so that bind can return its result; it always throws, and the return type only
   * satisfies the compiler.
   */
  private static <T> T missing(View rootView, int id) {
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
