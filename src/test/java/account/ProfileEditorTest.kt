package account

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import actiondialog.ActionDialogFragment
import app.catalog.DownloadStatus2
import app.di.downloadControllerProvider
import app.di.downloadRepositoryProvider
import app.di.userProfileSwitchHandlerProvider
import app.entity.UserFeatureEntity
import app.user.profile2.ProfileEditFragment
import com.google.android.material.textfield.TextInputLayout
import common.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.manage.ManageProfilesFragment
import profileedit.AddProfileFragment
import signin.awaitMain
import signin.logIn
import signin.startStubServer
import java.time.Duration

/**
 * Adding and editing a profile from the start, through Settings (Browse's avatar): the add cell of the profile
 * strip (shown while the account's quota allows) adds a profile; Manage profiles opens a profile's
 * editor, which renames it and deletes it (not the active one) with its downloads; with another
 * profile than the account's own active, the editor of a third shows the not-editable note.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileEditorTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    private val factory = app.component.retrofitFactoryProvider.get()

    init {
        server.logIn(factory)
    }

    @After
    fun stop() = server.stop()

    private fun serverProfiles(): List<String?> = runBlocking {
        factory.apiService.getUserProfiles(true, "items=0-9", "96").body()!!.users.map { it.name }
    }

    /** The item of this list that shows [text], once the list has it. */
    /** Settings, then Manage profiles, then the profile named [name]: its editor. */
    private fun RootActivity.openProfileEditor(name: String): ProfileEditFragment {
        val settings = openSettings().requireView()
        // The strip settled (its add cell comes last), as the user sees it before tapping on.
        settings.findViewById<RecyclerView>(R.id.profiles_recycler).itemWith(app.getString(R.string.profile_add_label))
        settings.findViewById<View>(R.id.manage_profiles_row).performClick()
        val manage = checkNotNull(awaitScreen<ManageProfilesFragment>())
        manage.requireView().findViewById<RecyclerView>(R.id.profiles_list).itemWith(name)!!.performClick()
        return checkNotNull(awaitScreen<ProfileEditFragment>())
    }

    private fun RecyclerView.itemWith(text: CharSequence): View? {
        var found: View? = null
        awaitMain {
            adapter?.let { scrollToPosition(it.itemCount - 1) }
            val views = ArrayList<View>()
            findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT or View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            found = views.firstOrNull()?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.parent === this } }
            found != null
        }
        return found
    }

    @Test
    fun addCellOfSettingsAddsAProfile() {
        val activity = app.startOnHome()
        val settings = activity.openSettings()
        val strip = settings.requireView().findViewById<RecyclerView>(R.id.profiles_recycler)
        val add = strip.itemWith(app.getString(R.string.profile_add_label))
        assertNotNull("the add cell (quota 3 of 5)", add)
        add!!.performClick()

        val editor = checkNotNull(activity.awaitScreen<AddProfileFragment>())
        // A blank name is refused on the field, and nothing is saved.
        editor.requireView().findViewById<View>(R.id.save_button).performClick()
        awaitMain { editor.requireView().findViewById<TextInputLayout>(R.id.username_layout).error != null }
        assertEquals(app.getString(R.string.profile_username_IS_REQUIRED),
            editor.requireView().findViewById<TextInputLayout>(R.id.username_layout).error?.toString())
        editor.requireView().findViewById<EditText>(R.id.username_input).setText("Dora")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the button's debounce
        editor.requireView().findViewById<View>(R.id.save_button).performClick()
        awaitMain { "Dora" in serverProfiles() }
        assertTrue(serverProfiles().toString(), "Dora" in serverProfiles())
        // Saved through the profile use case: the account's features are stored again, the quota counting Dora.
        val quota = { runBlocking { app.component.databaseProvider.get().featureDao().observeCollection("u-100").first() as UserFeatureEntity? }?.rawProperties }
        awaitMain { quota()?.contains(Regex("\"lower\":\\s*4")) == true }
        assertTrue(quota().toString(), quota()!!.contains(Regex("\"lower\":\\s*4")))
    }

    @Test
    fun editorRenamesThenDeletesAnotherProfile() {
        // Ben's download, stored as a download does.
        val downloads = app.component.downloadControllerProvider.get()
        runBlocking {
            val repository = app.component.downloadRepositoryProvider.get()
            repository.insertTracks("u-101", "1001", (repository.getRelease("1001") as Result.Success).data)
            repository.updateStates("u-101", arrayOf(DownloadStatus2.PROCESSING), DownloadStatus2.COMPLETED)
        }
        val activity = app.startOnHome()
        val editor = activity.openProfileEditor("Ben")
        val name = editor.requireView().findViewById<EditText>(R.id.username_input)
        awaitMain { name.text.toString() == "Ben" }
        name.setText("Benny")
        editor.requireView().findViewById<View>(R.id.save_button).performClick()
        awaitMain { "Benny" in serverProfiles() }
        assertEquals(listOf("Anna", "Benny", "Cleo"), serverProfiles())

        // Saved, the editor closes; the profile opens again to be deleted.
        val list = checkNotNull(activity.awaitScreen<ManageProfilesFragment>()).requireView().findViewById<RecyclerView>(R.id.profiles_list)
        list.itemWith("Benny")!!.performClick()
        val again = checkNotNull(activity.awaitScreen<ProfileEditFragment>())
        val remove = again.requireView().findViewById<View>(R.id.remove_button)
        awaitMain { remove.visibility == View.VISIBLE }
        remove.performClick()
        val confirm = { again.parentFragmentManager.fragments.filterIsInstance<ActionDialogFragment>().firstOrNull { it.view != null } }
        awaitMain { confirm() != null }
        confirm()!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        awaitMain { "Benny" !in serverProfiles() }
        assertFalse(serverProfiles().toString(), "Benny" in serverProfiles())
        awaitMain { runBlocking { downloads.getDownloadedReleaseIds("u-101") }.isEmpty() }
        assertEquals(emptyList<String>(), runBlocking { downloads.getDownloadedReleaseIds("u-101") })
    }

    @Test
    fun leavingTheEditorWhileItSavesKeepsTheScreenTheUserWentTo() {
        val activity = app.startOnHome()
        val editor = activity.openProfileEditor("Ben")
        val name = editor.requireView().findViewById<EditText>(R.id.username_input)
        awaitMain { name.text.toString() == "Ben" }
        // The rename is stored, but its answer comes only once the user has left the editor.
        val answer = java.util.concurrent.CountDownLatch(1)
        server.beforeAnswer = java.util.function.Consumer { if (it.startsWith("PATCH /users/")) answer.await(10, java.util.concurrent.TimeUnit.SECONDS) }
        name.setText("Benny")
        editor.requireView().findViewById<View>(R.id.save_button).performClick()
        awaitMain { "Benny" in serverProfiles() }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { editor.isDetached || editor.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.DESTROYED }
        answer.countDown()
        // The late answer does not close Manage profiles, where the user went back to.
        awaitMain { activity.screen<ManageProfilesFragment>() == null }
        assertNotNull(activity.screen<ManageProfilesFragment>())
    }

    @Test
    fun bensEditorOnCleoIsNotEditable() {
        val switch = app.component.userProfileSwitchHandlerProvider.get().switchUserProfileAsync("u-101")
        awaitMain { switch.isCompleted }
        val editor = app.startOnHome().openProfileEditor("Cleo").requireView()
        val note = editor.findViewById<View>(R.id.not_editable_text)
        awaitMain { note.visibility == View.VISIBLE }
        assertEquals("Ben may edit only himself", View.VISIBLE, note.visibility)
        assertFalse(editor.findViewById<View>(R.id.save_button).isEnabled)
    }

    @Test
    fun theActiveProfileCannotBeRemovedAndABlankNameIsNotSaved() {
        val activity = app.startOnHome()
        val fragment = activity.openProfileEditor("Anna")
        val editor = fragment.requireView()
        val name = editor.findViewById<EditText>(R.id.username_input)
        awaitMain { name.text.toString() == "Anna" && fragment.viewModel.canRemove.value != null }
        assertEquals("anna is signed in: no delete", View.GONE, editor.findViewById<View>(R.id.remove_button).visibility)
        name.setText("  ")
        editor.findViewById<View>(R.id.save_button).performClick()
        val layout = editor.findViewById<TextInputLayout>(R.id.username_layout)
        awaitMain { layout.error != null }
        assertEquals(app.getString(R.string.editor_username_error_empty), layout.error?.toString())
        assertEquals(listOf("Anna", "Ben", "Cleo"), serverProfiles())
    }
}
