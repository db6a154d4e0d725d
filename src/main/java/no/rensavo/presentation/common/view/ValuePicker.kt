/*
 * Horizontal picker that lists evenly spaced values from min to max in a snapping RecyclerView.
 * The range, step, initial value and vibration length come from styled attributes, and the item
 * count is derived from them at construction. updateSelection picks the child nearest the list's
 * center and stores its tag as selectedIndex. It vibrates only while a touch is in progress and
 * calls the value-changed listener. The value getter maps selectedIndex back to a number, and the
 * setter scrolls the list to the matching position.
 */
package no.rensavo.presentation.common.view

import android.content.Context
import android.graphics.Rect
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.concurrent.viewBindingWithAttach
import app.di.StyleableAttrs
import app.dispatch.LazyFactory
import app.player.ImageListAdapter
import kotlin.math.abs
import kotlin.math.roundToInt
import no.rensavo.R

class ValuePicker(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
  val min: Float
  val max: Float
  private val stepSize: Float
  private val vibrationDuration: Int
  private val binding by viewBindingWithAttach(ValuePickerBindingInflater)
  /**
   * True from a touch down on the list until the next up or cancel, as set by TouchTracker.
   */
  var isDragging = false
    private set

  fun getStep(): Float = stepSize

  /**
   * Stays -1 until updateSelection first runs, so the first centered item counts as a change.
   * Before that, value reads as min - stepSize, e.g. -0.5 for min 0 and step 0.5.
   */
  private var selectedIndex = -1
  var initialValue = 1f
    private set

  /** The value last asked for (the initial value until one is set); the list scrolls to it once laid out. */
  @JvmField var selectedValue = 1f

  private val vibrator: Vibrator by LazyFactory.create { context.getSystemService(Vibrator::class.java) }

  init {
    val attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.valuePicker)
    max = attributes.getFloat(2, 0f)
    min = attributes.getFloat(3, 0f)
    stepSize = attributes.getFloat(0, 0f)
    vibrationDuration = attributes.getInt(5, 0)
    attributes.getInt(4, 0)
    initialValue = attributes.getFloat(1, 1f)
    selectedValue = initialValue
    attributes.recycle()
    binding.list.run {
      isSaveEnabled = true
      clipToPadding = false
      this.adapter = ImageListAdapter().apply {
        // Example: min 1, max 5 and step 0.5 give 8 + 1 = 9 items; the rounding absorbs small
        // float error before the integer check.
        val count = ((max - min) / stepSize).roundToTwoDecimalPlaces() + 1
        if (count < 0f) {
          throw IllegalArgumentException("Item count can not be negative.")
        }
        // A range that is not a whole multiple of the step fails here: max - min = 1 with step 0.3
        // gives 3.33 + 1 = 4.33.
        if (count % 1 != 0f) {
          throw IllegalArgumentException("Item count must be an integer value")
        }
        this.itemCount = count.toInt()
      }
      LinearSnapHelper().apply {
        attachToRecyclerView(this@run)
      }
      setOnScrollChangeListener(ValuePickerScrollSync(this, this@ValuePicker))
      addOnItemTouchListener(TouchTracker())
      // Schedule update once the List has been measured
      when (isLaidOut && !isLayoutRequested) {
        true -> {
          // Half the spare width on each side lets the first and last items reach the center; e.g.
          // width 1080 and item width 200 give 440 px per side.
          val sidePadding = ((measuredWidth - resources.getDimension(R.dimen.value_picker_item_width)) / 2).toInt()
          setPadding(sidePadding, 0, sidePadding, 0)
          scrollToValue(initialValue)
        }
        else -> addOnLayoutChangeListener(ValuePickerLayoutListener(this, this@ValuePicker))
      }
    }
  }

  private fun scrollToValue(value: Float) {
    binding.list.run {
      // Position is the number of steps from min, rounded and clamped at 0; e.g. min 1, step 0.5
      // and value 2.5 give position 3.
      scrollToPosition(((value - min) / stepSize).roundToInt().coerceAtLeast(0))
    }
  }

  private var onValueChanged: ((Float, Boolean) -> Unit)? = null

  fun setOnValueChangedListener(onValueChanged: (Float, Boolean) -> Unit) {
    this.onValueChanged = onValueChanged
  }

  companion object {
    // Selects the child closest to the horizontal center of the list and reports its value.
    @JvmStatic
    fun updateSelection(view: RecyclerView, picker: ValuePicker) {
      val layoutManager = view.layoutManager
      var selectedView: View? = null
      val childCount = layoutManager?.childCount
      Rect()
      if (layoutManager != null && childCount != null) {
        // The center is taken inside the padding: width 1080 with 440 padding per side gives 100 +
        // 440 = 540.
        val center = (layoutManager.width - layoutManager.paddingLeft - layoutManager.paddingRight) / 2 +
            layoutManager.paddingLeft
        var minDiff = Int.MAX_VALUE
        repeat(childCount) { index ->
          layoutManager.getChildAt(index)?.run {
            val left = layoutManager.getDecoratedLeft(this) -
                (layoutParams as RecyclerView.LayoutParams).leftMargin
            val params = layoutParams as RecyclerView.LayoutParams
            // The distance runs from the child's margin-inclusive midpoint to the center. Because
            // the test is strictly smaller, a tie keeps the earlier child.
            val diff = abs(
                (layoutManager.getDecoratedMeasuredWidth(this) + params.leftMargin + params.rightMargin) / 2 +
                    left - center
            )
            if (diff < minDiff) {
              selectedView = this
              minDiff = diff
            }
          }
        }
      }

      selectedView?.run {
        // The child's tag must be an Int; it is used directly as the selected index.
        val newSelectedIndex = tag as Int
        if (picker.selectedIndex != newSelectedIndex) {
          picker.selectedIndex = newSelectedIndex

          // Vibration fires only on changes during a touch, so scrolls started by value or
          // scrollToValue stay silent.
          if (picker.isDragging) {
            picker.vibrator.vibrate(
                VibrationEffect.createOneShot(
                    picker.vibrationDuration.toLong(), VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
          }

          // This is read after selectedIndex is updated, so the listener receives the new value.
          val newValue = picker.value

          if (picker.onValueChanged != null) {
            picker.onValueChanged?.invoke(newValue, picker.isDragging)
          }
        }
      }
    }
  }

  /**
   * Example: index 3, step 0.5 and min 1 give 2.5; the rounding strips float noise from the
   * multiply.
   */
  var value: Float
    get() = ((selectedIndex * stepSize + min).roundToTwoDecimalPlaces())
    set(value) {
      // Setting the current value scrolls nowhere. Otherwise the getter reflects the new value only
      // after the selection is recomputed.
      selectedValue = value
      if (value != this.value) {
        binding.list.run {
          scrollToPosition(((value - min) / stepSize).roundToInt().coerceAtLeast(0))
        }
      }
    }

  private inner class TouchTracker : RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
      when (e.action) {
        MotionEvent.ACTION_DOWN -> {
          isDragging = true
        }
        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
          isDragging = false
        }
      }
      // Returning false never claims the gesture, so the list scrolls normally; this listener only
      // watches down, up and cancel.
      return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
  }
}

/**
 * Math.rint rounds halves to even at the hundredths: 0.125 becomes 12.5, then 12, then 0.12.
 */
private fun Float.roundToTwoDecimalPlaces(): Float = Math.rint((this * 100).toDouble()).toFloat() / 100
