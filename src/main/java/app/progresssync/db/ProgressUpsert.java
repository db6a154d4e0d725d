/*
 * Room insertion adapter that writes a ProgressRecord into the progress table with INSERT OR
 * REPLACE, so a conflicting row is replaced rather than rejected. bind maps the record's nine
 * fields onto the placeholders in column-list order, using SQL NULL for nullable fields and
 * storing the date as the timestamp DateConverter produces.
 */
package app.progresssync.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.progresssync.converter.DateConverter;
import app.progresssync.model.ProgressRecord;

import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase_Impl;

@SuppressWarnings("unchecked")
public final class ProgressUpsert extends EntityInsertionAdapter {
    public final ProgressDao2 database;

    @Override
    public String createQuery() {
        // The column list fixes the 1-based bind indexes used in bind, for example progress_id at
        // 1 and position_type at 9.
        return "INSERT OR REPLACE INTO `progress` (`progress_id`,`date_changed`," +
                "`entity_type`,`entity_identifier`,`user_id`,`stop_position`," +
                "`position_selector`,`position_ratio`,`position_type`) " +
                "VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object entity) {
        ProgressRecord progress = (ProgressRecord) entity;

        String progress_id = progress.progressId;
        if (progress_id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, progress_id);
        }

        DateConverter dateConverter = database.dateConverter;
        Long dateTimestamp = DateConverter.toTimestamp(progress.dateChanged);
        // When toTimestamp returns null, date_changed is stored as NULL.
        if (dateTimestamp == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, dateTimestamp);
        }

        // Columns 3 to 5 are bound without a null check, so entityType, entityIdentifier and
        // userId are expected to be non-null.
        statement.bindString(3, progress.entityType);

        statement.bindString(4, progress.entityIdentifier);

        statement.bindString(5, progress.userId);

        Integer stop_position = progress.stopPosition;
        if (stop_position == null) {
            statement.bindNull(6);
        } else {
            // The Integer is widened to long for binding.
            statement.bindLong(6, stop_position.intValue());
        }

        String position_selector = progress.positionSelector;
        if (position_selector == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, position_selector);
        }

        Float position_ratio = progress.positionRatio;
        if (position_ratio == null) {
            statement.bindNull(8);
        } else {
            // The Float is widened to double, so 0.1f is stored as 0.10000000149011612, not 0.1.
            statement.bindDouble(8, position_ratio.floatValue());
        }

        String position_type = progress.positionType;
        if (position_type == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, position_type);
        }
    }

    public ProgressUpsert(ProgressDao2 progressDao, ClientDatabase_Impl clientDatabase_impl) {
        super(clientDatabase_impl);
        database = progressDao;
    }
}
