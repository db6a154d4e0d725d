package app.data.dao;

import app.data.adapter.ActorInsertAdapter;
import app.entity.ActorEntity;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

public final class InsertReturningIdCallable implements Callable {
    public final ActorDaoImpl dao;
    public final ActorEntity entity;

    public InsertReturningIdCallable(ActorDaoImpl dao, ActorEntity entity){ this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() throws Exception {
        ActorDaoImpl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();

        Long id;
        try {
            ActorInsertAdapter adapter = dao.actorInsertion;
            ActorEntity entity = this.entity;
            SupportSQLiteStatement stmt = adapter.acquire();
            long rowId;
            try {
                adapter.bind(stmt, entity);
                // The row id is read from executeInsert while stmt is still held; release(stmt) runs afterwards,
                // even on failure.
                rowId = stmt.executeInsert();
            } finally {
                adapter.release(stmt);
            }

            id = rowId;
            // setTransactionSuccessful is reached only after executeInsert returned; endTransaction in finally runs whether or not the insert
            // threw.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return id;
    }
}
