/*
 * Bottom-sheet dialog base that inflates a subclass layout with rounded, clipped corners, opens
 * fully expanded on tablets and turns view errors into short snackbars. The injected image loader
 * is tied to the fragment in onCreate and released in onDestroy. Subclasses supply the layout and
 * bindContent, and onViewCreated always runs bindContent, setupViews and setupListeners in that
 * order.
 */
package actiondialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import app.image.DetachedLogMessage
import app.format.ImageLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import device.isTablet
import errors.ViewError
import javax.inject.Inject
import kotlinx.coroutines.cancel
import navigation2.HomeNavigationListener
import no.rensavo.R
import no.rensavo.presentation.common.view.ExtendedOutlineProvider
import snackbar.snack

abstract class AbstractDialogFragment : BottomSheetDialogFragment() {
    @get:LayoutRes
    abstract val layoutResId : Int

    @Inject
    lateinit var imageLoader : ImageLoader

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        imageLoader.bindFragment(this)
        // setStyle only takes effect if called before the dialog is created, which happens after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog)
    }

    final override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        val rootView = inflater.inflate(layoutResId, container, true)
        val radius = rootView.context.resources.getDimensionPixelSize(R.dimen.dialog_corner_radius)
        // Clipping to this outline lets the dialog_corner_radius round the sheet's content, not
        // just its shadow.
        rootView.outlineProvider = ExtendedOutlineProvider(radius, rootView)
        rootView.clipToOutline = true
        return rootView
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Stops the loader's pending work and drops its fragment reference, so it no longer holds
        // a destroyed fragment.
        imageLoader.cancel(DetachedLogMessage)
        imageLoader.fragment = null
    }

    final override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        bindContent()
        setupViews()
        setupListeners()
    }

    override fun onCreateDialog(savedInstanceState : Bundle?) : Dialog {
        return if (requireContext().isTablet) {
            val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
            // Tablets skip the collapsed peek height and show the whole sheet at once; phones keep
            // the library default.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            return dialog
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    open fun setupViews() = Unit

    open fun setupListeners() = Unit

    abstract fun bindContent()

    fun showViewError(viewError : ViewError) {
        // Only these two errors produce a message; any other ViewError shows nothing.
        when (viewError) {
            ViewError.SERVER_ERROR -> showMessage(R.string.error_server)
            ViewError.NO_INTERNET_CONNECTION -> showMessage(R.string.error_internet)
            else -> Unit
        }
    }

    companion object {
        // Prefers the hosting activity's snackbar container, then the fragment's own, then its view.
        fun AbstractDialogFragment.showMessage(@StringRes message : Int) {
            val text = getString(message)
            val host = activity
            if (host is HomeNavigationListener) {
                // Nothing is shown when no parent view is returned; an anchor view, if given,
                // makes the snackbar sit above it.
                host.snackbarParentView()?.snack(text, Snackbar.LENGTH_SHORT) {
                    host.snackbarAnchorView()?.let { setAnchorView(it) }
                }
            } else if (this is HomeNavigationListener) {
                this.snackbarParentView()?.snack(text, Snackbar.LENGTH_SHORT) {
                    this@showMessage.snackbarAnchorView()?.let { setAnchorView(it) }
                }
            } else {
                // Once the fragment's view is destroyed, view is null and the message is dropped.
                view?.snack(text, Snackbar.LENGTH_SHORT, null)
            }
        }
    }
}
