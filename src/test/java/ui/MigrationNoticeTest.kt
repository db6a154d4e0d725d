package ui

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import browse.BrowseViewModel
import component.ViewModelComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job B2 (the one-time app-migration notice) through the Browse view model as the app's
 * view-model factory makes it: a fresh install raises the notice; once it is closed, a new Browse
 * screen does not raise it again.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationNoticeTest {
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    private fun noticesOfANewBrowseScreen(): Pair<BrowseViewModel, () -> Int> {
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(BrowseViewModel::class.java) as BrowseViewModel
        var notices = 0
        viewModel.migrationWarningEvent.observeForever { notices++ }
        return viewModel to { notices }
    }

    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun theNoticeShowsOnceUntilClosed() {
        val (first, firstNotices) = noticesOfANewBrowseScreen()
        settle()
        assertEquals(1, firstNotices())

        first.markMigrationWarningConsumed()
        settle()
        val (_, secondNotices) = noticesOfANewBrowseScreen()
        settle()
        assertEquals(0, secondNotices())
    }
}
