/*
 * Turns the app's UserAction values into Amplitude analytics events and sends them in the
 * background. initialize must run first, because it stores the EventTrackerInitializer in
 * dataProvider and builds the Amplitude client. track reads both of these. track either builds an
 * event at once and hands it to send, or calls logEventWithReleaseData. That method loads the
 * release bundle and its series on the tracker's scope, builds the event and then calls send. send
 * turns the event into a property map and calls client.track. All work runs as separate coroutines
 * on one supervisor scope on Dispatchers.IO, so track and send return right away, and a failure is
 * only written to the debug log.
 */
package no.rensavo.analytics.tracker

import app.mapping.AccessFactory
import analytics.EventTrackerInitializer
import app.action.EventTracker
import app.action.UserAction
import app.action.UserAction.AddBookmark
import app.action.UserAction.AddToBookshelf
import app.action.UserAction.AddToFavorites
import app.action.UserAction.AddToWishlist
import app.action.UserAction.AdjustSpeed
import app.action.UserAction.CreateProfile
import app.action.UserAction.DeleteProfile
import app.action.UserAction.Download
import app.action.UserAction.Finish
import app.action.UserAction.LeaveRating
import app.action.UserAction.OpenBanner
import app.action.UserAction.OpenEbook
import app.action.UserAction.OpenPushNotification
import app.action.UserAction.OpenReleaseFromReleaseFinishScreen
import app.action.UserAction.OpenTab
import app.action.UserAction.Play
import app.action.UserAction.PlaySample
import app.action.UserAction.PurchaseBook
import app.action.UserAction.ReportProblem
import app.action.UserAction.Search
import app.action.UserAction.ShareRelease
import app.action.UserAction.SnoozeTimer
import app.action.UserAction.StartBook
import app.action.UserAction.SuppressProfileSelector
import app.action.UserAction.UpdateProfile
import app.analytics.tracking.AmplitudeInitCollector
import app.analytics.tracking.AmplitudeInitLog
import app.analytics.tracking.ChangeProfileLogger
import app.analytics.tracking.ConsentCollector
import app.analytics.tracking.DeleteProfileLogger
import app.analytics.tracking.GenreChainFormatter
import app.analytics.tracking.UpdateProfileLogger
import app.catalog.ListItem
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.display.ReleaseDisplayOptions
import app.dispatch.debug
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import no.rensavo.BeatApplication
import java.math.BigDecimal

class AmplitudeEventTracker(val moshi: Moshi) : EventTracker {
    /**
     * The SupervisorJob keeps one failing coroutine from cancelling the others or the scope
     * itself. The handler catches any exception a launched coroutine does not handle and only logs
     * it, so a failed lookup drops that one event.
     */
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e -> debug { "Event tracking failed: $e" } }
    )

    /**
     * Must be called before track, send or any loader. Until then, dataProvider and client are
     * unset lateinit fields, and reading them throws UninitializedPropertyAccessException.
     */
    override fun initialize(
        application: BeatApplication,
        trackerInitializer: EventTrackerInitializer
    ) {
        debug(AmplitudeInitLog)
        // This is set before the collectors are launched, because they get this tracker, and its
        // methods read dataProvider.
        dataProvider = trackerInitializer

        // The cast allows a missing key, which gives null. A value of another non-String type
        // throws ClassCastException here, on the caller's thread.
        val amplitude = trackerInitializer.eventProperties["amplitude"] as String?
        client = Amplitude(Configuration(amplitude ?: "", application))
        // The upload endpoint the settings name (analytics.amplitude.serverUrl); blank keeps the library's own.
        (trackerInitializer.eventProperties["amplitude.serverUrl"] as String?)?.takeIf { it.isNotBlank() }
            ?.let { client.configuration.serverUrl = it }

        // The two collectors run as separate coroutines on the scope, so neither one waits for the
        // other, and they have no fixed order.
        scope.launch {
            AmplitudeInitCollector(
                provider = trackerInitializer,
                tracker = this@AmplitudeEventTracker
            ).collect()
        }
        scope.launch {
            ConsentCollector(
                provider = trackerInitializer,
                tracker = this@AmplitudeEventTracker
            ).collect(this)
        }
    }

    /**
     * Returns at once. The map conversion and the upload call happen later, on the scope.
     */
    fun send(event: AmplitudeEvent) {
        scope.launch {
            val eventProperties = event.toMap(moshi)
            // Only properties with a value are sent.
            val nonNullValues = eventProperties.filterValues { it != null }
            debug { "Recording event: ${event.name}: $nonNullValues" }
            // If every property was null, or the event had none, the event goes out with its name
            // only.
            if (nonNullValues.isNotEmpty()) {
                client.track(event.name, nonNullValues)
            } else {
                client.track(event.name)
            }
        }
    }

    /**
     * Each branch does one of three things: it sends a ready event, it launches a logger on the
     * scope, or it calls logEventWithReleaseData. None of them waits for delivery.
     */
    override fun track(event: UserAction) {
        when (event) {
            is Play -> {
                val releaseId = event.releaseId
                val trigger = event.playbackTrigger
                // The builder runs inside the scope once the bundle has loaded, so it can suspend
                // in loadAverageRate. listItem is null when the release has no series. The series
                // fields are then null and are dropped by send.
                logEventWithReleaseData(releaseId) { bundle, listItem ->
                    AmplitudeEvent.Play(
                        authorId = bundle.mainAuthor?.actorId,
                        authorName = bundle.mainAuthor?.actorName,
                        narratorId = bundle.mainNarrator?.actorId,
                        narratorName = bundle.mainNarrator?.actorName,
                        releaseId = releaseId,
                        releaseTitle = bundle.release.title,
                        seriesId = listItem?.id,
                        seriesTitle = listItem?.title,
                        playbackRate = loadAverageRate(),
                        playbackTrigger = trigger?.playbackSource,
                        isbn = extractIsbn(bundle.externalIds),
                        genres = bundle.genres.joinWithComma()
                    )
                }
            }
            is OpenEbook -> {
                val releaseId = event.releaseId
                // An action object is passed as a three-argument function. It takes the JvmName
                // overload, which adapts it to the suspend builder.
                logEventWithReleaseData(
                    releaseId,
                    LogOpenEbookAction(releaseId, this, null)
                )
            }
            is StartBook -> {
                val releaseId = event.releaseId
                logEventWithReleaseData(
                    releaseId,
                    LogStartBook(sourceId = releaseId, tracker = this)::invoke
                )
            }
            is PlaySample -> {
                val releaseId = event.releaseId
                val trigger = event.playbackTrigger
                logEventWithReleaseData(
                    releaseId,
                    LogPlaySample(sourceId = releaseId, tracker = this, sampleInfo = trigger)::invoke
                )
            }
            is Download ->
                logEventWithReleaseData(
                    event.releaseId,
                    LogDownloadAction(event.releaseId, this, null)
                )
            is Finish -> {
                val releaseId = event.releaseId
                logEventWithReleaseData(releaseId) { bundle, listItem ->
                    AmplitudeEvent.Finish(
                        authorId = bundle.mainAuthor?.actorId,
                        authorName = bundle.mainAuthor?.actorName,
                        narratorId = bundle.mainNarrator?.actorId,
                        narratorName = bundle.mainNarrator?.actorName,
                        releaseId = releaseId,
                        releaseTitle = bundle.release.title,
                        seriesId = listItem?.id,
                        seriesTitle = listItem?.title,
                        playbackRate = loadAverageRate(),
                        isbn = extractIsbn(bundle.externalIds),
                        genres = bundle.genres.joinWithComma()
                    )
                }
            }
            is AddToWishlist ->
                logEventWithReleaseData(
                    event.releaseId,
                    LogAddToWishlistAction(event.releaseId, this, null)
                )
            is AddToFavorites ->
                logEventWithReleaseData(
                    event.releaseId,
                    LogAddToFavoritesAction(event.releaseId, this, null)
                )
            is ShareRelease ->
                logEventWithReleaseData(
                    event.releaseId,
                    LogShareReleaseAction(event.releaseId, this, event.medium, null)
                )
            is AddToBookshelf ->
                logEventWithReleaseData(
                    event.releaseId,
                    LogAddToBookshelfAction(event.releaseId, this, null)
                )
            is AddBookmark ->
                logEventWithReleaseData(
                    event.releaseId,
                    LogAddBookmarkAction(event.releaseId, this, null)
                )
            is Search -> this.send(AmplitudeEvent.Search(searchQuery = event.searchQuery))
            is OpenBanner ->
                this.send(
                    AmplitudeEvent.OpenBanner(
                        bannerId = event.bannerId,
                        bannerTitle = event.bannerTitle,
                        linkedItemId = event.link.id,
                        linkedItemType = event.link.type.name.lowercase()
                    )
                )
            is LeaveRating -> {
                logEventWithReleaseData(
                    event.releaseId,
                    LogLeaveRatingAction(event.value, event.releaseId, event.note, this, null)
                )
            }
            is SnoozeTimer -> {
                // This has no release lookup, so the logger is just launched on the scope.
                scope.launch { LogSnoozeTimer(tracker = this@AmplitudeEventTracker, snoozeTime = event.timeInterval)() }
            }
            is AdjustSpeed -> {
                scope.launch { logAdjustSpeedCoroutine(event.playbackRate) }
            }
            is PurchaseBook -> {
                logEventWithReleaseData(
                    event.releaseId,
                    LogPurchaseBookAction(event.releaseId, this, null)
                )
            }
            is ReportProblem -> {
                scope.launch { LogReportProblem(tracker = this@AmplitudeEventTracker)() }
            }
            is OpenPushNotification ->
                this.send(
                    AmplitudeEvent.OpenPushNotification(
                        linkedItemId = event.linkedItemId,
                        linkedItemType =
                            event.linkedItemType?.let {
                                // Requires the tracker to be initialized.
                                dataProvider
                                // This read of the lateinit field runs only when linkedItemType is
                                // not null. It runs on the caller's thread, so an uninitialized
                                // tracker makes track throw here.
                                it.name.lowercase()
                            }
                    )
                )
            is CreateProfile -> {
                // Requires the tracker to be initialized.
                dataProvider
                // The bare dataProvider read above runs before send. If the tracker is not
                // initialized, it throws to the caller instead of reaching the scope's handler.
                this.send(
                    AmplitudeEvent.CreateProfile(
                        profileType = if (event.kidsProfile) "child" else "standard"
                    )
                )
            }
            is UpdateProfile -> {
                // The profile loggers run on the scope, so any suspend work in log() stays off the
                // caller's thread.
                scope.launch { UpdateProfileLogger(profileId = event.userId, tracker = this@AmplitudeEventTracker).log() }
            }
            is DeleteProfile -> {
                scope.launch { DeleteProfileLogger(profileId = event.userId, tracker = this@AmplitudeEventTracker).log() }
            }
            is UserAction.ChangeProfile -> {
                scope.launch { ChangeProfileLogger(profileId = event.userId, tracker = this@AmplitudeEventTracker).log() }
            }
            is SuppressProfileSelector ->
                this.send(AmplitudeEvent.SuppressProfileSelectorEvent.SuppressProfileSelectorSingleton)
            is OpenTab -> this.send(AmplitudeEvent.OpenTab(event.type.value))
            is OpenReleaseFromReleaseFinishScreen -> {
                val release = event.releaseId
                val position = event.position
                logEventWithReleaseData(
                    release,
                    LogOpenReleaseFromReleaseFinishScreenAction(release, position, this, null)
                )
            }
            is UserAction.ScreenInfo -> {
                // Not tracked.
            }
        }
    }

    /**
     * Steps in order: take the first navigation state and build display options from it, load the
     * release, load its series, build the event, send it. If the release flow ends without a
     * value, firstOrNull returns null and nothing is sent. Any exception along the way goes to the
     * scope's handler.
     */
    private fun logEventWithReleaseData(
        releaseId: String,
        buildEvent: suspend (release: ReleaseBundle, series: ListItem?) -> AmplitudeEvent
    ) {
        scope.launch {
            val provider = dataProvider
            // first() throws NoSuchElementException if the navigation-state flow ends empty. The
            // handler logs that, and no event is sent.
            val params = ReleaseDisplayOptions(provider.userIdProvider.createNavigationState().first())
            val bundle = provider.eventTracker.observeRelease(
                releaseId,
                params,
                ReleaseSelectionCriteria()
            ).firstOrNull() ?: return@launch

            // This is null when the bundle has no series entry. It is passed to the builder as the
            // series.
            val account = loadAccount(bundle)
            val event = buildEvent(bundle, account)
            this@AmplitudeEventTracker.send(event)
        }
    }

    /** The same, with the builder one of the Log*Action suspend lambdas (bundle, series, continuation). */
    @JvmName("logEventWithReleaseAction")
    private fun logEventWithReleaseData(releaseId: String, buildEvent: Function3<Any?, Any?, Any?, Any?>) =
        logEventWithReleaseData(releaseId) { bundle, series ->
            suspendCoroutineUninterceptedOrReturn<Any?> { buildEvent(bundle, series, it) } as AmplitudeEvent
        }

    /**
     * Gets the rate from the first navigation state and the first value of observeTrackStatus. It
     * suspends until both have emitted.
     */
    suspend fun loadAverageRate(): BigDecimal {
        val provider = dataProvider
        provider.userIdProvider.createNavigationState()
        val params =
            provider.userIdProvider.createNavigationState()
        val averageRate = provider.config.observeTrackStatus(params.first()).first().toFloat()
        return BigDecimal(averageRate.toString())
    }

    /**
     * Returns null without touching dataProvider when the release is not part of a series.
     * Otherwise it waits for the first emission of that series.
     */
    suspend fun loadAccount(bundle: ReleaseBundle): ListItem? {
        val seriesId = bundle.seriesEntry?.seriesId ?: return null

        val provider = dataProvider
        return provider.logger
            .observeSeries(seriesId)
            .first()
    }

    /**
     * Returns null for a null map or a missing "isbn" key. A non-String value throws
     * ClassCastException.
     */
    fun extractIsbn(it: Map<String, Any>?): String? = it?.get("isbn") as String?

    fun List<*>?.joinWithComma(): String? {
        // Each element must itself be a List, because of the cast. Each one is turned into a text
        // chain by GenreChainFormatter, and the chains are joined with "," and no spaces. A null
        // receiver gives null.
        return this?.joinToString(separator = ",", transform = { GenreChainFormatter(it as List<*>) })
    }

    /**
     * The release the player holds now (null when none): suspends until the player's state and
     * the release emit their first values.
     */
    suspend fun loadPlayerData(): ReleaseBundle? {
        val provider = dataProvider
        // With no current item, or an item without a release id, this returns null before any
        // release lookup.
        val releaseId = provider.playbackStateDispatcher.observeCurrentItem().first()?.releaseId ?: return null
        val params = ReleaseDisplayOptions(provider.userIdProvider.createNavigationState().first())
        // Unlike logEventWithReleaseData, this uses first(), so a release flow that ends empty
        // throws NoSuchElementException to the caller.
        return provider.eventTracker.observeRelease(releaseId, params, ReleaseSelectionCriteria()).first()
    }

    /**
     * Assigned in initialize and read by every loader and logger path. A second call to initialize
     * replaces it.
     */
    lateinit var dataProvider: EventTrackerInitializer
    /**
     * A new client is created on each call to initialize. send always uses whichever client is set
     * when its coroutine runs.
     */
    lateinit var client: Amplitude
}
