/*
 * Single-method contract for running injection on a BeatApplication instance.
 */
package analytics;

import no.rensavo.BeatApplication;

public interface AnalyticsApplicationInjector {
    void injectApplication(BeatApplication beatApplication);
}
