/*
 * Inflates a share row whose root view is itself the title text, so the binding wraps one
 * MaterialTextView; there is no separate bind, and inflate builds the binding directly.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/** View binding of res/layout/share_item.xml (sharing.ShareReleaseAdapter). */
public final class ShareItemBinding implements ViewBinding {
  @NonNull private final MaterialTextView rootView;
  @NonNull public final MaterialTextView tvTitle;

  private ShareItemBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
    // tvTitle and rootView are the same object.
    this.tvTitle = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(no.rensavo.R.layout.share_item, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) parent.addView(root);
    return new ShareItemBinding((MaterialTextView) root);
  }
}
