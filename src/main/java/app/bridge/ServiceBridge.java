/*
 * Contract for a named bridge that creates a session for a Progress and a source URL, and that
 * registers credentials listeners.
 */
package app.bridge;

import app.model.Progress;
import app.progresssync2.CredentialsListener;
import app.progress.dispatch.pending.PendingDispatchResult;

public interface ServiceBridge {

    String getName();

    PendingDispatchResult createSession(Progress progress, String sourceUrl);

    void register(CredentialsListener listener);
}
