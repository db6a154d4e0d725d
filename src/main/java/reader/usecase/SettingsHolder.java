/*
 * Holds one ReaderSyncManager, fixed at construction, as its only field.
 */
package reader.usecase;

import app.reader3.ReaderSyncManager;

public final class SettingsHolder {
    public final ReaderSyncManager source;

    public SettingsHolder(ReaderSyncManager readerSyncManager) {
        this.source = readerSyncManager;
    }
}
