/*
 * Keeps a reader theme per user in the database and exposes it as a flow. observeThemes follows
 * the user id from sessionStore and switches to that user's stored row each time the id changes.
 * Each setter goes through updateTheme, which reads the current id once, creates a default row if
 * the user has none, then runs the given DAO write. With no user id, both paths log an error and
 * do nothing else.
 */
package app.reader.theme

import app.catalog.FontSettings
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings
import app.catalog.ReaderTheme
import app.dispatch.LazyFactory
import app.dispatch.LogHelper
import app.entity.ReaderThemeEntity
import app.mapping.AccessFactory
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import no.rensavo.data.common.db.BeatDatabase

class UserReaderThemeHandler(
    private val sessionStore: SessionNavigationHolder,
    db: BeatDatabase,
) : ReaderThemeSource {
    private val themeDao = db.readerThemeDao()
    private val userIdFlow = LazyFactory.create(ManifestLink)

    /**
     * flatMapLatest cancels the previous user's row observation when the id changes, so only the
     * latest user's row is emitted. A missing row maps to null, and the final map replaces it with
     * userIdFlow.value.
     */
    override fun observeThemes(): Flow<ReaderTheme> =
        sessionStore.createNavigationState()
            .flatMapLatest { userId ->
                if (userId != null) {
                    themeDao.observeByEntity(userId)
                        .mapLatest { dbTheme ->
                            (dbTheme as ReaderThemeEntity?)?.let { AccessFactory.readerThemeMapper(it) }
                        }
                } else {
                    LogHelper.error(this) {
                        "Can't load theme - userId must not be null"
                    }
                    // A null id emits nothing, and the flow stays silent until the session yields
                    // a non-null id.
                    emptyFlow()
                }
            }
            .map { theme ->
                theme ?: userIdFlow.value

            }

    override suspend fun setFontSize(fontSize: Double) {
        updateTheme { userId -> themeDao.updateRatingValue(userId, fontSize) }
    }

    override suspend fun setLineSpacing(lineSpacing: Double) {
        updateTheme { userId -> themeDao.updateRatingValue(userId, lineSpacing) }
    }

    override suspend fun setFontFamily(lineInterval: LineIntervalSettings) {
        updateTheme { userId -> themeDao.insertRating(userId, lineInterval) }
    }

    override suspend fun setTextAlignment(palette: PaletteSettings) {
        updateTheme { userId -> themeDao.updateRating(userId, palette) }
    }

    override suspend fun setColorScheme(font: FontSettings) {
        updateTheme { userId -> themeDao.upsertPosition(userId, font) }
    }

    /**
     * The default row is inserted before updateFunction runs, so the write for one setting always
     * works on a row the user already has. The existence check reads the row once through first().
     */
    suspend fun updateTheme(updateFunction: suspend (String) -> Unit) {
        val userId = sessionStore.createNavigationState().first()

        if (userId == null) {
            LogHelper.error(this) {
                "Can't load theme - userId must not be null"
            }
            return
        }

        // Store a default theme for the user before the first update
        if (themeDao.observeByEntity(userId).first() == null) {
            themeDao.insertReleases(
                ReaderThemeEntity(
                    userId = userId,
                    fontScaleFactor = 1.0,
                    lineInterval = LineIntervalSettings.SMALL,
                    palette = PaletteSettings.WHITE,
                    font = FontSettings.SANS_SERIF,
                )
            )
        }

        updateFunction(userId)
    }
}
