/*
 * Seeds an in-memory Room database with three finished releases: two for u1 and one for u2.
 * FinishedReleaseCountLoader is run inside flow builders, and the first emitted count is taken
 * from each. It should be 2 for u1 and 0 for a null user. The database is closed at the end.
 */
package mybooks

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.entity.FinishedReleaseEntity
import app.releasegroup.FinishedReleaseCountLoader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.BeatDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The Finished badge of My Books counts the signed-in user's finished releases in the database
 * (other users' rows do not count), and shows 0 with nobody signed in.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryCountsTest {
    @Test
    fun theFinishedBadgeCountsOnlyTheUsersFinishedReleases() = runBlocking {
        // In-memory, so no rows outlive the test. allowMainThreadQueries lets the DAO run on the
        // thread that runBlocking blocks.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), BeatDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.releaseDao2()
        // The third row belongs to u2, so a correct count for u1 is 2 of the 3 rows, not 3.
        dao.insertFinishedReleases(listOf(
            FinishedReleaseEntity(releaseId = "r1", userId = "u1"),
            FinishedReleaseEntity(releaseId = "r2", userId = "u1"),
            FinishedReleaseEntity(releaseId = "r3", userId = "u2"),
        ))
        val loader = FinishedReleaseCountLoader(dao)
        // The loader receives the flow's collector and a user id, and first() returns its first
        // emitted count.
        assertEquals(2, flow<Int> { loader(this, "u1") }.first())
        // With no user id the expected count is 0, although the table holds rows.
        assertEquals(0, flow<Int> { loader(this, null) }.first())
        db.close()
    }
}
