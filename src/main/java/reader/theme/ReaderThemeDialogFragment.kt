/*
 * Dialog screen for editing the reader theme through a swipeable font pager with tabs and two
 * radio groups for line spacing and palette. User input flows one way into the view model through
 * its update calls, while the view model's theme stream flows back through bindTheme to set the
 * controls. bindContent builds the adapter and wires every listener and button, and setupViews
 * subscribes to the theme. Reset and save are handed to the view model.
 */
package reader.theme

import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.ui.view.setOnDebouncedClickListener
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import no.rensavo.R
import app.catalog.ReaderTheme
import app.catalog.LineIntervalSettings as LineInterval
import app.catalog.PaletteSettings
import no.rensavo.databinding.DialogFragmentReaderThemeBinding

@AndroidEntryPoint
class ReaderThemeDialogFragment : HiltFragmentBase() {
    override val layoutResId: Int = R.layout.dialog_fragment_reader_theme

    private val viewModel by viewModels<ReaderThemeDialogFragmentViewModel>()

    private val binding by fragmentViewBinding(DialogFragmentReaderThemeBinding::bind)

    private var fontAdapter by autoCleared<FontAdapter>()

    /**
     * Maps the line-interval group's checked id to a spacing; any id other than the small and
     * medium buttons yields LARGE.
     */
    private val themeCheckListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val lineInterval = when (checkedId) {
                R.id.line_space_small -> LineInterval.SMALL
                R.id.line_space_medium -> LineInterval.MEDIUM
                else -> LineInterval.LARGE
            }

            viewModel.updateLineInterval(lineInterval)
        }

    /**
     * Maps the palette group's checked id to a palette; any id other than light or night yields
     * SEPIA, which bindTheme shows by checking R.id.theme_dark.
     */
    private val fontCheckListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            val newTheme = when (checkedId) {
                R.id.theme_light -> PaletteSettings.WHITE
                R.id.theme_night -> PaletteSettings.BLACK
                else -> PaletteSettings.SEPIA
            }

            viewModel.updatePalette(newTheme)
        }

    override fun bindContent() {
        binding?.run {
            fontAdapter = FontAdapter()
            viewPager.adapter = fontAdapter
            viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Last page reported by onPageSelected, starting at 0; it is stored so the
                    // font is sent only once scrolling settles, not for every page passed during a
                    // swipe.
                    private var position: Int = 0

                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        if (state == ViewPager2.SCROLL_STATE_IDLE) {
                            // The index is always a page of this adapter, so it stays within the
                            // fonts array.
                            viewModel.updateFont(fontAdapter.fonts[position])
                        }
                    }

                    override fun onPageSelected(position: Int) {
                        this.position = position
                    }
                }
            )

            TabLayoutMediator(
                tabLayout,
                viewPager
            ) { _, _ -> }.attach()

            button1.setOnDebouncedClickListener {
                viewModel.resetTheme()
            }

            button.setOnDebouncedClickListener {
                viewModel.saveTheme()
            }

            lineIntervalGroup.setOnCheckedChangeListener(themeCheckListener)
            paletteGroup.setOnCheckedChangeListener(fontCheckListener)
        }
    }

    override fun setupViews() {
        observe(viewModel.theme, ::bindTheme)
    }

    private fun bindTheme(theme: ReaderTheme) {
        binding?.run {
            // The tab index equals the font's ordinal because the adapter lists
            // FontSettings.entries in order; the mediator turns the tab selection into a pager
            // move to that font.
            tabLayout.getTabAt(theme.font.ordinal)?.select()

            // The listener is detached while checking from code, otherwise check would fire it and
            // send the value just received straight back to the view model; it is reattached right
            // after.
            lineIntervalGroup.setOnCheckedChangeListener(null)
            lineIntervalGroup.check(
                when (theme.lineInterval) {
                    LineInterval.SMALL -> R.id.line_space_small
                    LineInterval.MEDIUM -> R.id.line_space_medium
                    LineInterval.LARGE -> R.id.line_space_big
                }
            )
            lineIntervalGroup.setOnCheckedChangeListener(themeCheckListener)

            // Same detach, check and reattach order as the line-interval group, for the same
            // reason.
            paletteGroup.setOnCheckedChangeListener(null)
            paletteGroup.check(
                when (theme.palette) {
                    PaletteSettings.WHITE -> R.id.theme_light
                    PaletteSettings.SEPIA -> R.id.theme_dark
                    PaletteSettings.BLACK -> R.id.theme_night
                }
            )
            paletteGroup.setOnCheckedChangeListener(fontCheckListener)
        }
    }

    companion object {
        val className: String = ReaderThemeDialogFragment::class.java.name
    }
}
