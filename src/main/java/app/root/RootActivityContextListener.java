package app.root;

import activity.HostActivity;

import listener.ContextReadyListener;

import no.rensavo.presentation.RootActivity;

public final class RootActivityContextListener implements ContextReadyListener {

    public final InjectableRootActivity activity;

    public RootActivityContextListener(
            final InjectableRootActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextReady(final HostActivity host) {
        // Inject only once, on the first available context
        if (!activity.injected) {
            // The flag is set before injecting, so a later context callback never injects again,
            // even if injection throws.
            activity.injected = true;
            ((RootActivityInjector) activity.getComponent()).inject((RootActivity) activity);
        }
    }
}
