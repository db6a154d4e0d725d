/*
 * Binds a ReleaseSummary to the twelve placeholders of an INSERT OR REPLACE into the release
 * table, so a release whose key already exists is overwritten as a whole. release_id, title and
 * type are bound directly; each other text field binds NULL when absent. Dates are stored as text,
 * and the optional series entry fills two columns.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.time.LocalDate;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReleaseInsertAdapter extends EntityInsertionAdapter<ReleaseSummary> {
    public final ReleaseDaoImpl dao;

    public ReleaseInsertAdapter(ReleaseDaoImpl releaseDaoImpl, BeatDatabase_Impl beatDatabaseImpl) {
        super(beatDatabaseImpl);
        this.dao = releaseDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatementVar, ReleaseSummary releaseSummary) {
        sqliteStatementVar.bindString(1, releaseSummary.releaseId);
        sqliteStatementVar.bindString(2, releaseSummary.title);
        sqliteStatementVar.bindString(3, releaseSummary.type);
        // Positions 4 to 7 follow the same pattern: a null string binds NULL, otherwise the string
        // itself is bound.
        String str = releaseSummary.copyright;
        if (str == null) {
            sqliteStatementVar.bindNull(4);
        } else {
            sqliteStatementVar.bindString(4, str);
        }
        String str2 = releaseSummary.description;
        if (str2 == null) {
            sqliteStatementVar.bindNull(5);
        } else {
            sqliteStatementVar.bindString(5, str2);
        }
        String str3 = releaseSummary.language;
        if (str3 == null) {
            sqliteStatementVar.bindNull(6);
        } else {
            sqliteStatementVar.bindString(6, str3);
        }
        String str4 = releaseSummary.originalTitle;
        if (str4 == null) {
            sqliteStatementVar.bindNull(7);
        } else {
            sqliteStatementVar.bindString(7, str4);
        }
        // release_date is stored as LocalDate.toString() text, in ISO-8601 year-month-day form.
        LocalDate localDate = releaseSummary.releaseDate;
        String localDate2 = localDate != null ? localDate.toString() : null;
        if (localDate2 == null) {
            sqliteStatementVar.bindNull(8);
        } else {
            sqliteStatementVar.bindString(8, localDate2);
        }
        // media_available_from holds the string that Converters.fromOffsetDateTime returns; a null
        // result binds NULL.
        String e = Converters.fromOffsetDateTime(releaseSummary.mediaAvailableFrom);
        if (e == null) {
            sqliteStatementVar.bindNull(9);
        } else {
            sqliteStatementVar.bindString(9, e);
        }
        String str5 = releaseSummary.url;
        if (str5 == null) {
            sqliteStatementVar.bindNull(10);
        } else {
            sqliteStatementVar.bindString(10, str5);
        }
        // With a series, series_id is bound and release_number is NULL when the entry has no
        // number; without a series both columns are NULL. For example, an entry with releaseNumber
        // 3 binds its seriesId and 3.
        SeriesEntryEntity seriesEntryEntity = releaseSummary.series;
        if (seriesEntryEntity != null) {
            sqliteStatementVar.bindString(11, seriesEntryEntity.seriesId);
            Integer releaseNumber = seriesEntryEntity.releaseNumber;
            if (releaseNumber == null) {
                sqliteStatementVar.bindNull(12);
            } else {
                sqliteStatementVar.bindLong(12, (long) releaseNumber.intValue());
            }
        } else {
            sqliteStatementVar.bindNull(11);
            sqliteStatementVar.bindNull(12);
        }
    }

    @Override
    public final String createQuery() {
        // This column order sets the bind positions used above, so adding a column means shifting
        // the indexes in bind.
        return "INSERT OR REPLACE INTO `release` (`release_id`,`title`,`type`,`copyright`,`description`,`language`,`original_title`,`release_date`,`media_available_from`,`url`,`series_id`,`release_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
