/*
 * Writes one MediaProgressEntity through the media progress DAO's upsert adapter inside a
 * transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import app.entity.MediaProgressEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReleaseWriteCallable implements Callable {
    public final MediaProgressDaoImpl dao;
    /**
     * The entity passed to the adapter; the constructor stores it without a check.
     */
    public final MediaProgressEntity release;

    public ReleaseWriteCallable(MediaProgressDaoImpl mediaProgressDaoImpl, MediaProgressEntity mediaProgressEntity) {
        this.dao = mediaProgressDaoImpl;
        this.release = mediaProgressEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        MediaProgressDaoImpl mediaProgressDaoImpl = this.dao;
        RoomDatabase roomDatabase = mediaProgressDaoImpl.database;
        // The write runs between beginTransaction and endTransaction on the DAO's database.
        roomDatabase.beginTransaction();
        try {
            // What happens when a row with the same key exists is decided by the adapter; if
            // insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
            mediaProgressDaoImpl.__upsertAdapterOfMediaProgressEntity.insert(this.release);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
