/*
 * Callbacks through which reader code reports a changed publication tag, its loading state and its
 * visibility.
 */
package app.reader3;

import app.reader.ReaderItemTag;

public interface ReaderCallbacks {
    void onPublicationChanged(ReaderItemTag readerItemTag);

    void setLoading(boolean z);

    void setVisible(boolean z);
}
