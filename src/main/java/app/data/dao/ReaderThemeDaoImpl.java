/*
 * Implements ProgressDao over the reader_theme table. Each write method wraps its arguments in a
 * callable and hands it to CoroutinesRoom.execute as a suspending transaction. Reads bind a user
 * id into a pooled RoomSQLiteQuery, and observeByEntity returns a Flow that Room re-queries
 * whenever reader_theme changes. The static helpers turn the three settings enums into fixed
 * strings chosen by ordinal.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;
import app.query.QueryBinding;
import app.catalog.FontSettings;
import app.catalog.LineIntervalSettings;
import app.catalog.PaletteSettings;
import app.entity.ReaderThemeEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReaderThemeDaoImpl implements ProgressDao {
   public final BeatDatabase_Impl database;
   public final ReaderThemeInsert insertAdapter;
   public final ReaderThemeColumnUpdate updateLineSpacingStatement;
   public final ReaderThemeColumnUpdate updateFontSizeStatement;
   public final ReaderThemeColumnUpdate updateFontFamilyStatement;
   public final ReaderThemeColumnUpdate updateColorSchemeStatement;

   public ReaderThemeDaoImpl(BeatDatabase_Impl database) {
      this.database = database;
      this.insertAdapter = new ReaderThemeInsert(this, database);
      // Each ReaderThemeColumnUpdate receives a column name as its second argument; to see which
      // column a field's statement concerns, go by that string rather than by the field name.
      this.updateFontSizeStatement = new ReaderThemeColumnUpdate(database, "font");
      this.updateLineSpacingStatement = new ReaderThemeColumnUpdate(database, "font_scale_factor");
      this.updateColorSchemeStatement = new ReaderThemeColumnUpdate(database, "palette");
      this.updateFontFamilyStatement = new ReaderThemeColumnUpdate(database, "line_interval");
   }

   @Override
   public final Object upsertPosition(String userId, FontSettings fontSettings, Continuation continuation) {
      // The true argument runs the callable inside a transaction, and the caller suspends on the
      // continuation until it finishes.
      UpdateDownloadStatusCallable callable = new UpdateDownloadStatusCallable(this, fontSettings, userId);
      return CoroutinesRoom.execute(database, true, callable, continuation);
   }

   @Override
   public final Flow observeByEntity(String userId) {
      // A null userId binds NULL, and because user_id = NULL is never true in SQL, the query then
      // matches no rows.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reader_theme WHERE user_id = ?", 1);
      if (userId == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, userId);
      }

      // Only changes to reader_theme trigger a re-query of this flow.
      String[] tableNames = new String[]{"reader_theme"};
      ReaderSettingsLoader loader = new ReaderSettingsLoader(0, this, query);
      return CoroutinesRoom.createFlow(this.database, false, tableNames, loader);
   }

   @Override
   public final Object updateRating(String userId, PaletteSettings paletteSettings, Continuation continuation) {
      ReaderPaletteUpdateCallable callable = new ReaderPaletteUpdateCallable(this, paletteSettings, userId);
      return CoroutinesRoom.execute(database, true, callable, continuation);
   }

   @Override
   public final Object insertRating(String userId, LineIntervalSettings lineIntervalSettings, Continuation continuation) {
      UpdateLineSpacingCallable callable = new UpdateLineSpacingCallable(this, lineIntervalSettings, userId);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object updateRatingValue(String userId, double scaleFactor, Continuation continuation) {
      UpdateDownloadProgressCallable callable = new UpdateDownloadProgressCallable(this, scaleFactor, userId);
      return CoroutinesRoom.execute(this.database, true, callable, continuation);
   }

   @Override
   public final Object insertReleases(ReaderThemeEntity theme, Continuation continuation) {
      // The whole entity is handed to ReaderThemeSaveCallable and written within one transaction.
      ReaderThemeSaveCallable callable = new ReaderThemeSaveCallable(this, theme);
      return CoroutinesRoom.execute(database, true, callable, continuation);
   }

   @Override
   public final Object deleteByUserId(String userId, Continuation continuation) {
      // Reads font_scale_factor for the user outside a transaction. The CancellationSignal from
      // bindWithSignal is passed to Room, so cancelling the coroutine can stop the query.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT reader_theme.font_scale_factor FROM reader_theme WHERE user_id = ?", 1);
      CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, userId);
      ScalarOrDeleteCallable callable = new ScalarOrDeleteCallable(0, this, query);
      return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
   }

   /**
    * Maps FontSettings by ordinal: 0 gives OPEN_SANS, 1 gives PT_SERIF and 2 gives SANS_SERIF. Any
    * other ordinal throws IllegalArgumentException, so reordering or extending the enum changes or
    * breaks the result.
    */
   public static String fontFamilyToString(ReaderThemeDaoImpl dao, FontSettings fontSettings) {
      switch (fontSettings.ordinal()) {
         case 0:
            return "OPEN_SANS";
         case 1:
            return "PT_SERIF";
         case 2:
            return "SANS_SERIF";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + fontSettings);
      }
   }

   /**
    * Maps LineIntervalSettings by ordinal to SMALL, MEDIUM or LARGE for 0, 1 and 2; for example,
    * ordinal 1 gives MEDIUM, and any ordinal past 2 throws.
    */
   public static String fontSizeToString(ReaderThemeDaoImpl dao, LineIntervalSettings lineIntervalSettings) {
      switch (lineIntervalSettings.ordinal()) {
         case 0:
            return "SMALL";
         case 1:
            return "MEDIUM";
         case 2:
            return "LARGE";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + lineIntervalSettings);
      }
   }

   /**
    * Maps PaletteSettings by ordinal: 0 gives WHITE, 1 gives SEPIA and 2 gives BLACK. Other
    * ordinals throw IllegalArgumentException naming the value.
    */
   public static String colorSchemeToString(ReaderThemeDaoImpl dao, PaletteSettings paletteSettings) {
      switch (paletteSettings.ordinal()) {
         case 0:
            return "WHITE";
         case 1:
            return "SEPIA";
         case 2:
            return "BLACK";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + paletteSettings);
      }
   }
}
