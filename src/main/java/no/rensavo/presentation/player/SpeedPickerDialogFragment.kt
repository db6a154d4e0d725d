/*
 * Shows a playback speed picker tied to a player view model: the model's current speed is pushed
 * into the picker, and each picker change is written to the model's state and restyles the speed
 * readout. setupViews adds the observer and bindContent adds the listeners; both go through a
 * nullable binding, so they do nothing while no view is bound.
 */
package no.rensavo.presentation.player

import androidx.fragment.app.viewModels
import app.concurrent.fragmentViewBinding
import app.lifecycle.observe
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentSpeedPickerBinding
import no.rensavo.presentation.common.view.DecimalFormats
import app.player.HiltPlayerFragment
import player.PlayerViewModel
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible

class SpeedPickerDialogFragment : HiltPlayerFragment() {

    private val viewModel: PlayerViewModel by viewModels()

    override val layoutResId: Int = R.layout.dialog_fragment_speed_picker

    private val binding by fragmentViewBinding(
        viewBindingFactory = DialogFragmentSpeedPickerBinding::bind,
    )

    /**
     * Colors resolve lazily because requireContext throws before the fragment is attached; the
     * first listener call fixes them.
     */
    private val primaryColor by lazy { requireContext().getColor(R.color.white) }
    private val secondaryColor by lazy { requireContext().getColor(R.color.green) }

    companion object {
        val TAG: String = SpeedPickerDialogFragment::class.java.name
    }

    override fun setupViews() {
        observe(viewModel.currentSpeed) { value ->
            binding?.valuePicker?.value = value
        }
    }

    override fun bindContent() {
        binding?.run {
            // Resets the picker unless the user is currently dragging it
            btnReset.setOnDebouncedClickListener {
                // The reset value is the picker's initial value (normal speed), not a fixed constant.
                if (!valuePicker.isDragging) {
                    valuePicker.value = valuePicker.initialValue
                }
            }

            valuePicker.setOnValueChangedListener { value, _ ->
                viewModel.state.value = value
                // The binding is read again when the callback fires, so a change arriving after
                // the view is gone only updates state.
                binding?.run {
                    // The speed is shown as the decimal-formatted number followed by X.
                    val formattedValue =
                        String.format(
                            "%sX",
                            DecimalFormats.decimalFormat.format(value),
                        )
                    speedValue.text = formattedValue

                    // This is an exact float match: only a value of exactly 1 counts as normal
                    // speed, and that case hides the reset button because there is nothing to
                    // reset.
                    if (value == 1f) {
                        speedLabel.setTextColor(primaryColor)
                        speedValue.setTextColor(primaryColor)
                        tvNormalSpeed.setVisible(true)
                        btnReset.setGone()
                        layoutSpeed.setBackgroundResource(R.drawable.bg_ic_parent_normal_speed)
                    } else {
                        speedLabel.setTextColor(secondaryColor)
                        speedValue.setTextColor(secondaryColor)
                        tvNormalSpeed.setGone()
                        btnReset.setVisible(true)
                        layoutSpeed.setBackgroundResource(R.drawable.bg_ic_parent_secondary_speed)
                    }
                }
            }
        }
    }
}
