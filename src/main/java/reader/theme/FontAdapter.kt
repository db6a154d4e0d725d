/*
 * Shows each FontSettings entry as one item whose label is the font's name string drawn in that
 * font itself, so the list previews every choice. Items follow the enum's declaration order, so an
 * adapter position maps straight to a font and back through its ordinal.
 */
package reader.theme

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.LogHelper
import no.rensavo.R
import app.catalog.FontSettings
import no.rensavo.databinding.ItemFontBinding

class FontAdapter : RecyclerView.Adapter<FontAdapter.FontViewHolder>() {
    /**
     * Index i holds the entry whose ordinal is i; the dialog relies on this to look fonts up by
     * page position and to pick tabs by ordinal.
     */
    val fonts: Array<FontSettings> = FontSettings.entries.toTypedArray()

    inner class FontViewHolder(val binding: ItemFontBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FontViewHolder {
        val binding = ItemFontBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FontViewHolder(binding)
    }

    override fun getItemCount(): Int = fonts.size

    override fun onBindViewHolder(
        holder: FontViewHolder,
        position: Int
    ) {
        val font = fonts[position]
        holder
            .binding
            .run {
                // The when is exhaustive over FontSettings with no else branch, so a new enum
                // entry will not compile until it gets a label here.
                val (textId: Int, path: String?) = when (font) {
                    FontSettings.OPEN_SANS -> R.string.font_opensans to font.assetPath
                    FontSettings.PT_SERIF -> R.string.font_pt_serif to font.assetPath
                    FontSettings.SANS_SERIF -> R.string.sans_serif to font.assetPath
                }

                textView.setText(textView.context.getString(textId))

                // A null asset path falls back to the platform default typeface; if loading the
                // asset throws, the failure is logged against the view and the text keeps whatever
                // typeface it already had.
                runCatching {
                    textView.typeface = if (path == null) {
                        Typeface.DEFAULT
                    } else {
                        Typeface.createFromAsset(
                            textView.context.assets,
                            path
                        )
                    }
                }
                    .onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            textView,
                            throwable,
                            null,
                            { throwable.message }
                        )
                    }
            }
    }
}
