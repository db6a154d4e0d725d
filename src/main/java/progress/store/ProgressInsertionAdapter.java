/*
 * Writes a ProgressRecord into the progress table, replacing any row that clashes on a unique key.
 * Room calls createQuery for the SQL and bind for each record, so bind must fill the ten
 * placeholders in the column order listed there; nullable fields become SQL NULL, dates become
 * epoch milliseconds and the boolean becomes 1 or 0.
 */
package progress.store;

import java.time.Instant;
import java.time.OffsetDateTime;

import app.progresssync.converter.DateConverter;
import progress.entity.ProgressRecord;
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase_Impl;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class ProgressInsertionAdapter extends EntityInsertionAdapter {
    public final ProgressDaoImpl dao;

    @Override
    public final String createQuery() {
        // With OR REPLACE, SQLite deletes a conflicting row and inserts this one, so a repeated
        // save overwrites instead of failing.
        return "INSERT OR REPLACE INTO `progress` (`progress_id`,`date_changed`,`entity_type`,`entity_identifier`,`user_id`,`stop_position`,`pending_dispatch`,`position_selector`,`position_ratio`,`position_type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        ProgressRecord entity = (ProgressRecord) value;


        if (entity.progressId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.progressId);
        }

        DateConverter timestampHelper = this.dao.timestampHelper;
        OffsetDateTime dateChanged = entity.dateChanged;
        // Milliseconds since the epoch, matching how the query callables read date_changed back;
        // an instant 1.5 s after the epoch binds 1500.
        Long timestampMillisec = null;
        if (dateChanged != null) {
            Instant instant = dateChanged.toInstant();
            if (instant != null) {
                timestampMillisec = Long.valueOf(instant.toEpochMilli());
            }
        }

        if (timestampMillisec == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, timestampMillisec.longValue());
        }


        // These three key columns are bound without a null check.
        statement.bindString(3, entity.entityType);
        statement.bindString(4, entity.entityIdentifier);
        statement.bindString(5, entity.userId);


        Integer stopPosition = entity.stopPosition;
        if (stopPosition == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, stopPosition.longValue());
        }

        // Stored as 1 or 0; the readers treat any nonzero value as true.
        statement.bindLong(7, (long) (entity.pendingDispatch ? 1 : 0));


        String positionSelector = entity.positionSelector;
        if (positionSelector == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, positionSelector);
        }

        Float positionRatio = entity.positionRatio;
        if (positionRatio == null) {
            statement.bindNull(9);
        } else {
            // The Float is widened to double for binding, so 0.25f is stored as 0.25.
            statement.bindDouble(9, positionRatio.floatValue());
        }


        String positionType = entity.positionType;
        if (positionType == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, positionType);
        }
    }

    public ProgressInsertionAdapter(ProgressDaoImpl dao, DispatcherDatabase_Impl impl) {
        super(impl);
        this.dao = dao;
    }

}
