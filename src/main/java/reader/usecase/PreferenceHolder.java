/*
 * Holds one ReaderSyncManager, fixed at construction, as its only field.
 */
package reader.usecase;

import app.reader3.ReaderSyncManager;

public final class PreferenceHolder {
    public final ReaderSyncManager source;

    public PreferenceHolder(ReaderSyncManager readerSyncManager) {
        this.source = readerSyncManager;
    }
}
