/*
 * Shows three buttons for choosing automatic, light or dark theme, and returns the choice to the
 * caller as a fragment result. ThemeBindingFunction builds the binding from the inflated layout,
 * and bindContent gives each button a listener. Each listener calls selectTheme with its own mode.
 * selectTheme stores the mode under "app_theme", publishes it under TAG and closes the dialog.
 */
package app.settings.presentation

import android.view.View
import android.widget.LinearLayout
import app.catalog.ThemeMode
import app.concurrent.fragmentViewBinding
import androidx.viewbinding.ViewBindings
import app.settings.R
import com.google.android.material.button.MaterialButton
import no.rensavo.databinding.DialogFragmentAppThemeSelectionBinding
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class AppThemeSelectionDialog : BaseHiltFragment() {
    override val layoutResId: Int
        get() = R.layout.dialog_fragment_app_theme_selection

    /**
     * Null when no view is available; bindContent then attaches no listeners.
     */
    private val binding: DialogFragmentAppThemeSelectionBinding? by fragmentViewBinding(ThemeBindingFunction.BINDER)

    override fun bindContent() {
        val localBinding = binding
        if (localBinding != null) {
            localBinding.autoButton.setOnClickListener(AutoThemeClickListener(this))
            localBinding.lightButton.setOnClickListener(LightThemeClickListener(this))
            localBinding.darkButton.setOnClickListener(DarkThemeClickListener(this))
        }
    }

    /**
     * The result is set before dismissing; a caller must listen with request key TAG and read the
     * mode from "app_theme".
     */
    fun selectTheme(themeMode: ThemeMode) {
        val result = bundleOf(
            "app_theme" to themeMode
        )
        setFragmentResult(
            requestKey = TAG,
            result = result
        )
        dismiss()
    }

    /**
     * Looks up the auto, dark and light buttons in that order and stops at the first one missing.
     * At that point id holds the missing button's id, so the exception names it. The root view
     * must be a LinearLayout for the cast to succeed.
     */
    private class ThemeBindingFunction : (View) -> DialogFragmentAppThemeSelectionBinding {
        override fun invoke(view: View): DialogFragmentAppThemeSelectionBinding {
            // Tracks the id of the view that is looked up, for the error message.
            var id = R.id.auto_button
            val autoButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.auto_button)
            if (autoButton != null) {
                id = R.id.dark_button
                val darkButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.dark_button)
                if (darkButton != null) {
                    id = R.id.light_button
                    val lightButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.light_button)
                    if (lightButton != null) {
                        return DialogFragmentAppThemeSelectionBinding(
                            view as LinearLayout,
                            autoButton,
                            darkButton,
                            lightButton
                        )
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        companion object {
            /**
             * A single instance with no state, reused by each dialog.
             */
            val BINDER = ThemeBindingFunction()
        }
    }

    companion object {
        /**
         * The fully qualified class name, used as the fragment result request key.
         */
        val TAG: String = AppThemeSelectionDialog::class.java.name
    }
}
