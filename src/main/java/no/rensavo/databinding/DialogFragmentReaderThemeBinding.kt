/*
 * Exposes the reader theme dialog's views as fields, which bind fills in one pass from a root
 * already inflated elsewhere.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import no.rensavo.R

/**
 * View binding of res/layout/dialog_fragment_reader_theme.xml (reader.theme.ReaderThemeDialogFragment):
 * the font pager and its tabs, line spacing and palette choices, reset (button1) and save (button).
 */
class DialogFragmentReaderThemeBinding(
    private val rootView: LinearLayout,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPager: ViewPager2,
    @JvmField val lineIntervalGroup: RadioGroup,
    @JvmField val paletteGroup: RadioGroup,
    @JvmField val button1: Button,
    @JvmField val button: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Field names differ from the snake_case ids: tabLayout comes from tab_layout, viewPager
         * from view_pager, lineIntervalGroup from line_interval_group and paletteGroup from
         * palette_group. The root must be a LinearLayout, or the cast throws.
         */
        @JvmStatic
        fun bind(view: View): DialogFragmentReaderThemeBinding = DialogFragmentReaderThemeBinding(
            view as LinearLayout,
            view.findViewById(R.id.tab_layout),
            view.findViewById(R.id.view_pager),
            view.findViewById(R.id.line_interval_group),
            view.findViewById(R.id.palette_group),
            view.findViewById(R.id.button1),
            view.findViewById(R.id.button),
        )
    }
}
