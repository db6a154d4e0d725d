/*
 * Shows a release's chapters in a bottom sheet that opens expanded at full height, and tapping a
 * chapter calls ReleaseTocViewModel.playFromChapter. The view model's uiState refreshes the
 * progress bar and the list, and its events open child dialogs or go to onError. Positive answers
 * from the Wi-Fi warning and login dialogs come back as fragment results. They go to
 * PlayAtPositionHandler or LoginResultHandler, which launch work in the view model's scope.
 */
package player.toc

import actiondialog.ActionDialogFragment
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.catalog.Chapter
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.format.DurationFormatter
import app.ui.list.SeparatorDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentPlayerTocBinding
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.collect
import presentation.fragment.showConcurrentConsumptionError
import presentation.fragment.showLoginDialog
import presentation.fragment.showOfflineAccessError
import presentation.fragment.showOnlineAccessError
import presentation.fragment.showStreamOnlyOnWifiDialog

/**
 * Content list view with chapters, shown as a bottom sheet dialog.
 */
class PlayerTocDialogFragment : BaseDialogFragment() {

    companion object {
        val TAG = PlayerTocDialogFragment::class.java.name
    }

    /**
     * Injected through its setter and used by the adapter to format chapter offsets; reading it
     * before injection throws.
     */
    @set:Inject lateinit var durationFormatter: DurationFormatter

    override val layoutId = R.layout.dialog_fragment_player_toc

    /**
     * Scoped to this fragment, and public so the result handlers and PlayFromChapterAction can
     * reach it.
     */
    val viewModel: ReleaseTocViewModel by viewModels()
    private val binding by fragmentViewBinding(PlayerTocBindingFactory.instance)
    private var tocAdapter by autoCleared<ReleaseTocAdapter>()

    override fun onStart() {
        super.onStart()
        // This is Material's bottom sheet container, and a MATCH_PARENT height lets the sheet fill
        // the screen once the dialog exists.
        val bottomSheet: View? = dialog?.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.let {
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreate() {
        // Registered on childFragmentManager because the dialogs below are shown there, so the
        // request keys must match those dialogs' keys.
        childFragmentManager.setFragmentResultListener(
            "stream_only_on_wifi_dialog",
            this) { _, result ->
            val button = result.get("button_action") as ActionDialogFragment.Action
            // Only a positive answer is handled. PlayAtPositionHandler needs release_id and
            // position in the bundle it receives, the keys the warning's args carry.
            button.ifPositive(PlayAtPositionHandler(this))
        }

        childFragmentManager.setFragmentResultListener("login_dialog", this) { _, result ->
            val button = result.get("button_action") as ActionDialogFragment.Action
            button.ifPositive(LoginResultHandler(this))
        }
    }

    override fun onViewCreated() {
        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = true
            }
        }

        // A new adapter is built for each view, and row clicks go to viewModel.playFromChapter.
        tocAdapter = ReleaseTocAdapter(durationFormatter, PlayFromChapterAction(viewModel))

        // binding is nullable, so list setup is skipped when there is no view.
        binding?.let {
            it.recycler.adapter = tocAdapter
            it.recycler.addItemDecoration(SeparatorDecoration(requireContext()))
        }
    }

    override fun observeFlows() {
        collect(viewModel.uiState) { uiState ->
            binding?.let {
                it.progress.setVisibleOrGone(uiState.loading)
            }
            // Each state redraws every row because the diff compares offsets only. Without the
            // notify calls, selection and rate changes would not rebind unchanged rows.
            tocAdapter.submitList(uiState.chapters)
            tocAdapter.selected = uiState.activeChapter
            tocAdapter.notifyItemRangeChanged(0, tocAdapter.itemCount)
            tocAdapter.scale = uiState.playbackRate
            tocAdapter.notifyItemRangeChanged(0, tocAdapter.itemCount)
        }
        // Each event opens its dialog on childFragmentManager, so the Wi-Fi and login answers
        // reach the listeners set in onCreate.
        collect(viewModel.events) { event ->
            when (event) {
                is ReleaseTocEvent.ReleaseAccessErrorEvent -> {
                    showOfflineAccessError(fragmentManager = childFragmentManager)
                }

                is ReleaseTocEvent.OnlineAccessErrorEvent -> {
                    showOnlineAccessError(fragmentManager = childFragmentManager)
                }

                is ReleaseTocEvent.StreamOnWifiWarningEvent -> {
                    // These are the keys PlayAtPositionHandler reads back.
                    val params = bundleOf(
                        "release_id" to event.releaseId,
                        "position" to event.position)
                    showStreamOnlyOnWifiDialog(args = params, fragmentManager = childFragmentManager)
                }

                is ReleaseTocEvent.ViewErrorEvent -> onError(event.error)

                is ReleaseTocEvent.LoginNavigationEvent -> {
                    showLoginDialog(fragmentManager = childFragmentManager)
                }

                is ReleaseTocEvent.ConcurrentConsumptionErrorEvent -> {
                    showConcurrentConsumptionError(fragmentManager = childFragmentManager)
                }
            }
        }
    }

    /**
     * Function aimed at chapter list item click.
     */
    class PlayFromChapterAction(private val viewModel: ReleaseTocViewModel) :
        (Chapter) -> Unit {
        override operator fun invoke(chapter: Chapter) {
            viewModel.playFromChapter(chapter)
        }
    }

    class PlayerTocBindingFactory : (View) -> DialogFragmentPlayerTocBinding {
        override fun invoke(view: View): DialogFragmentPlayerTocBinding {
            return DialogFragmentPlayerTocBinding.bind(view)
        }
        companion object {
            /**
             * One shared factory that binds the inflated layout for fragmentViewBinding.
             */
            val instance: (View) -> DialogFragmentPlayerTocBinding = PlayerTocBindingFactory()
        }
    }
}
