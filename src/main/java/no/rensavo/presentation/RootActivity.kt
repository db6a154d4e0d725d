/*
 * Hosts the root layout and ties the activity lifecycle to RootViewModel, the navigator holder and
 * the playback service. onCreate fixes the orientation, binds PlaybackService, inflates the layout
 * edge-to-edge, builds a navigator, restores or validates the session on the IO dispatcher and
 * forwards any deep link. onNewIntent forwards later deep links the same way. The navigator and
 * the loading and error collectors are registered in onResumeFragments and torn down in onPause,
 * so they stay active only while the activity is resumed. navigatorHolder must be set before
 * onCreate reads it, or it throws UninitializedPropertyAccessException.
 */
package no.rensavo.presentation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.IBinder

import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope

import databinding.RootLayoutBinding

import app.dispatch.LogHelper

import insets.WindowInsetsUtils

import jobs.ViewModelJobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import livedata.Observers

import app.navigation2.NavigatorBinding
import app.navigation2.RegisteredNavigatorMessage
import app.navigation2.UnregisteredNavigatorMessage

import no.rensavo.R
import no.rensavo.data.playback.PlaybackService

import util.ResourceUtils

import app.root.ColdStartLogger
import app.root.InjectableRootActivity
import app.root.NightModeUpdater
import app.root.RootFragmentCallback
import app.root.RootViewModel
import app.root.ValidatingSessionLog

class RootActivity : InjectableRootActivity() {

    private val viewModel by viewModels<RootViewModel>()

    /**
     * NONE suffices because the binding is only touched from onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        RootLayoutBinding.inflate(layoutInflater)
    }

    lateinit var navigatorHolder: NavigatorBinding

    private val serviceConnection = PlaybackConnection()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A true match_orientation resource allows any orientation the user permits; otherwise the
        // screen is held in portrait, either way up.
        requestedOrientation = if (ResourceUtils.getBoolean(this, R.bool.match_orientation))
            ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        else
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        // BIND_AUTO_CREATE creates the service if needed; the matching unbindService call is in
        // onDestroy.
        bindService(
            Intent(this, PlaybackService::class.java),
            serviceConnection,
            Context.BIND_AUTO_CREATE
        )
        // Drawing behind the system bars means views must apply window insets themselves.
        WindowInsetsUtils.setDecorFitsSystemWindows(window, false)
        setContentView(binding.root)
        app.player.PlayerPanelHost.attach(this)
        navigatorHolder.navigator = navigatorHolder.homeNavigatorFactory?.createNavigator(this)

        // Start/restore current session
        if (savedInstanceState == null) {
            // Start up a new session
            val rootViewModel = viewModel
            LogHelper.info(rootViewModel, ColdStartLogger)
            rootViewModel.viewModelScope.launch(Dispatchers.IO) { rootViewModel.restoreSession() }
        } else {
            // Validate restored session
            val rootViewModel = viewModel
            LogHelper.info(rootViewModel, ValidatingSessionLog)
            rootViewModel.viewModelScope.launch(Dispatchers.IO) { rootViewModel.validateSession() }
        }

        // Apply app theme changes
        viewModel.sessionStatus.observe(this, Observers.FunctionObserver(NightModeUpdater(this)))

        viewModel.refreshTrigger.observe(this, Observers.FunctionObserver(RootFragmentCallback(this)))

        // Apply deep link from the launching intent
        intent?.data?.let { data ->
            val rootViewModel = viewModel
            rootViewModel.viewModelScope.launch(Dispatchers.IO) { rootViewModel.applyDeepLink(data) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // App was moved to the foreground by a deep link
        intent.data?.let { data ->
            val rootViewModel = viewModel
            rootViewModel.viewModelScope.launch(Dispatchers.IO) { rootViewModel.applyDeepLink(data) }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The holder's inner navigatorHolder receives the navigator built in onCreate; nothing is
        // registered if the factory returned null.
        navigatorHolder.navigator?.let { navigatorHolder.navigatorHolder.setNavigator(it) }
        LogHelper.debug(navigatorHolder, RegisteredNavigatorMessage)
        val loadingViewModel = viewModel
        // onPause cancels whatever loadingState and errorState hold, so each resume starts
        // collection afresh.
        ViewModelJobs.collectIn(loadingViewModel, loadingViewModel.loadingState) {
            loadingViewModel.collectLoadingState()
        }
        val errorViewModel = viewModel
        ViewModelJobs.collectIn(errorViewModel, errorViewModel.errorState) {
            errorViewModel.collectErrorState()
        }
    }

    override fun onPause() {
        // Undoes each registration made in onResumeFragments, in the same order.
        navigatorHolder.navigatorHolder.removeNavigator()
        LogHelper.debug(navigatorHolder, UnregisteredNavigatorMessage)
        viewModel.loadingState.get()?.cancel(null)
        viewModel.errorState.get()?.cancel(null)
        super.onPause()
    }

    /**
     * The binder is never used, so the binding only keeps PlaybackService running while the
     * activity exists.
     */
    private class PlaybackConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            LogHelper.info(this, ConnectedLogMessage)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            LogHelper.info(this, DisconnectedLogMessage)
        }

        private object ConnectedLogMessage : () -> String {
            override fun invoke() = "PlaybackService is connected to RootActivity"
        }

        private object DisconnectedLogMessage : () -> String {
            override fun invoke() = "PlaybackService is disconnected from RootActivity"
        }
    }
}
