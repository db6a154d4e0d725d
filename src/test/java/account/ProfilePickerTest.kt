/*
 * Starts RootActivity with the playback service bound to a bare Binder, signs in through the Login
 * screen, then checks the picker's select-mode toolbar title and select-all box before ticking the
 * selection box and clicking Ben's row. The outcome is read from the stores rather than the
 * screen: the credentials store must hold Ben's user id and the session store's users preference
 * must be true. Each test instance starts its own stub server and stops it afterwards.
 */
package account

import android.content.ComponentName
import android.os.Binder
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import home.HomeFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.manage.ManageProfilesFragment
import signin.awaitMain
import signin.loginOnScreen
import signin.startStubServer

/**
 * The profile picker after login: anna's account has three profiles, so the Login screen leads to
 * the picker in select mode; with "don't show again" ticked, a tap on Ben switches to him and goes Home.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePickerTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun afterLoginThePickerSwitchesToBenAndIsNotShownAgain() {
        // Robolectric binds this component to the given Binder, so any bindService call for the
        // playback service connects without a running service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        // setup() takes the activity through create, start, resume and visible, so its first
        // screen is attached before the login runs.
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        loginOnScreen(activity)
        val picker = checkNotNull(activity.awaitScreen<ManageProfilesFragment>()) { "no profile picker" }.requireView()
        assertEquals(app.getString(R.string.title_text_select_profile), picker.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.select_all_check_box).visibility)

        // Ticked before the pick; the last assertion reads this choice back as the users
        // preference.
        picker.findViewById<CheckBox>(R.id.selection_check_box).performClick()
        val list = picker.findViewById<RecyclerView>(R.id.profiles_list)
        var ben: View? = null
        awaitMain {
            val views = ArrayList<View>().also { list.findViewsWithText(it, "Ben", View.FIND_VIEWS_WITH_TEXT) }
            // Climbs from the matching text view to the list's direct child, the row that takes
            // the click; first throws if no ancestor is a direct child of the list.
            ben = views.firstOrNull()?.let { v -> generateSequence(v) { it.parent as? View }.first { it.parent === list } }
            ben != null
        }
        ben!!.performClick()

        checkNotNull(activity.awaitScreen<HomeFragment>()) { "no Home after the pick" }
        assertEquals("u-101", app.component.retrofitFactoryProvider.get().credentialsStore.get()?.userId)
        // first() takes the preference's current value from its flow.
        assertTrue("don't show again kept", runBlocking { app.component.sessionStoreProvider.get().usersPreference().value.first() })
    }
}
