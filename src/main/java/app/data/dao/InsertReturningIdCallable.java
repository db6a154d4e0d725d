package app.data.dao;

import app.data.adapter.ActorInsertAdapter;
import app.entity.ActorEntity;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class InsertReturningIdCallable implements Callable {
    public final ActorDaoImpl dao;
    public final ActorEntity entity;

    public InsertReturningIdCallable(ActorDaoImpl dao, ActorEntity entity){ this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() throws Exception {
        ActorDaoImpl dao = this.dao;
        I1.q_2 database = dao.database;
        database.c();

        Long id;
        try {
            ActorInsertAdapter adapter = dao.actorInsertion;
            ActorEntity entity = this.entity;
            SupportSQLiteStatement stmt = adapter.a();
            long rowId;
            try {
                adapter.d(stmt, entity);
                // The row id is read from o0 while stmt is still held; c(stmt) runs afterwards,
                // even on failure.
                rowId = stmt.executeInsert();
            } finally {
                adapter.c(stmt);
            }

            id = rowId;
            // q is reached only after o0 returned; k in finally runs whether or not the insert
            // threw.
            database.q();
        } finally {
            database.k();
        }

        return id;
    }
}
