/*
 * Writes one SeriesEntity through the owner's SeriesInsertAdapter inside a manual transaction and
 * returns Unit. Because that adapter uses INSERT OR REPLACE, a conflicting row is replaced rather
 * than rejected.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.entity.SeriesEntity;
import app.progress5.SeriesDaoImpl;
import kotlin.Unit;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class SeriesUpsertCallable implements Callable {
    public final SeriesEntity series;
    public final SeriesDaoImpl owner;

    public SeriesUpsertCallable(SeriesDaoImpl owner, SeriesEntity entity) {
        this.owner = owner;
        this.series = entity;
    }

    @Override
    public final Object call() throws Exception {

        RoomDatabase database = (BeatDatabase_Impl) owner.database;
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // rolls the write back.
        database.beginTransaction();
        try {
            SeriesInsertAdapter _this = (SeriesInsertAdapter) owner.runner;
            _this.insert(series);

            database.setTransactionSuccessful();
            Unit result = Unit.INSTANCE;
            return result;
        } finally {
            database.endTransaction();
        }

    }


}
