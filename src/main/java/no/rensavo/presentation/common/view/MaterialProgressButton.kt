/*
 * A themed Material button that can swap its label and icon for a spinning progress indicator
 * while an operation runs. setLoadingState hides the text and icon by tinting them transparent,
 * shows the spinner as the foreground and disables the button. Turning loading off restores the
 * saved colors and removes the spinner. setEnabled refuses to enable the button while loading,
 * which keeps the loading flag and the enabled state in step.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import app.dispatch.LogHelper
import androidx.swiperefreshlayout.widget.CircularProgressDrawable as ProgressDrawable
import app.resources.getResourceName
import com.google.android.material.button.MaterialButton
import no.rensavo.R

class MaterialProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialButton(
    ContextThemeWrapper(
        context,
        R.style.Widget_Beat_Button
    ), attrs, 0
) {
    private val progressDrawable: ProgressDrawable? by lazy {
        ProgressDrawable(context)
    }

    private val transparentStateList by lazy {
        ColorStateList.valueOf(Color.TRANSPARENT)
    }

    private var savedTextColors: ColorStateList? = null
    private var savedIconTint: ColorStateList? = null
    private var loading = false

    override fun setEnabled(enabled: Boolean) {
        if (loading && enabled) {
            LogHelper.warn(this) {
                "Cannot set enabled state while in loading state (${context.getResourceName(id)})"
            }
        } else {
            super.setEnabled(enabled)
        }
    }

    fun setLoadingState(value: Boolean) {
        if (value != loading) {
            loading = value
            // The flag changes before this call. When entering loading, the disable goes through.
            // When leaving loading, the flag is already false, so the button can be re-enabled.
            isEnabled = !value
            if (loading) {
                foregroundGravity = Gravity.CENTER
                savedTextColors = textColors
                setTextColor(transparentStateList)
                savedIconTint = iconTint
                iconTint = transparentStateList
                foreground = progressDrawable
                progressDrawable?.start()
            } else {
                setTextColor(savedTextColors)
                iconTint = savedIconTint
                progressDrawable?.stop()
                foreground = null
            }
        }
    }
}
