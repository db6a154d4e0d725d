/*
 * Media browser service base that creates its Hilt ServiceComponentManager on first demand.
 * Through that manager it injects the concrete PlaybackService once, in onCreate, before the
 * superclass's own setup runs.
 */
package app.playback;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import no.rensavo.data.playback.PlaybackService;

public abstract class PlaybackServiceBase extends androidx.media.MediaBrowserServiceCompat implements GeneratedComponentManager<Object> {
    /**
     * Declared volatile so the double-checked creation in generatedComponent hands other threads a
     * fully built manager.
     */
    public volatile ServiceComponentManager component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ServiceComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag stops a second injection; the cast fails unless this object is a
        // PlaybackService.
        if (!injected) {
            injected = true;
            ((PlaybackServiceAttacher) generatedComponent()).attachService((PlaybackService) this);
        }
        super.onCreate();
    }
}
