/*
 * Lazily creates and caches the java.util.logging Logger named after FutureBase, using
 * double-checked locking on a volatile field.
 */
package util.concurrent;

import java.util.logging.Logger;

public final class LoggerHolder {

    public final String loggerName = FutureBase.class.getName();

    public volatile Logger logger;

    public final Logger getLogger() {
        // Fast path: once the field is set, readers return it without taking the lock.
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        synchronized (this) {
            // Checking again under the lock stops a second thread from overwriting a logger that
            // was set while it waited.
            Logger current = this.logger;
            if (current != null) {
                return current;
            }
            Logger created = Logger.getLogger(this.loggerName);
            this.logger = created;
            return created;
        }
    }
}
