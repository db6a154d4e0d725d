/*
 * A placeholder layout with an icon, a title and a subtitle, set from styled attributes at
 * inflation and changeable afterwards through resource ids. The init block reads the drawable,
 * both strings and three colors. Any color attribute that is not set falls back to a color
 * resource.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.concurrent.viewBindingWithAttach
import app.di.StyleableAttrs
import no.rensavo.R

/**
 * Shows an icon, a title and a subtitle as a view placeholder.
 */
class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    FrameLayout(context, attrs, 0) {

    private val binding by viewBindingWithAttach(PlaceholderBindingFactory)

    init {
        val defaultIconTint = context.getColor(R.color.icon_tint_primary)
        val defaultTextColor = context.getColor(R.color.text_color_contrast)
        // The title and the subtitle share the same fallback color.
        val defaultSubtitleTextColor = context.getColor(R.color.text_color_contrast)

        // Missing string or drawable attributes come back null, which leaves the title, subtitle
        // or icon empty rather than failing.
        context.obtainStyledAttributes(attrs, StyleableAttrs.PlaceholderView, 0, 0).let {
            with(binding) {
                icon.setImageDrawable(it.getDrawable(0))
                title.text = it.getString(4)
                subtitle.text = it.getString(2)
                val iconTint = it.getColor(1, defaultIconTint)
                val textColor = it.getColor(5, defaultTextColor)
                val subtitleTextColor =
                    it.getColor(3, defaultSubtitleTextColor)
                // A single-color state list gives the icon the same tint in every state.
                val iconTintList = ColorStateList.valueOf(iconTint)

                icon.imageTintList = iconTintList
                title.setTextColor(textColor)
                subtitle.setTextColor(subtitleTextColor)
            }
            it.recycle()
        }
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.icon.setImageResource(iconRes)
    }

    fun setSubtitle(@StringRes subtitleRes: Int) {
        binding.subtitle.setText(subtitleRes)
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.title.setText(titleRes)
    }
}
