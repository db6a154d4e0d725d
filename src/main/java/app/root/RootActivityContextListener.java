/*
 * Injects the activity the first time a context is available. It casts the activity's generated
 * component to RootActivityInjector and the activity to RootActivity.
 */
package app.root;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import no.rensavo.presentation.RootActivity;

public final class RootActivityContextListener implements OnContextAvailableListener {

    public final InjectableRootActivity activity;

    public RootActivityContextListener(
            final InjectableRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(final Context context) {
        // Inject only once, on the first available context
        if (!activity.injected) {
            // The flag is set before injecting, so a later callback skips injection even if this
            // one throws.
            activity.injected = true;
            ((RootActivityInjector) activity.generatedComponent()).inject((RootActivity) activity);
        }
    }
}
