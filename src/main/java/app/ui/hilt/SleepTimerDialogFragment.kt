/*
 * Runs the sleep timer dialog: preset buttons and a value picker start a timer through the view
 * model's controllers, and two observers keep the views in step with the remaining time. The
 * isActive observer sets each button's activated flag, and button1's click handler reads that flag
 * to choose between cancelling and starting, so the two halves share state through the views.
 */
package app.ui.hilt

import android.icu.text.MeasureFormat.FormatWidth
import androidx.fragment.app.viewModels
import app.action.UserAction
import app.concurrent.fragmentViewBinding
import app.format.DurationFormatter
import app.lifecycle.observe
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import no.rensavo.R

@AndroidEntryPoint
class SleepTimerDialogFragment : InjectableFragment() {

    override val layoutResId: Int = R.layout.dialog_fragment_sleep_timer
    private val viewModel: SleepTimerViewModel by viewModels()
    @Inject
    lateinit var durationFormatter: DurationFormatter
    private val binding by fragmentViewBinding(SleepTimerBindingFactory::bind)

    override fun bindContent() {
        // This array needs at least three entries, since three are read by index below. The button
        // for the last entry gets the wide format, and the others get the short one.
        val presets = resources.getIntArray(R.array.sleep_timer_presets)
        binding?.apply {
            fun bindDurationButton(button: MaterialButton, duration: Int) {
                button.text = durationFormatter.formatLongDuration(duration, if (duration == presets.last()) FormatWidth.WIDE else FormatWidth.SHORT)
                button.setOnDebouncedClickListener {
                    val timerStore = viewModel.timerStore
                    timerStore.sleepModeController.activateTimer(duration)
                    timerStore.eventTracker.track(UserAction.SnoozeTimer(duration))
                    dismissDialog()
                }
            }
            bindDurationButton(button2, presets[0])
            bindDurationButton(button3, presets[1])
            bindDurationButton(button4, presets[2])

            // A drag by the user cancels any running timer, which flips isActive to false; the
            // hint shows the picked amount on every change, including programmatic ones.
            picker.setOnValueChangedListener { amount, fromUser ->
                hintText.text = durationFormatter.formatLongDuration(amount.toInt(), FormatWidth.SHORT)
                if (fromUser) viewModel.repository.sleepModeController.cancel()
            }
            button1.setOnDebouncedClickListener {
                // The activated flag is set by the isActive observer, so this branch is the cancel
                // action while a timer runs and the start action otherwise.
                if (it.isActivated) {
                    viewModel.repository.sleepModeController.cancel()
                    dismissDialog()
                } else {
                    // The picker value is truncated to whole seconds.
                    val durationSeconds = picker.value.toInt()
                    val timerStore = viewModel.timerStore
                    timerStore.sleepModeController.activateTimer(durationSeconds)
                    timerStore.eventTracker.track(UserAction.SnoozeTimer(durationSeconds))
                    dismissDialog()
                }
            }
        }
    }

    override fun setupViews() {
        observe(viewModel.remainingSeconds) { remainingSeconds ->
            val binding = this.binding
            if (binding != null) {
                // Null means no timer is running, so nothing changes here; the isActive observer
                // handles that case.
                if (remainingSeconds != null) {
                    binding.durationText.text = durationFormatter.formatScaledSeconds(remainingSeconds, 1f)
                    binding.picker.value = remainingSeconds.toFloat()
                }
            }
        }

        observe(viewModel.isActive) { isActive ->
            val binding = this.binding
            if (binding != null) {
                // Skipping the reset while dragging keeps the picker under the user's finger,
                // since a drag itself cancels the timer and makes isActive false.
                if (!isActive && !binding.picker.isDragging) {
                    binding.picker.value = binding.picker.min
                }
                binding.statusText.isEnabled = !isActive
                listOf(binding.statusText, binding.button1, binding.button2, binding.button3, binding.button4, binding.divider).forEach {
                    it.isActivated = isActive
                }
                binding.hintText.setVisible(!isActive)
                binding.durationText.setVisible(isActive)
                binding.statusText.text = getString(if (isActive) R.string.sleep_timer_message_active else R.string.sleep_timer_message_inactive)
                binding.button1.text = getString(if (isActive) R.string.timer_cancel else R.string.timer_start)
            }
        }
    }

    companion object {
        val TAG = SleepTimerDialogFragment::class.java.name
    }
}
