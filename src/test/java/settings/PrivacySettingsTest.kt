package settings

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentBuilder
import app.settings.presentation.SettingsViewModel
import component.ViewModelComponent
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job A22: Settings as the program creates it looks up the App Set ID, then offers the privacy
 * settings button and the privacy policy link (built from that id).
 */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    @Test
    fun thePrivacyButtonsShowOnceTheAppSetIdIsKnown() {
        val app = ApplicationProvider.getApplicationContext<BeatApplication>()
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(SettingsViewModel::class.java) as SettingsViewModel
        var uri: Uri? = null
        viewModel.profileAvatarUri.observeForever { uri = it }

        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.isDialogVisible.value != true && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, viewModel.isDialogVisible.value)
        assertNotNull(uri)
    }
}
