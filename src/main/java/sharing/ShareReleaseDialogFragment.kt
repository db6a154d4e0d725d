/*
 * Bottom sheet dialog for sharing a release. setupViews opens the sheet and attaches the share
 * list. observeViewModel then binds view model streams to the cover, title, authors, list,
 * progress view and dismissal. observeViewModel uses the adapter, so setupViews must run first. A
 * completed share posts an empty fragment result under TAG before dismissing, so the caller can
 * react. A close event only dismisses.
 */
package sharing

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.fragment.autoclear.autoCleared
import app.concurrent.fragmentViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.setFragmentResult
import app.ui.list.SeparatorDecoration
import app.lifecycle.observe
import no.rensavo.R
import app.catalog.ReleaseBundle
import no.rensavo.databinding.DialogFragmentShareReleaseBinding
import app.ui.view.setGoneAnimate
import app.ui.view.setVisibleAnimate

internal class ShareReleaseDialogFragment : ShareBaseDialog() {

    override val layoutResId: Int = R.layout.dialog_fragment_share_release

    private val viewModel: ShareReleaseViewModel by viewModels()
    private val binding: DialogFragmentShareReleaseBinding? by fragmentViewBinding(DialogFragmentShareReleaseBinding::bind)
    private var shareReleaseAdapter: ShareReleaseAdapter by autoCleared()

    override fun setupViews() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = 3
            // Dragging the sheet down hides it directly instead of stopping at the collapsed
            // state.
            skipCollapsed = true
        }
        // Taps go straight to the view model, which later reports completion through
        // shareCompleted.
        shareReleaseAdapter = ShareReleaseAdapter(viewModel::share)
        binding?.apply {
            recycler.adapter = shareReleaseAdapter
            recycler.addItemDecoration(SeparatorDecoration(requireContext()))
        }
    }

    override fun observeViewModel() {
        observe(this, viewModel.release) { release: ReleaseBundle ->
            binding?.apply {
                imageLoader.loadCircularImage(cover.ivCover, release.release.cover)
                title.text = release.release.title
                elements.setElements(release.authors, ItemTitleSelector)
            }
        }
        observe(this, viewModel.shareItems, shareReleaseAdapter::submitList)
        observe(this, viewModel.contentProgress) { isLoading: Boolean ->
            binding?.progress?.run {
                if (isLoading) setVisibleAnimate(3) else setGoneAnimate()
            }
        }
        observe(this, viewModel.shareCompleted) {
            // The bundle is empty, so the caller learns only that a share finished.
            setFragmentResult(TAG, Bundle.EMPTY)
            dismiss()
        }
        observe(this, viewModel.closeEvent) { dismiss() }
        observe(this, viewModel.errorEvents, ::handleErrorEvent)
    }

    companion object {
        /**
         * The class name serves as the fragment result key.
         */
        val TAG: String = ShareReleaseDialogFragment::class.java.name
    }
}
