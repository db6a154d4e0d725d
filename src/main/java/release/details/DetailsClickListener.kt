package release.details

import android.view.View

internal class DetailsClickListener(private val fragment: BaseReleaseFragment) :
    View.OnClickListener {

    /**
     * viewModel is read on each click, not when the listener is created.
     */
    override fun onClick(v: View) = fragment.viewModel.trackSelection.handleClick()
}
