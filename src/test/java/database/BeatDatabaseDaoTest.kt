package database

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.entity.ReleaseSummary
import app.entity.TrackEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.BeatDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * Opens BeatDatabase with ApplicationComponent.databaseProvider's Room.databaseBuilder call and
 * stores one release through the release DAO (BeatDatabase_Impl's ReleaseDaoImpl).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeatDatabaseDaoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun savedReleaseIsReadBack() = runBlocking {
        val database = Room.databaseBuilder(context, BeatDatabase::class.java, "beat.db").build()
        try {
            val releases = database.getReaderThemeDao()
            releases.saveRelease(ReleaseSummary("r1", "The Long Road", "audiobook", null, "A trip", "nb", null,
                LocalDate.of(2020, 5, 1), null, null, null))

            assertEquals("The Long Road", releases.getReleaseTitle("r1"))
            assertEquals("audiobook", releases.getReleaseType("r1"))
        } finally {
            database.close()
        }
    }

    /**
     * A release's flow (the end-of-book screen's release) reruns its own query after the reader of
     * an earlier run is finalized, while other reads take and rebind queries from Room's pool.
     */
    @Test
    fun aReleaseFlowKeepsItsQueryWhileOtherReadsRun() = runBlocking {
        val database = Room.databaseBuilder(context, BeatDatabase::class.java, "beat.db").build()
        try {
            val releases = database.getReaderThemeDao()
            releases.saveRelease(ReleaseSummary("r1", "The Long Road", "audiobook", null, null, "nb", null, null, null, null, null))
            val release = releases.getReleaseById("r1")
            release.first()
            repeat(3) { System.gc(); System.runFinalization() }
            assertEquals("audiobook", releases.getReleaseType("r1"))

            assertEquals("The Long Road", (release.first() as ReleaseSummary).title)
        } finally {
            database.close()
        }
    }

    /** Replacing a release's tracks (the track DAO's syncTasks) leaves only the new list stored. */
    @Test
    fun replacedTracksLeaveNoOldTrack() = runBlocking {
        val database = Room.databaseBuilder(context, BeatDatabase::class.java, "beat.db").build()
        try {
            val tracks = database.taskRepository()
            tracks.reorderTasks(listOf(TrackEntity(0, "r1", "t1", 60, "One"), TrackEntity(0, "r1", "t2", 60, "Two")))
            tracks.syncTasks("r1", listOf(TrackEntity(0, "r1", "t1", 60, "One")))

            assertEquals(listOf("t1"), tracks.fetchTasks("r1"))
        } finally {
            database.close()
        }
    }
}
