/*
 * Member-injection hook that a component implements to inject a RootActivity.
 */
package app.root;

import no.rensavo.presentation.RootActivity;

public interface RootActivityInjector {
    void inject(RootActivity activity);
}
