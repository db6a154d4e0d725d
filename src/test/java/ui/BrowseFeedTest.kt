package ui

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.browse.BrowseContentViewData
import app.browse.BrowseSection
import app.catalog.EntityType
import app.catalog.ImageKind
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import browse.BrowseViewModel
import common.result.Result
import component.ViewModelComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.startStubServer
import account.startOnHome
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import no.rensavo.presentation.RootActivity
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.flow.first
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import signin.awaitMain
import signin.logIn

/**
 * The Browse feed through the app's own view model, made by the app's view-model factory,
 * against the server stand-in: loading the tab fetches layouts/home and each section's banner
 * group; sections keep the layout's order and a featured (large) section shows no title. The
 * sections are kept in the banner cache (norlerel), so the tab opened again with the server
 * unreachable shows them still.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseFeedTest {
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        server = app.startStubServer()
        val factory = app.component.retrofitFactoryProvider.get()
        runBlocking {
            val guest = factory.authRepository.authenticateGuest() as Result.Success
            factory.credentialsStore.saveCredentials(guest.data)
        }
    }

    @After
    fun tearDown() = server.stop()

    private val sectionIds = listOf("bg1", "top", "new", "s1")

    /**
     * The Browse tab opened: a view model from the app's factory loads, and its sections show (the
     * layout names bg1, top, new and s1, and the stand-in holds each group).
     */
    private fun openTab(): List<BrowseSection> {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(BrowseViewModel::class.java) as BrowseViewModel
        var content: BrowseContentViewData? = null
        var loaded = false
        viewModel.browseContent.observeForever { content = it }
        viewModel.loading.observeForever { if (it == false) loaded = true }

        viewModel.loadBrowse()
        val deadline = System.currentTimeMillis() + 10_000
        while ((!loaded || content?.sections?.map { (it as BrowseSection).id } != sectionIds) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        @Suppress("UNCHECKED_CAST")
        return content!!.sections as List<BrowseSection>
    }

    @Test
    fun loadingTheTabShowsTheLayoutsSections() {
        val sections = openTab()
        assertEquals(sectionIds, sections.map { it.id })
        assertEquals(listOf(null, "Top listens", "New releases", "Harbour Tales"), sections.map { it.text })
        val featured = sections[0]
        assertEquals(ImageKind.IMAGE_LARGE, featured.imageKind)
        assertNull(featured.text)
        assertEquals(listOf("New this week", "Free previews"), featured.items.map { it.title })
        assertEquals(EntityType.RELEASE, featured.items[0].link.type)
        assertEquals(EntityType.RELEASES_BY_BANNER_GROUP, featured.items[1].link.type)
        val compact = sections[2]
        assertEquals(ImageKind.IMAGE_MEDIUM, compact.imageKind)
        assertEquals("New releases", compact.text)
        assertEquals(EntityType.PAGINATED_RELEASE_GROUP, compact.link?.type)
    }

    @Test
    fun withTheServerUnreachableTheTabShowsTheCachedSections() {
        val online = openTab()
        server.stop()
        val offline = openTab()
        assertEquals(sectionIds, offline.map { it.id })
        assertEquals(online.map { section -> section.items.map { it.title to it.link } }, offline.map { section -> section.items.map { it.title to it.link } })
    }

    /**
     * Home opens on Browse with the one-time migration notice; its button marks it seen, and Home
     * opened again does not show it.
     */
    @Test
    fun theMigrationNoticeShowsOverBrowseAndItsButtonMarksItSeen() {
        val app = ApplicationProvider.getApplicationContext<BeatApplication>()
        server.logIn(app.component.retrofitFactoryProvider.get())
        val pending = app.component.sessionStoreProvider.get().migrationWarningPending().value
        app.startOnHome()
        awaitMain { ShadowDialog.getLatestDialog()?.isShowing == true }
        val notice = ShadowDialog.getLatestDialog()
        notice.findViewById<View>(R.id.positive_button).performClick()
        awaitMain { runBlocking { !pending.first() } }
        assertFalse(runBlocking { pending.first() })

        app.startOnHome()
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertSame(notice, ShadowDialog.getLatestDialog())
    }

    /** A Browse cover shows the stand-in's image up to near its corners, with small curved corners, not cut to an oval. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aBrowseCoverIsNotCutToAnOval() {
        val app = ApplicationProvider.getApplicationContext<BeatApplication>()
        server.logIn(app.component.retrofitFactoryProvider.get())
        val opened = mutableListOf<ActivityController<RootActivity>>()
        try {
            val activity = app.startOnHome(opened)
            fun cover() = activity.findViewById<View>(R.id.featured_title)?.let { (it.parent as View).findViewById<ImageView>(R.id.iv_cover).drawable as? BitmapDrawable }?.bitmap
            // The cover comes through Glide's background threads, which can take more than one wait.
            repeat(3) { if (cover() == null) awaitMain { cover() != null } }
            val bitmap = cover()!!
            val inset = minOf(bitmap.width, bitmap.height) / 10
            // Near the corner, inside the small curve: an oval would leave this point transparent.
            assertEquals(255, Color.alpha(bitmap.getPixel(inset, inset)))
        } finally {
            // Closed before the server stops, so no late callback reaches the next test.
            opened.forEach { it.pause().stop().destroy() }
        }
    }
}
