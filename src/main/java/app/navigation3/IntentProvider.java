/*
 * Destination that is opened by building an Intent from a Context.
 */
package app.navigation3;

import android.content.Context;
import android.content.Intent;

import destination.Destination;

public interface IntentProvider extends Destination {
   Intent createIntent(Context context);
}
