/*
 * Holds the release-purchase dialog's views exactly as the constructor receives them, so it does
 * no lookups of its own; whoever builds it decides which view fills each field.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import no.rensavo.presentation.common.view.MaterialProgressButton

/**
 * View binding of res/layout/dialog_fragment_release_purchase.xml; purchase.ReleasePurchaseDialogFragment
 * looks the views up itself (its ViewBinder) and hands them in.
 */
class DialogFragmentReleasePurchaseBinding(
    private val rootView: ConstraintLayout,
    @JvmField val completePurchaseButton: MaterialProgressButton,
    @JvmField val closeButton: MaterialButton,
    @JvmField val errorMessage: TextView,
    @JvmField val description: TextView,
    @JvmField val bottomSectionGroup: Group,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given at construction, the view the dialog shows.
     */
    override fun getRoot(): View = rootView
}
