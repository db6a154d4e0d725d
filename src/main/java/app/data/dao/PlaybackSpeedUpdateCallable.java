/*
 * Writes one playback speed row as a Callable that returns Unit. The owner DAO's insertion adapter
 * runs inside a transaction on the owner's database.
 */
package app.data.dao;

import app.entity.PlaybackSpeedEntity;
import java.util.concurrent.Callable;
import kotlin.Unit;

/** Writes one playback speed row through the DAO's insertion adapter, in a transaction. */
public final class PlaybackSpeedUpdateCallable implements Callable<Unit> {
    public final PlaybackSpeedDaoImpl owner;
    public final PlaybackSpeedEntity item;

    public PlaybackSpeedUpdateCallable(PlaybackSpeedDaoImpl owner, PlaybackSpeedEntity item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public Unit call() {
        owner.database.beginTransaction();
        try {
            owner.__insertionAdapterOfPlaybackSpeedEntity.insert(item);
            // Reached only if insert returns, so a throwing insert leaves the transaction unmarked
            // and endTransaction rolls it back.
            owner.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            owner.database.endTransaction();
        }
    }
}
