/*
 * Wraps a single Context reference in a final field for sharing.
 */
package app.tagmanager;

import android.content.Context;

/**
 * Holds a Context.
 */
public final class ContextHolder {
  public final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }
}
