package release.details

import android.view.View

/** The back button of the release screen: goes back as the system back does. */
internal class DetailsClickListener(private val fragment: ReleaseDetailsFragment) :
    View.OnClickListener {

    /**
     * The activity is read on each click, not when the listener is created.
     */
    override fun onClick(v: View) = fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
}
