/*
 * Inserts one SearchQueryEntity through the DAO's insertion adapter inside an explicit transaction
 * and returns Unit. The transaction is marked successful only after the insert returns and is
 * ended in a finally, so an insert that throws is rolled back.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import app.entity.SearchQueryEntity;
import java.util.concurrent.Callable;
import kotlin.Unit;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import reader.usecase.SearchQueryDaoImpl;

/** Stores one search query through the DAO's insertion adapter, in a transaction. */
public final class SearchQueryTransactionCallable implements Callable<Unit> {
    public final SearchQueryDaoImpl dao;
    public final SearchQueryEntity entity;

    public SearchQueryTransactionCallable(SearchQueryDaoImpl dao, SearchQueryEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit call() {
        // The casts give the DAO's database and adapter fields the types this call uses.
        BeatDatabase_Impl database = (BeatDatabase_Impl) dao.__db;
        database.beginTransaction();
        try {
            ((EntityInsertionAdapter<SearchQueryEntity>) dao.__insertAdapterOfSearchQueryEntity).insert(entity);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
