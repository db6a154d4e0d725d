/*
 * Each test starts a server in setUp, logs in, and seeds shelves by calling releases/groups with a
 * JSON body before the view model or sheet reads them. The first test builds the view model
 * through ConformanceProfile, waits on its LiveData, and round-trips a request through a Parcel.
 * The second shows the dialog inside RootActivity and reads the request back from the fragment
 * result.
 */
package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import bookshelf.add.AddToBookshelfRequest
import bookshelf.add.AddToBookshelfViewModel
import component.ConformanceProfile
import android.content.ComponentName
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.autoclear.putBundleArgs
import bookshelf.add.AddToBookshelfDialogFragment
import com.google.android.material.textfield.TextInputLayout
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * The "add to bookshelf" sheet through its view model as the app's view-model factory
 * makes it: opening the sheet refreshes the user's bookshelves from the server and offers them;
 * the picked shelf travels back to the release page in the fragment result. The sheet itself, shown
 * in the app's activity, lists the shelves all in view, refuses a blank name and hands a new name back.
 */
@RunWith(RobolectricTestRunner::class)
class AddToBookshelfTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theSheetOffersTheUsersShelves() {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        // Seeds one shelf named Evening that holds 1001, so the view model's refresh has a shelf
        // to return.
        server.call(factory, "releases/groups", """{"name":"Evening","releases":[{"id":"1001"}]}""")

        // Builds the view model through the factory that ConformanceProfile makes from
        // app.component, with an empty SavedStateHandle.
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle())
            .build()
            .create(AddToBookshelfViewModel::class.java) as AddToBookshelfViewModel
        var names: List<String> = emptyList()
        // observeForever needs no lifecycle owner, and names is replaced on each emission, so the
        // wait below always sees the latest list.
        viewModel.bookshelves.observeForever { shelves -> names = shelves.map { it.name } }
        awaitMain { names.isNotEmpty() && viewModel.isLoading.value == false }
        assertEquals(listOf("Evening"), names)

        // Writes the Bundle to a Parcel and reads it back. setDataPosition(0) rewinds the parcel
        // before reading, and the class loader is set so that getParcelable can build an
        // AddToBookshelfRequest.
        val result = Bundle().apply { putParcelable("result", AddToBookshelfRequest.AddToNewBookshelf("Night")) }
        val parcel = android.os.Parcel.obtain()
        result.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = AddToBookshelfRequest::class.java.classLoader }
        assertEquals(AddToBookshelfRequest.AddToNewBookshelf("Night"), back.getParcelable<AddToBookshelfRequest>("result"))
    }

    @Test
    fun theSheetRefusesABlankNameAndHandsANewOneBack() {
        // Binding to PlaybackService now returns this Binder, so RootActivity can bind to it when
        // it starts under Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        server.logIn(app.component.retrofitFactoryProvider.get())
        server.call(app.component.retrofitFactoryProvider.get(), "releases/groups", """{"name":"Evening","releases":[{"id":"1001"}]}""")
        server.call(app.component.retrofitFactoryProvider.get(), "releases/groups", """{"name":"Morning","releases":[{"id":"1001"}]}""")
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        var request: AddToBookshelfRequest? = null
        // The listener is registered before the sheet shows, under the same key as the sheet's
        // "tag" argument, so the result is not missed.
        activity.supportFragmentManager.setFragmentResultListener("add", activity) { _, result ->
            request = result.getParcelable("result")
        }
        val sheet = AddToBookshelfDialogFragment().putBundleArgs("tag" to "add")
        sheet.show(activity.supportFragmentManager, "add")
        fun <T : View> view(id: Int): T = sheet.requireView().findViewById(id)
        // An item count of two means both seeded shelves have arrived. The idle that follows lets
        // layout place them before their visibility is checked.
        awaitMain { sheet.view != null && view<RecyclerView>(R.id.bookshelves_recycler_view).adapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        val shelves = view<RecyclerView>(R.id.bookshelves_recycler_view).layoutManager as LinearLayoutManager
        // Index 1 is the second and last shelf, so this means both shelves are fully visible.
        assertEquals("both shelves are in view", 1, shelves.findLastCompletelyVisibleItemPosition())

        // Opens the form and presses add while the name is still empty, which is expected to set
        // the generic validation error.
        view<View>(R.id.show_form_button).performClick()
        view<View>(R.id.add_button).performClick()
        awaitMain { view<TextInputLayout>(R.id.name_input_layout).error != null }
        assertEquals(app.getString(R.string.validation_generic_error_message), view<TextInputLayout>(R.id.name_input_layout).error)

        // The name has spaces around it and the expected request carries "Night", so the sheet
        // must trim it. The 600 ms idle lets any delayed handling of the typed text run first.
        view<EditText>(R.id.name_input).setText("  Night ")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view<View>(R.id.add_button).performClick()
        awaitMain { request != null }
        assertEquals(AddToBookshelfRequest.AddToNewBookshelf("Night"), request)
    }
}
