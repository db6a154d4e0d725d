package playback

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import component.ViewModelComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerViewModel

@RunWith(RobolectricTestRunner::class)
class SpeedPickerTest {

    @Test
    fun aSpeedChosenInThePickerIsStoredAndPlayedAt() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(PlayerViewModel::class.java) as PlayerViewModel
        val repository = app.component.playerRepositoryProvider.get()

        // What the picker's value listener does when the user settles on 1.5x.
        viewModel.state.value = 1.5f

        val engine = app.component.playerEngineProvider.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (engine.getPlaybackRate() != 1.5f && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1.5f, engine.getPlaybackRate())
        assertEquals(1.5f, runBlocking { repository.playbackSpeed().first() })
    }
}
