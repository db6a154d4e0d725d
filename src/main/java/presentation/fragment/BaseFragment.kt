/*
 * Base for screens built from a layout resource. On view creation it makes a main-thread handler,
 * runs setupViews, observeState and setupOptional in that order, and reports the screen to
 * analytics when visible. The injected image loader is bound in onCreate, and its fragment is
 * cleared when the view is destroyed. Messages go to a snackbar on the host activity's listener
 * view, then on this fragment's own listener view, then on the root view. restoreSystemBars undoes
 * system bar changes through the shared ScreenHolder, matched by className.
 */
package presentation.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.R
import app.action.UserAction
import app.dispatch.LogHelper
import app.fragment.autoclear.SnackbarUtils
import app.image.DetachedLogMessage
import app.image.GlideImageLoader
import app.reader.theme.SnackbarAction
import app.screen.BaseView
import com.google.android.material.snackbar.Snackbar
import errors.ViewError
import javax.inject.Inject
import navigation2.HomeNavigationListener
import navigation2.ScreenHolder
import app.base.BaseViewModel2 as ScreenViewModel

abstract class BaseFragment(
    @LayoutRes
    layoutRes: Int,
) : Fragment(layoutRes), BaseView {

    /**
     * Compared with ScreenHolder.title in restoreSystemBars to tell whether this fragment class
     * changed the bars.
     */
    val className = javaClass.name

    /**
     * Exists only from onViewCreated until onDestroy; outside that window postOnMainThread drops
     * actions.
     */
    var mainHandler: Handler? = null
        private set
    /**
     * Must be injected before onCreate, which binds it to this fragment.
     */
    lateinit var imageLoader: GlideImageLoader
        @Inject
        set

    lateinit var systemBarsController: ScreenHolder
        @Inject
        set

    abstract fun observeState()

    abstract fun getScreenName(): String?

    abstract fun getScreenViewModel(): ScreenViewModel?

    override fun getViewState(): Any? = null

    /**
     * Runs last in onViewCreated, after state observation has started; it is empty by default.
     */
    open fun setupOptional() {}

    abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoader.bindFragment(this)
    }

    /**
     * Logs the detach and then clears the loader's fragment reference; the loader is bound again
     * only in onCreate.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val loader = imageLoader
        LogHelper.info(loader, DetachedLogMessage)
        loader.fragment = null
    }

    /**
     * Drops every pending callback and message so that posted actions never run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    /**
     * Reports the screen again when a hidden fragment is shown while resumed; hiding reports
     * nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden && isResumed) {
            sendScreenInfo()
        }
    }

    /**
     * Overrides must call super; without it mainHandler stays null and no setup or state
     * observation happens.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mainHandler = Handler(Looper.getMainLooper())

        setupViews()
        observeState()
        setupOptional()

        // A fragment added hidden skips this and is reported later through onHiddenChanged.
        if (isVisible) {
            sendScreenInfo()
        }
    }

    /**
     * Sends nothing unless both a screen name and a view model exist; the properties are read from
     * the view model at call time.
     */
    private fun sendScreenInfo() {
        val screenName = getScreenName()
        val viewModel = getScreenViewModel()
        if (screenName != null && viewModel != null) {
            viewModel.analytics.track(UserAction.ScreenInfo(screenName, viewModel.screenProperties()))
        }
    }

    fun postOnMainThread(action: () -> Unit) {
        mainHandler?.post(PostCallbackRunnable(action))
    }

    // Puts the default system bars back, but only if this fragment was the one that changed them.
    fun restoreSystemBars() {
        val controller = systemBarsController
        // title holds the class name of the fragment that changed the bars. Other fragments
        // leave them as they are.
        if (controller.title == className) {
            // Without saved default bars nothing is restored, and title keeps its value.
            val defaultBars = controller.parent ?: return
            val hostActivity = controller.activity
            hostActivity.window?.statusBarColor = defaultBars.statusBarColor
            val insetsController = controller.options
            insetsController?.isAppearanceLightStatusBars = defaultBars.lightStatusBar
            hostActivity.window?.navigationBarColor = defaultBars.navigationBarColor
            insetsController?.isAppearanceLightNavigationBars = defaultBars.lightStatusBarsAppearance
            controller.title = null
        }
    }

    fun dispatchViewError(viewError: ViewError) {
        // Chooses by enum position: 0 shows the error_repeat message, 1 shows the network message,
        // and any other value shows nothing.
        when (viewError.ordinal) {
            0 -> showMessageRes(R.string.error_repeat, Snackbar.LENGTH_SHORT)
            1 -> showMessageRes(R.string.message_network_error, Snackbar.LENGTH_SHORT)
        }
    }

    /**
     * Uses a long snackbar unless a duration is given.
     */
    fun showMessageRes(@StringRes messageRes: Int, duration: Int = Snackbar.LENGTH_LONG) {
        showSnackbar(duration, getString(messageRes))
    }

    fun showSnackbar(duration: Int, message: String) {
        val parentActivity = activity
        // An activity listener comes first; if it has no snackbar view, nothing is shown and the
        // other targets are not tried.
        if (parentActivity is HomeNavigationListener) {
            val snackbarView = parentActivity.getSnackbarView()
            if (snackbarView != null) {
                SnackbarUtils.show(snackbarView, message, duration, SnackbarAction(parentActivity))
            }
            return
        }

        // A fragment that implements the listener is used next, under the same rule for a missing
        // view.
        val selfAsListener = this as? HomeNavigationListener
        if (selfAsListener != null) {
            val fragListenerView = selfAsListener.getSnackbarView()
            if (fragListenerView != null) {
                SnackbarUtils.show(fragListenerView, message, duration, SnackbarAction(selfAsListener))
            }
            return
        }

        // The root view is the last resort and gets no action; nothing is shown before the view
        // exists or after it is destroyed.
        val contentView = view
        if (contentView != null) {
            SnackbarUtils.show(contentView, message, duration, null)
        }
    }
}
