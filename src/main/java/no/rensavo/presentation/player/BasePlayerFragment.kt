package no.rensavo.presentation.player

import android.os.Bundle
import app.base.BaseViewModel2
import app.player.HiltFullScreenPlayerFragment
import errors.ViewError
import navigation2.ScreenHolder
import navigation2.SystemBarsColors

/**
 * The base of the full-screen player: its view model, the system bars it colours (owned under
 * [screenKey] while it does), and the hooks its screen fills in (views, observers, dialog results).
 */
abstract class BasePlayerFragment : HiltFullScreenPlayerFragment() {

    abstract val screenViewModel: PlayerViewModel

    /** The activity's system bars, with the colours they had before a screen changed them. */
    val screenHolder: ScreenHolder get() = systemBarsController

    /** The key a screen owns the bars under (restoreSystemBars gives them back to their defaults). */
    val screenKey: String get() = className

    abstract fun observeViewModel()

    abstract fun setupResultListeners()

    override fun observeState() = observeViewModel()

    // Typed as the base's view model: a PlayerViewModel return would clash with screenViewModel's getter on the JVM.
    override fun getScreenViewModel(): BaseViewModel2 = screenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupResultListeners()
    }

    fun postToMainHandler(action: () -> Unit) = postOnMainThread(action)

    fun handleErrorEvent(error: ViewError) = dispatchViewError(error)
}

/** The owner of the bars (ScreenHolder.title). */
var ScreenHolder.ownerKey: String?
    get() = title
    set(value) {
        title = value
    }

/** The bars' colours before any screen changed them. */
val ScreenHolder.defaultColors: SystemBarsColors
    get() = parent ?: SystemBarsColors(activity.window.statusBarColor, activity.window.navigationBarColor, false, false)

val ScreenHolder.insetsController get() = options
