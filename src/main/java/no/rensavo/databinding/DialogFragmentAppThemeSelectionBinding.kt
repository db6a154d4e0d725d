package no.rensavo.databinding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/**
 * View binding of res/layout/dialog_fragment_app_theme_selection.xml (the theme dialog's three
 * buttons); AppThemeSelectionDialog looks the buttons up itself and builds it.
 */
class DialogFragmentAppThemeSelectionBinding(
    private val rootView: LinearLayout,
    @JvmField val autoButton: MaterialButton,
    @JvmField val darkButton: MaterialButton,
    @JvmField val lightButton: MaterialButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
