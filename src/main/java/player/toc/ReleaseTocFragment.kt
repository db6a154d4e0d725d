/*
 * Shows a release's table of contents as a list. Chapter taps go to viewModel.playFromChapter, and
 * each ReleaseTocUiState is drawn into the progress indicator and the adapter. Events are mapped
 * to dialogs. Answers from the Wi-Fi and login dialogs come back through fragment result
 * listeners, which start view model work on the IO dispatcher. The Wi-Fi dialog's arguments carry
 * the release id and position that its listener later reads back.
 */
package player.toc

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.databinding.FragmentReleaseTocBinding
import player.toc.ReleaseTocEvent.*
import actiondialog.ActionDialogFragment
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.viewmodel.BaseViewModel
import app.concurrent.fragmentViewBinding
import app.format.DurationFormatter
import app.fragment.autoclear.autoCleared
import app.ui.list.SeparatorDecoration
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showLoginDialog
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog

class ReleaseTocFragment : BaseFragment<ReleaseTocUiState, ReleaseTocEvent>() {
    private val binding by fragmentViewBinding(FragmentReleaseTocBinding::bind)
    /**
     * render dereferences this adapter, so onSetupViews must assign it before any state is
     * rendered.
     */
    private var tocAdapter by autoCleared<ReleaseTocAdapter>()
    /**
     * ownerProducer = this scopes the view model to this fragment, not to its activity.
     */
    override val viewModel: ReleaseTocViewModel by viewModels(ownerProducer = { this })
    override val screenName: String = "table_of_contents"

    override val baseViewModel: BaseViewModel
        get() = viewModel

    @Inject
    lateinit var durationFormatter: DurationFormatter

    override fun onRegisterListeners() {
        // The user agreed to stream although the connection is not Wi-Fi
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive { data ->
                val releaseId = requireNotNull(data?.getString("release_id"))
                // getInt gives 0 for an absent key, so this check only catches a null bundle.
                val position = requireNotNull(data?.getInt("position"))
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    // Current playback is stopped before the chosen release is started at the
                    // saved position.
                    viewModel.playbackController.setIsPlaying(false)

                    viewModel.playRelease(
                        releaseId,
                        position
                    )
                }
            }
        }
        setFragmentResultListener("login_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    LogoutCoroutine(viewModel).invoke()
                }
            }
        }
    }

    override fun onSetupViews() {
        tocAdapter = ReleaseTocAdapter(durationFormatter) { chapter ->
            viewModel.playFromChapter(
                chapter
            )
        }

        binding?.let { views ->
            views.toolbar.setNavigationOnClickListener(ViewClickListener(this))

            views.recyclerView.apply {
                this.adapter = tocAdapter
                addItemDecoration(SeparatorDecoration(requireContext()))

            }
        }
    }

    override fun render(state: ReleaseTocUiState) {
        binding?.progressIndicator?.setVisibleOrGone(
            state.loading
        )
        tocAdapter.submitList(state.chapters)
        // The active Chapter is stored as the adapter's active item, or null when none is playing.
        tocAdapter.activePosition = state.activeChapter
        // Every row is rebound, so rows already on screen pick up the new active marker.
        tocAdapter.notifyItemRangeChanged(0, tocAdapter.itemCount)
        tocAdapter.speed = state.playbackRate
        // Rebinding again applies the new playback rate to every row.
        tocAdapter.notifyItemRangeChanged(0, tocAdapter.itemCount)
    }

    override fun handleEvent(event: ReleaseTocEvent) {
        // Event types not listed here fall through to the else branch and are ignored.
        when (event) {
            is ReleaseAccessErrorEvent -> showOfflineAccessError()
            is OnlineAccessErrorEvent -> showOnlineAccessError()
            is ConcurrentConsumptionErrorEvent -> showConcurrentConsumptionError()
            is ViewErrorEvent -> showError(event.error)
            is LoginNavigationEvent -> showLoginDialog()
            is StreamOnWifiWarningEvent ->
                showStreamOnlyOnWifiDialog(
                    args = bundleOf(
                        "release_id" to event.releaseId,
                        "position" to event.position
                    )
                )

            else -> Unit
        }
    }
}
