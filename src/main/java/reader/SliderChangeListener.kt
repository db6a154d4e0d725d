/*
 * Slider listener that shows user-driven positions as a percentage label and ignores programmatic
 * changes.
 */
package reader

import com.google.android.material.slider.Slider

class SliderChangeListener(
    private val fragment: ReaderFragment
) : Slider.OnChangeListener {
    override fun onValueChange(
        slider: Slider,
        value: Float,
        fromUser: Boolean
    ) {
        ReaderFragment.Companion

        if (fromUser) {
            val sliderMax = slider.valueTo
            // This is the ratio of value to valueTo, so 30 of 120 gives 0.25. A valueTo of 0
            // yields Infinity or NaN.
            val percentage = value / sliderMax
            fragment.binding?.totalPages?.text =
                fragment.formatPercent(percentage)
        }
    }
}
