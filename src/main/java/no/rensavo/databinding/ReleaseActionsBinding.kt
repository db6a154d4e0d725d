package no.rensavo.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import no.rensavo.presentation.common.view.DownloadView
import no.rensavo.presentation.common.view.ReleaseActionTextView

/**
 * View binding of res/layout/release_actions.xml, the action row of a release's page (included in
 * fragment_release_details.xml; release.details.BindingFactory builds it).
 */
class ReleaseActionsBinding(
    private val rootView: View,
    @JvmField val favoriteButton: ReleaseActionTextView,
    @JvmField val finishedButton: ReleaseActionTextView,
    @JvmField val wishlistButton: ReleaseActionTextView,
    @JvmField val downloadInfoButton: ConstraintLayout,
    @JvmField val bookshelfButton: MaterialTextView,
    @JvmField val releaseGroupButton: MaterialTextView,
    @JvmField val removeFromWishlistButton: MaterialTextView,
    @JvmField val downloadInfoText: MaterialTextView,
    @JvmField val downloadView: DownloadView,
) : ViewBinding {

    /** The release's bookmarks row: "N bookmarks", opens the bookmarks screen. */
    @JvmField val bookmarksButton: MaterialTextView = rootView.findViewById(no.rensavo.R.id.details_bookmarks)

    override fun getRoot(): View = rootView
}
