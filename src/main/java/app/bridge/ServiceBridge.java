package app.bridge;

import app.model.Progress;
import app.progresssync2.CredentialsListener;
import app.progresssync2.SyncSession;

/**
 * Implementations give a name and open one sync session per call.
 */
public interface ServiceBridge {

    String getName();

    SyncSession createSession(Progress progress, String sourceUrl);

    void register(CredentialsListener listener);
}
