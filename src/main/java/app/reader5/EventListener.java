/*
 * Callback interface that is handed a ReaderEventListener through onEvent.
 */
package app.reader5;

import reader2.ReaderEventListener;

public interface EventListener {
    void onEvent(ReaderEventListener readerEventListener);
}
