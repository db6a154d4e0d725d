/*
 * Registry of ReaderEventListener objects in a copy-on-write set, so duplicates are dropped and
 * iteration tolerates concurrent changes.
 */
package reader2;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ReaderListenerRegistry {
    public final CopyOnWriteArraySet<ReaderEventListener> listeners = new CopyOnWriteArraySet<>();
}
