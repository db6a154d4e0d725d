/*
 * Maps every row of a release query to a ReleaseSummary, with an optional embedded
 * SeriesEntryEntity, and returns them as a list in cursor order. Column positions are looked up
 * once by name before the loop and reused for each row; an empty result yields an empty list. The
 * cursor is always closed, but the query itself is released only when the callable is finalized,
 * so repeated calls can run the same bound query.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseRowsCallable implements Callable {
   public final RoomSQLiteQuery statement;
   public final ReleaseDaoImpl owner;

   public ReleaseRowsCallable(ReleaseDaoImpl owner, RoomSQLiteQuery statement) {
      this.owner = owner;
      this.statement = statement;
   }

   @Override
   public final void finalize() {
      this.statement.release();
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = DBUtil.query(this.owner.database, this.statement, false);

      ArrayList releases;
      try {
         // getColumnIndexOrThrow fails at once if the query does not select a column of that name,
         // so all twelve columns must be in the result.
         int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
         int copyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
         int originalTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
         int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
         int mediaAvailableFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
         int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
         int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
         int releaseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
         // The list is presized to the row count, since exactly one summary is added per row.
         releases = new ArrayList(cursor.getCount());

         while (cursor.moveToNext()) {
            SeriesEntryEntity seriesEntry;
            String releaseId;
            String title;
            String type;
            String copyright;
            String description;
            String language;
            String originalTitle;
            LocalDate releaseDate;
            OffsetDateTime mediaAvailableFrom;
            String url;
            // The readSeries block lets the branch that builds a series entry skip the final
            // assignment of null.
            readSeries: {
               // release_id, title and type are read with no null check; the other plain text
               // columns become null when the column is NULL.
               releaseId = cursor.getString(releaseIdIndex);
               title = cursor.getString(titleIndex);
               type = cursor.getString(typeIndex);
               if (cursor.isNull(copyrightIndex)) {
                  copyright = null;
               } else {
                  copyright = cursor.getString(copyrightIndex);
               }

               if (cursor.isNull(descriptionIndex)) {
                  description = null;
               } else {
                  description = cursor.getString(descriptionIndex);
               }

               if (cursor.isNull(languageIndex)) {
                  language = null;
               } else {
                  language = cursor.getString(languageIndex);
               }

               if (cursor.isNull(originalTitleIndex)) {
                  originalTitle = null;
               } else {
                  originalTitle = cursor.getString(originalTitleIndex);
               }

               String text;
               if (cursor.isNull(releaseDateIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(releaseDateIndex);
               }

               // Dates arrive as text and are parsed by Converters, and a NULL column passes null
               // to the converter.
               releaseDate = Converters.toLocalDate(text);
               if (cursor.isNull(mediaAvailableFromIndex)) {
                  text = null;
               } else {
                  text = cursor.getString(mediaAvailableFromIndex);
               }

               mediaAvailableFrom = Converters.toOffsetDateTime(text);
               if (cursor.isNull(urlIndex)) {
                  url = null;
               } else {
                  url = cursor.getString(urlIndex);
               }

               // The embedded series entry is present when any of its columns is set.
               if (!cursor.isNull(seriesIdIndex) || !cursor.isNull(releaseNumberIndex)) {
                  text = cursor.getString(seriesIdIndex);
                  Integer releaseNumber;
                  if (cursor.isNull(releaseNumberIndex)) {
                     releaseNumber = null;
                  } else {
                     releaseNumber = cursor.getInt(releaseNumberIndex);
                  }

                  // Example: series_id s1 with release_number NULL gives an entry (s1, null),
                  // while both columns NULL skip this branch and leave seriesEntry null.
                  seriesEntry = new SeriesEntryEntity(text, releaseNumber);
                  break readSeries;
               }

               seriesEntry = null;
            }

            // Summary fields are passed in column order, with the series entry last.
            releases.add(
               new ReleaseSummary(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, seriesEntry)
            );
         }
      } finally {
         cursor.close();
      }

      return releases;
   }
}
