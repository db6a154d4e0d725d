/*
 * Binds a PriceEntity to an INSERT OR REPLACE into the price table, so a new row replaces any
 * existing row with the same key.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.PriceEntity;

public final class PriceInsertAdapter extends EntityInsertionAdapter<PriceEntity> {
    public PriceInsertAdapter(
            RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatementVar, PriceEntity priceEntity) {
        sqliteStatementVar.bindString(1, priceEntity.releaseId);
        sqliteStatementVar.bindString(2, priceEntity.currency);
        // The float price is widened to double, so 9.99f binds as the double nearest that float,
        // not exactly 9.99.
        sqliteStatementVar.bindDouble(3, (double) priceEntity.price);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `price` (`release_id`,`currency`,`price`) VALUES (?,?,?)";
    }

}
