/*
 * Shows items as a horizontal carousel: CarouselLayoutManager scales children around the center,
 * two decorations space items and pad the ends, and CenterSnapHelper snaps the nearest child into
 * place. Selection comes from selectPosition or, on scroll idle, from the activated child; both
 * store selectedPosition and notify itemSelectedListener.
 */
package no.rensavo.presentation.common.view.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.di.StyleableAttrs
import app.resources.ResourceUtils
import app.properties.ObservableDelegate
import kotlin.math.abs
import no.rensavo.R

class CarouselRecyclerView(context: Context, attributes: AttributeSet?) : RecyclerView(context, attributes, 0) {
	var selectedPosition: Int? = null
		private set
	var itemSelectedListener: ((Int) -> Unit)? = null
		set(value) {
			field = value
			if (field == null) {
				removeOnScrollListener(scrollListener)
			} else {
				removeOnScrollListener(scrollListener)
				addOnScrollListener(scrollListener)
			}
		}
	private val scrollListener: SelectionScrollListener by lazy { SelectionScrollListener() }
	private val snapHelper: CenterSnapHelper by lazy { CenterSnapHelper() }
	private var scaleDistance by ObservableDelegate<Float>()

	init {
		val styleAttrs = context.obtainStyledAttributes(attributes, StyleableAttrs.CarouselRecyclerView, 0, 0)
		// Index 0 of the styled attributes gives the scale distance, defaulting to
		// carousel_scale_distance; it must be read before the layout manager is built since it is
		// passed in.
		scaleDistance = styleAttrs.getDimension(0, ResourceUtils.dimen(context, R.dimen.carousel_scale_distance).toFloat())
		styleAttrs.recycle()
		setLayoutManager(CarouselLayoutManager(context, scaleDistance));
		val spacing = context.resources.getDimensionPixelSize(R.dimen.material_4);
		addItemDecoration(SpacingDecoration(spacing));
		addItemDecoration(EdgePaddingDecoration());
		snapHelper.attachToRecyclerView(this);
	}

	fun selectPosition(value: Int) {
		val selectedPosition = this.selectedPosition
		// Reselecting the current position does nothing, not even a listener call.
		if (selectedPosition != null && value == selectedPosition) {
			return
		}
		this.selectedPosition = value
		itemSelectedListener?.invoke(value)
		var manager = layoutManager as LinearLayoutManager
		manager.scrollToPosition(value)
		// The view for value exists only after the scroll's layout pass, so the snap distance is
		// measured on the next animation frame.
		postOnAnimation {
			val targetView = manager.findViewByPosition(value)
			if (targetView != null) {
				val distance = snapHelper.calculateDistanceToFinalSnap(manager, targetView)
				if (distance != null) scrollBy(distance[0], distance[1])
			}
		}
	}

	class SpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
			outRect: Rect,
			view: View,
			parent: RecyclerView,
			state: RecyclerView.State
		) {
			super.getItemOffsets(outRect, view, parent, state)
			val position = parent.getChildLayoutPosition(view)
			// Each side gets half the spacing; e.g. spacing 16 gives 8 + 8 between neighbors and 0
			// on the outer edges of the first and last items.
			outRect.left = if (position == 0) 0 else spacing / 2
			outRect.right = if (position == state.itemCount - 1) 0 else spacing / 2
		}
	}

	class EdgePaddingDecoration : RecyclerView.ItemDecoration() {
		override fun getItemOffsets(
			outRect: Rect,
			view: View,
			parent: RecyclerView,
			state: RecyclerView.State
		) {
			super.getItemOffsets(outRect, view, parent, state)
			val position = parent.getChildLayoutPosition(view)
			val viewWidth = view.getLayoutParams().width
			// Example: parent 1080 and item width 600 give padding 240, letting the first or last
			// item reach the center.
			val padding = (parent.width - viewWidth) / 2
			if (position == 0) {
				outRect.left = padding
			} else if (position == state.itemCount - 1) {
				outRect.right = padding
			}
		}
	}

	class CenterSnapHelper : LinearSnapHelper() {
		var orientationHelper: OrientationHelper? = null

		override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
			var value: View? = null
			if (layoutManager.canScrollHorizontally()) {
				var horizontalHelper = orientationHelper
				if (horizontalHelper == null || horizontalHelper.layoutManager != layoutManager) {
					orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
					horizontalHelper = orientationHelper
				}
				if (horizontalHelper == null) throw IllegalArgumentException("Required value was null.")
				val childCount = layoutManager.childCount
				val paddingStart = horizontalHelper.layoutManager.paddingLeft
				val totalSpace = horizontalHelper.totalSpace
				val center = paddingStart + (totalSpace / 2)
				var closestDistance = Int.MAX_VALUE
				for (i in 0..childCount - 1) {
					val view = layoutManager?.getChildAt(i) ?: continue
					val itemStart: Int
					val itemSize: Int
					// The first and last attached children are measured by x, which includes
					// translationX, and half the plain width; others use decorated start and half
					// the decorated size.
					if (i == 0 || i == childCount - 1) {
						itemStart = view.x.toInt()
						itemSize = view.width / 2
					} else {
						itemStart = horizontalHelper.getDecoratedStart(view)
						itemSize = horizontalHelper.getDecoratedMeasurement(view) / 2
					}
					// Example: center 540, start 300 and half size 200 give distance 40; the
					// smallest wins, ties keeping the earlier child.
					val distance = abs(itemStart + itemSize - center)
					if (distance < closestDistance) {
						value = view
						closestDistance = distance
					}
				}
			} else {
				value = super.findSnapView(layoutManager)
			}
			return value
		}
	}

	inner class SelectionScrollListener : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				// Activated children are those within activationDistance of the center; unlike
				// selectPosition, the listener fires even when the position is unchanged.
				val activeChild = children.firstOrNull { it.isActivated }
				if (activeChild != null) {
					val center = getChildLayoutPosition(activeChild)
					selectedPosition = if (center == RecyclerView.NO_POSITION) null else center
					this@CarouselRecyclerView.selectedPosition?.let { itemSelectedListener?.invoke(it) }
				}
			}
		}
	}
}
