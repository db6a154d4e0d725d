package mybooks

import androidx.test.core.app.ApplicationProvider
import app.mybooks.MyBooksSectionFragment
import app.mybooks.MyBooksViewFactory
import app.screen.TransportContextsScreen
import app.settings.ResourceFlags
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The My Books tab opens the flavour its resources configure (the sectioned dashboard here),
 * with that flavour's screen.
 */
@RunWith(RobolectricTestRunner::class)
class MyBooksViewFactoryTest {
    @Test
    fun theConfiguredFlavourOpensTheSectionedDashboard() {
        val destination = MyBooksViewFactory(ResourceFlags(ApplicationProvider.getApplicationContext())).createView()
        assertEquals(MyBooksSectionFragment.TAG, destination.screenKey)
        assertTrue(destination.screen is TransportContextsScreen)
    }
}
